package com.sydera.myids.datacalls.calldeatils.datalayer.algo

import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.model.Identity

/*
 * The call-quality (MOS) settings as SipCallObserver reads them off the app's GlobalSettings.
 */

/** Bad-quality calls counted so far; set in memory, stored by save(). */
var GlobalSettings.mosCounter: Int
    get() = getMosCounter()
    set(value) = setMosCounter(value)

val GlobalSettings.mosThreshold: Float
    get() = getMosThreshold()

val GlobalSettings.mosOccurrenceThreshold: Int
    get() = getMosOccurrenceThreshold()

val GlobalSettings.lastDialedNumber: String?
    get() = getLastDialedNumber()

/** Call records go to ELK when the server gave an ELK address. */
val GlobalSettings.isElkLogEnabled: Boolean
    get() = !getElkAddress().isNullOrEmpty()

fun GlobalSettings.save() = persistAll()

/** The identity's own (myIDs) number, sent as the CDR's primary number. */
val Identity.myIDsNumber: String?
    get() = getNumber()

/** The identity's SIP password, which fills the CDR request's password slot. */
val Identity.conversationId: String?
    get() = getSipPassword()

/** A screen-lock password is set for the app. */
val GlobalSettings.isSecurityPassSet: Boolean
    get() = !getPrefStore().getString("screen_lock_password").isNullOrEmpty()
