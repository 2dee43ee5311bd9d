/*
 * Resolves a dialled number and an identity into what a call screen shows: the number, and the
 * matching contact's id, name and photo. Each constructor first obtains an Identity, by number
 * query, by id or from a Calls record, then passes its id and the number to init. init looks up
 * the recipient contact and copies its fields. Identity and contact lookups are closed after use,
 * and failures are only logged, so fields keep their defaults.
 */
package com.sydera.myids.datacalls.calldeatils.datalayer.model

import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.model.Identity
import com.sydera.myids.util.PhoneUtils

open class CallInfo {
    private val TAG = CallInfo::class.java.simpleName
    var identity: Identity? = null

    var phoneNumber: String? = null
    var contactName: String? = null
    var photoUri: String? = null
    /**
     * Stays -1 when no constructor reaches init or when the contact lookup throws before this
     * field is set.
     */
    var contactId: Long = -1

    var spamData: String? = null


    constructor() {} // Default constructor

    /**
     * An empty pstn_number uses the cached user identity; otherwise the identity is looked up by
     * number, and a number that matches none falls back to the cached user identity.
     */
    constructor(pstn_number: String?, number: String) {
        if (TextUtils.isEmpty(pstn_number)) {
            identity = UserCache.user
        } else {
            identity = Identity()
            if (identity!!["number=?", arrayOf(pstn_number!!), null]) {
                identity!!.close()
            } else {
                identity!!.close()
                identity = UserCache.user
            }
        }
        // Nothing is initialised when UserCache.user is null, so phoneNumber and the contact
        // fields stay unset.
        identity?.let { init(it._id, number) }
    }

    constructor(identity_id: Long, input_num: String?) {
        identity = Identity()
        try {
            identity!![identity_id]
            // A null input_num makes this throw; the catch logs it and the object keeps its
            // defaults.
            init(identity_id, input_num!!)
        } catch (e: Exception) {
            MLog.logError(TAG, e.message)
        } finally {
            identity!!.close()
        }
    }

    constructor(call: Calls) {
        identity = Identity()
        try {
            identity!![call.identity]
            // A Calls record without a recipient number skips init entirely.
            if (identity != null && call.recipientPhoneNumber != null) init(identity!!._id, call.recipientPhoneNumber)
        } catch (e: Exception) {
            MLog.logError(TAG, e.message)
        } finally {
            identity!!.close()
        }
    }

    private fun init(identity_id: Long, input_number: String?) {
        var input_number = input_number
        // Numbers holding * or #, such as "*67", are kept exactly as typed; all others, null
        // included, go through PhoneUtils.keepDigits.
        if (input_number == null || !(input_number.contains("*") || input_number.contains("#"))) {
            input_number = PhoneUtils.keepDigits(input_number)
        }

        phoneNumber = input_number
        val recipientContact =
            ContactsUtil.getRecipientContact(input_number, identity_id)

        MLog.info(TAG, "Init() phone number : $phoneNumber")

        try {
            // If the contact id cannot be read as a Long, the name and photo are left unset as
            // well.
            contactId = recipientContact.contact_id.toLong()
            contactName = recipientContact.display_name
            photoUri = recipientContact.profile_pic
            // Falls back to org_profile_pic only when the contact has no profile_pic.
            if (photoUri == null) {
                photoUri = recipientContact.org_profile_pic
            }
        } catch (e: Exception) {
            MLog.logError(TAG, "init() - Exception: " + e.message)
        } finally {
            // Runs on success and on failure, so the contact lookup is closed either way.
            recipientContact.close()
        }
    }
}
