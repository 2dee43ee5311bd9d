/*
 * Builds a contacts query for the keypad screen and publishes each finished cursor through a
 * LiveData. A call to load stores the search text and restarts loader 303, which makes
 * LoaderManager call onCreateLoader. That method reads searchFilter and
 * MyIDsApplication.currentCode to pick the URI, projection, selection and sort order. The loaded
 * cursor comes back through onLoadFinished into result. Queries go either to the platform Contacts
 * provider or to ContactsContentProvider.
 */
package app.contacts2

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.ContactsContract.Contacts
import android.text.TextUtils
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.home.presentation.ui.keypad.presentation.ui.fragments.KeypadFragment
import com.sydera.myids.util.ContactPhoneLoader
import com.sydera.myids.util.PhoneUtil
import app.cursor.ContactsCursorLoader
import contacts.AccountType
import contacts.SortOrder

class ContactLoader : LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Written by load and read by onCreateLoader, which also writes the space-stripped text back
     * here.
     */
    private var searchFilter = ""
    /**
     * Only onLoadFinished assigns this; observers read it through result.
     */
    private var mutableResult = MutableLiveData<Cursor>()
    val result: LiveData<Cursor> = mutableResult

    override fun onLoaderReset(loader: Loader<Cursor>) {}

    /**
     * The filter is stored before restartLoader because restarting drops any running loader with
     * id 303 and builds a new one from the current field.
     */
    fun load(fragment: KeypadFragment, mSearchFilter: String) {
        this.searchFilter = mSearchFilter
        LoaderManager.getInstance(fragment).restartLoader(303, null, this)
    }

    /**
     * A null cursor is skipped, so observers keep the previous value; any exception from the
     * assignment is only logged.
     */
    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        try {
            cursor?.let {
                mutableResult.value = it
            }
        } catch (exception: Exception){
            MLog.e(TAG, "exception onLoadFinish : " + exception.message);
        }
    }

    override fun onCreateLoader(i: Int, bundle: Bundle?): Loader<Cursor> {
        MLog.i(TAG, "onCreateLoader $searchFilter")
        // True when the current account code is the native one; this chooses the platform
        // provider, the native projection and the native default selection.
        val myid = MyIDsApplication.currentCode == AccountType.Native.code
        var uri: Uri? = null
        var selection: String?
        val user = UserCache.getUser()
        val userId = user.get_id()
        var selectionArgs: Array<String>? = null
        if (myid) {
            selection = "has_phone_number=? AND in_visible_group =?"
            selectionArgs = arrayOf("1", "1")
        } else {
            // The non-native query also binds the cached user's id, so id 42 gives the arguments
            // "1", "42", "1".
            selection = "has_phone_number=? AND identity=? AND in_visible_group =?"
            selectionArgs = arrayOf("1", userId.toString(), "1")
        }
        // displayOrder picks the name column, which is used both in the projection and in the sort
        // clause.
        val sortingOrder =
            if (UserCache.getUser().displayOrder == SortOrder.SORT_BY_LAST_NAME.code) "display_name_alt" else "display_name"
        var projection = arrayOf<String>(
            ContactsContract.CommonDataKinds.Phone._ID,
            Contacts.PHOTO_THUMBNAIL_URI,
            sortingOrder,
            Contacts.HAS_PHONE_NUMBER,
            "icon_color",
            Contacts.STARRED
        )
        // The native projection replaces icon_color with a sort key column (chosen by sortOrder,
        // not displayOrder) and adds lookup.
        if (myid) {
            val sortingSecondaryOrder =
                if (UserCache.getUser().sortOrder == SortOrder.SORT_BY_LAST_NAME.code) "sort_key_alt" else "sort_key"
            projection = arrayOf<String>(
                ContactsContract.CommonDataKinds.Phone._ID,
                Contacts.PHOTO_THUMBNAIL_URI,
                sortingOrder,
                Contacts.HAS_PHONE_NUMBER,
                sortingSecondaryOrder,
                "lookup",
                Contacts.STARRED
            )
        }

        // Spaces are removed before the search, so "555 123" is searched as "555123".
        if (!TextUtils.isEmpty(searchFilter)) {
            searchFilter = searchFilter.replace(" ", "")
        }

        var filter = false
        if (!TextUtils.isEmpty(searchFilter)) {
            filter = true
            if (myid) {
                val isNumber = isPhoneNumberValid(searchFilter)
                // isPhoneNumberValid returns Boolean?, so the else branch covers both false and
                // null. Only true appends the text after PhoneUtil.keepDigits.
                uri = when (isNumber) {
                    true -> Uri.withAppendedPath(
                        Contacts.CONTENT_FILTER_URI,
                        PhoneUtil.keepDigits(searchFilter)
                    )

                    else -> Uri.withAppendedPath(
                        Contacts.CONTENT_FILTER_URI,
                        searchFilter
                    )
                }
            } else {
                val isNumber = isPhoneNumberValid(searchFilter)
                uri = when (isNumber) {
                    true -> Uri.withAppendedPath(
                        ContactsContentProvider.ContactsUris.SEARCH_URI,
                        PhoneUtil.keepDigits(searchFilter)
                    )

                    else -> Uri.withAppendedPath(ContactsContentProvider.ContactsUris.SEARCH_URI, searchFilter)
                }
            }
        } else {
            // Without a filter, the default selection replaces the one built above, with its own
            // arguments.
            selection = ContactPhoneLoader.defaultSelection(myid)
            uri =
                if (myid) Contacts.CONTENT_URI else ContactsContentProvider.ContactsUris.CONTACTS_URI
            if (myid) {
                MyIDsApplication.contactVisibilityFilter?.refresh()
            }
            selectionArgs = ContactPhoneLoader.defaultSelectionArgs(myid)
        }

        var cursorLoader: ContactsCursorLoader? = null
        if (uri != null) {
            MLog.d(TAG,"onCreateLoader( uri: $uri selection: $selection)")
            cursorLoader = ContactsCursorLoader(
                MyIDsApplication.context(),
                uri,
                projection,
                selection,
                selectionArgs,
                UserCache.getUser().accountType == AccountType.Native.code,
                "$sortingOrder COLLATE NOCASE",
                filter,
                MyIDsApplication.sessionGroups,
                false
            )
        }
        // Every branch above assigns uri, so the null check passes and this !! does not throw.
        return cursorLoader!!
    }

    /**
     * Text that contains * or # is checked as typed, while other text passes through
     * PhoneUtil.keepDigits first. Because filter is non-null, the let always runs.
     */
    private fun isPhoneNumberValid(filter: String): Boolean? {
        var number: String? = filter
        if (number != null && (!number.contains("*") && !number.contains("#"))) {
            number = PhoneUtil.keepDigits(filter)
        }
        return number?.let { PhoneUtil.isPlainNumber(it) }
    }

    companion object {
        private const val TAG = "ContactLoader"
    }
}
