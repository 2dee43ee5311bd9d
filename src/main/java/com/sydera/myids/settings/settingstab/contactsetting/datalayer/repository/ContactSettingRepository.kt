package com.sydera.myids.settings.settingstab.contactsetting.datalayer.repository

import app.contact.ContactSettingDbStatus
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.Identity_Contact
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.model.Identity
import contacts.AccountType
import javax.inject.Inject

class ContactSettingRepository @Inject constructor() {

    private val identityContact: Identity_Contact = Identity_Contact()
    /**
     * Writes through a new Identity, not the cached user. A failure is only logged, and close
     * always runs.
     */
    private fun resetExchangeSyncState(id: Long) {
        val userSetting = Identity()
        try {
            userSetting.setExchangeSyncState(null)
            userSetting.update(id)
        } catch (e: Exception) {
            MLog.e(_TAG, "resetExchangeSyncState Exception :" + e.message)
        } finally {
            userSetting.close()
        }
    }
    fun deleteContact(identity: String): ContactSettingDbStatus {
        val contactSettingDbStatus = ContactSettingDbStatus()
        try {
            val selectionArgs = arrayOf(identity)
            // The count is only logged.
            val count = identityContact.delete("identity=?", selectionArgs)

            // Sync state is reset only for the Norrizo account type. toLong throws on a non-numeric
            // identity, which reports failure even though the delete already ran.
            if (UserCache.user.getContactsUse() == AccountType.Norrizo.code.toInt()) {
                resetExchangeSyncState(identity.toLong())
            }

            contactSettingDbStatus.status = true
            MLog.i(_TAG," contacts deleted: $count")
        } catch (ex: Exception) {
            contactSettingDbStatus.status = false
            contactSettingDbStatus.error = ex.message.toString()
            MLog.e(_TAG, "setupRecordsFor Norrizo Exception :" + ex.message)
        }
        return contactSettingDbStatus
    }


    companion object{
        private const val _TAG = "ContactSettingRepo"
    }

}
