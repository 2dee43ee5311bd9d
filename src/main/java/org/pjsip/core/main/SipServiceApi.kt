package org.pjsip.core.main

import app.sip.observer.SipObserver
import rtp.statistics.SipSettings

/**
 * What the SIP service asks of the stack: one endpoint, its transports and the accounts that
 * register on it. PjSipManager carries it out on pjsua2.
 */
interface SipServiceApi {

    fun initialize()

    fun checkSupported(what: String?): Boolean

    fun canDeleteAccount(acc: SipAccount?, reason: String?): Boolean

    fun canModifyAccount(acc: SipAccount?, reason: String?): Boolean

    fun setSipSettings(sipSettings: SipSettings?)

    fun addAccount(
        accountName: String?,
        numberPrefix: String?,
        dialInPrefix: Long,
        bindingDomain: String?,
        userName: String?,
        registrationPwd: String?,
        enable5GSrtp: Boolean,
        localPort: Int,
        newFamilyType: AccountFamilyType,
        ipv6SupportEnabled: Boolean,
    ): SipAccount?

    fun startEndpoint(
        mainThreadOnly: Boolean,
        newFamilyType: AccountFamilyType,
        ipv6SupportEnabled: Boolean,
    )

    fun setSipListener(listener: SipObserver?)
}
