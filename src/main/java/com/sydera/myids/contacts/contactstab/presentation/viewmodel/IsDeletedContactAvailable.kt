/*
 * Decides whether the recently-deleted header should be shown, but only when the search text is
 * empty and the local source is selected; otherwise the function does nothing. It queries deleted
 * contacts and sets the header flag from the cursor's row count. A non-zero count also turns the
 * recently-deleted setting on. No path here turns that setting off.
 */
package com.sydera.myids.contacts.contactstab.presentation.viewmodel

import android.net.Uri
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.RecentlyDeletedSetting
import contacts.AccountType

suspend fun isDeletedContactAvailable(
    searchText: String,
    viewModel: ContactsViewModel,
    selection: String?,
    selectionArgs: Array<String>?,
    type: Int,
    filter: Uri,
    accountType: AccountType,
    reloadContacts: Boolean
) {

    MLog.logInfo("ContactsViewModel", "start reading the data form DB")

    if (searchText.isEmpty() && viewModel.isLocalSourceSelected) {
        val deletedContacts = viewModel.contactsListRepo.queryDeletedContacts(
            selection,
            selectionArgs,
            type,
            filter,
            searchText,
            accountType,
            reloadContacts
        )
        val mCursor = deletedContacts?.mCursor
        if (mCursor != null) {
            MLog.logInfo("ContactsViewModel", "isDeletedContactAvailable() :: ${mCursor.count}")
            // A count of zero hides the header and more than zero shows it.
            viewModel._isHeaderVisible.value = mCursor.count > 0
            if (mCursor.count > 0) {
                AppPreferences.e911XmlHandler()
                    .setContactDeletedSetting(RecentlyDeletedSetting.RECENTLY_DELETED_ENABLE.value)
            }
        } else {
            // A null result or cursor leaves the header flag as it was.
            MLog.logInfo("ContactsViewModel", "Deleted Contact not available::")
        }
    }

}
