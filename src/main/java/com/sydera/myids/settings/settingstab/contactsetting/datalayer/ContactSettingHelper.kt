/*
 * Reads and writes contact display, sort and sync-interval settings on the cached user Identity,
 * and resets local contact data. Each setter stores one value and then calls update with the
 * Identity's _id, so the change is persisted at once. The getters return the same fields as
 * strings, which the string setters parse back with toInt.
 */
package com.sydera.myids.settings.settingstab.contactsetting.datalayer

import com.sydera.myids.contacts.manage.data.provider.ContactsDatabaseHelper
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.model.Identity
import com.sydera.myids.util.AppPreferences
import contacts.SyncInterval
import javax.inject.Inject

class ContactSettingHelper @Inject constructor() {

    /**
     * Captured once when the helper is built, so a later reassignment of UserCache.user is not
     * seen by this instance.
     */
    private val contactSettings: Identity = UserCache.user
    /**
     * When contactDeletePick is true all contact data is cleared, otherwise only locally added
     * contacts are removed; the flags and the folder table are reset in both cases.
     */
    fun resetContacts(contactDeletePick: Boolean = false) {
        val globalSettings = AppPreferences.getGlobalSettings()
        globalSettings.setImportedAllLocalContacts(false)
        globalSettings.setUnlockedFlag(false)

        MyIDsApplication.context?.let {
            // A null where clause deletes every row; this step is skipped if the context, helper
            // or database is null.
            ContactsDatabaseHelper.getInstance(it)?.getDatabase(true)?.delete("exchange_folders", null, null)
        }
        AppPreferences.getGlobalSettings().setViewFavourate(false)
        if (contactDeletePick) ContactsUtil.clearAllContactData() else ContactsUtil.deleteLocallyAddedContacts()
    }


    fun setPrimaryDisplayOrder(displayOrder: String) {
        // A non-numeric value throws NumberFormatException before anything is stored or updated.
        val order = displayOrder.toInt()
        contactSettings.setContactsUse(order)
        contactSettings.update(contactSettings._id)
    }

    fun setSecondaryDisplayOrder(displayOrder: String) {
        val order = displayOrder.toInt()
        contactSettings.setContactsDisplayOrderMethod(order)
        contactSettings.update(contactSettings._id)
    }

    /**
     * Writes the same sort method field as the setSortBy variants below.
     */
    fun setTertiaryDisplayOrder(displayOrder: String) {
        val order = displayOrder.toInt()
        contactSettings.setContactsSortMethod(order)
        contactSettings.update(contactSettings._id)
    }

    fun setSortBy(sortBy: String) {

        val sortMethod = sortBy.toInt()
        contactSettings.setContactsSortMethod(sortMethod)
        contactSettings.update(contactSettings._id)

    }

    fun setSortByFirstName(sortByFirstName: String) {
        val sortBy = sortByFirstName.toInt()
        contactSettings.setContactsSortMethod(sortBy)
        contactSettings.update(contactSettings._id)
    }

    fun setSortByLastName(sortByLastName: String) {
        val sortBy = sortByLastName.toInt()
        contactSettings.setContactsSortMethod(sortBy)
        contactSettings.update(contactSettings._id)
    }
    fun getSettings(): Identity {
        return contactSettings
    }
    fun getPrimaryDisplayOrder() = contactSettings.getContactsUse().toString()
    fun getSecondaryDisplayOrder() =
        contactSettings.getContactsDisplayOrderMethod().toString()

    fun isEnabled() = contactSettings.exchangeModernAuth
    fun getSyncLabel(): String = SyncInterval.labelForMillis(contactSettings.exchangeSyncInterval)
    fun getSyncLabelCode(syncLabel: String): Int = SyncInterval.indexOfLabel(syncLabel)
    fun getTertiaryDisplayOrder() = contactSettings.getContactsSortMethod().toString()
    /**
     * Writes the same field as setPrimaryDisplayOrder, but takes the value without parsing it.
     */
    fun setSortOrder(i: Int) {
        contactSettings.setContactsUse(i)
        contactSettings.update(contactSettings._id)
    }

    fun setSelectedContact(selectedString: String) {
        val intervalMillis  = SyncInterval.millisForLabel(selectedString)
        contactSettings.setExchangeSyncInterval(intervalMillis)
        contactSettings.update(contactSettings._id)
        // Records the current epoch milliseconds as the sync time, and is skipped when
        // remoteConfig or its globalSettings is null.
        MyIDsApplication.remoteConfig?.globalSettings?.setSyncTime(
            System.currentTimeMillis().toString()
        )
    }

}
