/*
 * Builds and runs contact-list queries against either the device contacts provider or the app's
 * own ContactsContentProvider, chosen by the application's contacts-use setting. The companion's
 * create reads the shared current identity and that identity's display-order setting. From these
 * it picks the URI, selection, projection and sort order, then returns a configured loader, or
 * null on any failure. Each loader's loadInBackground runs the stored query on a background thread
 * and keeps the wrapped result on the instance. Because currentIdentity is shared,
 * setCurrentIdentity must run before create for the identity filter to hold the intended identity.
 */
package app.cursor

import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.database.MergeCursor
import android.net.Uri
import android.provider.ContactsContract
import androidx.compose.runtime.internal.StabilityInferred
import androidx.loader.content.CursorLoader
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.util.PhoneUtil
import contacts.AccountType
import contacts.SortOrder

@StabilityInferred(parameters = 0)
class ContactsCursorLoader : CursorLoader {
    /**
     * Result of the last load that succeeded; loadInBackground hands it back again when a later
     * load throws, so stale rows can be returned instead of an error.
     */
    private var mergedCursor: MergeCursor? = null
    private var emptyCursor: MatrixCursor? = null
    private var fallbackCursor: MatrixCursor? = null
    private var visibleGroupsOnly: Boolean = false
    private var nativeContacts: Boolean = false
    /**
     * Passed to Identity.get before each load; it stays 0 for loaders built by the first two
     * constructors, and setting it to null makes every later load throw inside the try block.
     */
    var contactId: Long? = 0
    var isStarred = false
    private var includeHidden = false

    /**
     * The !! makes a null context throw here at construction rather than later during loading.
     */
    constructor(context: Context?) : super(context!!)
    /**
     * Both context and uri are forced non-null, so either being null throws before any field is
     * set.
     */
    constructor(context: Context?, uri: Uri?, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, nativeContacts: Boolean, sortOrder: String?, visibleGroupsOnly: Boolean, includeHidden: Boolean) : super(context!!, uri!!, projection, selection, selectionArgs, sortOrder) {
        this.visibleGroupsOnly = visibleGroupsOnly
        this.nativeContacts = nativeContacts
        this.includeHidden = includeHidden
    }

    constructor(context: Context?, uri: Uri?, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, nativeContacts: Boolean, sortOrder: String?, visibleGroupsOnly: Boolean, contactId: Long, isStarred: Boolean) : super(context!!, uri!!, projection, selection, selectionArgs, sortOrder) {
        this.visibleGroupsOnly = visibleGroupsOnly
        this.nativeContacts = nativeContacts
        this.contactId = contactId
        this.isStarred = isStarred
    }

    override fun loadInBackground(): Cursor {
        val identityCache = Identity()
        try {
            // If this lookup throws, super.loadInBackground is skipped and the previous merged
            // cursor stays in place.
            identityCache.get(contactId!!)
            // A one-element array, so the MergeCursor wraps only the provider's cursor.
            val cursors = arrayOf(super.loadInBackground())
            mergedCursor = MergeCursor(cursors)
        }catch (e: Exception){
            MLog.d(TAG, "exception : "+e.message)
        }
        finally {
            identityCache.close()
        }
        // Returns the merged cursor from the latest load that succeeded, or an empty cursor if none
        // has. A failed load leaves the earlier one in place.
        return mergedCursor ?: MatrixCursor(projection ?: arrayOf<String>())
    }


