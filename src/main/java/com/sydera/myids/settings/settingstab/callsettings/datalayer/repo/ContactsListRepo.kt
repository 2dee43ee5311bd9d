/*
 * Loads the contact list for call settings from the chosen contacts source. Each query picks an
 * account type, either given or taken from the cached user's contactsUse. It builds a
 * GenericContact for that type and wraps its implementation in a NewContactModelLoader. It then
 * runs a plain load or a URI load. The fields are overwritten on every call, so they hold only the
 * latest query.
 */
package com.sydera.myids.settings.settingstab.callsettings.datalayer.repo

import android.net.Uri
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.localdb.ContentContainer
import com.sydera.myids.model.Identity
import com.sydera.myids.settings.settingstab.callsettings.presentation.adapter.NewContactModelLoader
import com.sydera.myids.util.AppPreferences
import contacts.AccountType
import javax.inject.Inject

class ContactsListRepo @Inject constructor(){

    companion object {
        private const val TAG = "ContactsListRepo"
    }

    private lateinit var mModelLoader: NewContactModelLoader
    private var contact: GenericContact? = null
    private var lastResult: ContentContainer? = null
    private var contactType: AccountType= AccountType.Unknown

    /**
     * Read once when the repo is built; a user changed in UserCache later is not seen by this
     * instance.
     */
    val cache: Identity = UserCache.getUser()

    fun queryContacts(
        search: String?,
        selectionArgs: Array<out String?>?,
        queryMode: Int,
        uri: Uri?,
        mSearchFilter: String,
        accountType: AccountType?,
        ignoreDeleted: Boolean = true
    ): ContentContainer? {
        // A null accountType falls back to the user's stored contactsUse code.
        contactType = if(accountType != null) {
            accountType
        } else {
            AccountType.fromCode(cache.contactsUse)
        }
        contact = GenericContact.genericContactInstance(contactType)
        mModelLoader = NewContactModelLoader(
               contact?.implementation()
            )
        MLog.d(TAG, "search:: $search")
        MLog.d(TAG, "selArgs:: $selectionArgs")
        // The search text only chooses the path and is not passed to the loader; a URI load
        // happens only when search is non-empty and mSearchFilter is valid. For example, search
        // "an" with an invalid filter still does a full load.
        lastResult = if (search == null || search.isEmpty()) {
            mModelLoader.load(null, null, null, queryMode, ignoreDeleted)
        } else {
            if (AppPreferences.isSearchFilterValid(mSearchFilter)) {
                mModelLoader.loadWithUri(null, null, null, queryMode, uri, ignoreDeleted)
            } else {
                mModelLoader.load(null, null, null, queryMode, ignoreDeleted)
            }
        }
        return lastResult;
    }
}