    companion object Factory{
        const val TAG = "ContactsCursorLoader"
        /**
         * Shared by every loader create builds; its value is copied into the selection arguments
         * at build time, so a later setCurrentIdentity does not change loaders already made.
         */
        private var currentIdentity: Long = 0

        fun create(context: Context?, query: String?, includeHidden: Boolean):ContactsCursorLoader?{
            val nativeContacts = MyIDsApplication.getContactsUse() == AccountType.Native.value;
            val identityCache = Identity()
            try {
                var selection: String? = null
                var selectionArgs: Array<String>? = null
                // The identity filter applies only to the app's own provider, and it is used below
                // only when the query is empty.
                if (!nativeContacts) {
                    selection = "identity=? AND (in_visible_group= ?)";
                        selectionArgs = arrayOf(currentIdentity.toString(), "1")
                }
                identityCache.get(currentIdentity)

                var nameColumn = if (nativeContacts)
                    ContactsContract.Contacts.DISPLAY_NAME_PRIMARY
                else
                    ContactsContract.Contacts.DISPLAY_NAME

                // Last-name ordering switches the name column, and through it the sort, to the
                // alternative name; for example, the non-native column becomes display_name_alt.
                if (identityCache.getContactsDisplayOrderMethod() == SortOrder.SORT_BY_LAST_NAME.code) {
                    nameColumn = if (nativeContacts)
                        ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE
                    else
                        "display_name_alt";
                }
                var projection = arrayOf(
                    ContactsContract.Contacts._ID,  "photo_thumb_uri",
                    nameColumn,  "has_phone_number",
                     "icon_color",  "starred")

                // The native projection drops icon_color and adds the sort key that matches the
                // display order, plus the lookup key.
                if (nativeContacts)
                    projection = arrayOf(
                        ContactsContract.Contacts._ID,
                         "photo_thumb_uri",
                        nameColumn,
                        "has_phone_number",
                        if (identityCache.getContactsDisplayOrderMethod() == SortOrder.SORT_BY_LAST_NAME.code)
                            ContactsContract.Contacts.SORT_KEY_ALTERNATIVE
                        else ContactsContract.Contacts.SORT_KEY_PRIMARY,
                        ContactsContract.Contacts.LOOKUP_KEY,
                        ContactsContract.Contacts.STARRED
                    )

                var uri: Uri
                val localSelectionArgs: Array<String>?
                val localSelection: String?
                var onlyVisibleGroups = false
                // A null or empty query lists all contacts; any other text runs a search.
                if (query != null && query.isNotEmpty()) {
                    if (nativeContacts) {
                        uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, query)
                        localSelection = null
                        localSelectionArgs = null
                        onlyVisibleGroups = true
                    } else {
                        // For example, "(555)123-4567" is tested as "5551234567", and if it
                        // passes, the search URI carries only the query's digits.
                        if (isPhoneNumber(query)) {
                            uri = Uri.withAppendedPath(ContactsContentProvider.ContactsUris.SEARCH_URI, PhoneUtil.keepDigits(query))
                        } else {
                            uri = Uri.withAppendedPath(ContactsContentProvider.ContactsUris.SEARCH_URI, query)
                        }
                        localSelection = "identity=? AND (in_visible_group=?)"
                        localSelectionArgs = arrayOf(currentIdentity.toString(), "1")
                        onlyVisibleGroups = true
                    }
                } else {
                    if (nativeContacts) {
                        // query for all contacts
                        uri = ContactsContract.Contacts.CONTENT_URI;
                       // The ?. skips the refresh when no visibility filter is set.
                       MyIDsApplication.getContactVisibilityFilter()?.refresh()

                        localSelection = "in_visible_group=?";
                        localSelectionArgs = arrayOf("1");
                    } else {
                        uri = ContactsContentProvider.ContactsUris.CONTACTS_URI;
                        localSelection = selection;
                        localSelectionArgs = selectionArgs;
                    }

                }
                // For a non-native, last-name setup this yields "starred,display_name_alt COLLATE
                // NOCASE": rows are ordered by the starred value ascending, then by name ignoring
                // case.
                val orderBy =
                        "starred," +
                                nameColumn +
                                " COLLATE NOCASE";
                return ContactsCursorLoader(context, uri, projection, localSelection, localSelectionArgs,
                        identityCache.getContactsUse() == AccountType.Native.value, orderBy,
                        onlyVisibleGroups, includeHidden);
            } catch (e: Exception) {
               // Any failure while building the query, including the identity lookup, yields null,
               // so callers must handle a missing loader.
               return null
            }
            finally {
                // Closed once its settings are read; the returned loader does not hold this
                // instance.
                identityCache.close()
            }
        }

        fun getCurrentIdentity():Long{
            return currentIdentity
        }

        fun setCurrentIdentity(id:Long){
            currentIdentity = id
        }

        private fun isPhoneNumber(query:String):Boolean{
            // Strips only parentheses and hyphens, so spaces and plus signs still reach
            // PhoneUtil.isPlainNumber.
            val phoneNumber = query.replace("(", "").replace(")", "").replace("-", "");
            return PhoneUtil.isPlainNumber(phoneNumber);
        }

    }

}
