/*
 * Serves the app's contact store as an Android content provider. Each call matches its URI to a
 * route code, picks a table or join over contacts, contacts_data, identity_contact,
 * favorite_contact and exchange_folders, and rewrites the selection, arguments, projection and
 * sort order before running the statement on a handle from ContactsDatabaseHelper. Contact inserts
 * and updates take identity and source out of the values and keep a matching identity_contact
 * link, and phone rows can get a derived data4 number. Single-row writes go through insertRow,
 * updateRows and deleteRows, which open the writable handle and notify the touched URI and the
 * calls CDR URI unless notifications are suppressed or, for updates, a sync is running; the bulk
 * paths write directly in one transaction and notify nothing. openDatabase must run before
 * readDatabase or writeDatabase is used, because these fields hold only the last handle it
 * obtained.
 */
package com.sydera.myids.contacts.manage.data.provider

import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.util.Pair
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.ExchangeContact
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.contacts.utils.PhoneLabels
import com.sydera.myids.contacts.utils.SqlInjectionFilter
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.calldeatils.datalayer.provider.CallsContentProvider
import com.sydera.myids.datacalls.util.ConferenceDialHelper
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.localdb.provider.ContentProviderUtil
import com.sydera.myids.localdb.provider.CustomContentProvider
import com.sydera.myids.localdb.provider.ProviderUtils
import com.sydera.myids.util.StringUtils
import com.sydera.myids.util.TypeUtils
import contacts.AccountType
import net.sqlcipher.database.DatabaseObjectNotClosedException
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteException
import java.util.Locale
import java.util.UUID

class ContactsContentProvider : CustomContentProvider() {
    /**
     * Holds the provider's paths and ready-made URIs. Each path string must stay equal to the one
     * registered in URI_MATCHER, or requests built from these URIs stop matching any route.
     */
    interface ContactsUris {
        companion object ContactsUriBuilder {
            const val CONTACTS_PATH = "Contacts"
            /**
             * The concatenation gives Contacts_Visible, which is the prefix of the
             * visible-contacts search route.
             */
            const val VISIBLE_CONTACTS_PATH = "$CONTACTS_PATH"+"_Visible"
            const val CONTACT_DATA_PATH = "Contacts_Data"
            /**
             * Expands to Contacts_Any_Visibility. Querying it reads contacts joined to
             * identity_contact, and this provider adds no visibility filter of its own.
             */
            const val ANY_VISIBILITY_PATH = "${CONTACTS_PATH}_Any_Visibility"
            const val IDENTITY_CONTACT_PATH = "identity_contact"
            const val FAVORITE_CONTACT_PATH = "favorite_contact"

            val CONTACTS_URI: Uri = Uri.parse("content://$AUTHORITY/$CONTACTS_PATH")
            val LOOKUP_URI: Uri = Uri.parse("$CONTACTS_URI/lookup")
            /**
             * The search routes match only with one more segment. SEARCH_URI plus /ann reaches
             * SEARCH_CONTACTS with ann as the query text, while the bare URI matches no pattern,
             * so query returns null for it.
             */
            val SEARCH_URI: Uri = Uri.parse("$CONTACTS_URI/search")
            val VISIBLE_SEARCH_URI: Uri = Uri.parse("content://$AUTHORITY/$VISIBLE_CONTACTS_PATH/search")
            val CONTACT_DATA_URI: Uri = Uri.parse("content://$AUTHORITY/$CONTACT_DATA_PATH")
            val PHONES_URI: Uri = Uri.parse("$CONTACT_DATA_URI/phones")
            val PHONE_FILTER_URI: Uri = Uri.parse("$CONTACT_DATA_URI/phones/filter")
            val EMAILS_URI: Uri = Uri.parse("$CONTACT_DATA_URI/emails")
            val ADDRESSES_URI: Uri = Uri.parse("$CONTACT_DATA_URI/addresses")
            val NAMES_URI:Uri = Uri.parse("$CONTACT_DATA_URI/names")
            val FAVORITES_URI: Uri = Uri.parse("$CONTACTS_URI/favorites")
            val DATA_SEARCH_URI:Uri = Uri.parse("$CONTACT_DATA_URI/search")
            /**
             * Holds the same string as DATA_SEARCH_URI, so the two are interchangeable when
             * building requests.
             */
            val DATA_SEARCH_ALT_URI:Uri = Uri.parse("$CONTACT_DATA_URI/search")
            val ANY_VISIBILITY_URI: Uri = Uri.parse("content://$AUTHORITY/$ANY_VISIBILITY_PATH")
            val IDENTITY_CONTACT_URI: Uri = Uri.parse("content://$AUTHORITY/$IDENTITY_CONTACT_PATH")
            val FAVORITE_CONTACT_URI: Uri = Uri.parse("content://$AUTHORITY/$FAVORITE_CONTACT_PATH")
            /**
             * Without a trailing id this URI reaches EXCHANGE_FOLDERS. With /<number> appended it
             * reaches EXCHANGE_FOLDER_ID, which update and delete apply to the folder row with
             * that _id.
             */
            val EXCHANGE_FOLDERS_URI: Uri = Uri.parse("content://$AUTHORITY/exchange_folders")

            // The URIs above under the names the debug screen and ProviderUtils read them by.
            val contactsUri: Uri @JvmName("contactsUriValue") get() = CONTACTS_URI
            val phonesUri: Uri @JvmName("phonesUriValue") get() = PHONES_URI
            val emailsUri: Uri get() = EMAILS_URI
            val addressesUri: Uri get() = ADDRESSES_URI
            val anyVisibilityUri: Uri get() = ANY_VISIBILITY_URI
            val contactDataUri: Uri @JvmName("contactDataUriValue") get() = CONTACT_DATA_URI
            val namesUri: Uri get() = NAMES_URI
            val identityContactUri: Uri get() = IDENTITY_CONTACT_URI
            /**
             * The contactsUri property's getter would have the same JVM signature as this
             * function. That clash is why the property's getter carries a different JVM name.
             */
            fun getContactsUri(): Uri = CONTACTS_URI
            fun contactsUri(): Uri = CONTACTS_URI
        }
    }

    /**
     * These are the route codes that URI_MATCHER.match returns and that the when blocks of query,
     * insert, update, delete, bulkInsert and getType test. Each code must stay unique and must
     * differ from UriMatcher.NO_MATCH, which is -1.
     */
    interface UriMatchCodes {
        companion object {
            const val CONTACTS = 10
            const val CONTACT_ID = 11
            const val CONTACTS_DATA = 12
            const val CONTACT_DATA_ID = 13
            const val PHONES = 14
            const val EMAILS = 15
            const val ADDRESSES = 16
            const val CONTACT_DATA = 17
            const val SEARCH_DATA = 18
            const val FAVORITES = 19
            const val LOOKUP = 20
            const val SEARCH_CONTACTS = 21
            const val PHONE_FILTER = 22
            const val ANY_VISIBILITY = 23
            const val VISIBLE_SEARCH = 24
            const val DATA_SEARCH_ALT = 25
            const val IDENTITY_INSERT = 30
            const val IDENTITY_CONTACT = 31
            const val NAMES = 34
            const val FAVORITE_CONTACT = 35
            const val EXCHANGE_FOLDERS = 36
            const val EXCHANGE_FOLDER_ID = 37
            const val EXTRA_CODE = 38
        }
    }
    companion object {
        private const val TAG7:String  = "ContactsContentProvider"

        const val AUTHORITY = "com.sprint.multiline.contacts.providers"
        /**
         * The flag is shared by every instance of the provider in the process. While it is true,
         * notifyChange sends nothing for any write.
         */
        private var notificationsSuppressed = false

        /**
         * Nothing in this class resets the flag, so a true value stays in force until a caller
         * sets it back to false.
         */
        fun setNotificationsSuppressed(suppressed: Boolean) {
            notificationsSuppressed = suppressed
        }

        /**
         * The matcher is built once for the class. A # segment matches one all-digit segment and *
         * matches any single segment: Contacts/42 gives CONTACT_ID, Contacts/42/data gives
         * CONTACT_DATA and Contacts/lookup/abc gives LOOKUP. A URI that matches no pattern yields
         * NO_MATCH, which sends each operation to its else branch.
         */
        private val URI_MATCHER = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(AUTHORITY, ContactsUris.CONTACTS_PATH, UriMatchCodes.CONTACTS)
            addURI(AUTHORITY, "${ContactsUris.CONTACTS_PATH}/#", UriMatchCodes.CONTACT_ID)
            addURI(AUTHORITY, ContactsUris.CONTACT_DATA_PATH, UriMatchCodes.CONTACTS_DATA)
            addURI(AUTHORITY, "${ContactsUris.CONTACT_DATA_PATH}/#", UriMatchCodes.CONTACT_DATA_ID)
            addURI(AUTHORITY, "${ContactsUris.CONTACT_DATA_PATH}/phones", UriMatchCodes.PHONES)
            addURI(AUTHORITY, "${ContactsUris.CONTACT_DATA_PATH}/phones/filter/*", UriMatchCodes.PHONE_FILTER)
            addURI(AUTHORITY, "${ContactsUris.CONTACT_DATA_PATH}/emails", UriMatchCodes.EMAILS)
            addURI(AUTHORITY, "${ContactsUris.CONTACT_DATA_PATH}/names", UriMatchCodes.NAMES)
            addURI(AUTHORITY, "${ContactsUris.CONTACT_DATA_PATH}/addresses", UriMatchCodes.ADDRESSES)
            addURI(AUTHORITY, "${ContactsUris.CONTACT_DATA_PATH}/addresses", UriMatchCodes.ADDRESSES)
            addURI(AUTHORITY, "${ContactsUris.CONTACTS_PATH}/#/data", UriMatchCodes.CONTACT_DATA)
            addURI(AUTHORITY, "${ContactsUris.CONTACT_DATA_PATH}/search/*", UriMatchCodes.SEARCH_DATA)
            addURI(AUTHORITY, "${ContactsUris.CONTACT_DATA_PATH}/search/*", UriMatchCodes.DATA_SEARCH_ALT)
            addURI(AUTHORITY, "${ContactsUris.CONTACTS_PATH}/favorites", UriMatchCodes.FAVORITES)
            addURI(AUTHORITY, "${ContactsUris.CONTACTS_PATH}/lookup/*", UriMatchCodes.LOOKUP)
            addURI(AUTHORITY, "${ContactsUris.CONTACTS_PATH}/search/*", UriMatchCodes.SEARCH_CONTACTS)
            addURI(AUTHORITY, "${ContactsUris.VISIBLE_CONTACTS_PATH}/search/*", UriMatchCodes.VISIBLE_SEARCH)
            addURI(AUTHORITY, ContactsUris.ANY_VISIBILITY_PATH, UriMatchCodes.ANY_VISIBILITY)
            addURI(AUTHORITY, ContactsUris.IDENTITY_CONTACT_PATH, UriMatchCodes.IDENTITY_CONTACT)
            addURI(AUTHORITY, ContactsUris.FAVORITE_CONTACT_PATH, UriMatchCodes.FAVORITE_CONTACT)
            addURI(AUTHORITY, "exchange_folders", UriMatchCodes.EXCHANGE_FOLDERS)
            addURI(AUTHORITY, "exchange_folders" + "/#", UriMatchCodes.EXCHANGE_FOLDER_ID)
        }
    }

    /**
     * The helper is fetched in onCreate, and again lazily by openDatabase if it is still null. It
     * hands out both database handles.
     */
    private var dbHelper: ContactsDatabaseHelper? = null

    /**
     * Both handles are overwritten on each openDatabase call with the matching flag and stay null
     * until the first successful call. Code that reads them must call openDatabase first.
     */
    private var readDatabase : SQLiteDatabase? = null
    private var writeDatabase : SQLiteDatabase? = null

    override fun onCreate(): Boolean {
        // The context!! throws if the provider has no context at this point.
        dbHelper = ContactsDatabaseHelper.getInstance(this.context!!)
        return false
    }

    /**
     * Resolves the route, then builds the table, selection, arguments, projection, sort order and
     * distinct flag for it, and runs one database query. Caller arguments come first because
     * appendSelection places the caller's selection ahead of the added clause. Several routes that
     * replace the whole selection also clear the arguments. Unknown routes and caught database
     * errors yield null.
     */
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        var tableName: String
        val URIMatch = URI_MATCHER.match(uri)
        var cursor: Cursor? = null
        var modifiedSelection = selection
        var modifiedSortOrder: String?
        val modifiedSelectionArgs = mutableListOf<String?>()

        // This is the default notification URI. Data-row routes switch it to CONTACT_DATA_URI so
        // the returned cursor watches that URI instead.
        var notificationUri: Uri = ContactsUris.CONTACTS_URI
        var modifiedProjection = projection
        // Only the NAMES and DATA_SEARCH_ALT routes set this, and they get SELECT DISTINCT.
        var distinct = false

        if(selectionArgs != null) {
            modifiedSelectionArgs.addAll(selectionArgs)
        }

        // The parent's result is not used; the cursor always comes from readDatabase below.
        super.query(uri, projection, selection, selectionArgs, sortOrder)

        modifiedSortOrder = ContentProviderUtil.checkOrderByWithWhiteList2(sortOrder) // avoid sql web injection

        when(URIMatch) {
            UriMatchCodes.ANY_VISIBILITY -> {
                // The null test uses the caller's original sortOrder. Only a missing order is
                // replaced, here by sort_key; an order the caller gave goes through the
                // whitelisted value from above.
                modifiedSortOrder = if (sortOrder == null) "sort_key" else modifiedSortOrder // default sort key
                // Contacts are left-joined to their identity links, so a contact without a link
                // still appears, with null identity columns. No filter is added on this route.
                tableName = "contacts left join identity_contact on contacts._id = identity_contact.contact"
            }

            // Reads exactly as ANY_VISIBILITY does. The route differs only in insert and delete,
            // where it targets the identity_contact table.
            UriMatchCodes.IDENTITY_CONTACT -> {
                modifiedSortOrder = if (sortOrder == null) "sort_key" else modifiedSortOrder // default sort key
                tableName = "contacts left join identity_contact on contacts._id = identity_contact.contact"
            }

            UriMatchCodes.FAVORITES -> {
                // Keeps the caller's filter and adds starred=?, with 1 appended as the last
                // argument. For example, in_visible_group=1 becomes in_visible_group=1 and
                // starred=?, and the arguments end with 1.
                modifiedSelection = appendSelection(selection, "starred=?")
                modifiedSelectionArgs += "1"
                modifiedSortOrder = if (sortOrder == null) ContactsContract.Data.SORT_KEY_PRIMARY else modifiedSortOrder // default sort key

                tableName = "contacts left join identity_contact on contacts._id = identity_contact.contact"
            }

            UriMatchCodes.CONTACT_ID -> {
                // The path id replaces the caller's selection and arguments entirely, so the row
                // read is the one whose _id equals the encoded last segment.
                modifiedSelectionArgs.clear()
                modifiedSelectionArgs += SqlInjectionFilter.encodeValue(uri.lastPathSegment)
                modifiedSelection = "_id=?"
                tableName = "contacts left join identity_contact on contacts._id = identity_contact.contact"
            }

            UriMatchCodes.LOOKUP -> {
                // The lookup key from the path becomes the argument of lookup=?, and that clause
                // replaces the caller's selection.
                modifiedSelectionArgs += uri.lastPathSegment
                modifiedSelection = "lookup=?"
                tableName = "contacts left join identity_contact on contacts._id = identity_contact.contact"
            }

            UriMatchCodes.CONTACTS -> {
                notificationUri = ContactsUris.CONTACT_DATA_URI
                // Reads data rows joined to their contact. A given projection gains the Exchange
                // search columns, while a null one stays null and selects every column. Only
                // phone, email, postal-address and name rows pass the LIKE filters added after any
                // caller filter.
                modifiedProjection = projection?.plus(ExchangeContact.searchProjection)
                modifiedSelection = appendSelection(selection, "(mimetype LIKE ? OR mimetype LIKE ? OR mimetype LIKE ? OR mimetype LIKE ?)")
                modifiedSelectionArgs += "%phone_v2%"
                modifiedSelectionArgs += "%email_v2%"
                modifiedSelectionArgs += "%postal-address_v2%"
                modifiedSelectionArgs += "%name%"
                tableName = "contacts_data left join contacts on contacts_data.contact_id=contacts._id left join identity_contact on contacts._id = identity_contact.contact"
            }

            UriMatchCodes.CONTACTS_DATA -> {
                // Returns data rows with no added filter, alongside their contact and identity
                // columns. A number, type or label entry in the projection is renamed through
                // mapProjection.
                tableName = "contacts_data left join contacts on contacts_data.contact_id=contacts._id left join identity_contact on contacts._id = identity_contact.contact"
                notificationUri = ContactsUris.CONTACT_DATA_URI
                modifiedSortOrder = if (sortOrder == null) ContactsContract.Data.SORT_KEY_PRIMARY else modifiedSortOrder // default sort key
                modifiedProjection = mapProjection(projection)
            }

            UriMatchCodes.CONTACT_DATA_ID ->  {
                // Addresses one data row by its _did key from the path, on the bare contacts_data
                // table with no joins.
                modifiedSelectionArgs.clear()
                modifiedSelectionArgs += uri.lastPathSegment
                tableName = "contacts_data"
                modifiedSelection = "_did=?"
            }

            UriMatchCodes.SEARCH_DATA -> {
                notificationUri = ContactsUris.CONTACT_DATA_URI
                // Semicolons, spaces and commas are stripped from the path text. The same %text%
                // pattern then fills all three placeholders of the selection set below, which
                // replaces the caller's selection.
                val queryString: String? =
                    SqlInjectionFilter.removeSemicolonsSpacesAndCommas(uri.lastPathSegment)
                modifiedSelectionArgs.clear()
                modifiedSelectionArgs += "%$queryString%"
                modifiedSelectionArgs += "%$queryString%"
                modifiedSelectionArgs += "%$queryString%"

                modifiedSortOrder = if (sortOrder == null) ContactsContract.Data.SORT_KEY_PRIMARY else modifiedSortOrder // default sort key
                tableName = "contacts_data left join contacts on contacts_data.contact_id=contacts._id left join identity_contact on contacts._id = identity_contact.contact"
                modifiedProjection = mapProjection(projection)
                modifiedSelection = "display_name like ? or data4 like ? OR data1 like ?"
            }
            UriMatchCodes.CONTACT_DATA -> {
                tableName = "contacts_data left join contacts on contacts_data.contact_id=contacts._id left join identity_contact on contacts._id = identity_contact.contact"
                notificationUri = ContactsUris.CONTACT_DATA_URI
                val pathSegments = uri.pathSegments
                // Contacts/42/data has the segments Contacts, 42 and data. The size of 3 passes
                // this test, and the contact id is the second-to-last segment, 42.
                if (pathSegments.size > 2) {
                    modifiedSelection = "contact_id=?"
                    val contactID = pathSegments[pathSegments.size - 2]
                    modifiedSelectionArgs += contactID
                    modifiedProjection = mapProjection(projection)
                } else {
                    MLog.logError(TAG7, "query() - Invalid Uri $uri")
                    return null
                }
            }

            UriMatchCodes.PHONES -> {
                notificationUri = ContactsUris.CONTACT_DATA_URI
                // Limits the result to phone rows. The mimetype test follows any caller filter,
                // and its argument follows the caller's arguments in the same order.
                modifiedSelection = appendSelection(selection, "mimetype=?")
                modifiedSelectionArgs += "vnd.android.cursor.item/phone_v2"
                modifiedSortOrder = if (sortOrder == null) ContactsContract.Data.SORT_KEY_PRIMARY else modifiedSortOrder // default sort key
                tableName = "contacts_data left join contacts on contacts_data.contact_id=contacts._id left join identity_contact on contacts._id = identity_contact.contact"

                modifiedProjection = mapProjection(projection)

            }

            UriMatchCodes.PHONE_FILTER -> {
                notificationUri = ContactsUris.CONTACT_DATA_URI
                modifiedSelection = appendSelection(selection, "mimetype=?")
                // This constant is the same phone_v2 item type that the PHONES route spells out as
                // a literal.
                modifiedSelectionArgs += ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE

                val phoneAddress: String? = uri.lastPathSegment

                if (phoneAddress != null) {
                    val formattedTargetPhoneNumber =
                        E164NumberRules.formatNumberUsingLib(phoneAddress)

                    // data4 holds a number saved through a contact's form in its E.164 form (formatNumber), one added to
                    // an existing contact in the library's international form (UpdateContactToDatabase): both are matched.
                    modifiedSelection = appendSelection(modifiedSelection, "(data4 like ? OR data4 like ? OR data4 like ?)")
                    // The three variants fill the placeholders in order: the raw segment, the
                    // library-formatted number and the E.164 form. None has % wildcards, so each
                    // LIKE has to match the whole data4 value.
                    modifiedSelectionArgs += phoneAddress
                    modifiedSelectionArgs += formattedTargetPhoneNumber
                    modifiedSelectionArgs += E164NumberRules.formatNumber(phoneAddress)
                }

                modifiedSortOrder = if (sortOrder == null) ContactsContract.Data.SORT_KEY_PRIMARY else modifiedSortOrder // default sort key
                tableName = "contacts_data left join contacts on contacts_data.contact_id=contacts._id left join identity_contact on contacts._id = identity_contact.contact"

                modifiedProjection = mapProjection(projection)
            }

            UriMatchCodes.EMAILS -> {
                notificationUri = ContactsUris.CONTACT_DATA_URI
                // Limits the result to email rows. Unlike the phones route, no default sort and no
                // projection mapping are applied; the address and name routes below follow the
                // same pattern.
                modifiedSelection = appendSelection(selection, "mimetype=?")
                modifiedSelectionArgs += ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
                tableName = "contacts_data left join contacts on contacts_data.contact_id=contacts._id left join identity_contact on contacts._id = identity_contact.contact"
            }

            UriMatchCodes.ADDRESSES -> {
                notificationUri = ContactsUris.CONTACT_DATA_URI
                modifiedSelection = appendSelection(selection, "mimetype=?")
                modifiedSelectionArgs += ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE
                tableName = "contacts_data left join contacts on contacts_data.contact_id=contacts._id left join identity_contact on contacts._id = identity_contact.contact"
            }

            UriMatchCodes.NAMES -> {
                notificationUri = ContactsUris.CONTACT_DATA_URI
                modifiedSelection = appendSelection(selection, "mimetype=?")
                modifiedSelectionArgs += "vnd.android.cursor.item/name"
                tableName = "contacts_data left join contacts on contacts_data.contact_id=contacts._id left join identity_contact on contacts._id = identity_contact.contact"
                // Requests SELECT DISTINCT, so rows identical across the requested columns come
                // back once. The identity join can repeat a data row for each link its contact
                // has.
                distinct = true
            }

            UriMatchCodes.SEARCH_CONTACTS ->  {
                // Queries containing conference dial separators are only trimmed
                val queryString2: String? = uri.lastPathSegment
                MLog.logInfoIfAllowed(TAG7, "queryString before : $queryString2")
                // Text containing a conference dial separator is only trimmed, so the separator
                // survives. Any other text has its semicolons and commas removed. A null helper
                // instance counts as no separator.
                val queryString: String? = if (ConferenceDialHelper.getInstance()?.containsSeparator(queryString2) == true)
                    queryString2?.trim()
                else
                    SqlInjectionFilter.removeSemicolonsAndCommas(uri.lastPathSegment)
                MLog.logInfoIfAllowed(TAG7, "queryString after : $queryString2")

                // Exchange accounts also search job title, department, company and org email, unless in_visible_group=0 is selected
                if ((UserCache.getUser().contactsUse == AccountType.Exchange.value) &&
                    selection?.contains("in_visible_group=0") != true)
                {
                    modifiedProjection = projection?.plus(ExchangeContact.searchProjection)
                    if (queryString != null) {
                        // Seven placeholders get seven identical %text% arguments. The trailing
                        // group by _id sits inside the selection text because the query call below
                        // passes no groupBy, so the statement groups the joined rows by _id.
                        modifiedSelection = appendSelection(selection, "(display_name like ? or job_title like ? or department like ? or company_name like ? or org_email like ? or data1 like ? OR data4 like ? ) group by _id")
                        modifiedSelectionArgs += "%$queryString%"
                        modifiedSelectionArgs += "%$queryString%"
                        modifiedSelectionArgs += "%$queryString%"
                        modifiedSelectionArgs += "%$queryString%"
                        modifiedSelectionArgs += "%$queryString%"
                        modifiedSelectionArgs += "%$queryString%"
                        modifiedSelectionArgs += "%$queryString%"

                        MLog.logInfoIfAllowed(TAG7, "jordan : $modifiedSelection")
                    }

                    // The INNER JOINs keep only contacts that have at least one data row and an
                    // identity link.
                    tableName = "contacts INNER JOIN contacts_data on contacts_data.contact_id = contacts._id INNER JOIN identity_contact on identity_contact.contact = contacts._id"
                }
                else {
                    if (queryString != null) {
                        // Matches on the name, or on any contact that owns a phone row whose raw
                        // or derived number contains the text. The three arguments fill the three
                        // placeholders.
                        modifiedSelection = appendSelection(selection, "(display_name like ? or _id in (select  contact_id from contacts_data where mimetype='vnd.android.cursor.item/phone_v2' and (data1 like ? OR data4 like ? )) )")
                        modifiedSelectionArgs += "%$queryString%"
                        modifiedSelectionArgs += "%$queryString%"
                        modifiedSelectionArgs += "%$queryString%"
                    }
                    tableName = "contacts left join identity_contact on contacts._id = identity_contact.contact"
                }
            }

            UriMatchCodes.VISIBLE_SEARCH -> {
                // Uses the same selection as the non-Exchange contact search. There is no Exchange
                // branch here and no conference-separator check.
                val queryString: String? = SqlInjectionFilter.removeSemicolonsSpacesAndCommas(uri.lastPathSegment)
                if (queryString != null) {
                    modifiedSelection = appendSelection(selection, "(display_name like ? or _id in (select  contact_id from contacts_data where mimetype='vnd.android.cursor.item/phone_v2' and (data1 like ? OR data4 like ? )) )")
                    modifiedSelectionArgs += "%$queryString%"
                    modifiedSelectionArgs += "%$queryString%"
                    modifiedSelectionArgs += "%$queryString%"
                }
                tableName = "contacts left join identity_contact on contacts._id = identity_contact.contact"
            }

            UriMatchCodes.DATA_SEARCH_ALT -> {
                notificationUri = ContactsUris.CONTACT_DATA_URI
                val queryString: String? = SqlInjectionFilter.removeSemicolonsSpacesAndCommas(uri.lastPathSegment)
                // Keypad letters become digits, so ann turns into 266 and JOHN into 5646. That
                // digit form is tested against data4 alongside the plain text.
                val queryStringAlpha: String? = PhoneNumberUtils.convertKeypadLettersToDigits(queryString)
                // The caller's arguments and selection are both replaced: three fresh arguments
                // fill the three placeholders set below.
                modifiedSelectionArgs.clear()

                modifiedSelectionArgs += "%$queryString%"
                modifiedSelectionArgs += "%$queryString%"
                modifiedSelectionArgs += "%$queryStringAlpha%"

                modifiedSortOrder = if (sortOrder == null) ContactsContract.Data.SORT_KEY_PRIMARY else modifiedSortOrder // default sort key
                tableName = "contacts_data left join contacts on contacts_data.contact_id=contacts._id left join identity_contact on contacts._id = identity_contact.contact"
                modifiedProjection = mapProjection(projection)
                modifiedSelection = "display_name like ? or data4 like ? or data4 like ?"
                distinct = true
            }

            UriMatchCodes.FAVORITE_CONTACT -> {
                // The favorite and folder-list routes pass the caller's selection, arguments and
                // order through unchanged.
                tableName = "favorite_contact"
            }

            UriMatchCodes.EXCHANGE_FOLDERS -> {
                tableName = "exchange_folders"
            }
            UriMatchCodes.EXCHANGE_FOLDER_ID -> {
                tableName = "exchange_folders"
                // Only an empty caller selection is replaced by the path id. When the caller gives
                // a selection, it runs as given and the id in the path is not used.
                if (StringUtils.isNullOrEmpty(selection)) {
                    // Build an equivalent parameterized selection for single folder id
                    modifiedSelection ="_id=?"
                    modifiedSelectionArgs.clear()
                    modifiedSelectionArgs += SqlInjectionFilter.encodeValue(uri.lastPathSegment)
                }
            }

            else -> {
                // Unmatched URIs return null after logging, instead of throwing as insert and
                // update do.
                MLog.logError(TAG7, "query() - Invalid Uri $uri")
                return null
            }
        }

        // This call sits outside the try. If it leaves readDatabase null, the !! below throws
        // inside the try, and the catch leaves cursor null.
        openDatabase(false)
        try {
            // No groupBy, having or limit is passed; any grouping comes from the selection text.
            cursor = readDatabase!!.query(/* distinct = */ distinct, tableName,
                modifiedProjection,
                modifiedSelection,
                modifiedSelectionArgs.toTypedArray(),
                /* groupBy = */ null, /* having = */ null, modifiedSortOrder, /* limit = */ null)

            val context = context
            // Registers the cursor on notificationUri, so notifications sent for that URI reach
            // the cursor's observers.
            if (context != null && cursor != null) {
                val resolver = context.contentResolver
                if (resolver != null) {
                    cursor.setNotificationUri(resolver, notificationUri)
                }
            }

        } catch (ex: SQLiteException) {
            MLog.logError(TAG7, "query() - Exception: $tableName $modifiedSelection", ex)
        } catch (ex: IllegalArgumentException) {
            MLog.logError(TAG7, "query() - Exception: $tableName   selection: $modifiedSelection", ex)
        } catch (ex: DatabaseObjectNotClosedException) {
            // Closes whatever cursor already exists, without logging. Every other failure is
            // logged and leaves cursor null.
            if(cursor!=null)
                cursor.close()
        } catch (ex: RuntimeException) {
            MLog.logError(TAG7, "query() - Exception: $tableName $modifiedSelection", ex)
        } catch (ex:  Exception){
            MLog.logError(TAG7, "query() - Exception: $tableName $modifiedSelection", ex)
        }

        return cursor
    }

    /**
     * Joins the caller's selection and a new clause with and. For example, (deleted=0, mimetype=?)
     * gives deleted=0 and mimetype=?, and a null selection yields the clause alone.
     */
    private fun appendSelection(selection: String?, newParam: String): String {
        var sb = "";
        if (selection != null) {
            sb += "$selection and ";
        }

        return sb + newParam;
    }

    /**
     * Renames number, type and label onto data1, data2 and data3 with SQL aliases and leaves other
     * names as they are. For example, [_id, number, label] becomes [_id, data1 as number, data3 as
     * label]. A null projection stays null and selects every column.
     */
    private fun mapProjection(projection: Array<String>?) : Array<String>? {
        var projection = projection
        // map the "number", "type" and "label" projections onto data1, data2 and data3
        if (projection != null) {
            val projectionList = ArrayList<String>()
            for (projectionField: String in projection) {
                if(TextUtils.equals(projectionField, "number")){
                    projectionList.add("data1 as number")
                }
                else if(TextUtils.equals(projectionField, "type")){
                    projectionList.add("data2 as type")
                }
                else if(TextUtils.equals(projectionField, "label")){
                    projectionList.add("data3 as label")
                }
                else{
                    projectionList.add(projectionField)
                }
            }

            projection = projectionList.toTypedArray()
        }

        return projection
    }

    /**
     * Routes the delete to a table and removes identity links along with contacts. Any exception,
     * including the IllegalArgumentException for an unknown route, is caught and logged. The
     * method then returns the count reached so far, which is 0 when nothing was deleted.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        var rowsDeleted = 0
        var cursor: Cursor? = null
        try {
            val URIMatch = URI_MATCHER.match(uri)
            openDatabase(true)
            super.delete(uri, selection, selectionArgs)

            when (URIMatch) {
                UriMatchCodes.LOOKUP -> {
                    // The contact id is read before the delete because the row is gone afterwards.
                    // The lookup goes through this provider's own query on the contacts route.
                    val lookupArgs = arrayOf(uri.lastPathSegment!!)
                    cursor = query(ContactsUris.CONTACTS_URI, arrayOf("_id"), "lookup=?", lookupArgs, null)
                    var contactId: String? = null
                    if (cursor != null && cursor.moveToFirst()) {
                        contactId = cursor.getString(0)
                        cursor.close()
                    }
                    rowsDeleted = deleteRows(uri, "contacts", "lookup=?", lookupArgs)
                    // The link is removed only when a contact row was actually deleted and its id
                    // was found.
                    if (rowsDeleted > 0 && contactId != null) {
                        deleteIdentityLink(contactId)
                    }
                }

                UriMatchCodes.IDENTITY_CONTACT -> {
                    if (writeDatabase != null) {
                        // These writes bypass deleteRows. As a result, only CONTACTS_URI is
                        // notified below, not the CDR URI, and rowsDeleted counts only the removed
                        // link rows.
                        rowsDeleted = writeDatabase!!.delete("identity_contact", selection, selectionArgs)
                        // remove contacts and contact data that are no longer linked to an identity
                        writeDatabase!!.delete("contacts",
                            "_id in ( select _id from contacts left join identity_contact on contacts._id = identity_contact.contact where identity is null) ",
                            null)
                        // The left joins leave in_visible_group null for any data row whose
                        // contact was just removed, so those data rows are deleted here too.
                        writeDatabase!!.delete("contacts_data",
                            "_did in ( select _did from contacts_data left join contacts on contacts_data.contact_id=contacts._id left join identity_contact on contacts._id = identity_contact.contact where in_visible_group is null) ",
                            null)
                        notifyChange(ContactsUris.CONTACTS_URI)
                    }
                }

                UriMatchCodes.CONTACTS -> {
                    // Links are removed for each id the caller's filter selects, before the
                    // contacts themselves, because the ids cannot be found once the rows are gone.
                    cursor = query(ContactsUris.CONTACTS_URI, arrayOf("_id"), selection, selectionArgs, null)
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            deleteIdentityLink(cursor.getString(0))
                        } while (cursor.moveToNext())
                    }
                    rowsDeleted = deleteRows(uri, "contacts", selection, selectionArgs)
                }

                UriMatchCodes.CONTACT_ID -> {
                    // The same encoded id serves both the contact delete and the link delete.
                    val contactId = SqlInjectionFilter.encodeValue(uri.lastPathSegment)
                    rowsDeleted = deleteRows(uri, "contacts", "_id=?", arrayOf(contactId))
                    if (rowsDeleted > 0) {
                        deleteIdentityLink(contactId)
                    }
                }

                UriMatchCodes.CONTACTS_DATA -> {
                    rowsDeleted = deleteRows(uri, "contacts_data", selection, selectionArgs)
                }

                UriMatchCodes.CONTACT_DATA_ID -> {
                    // A data row is addressed by its _did, and no identity links are touched.
                    rowsDeleted = deleteRows(uri, "contacts_data", "_did=?", arrayOf(uri.lastPathSegment!!))
                }

                UriMatchCodes.FAVORITE_CONTACT -> {
                    rowsDeleted = deleteRows(uri, "favorite_contact", selection, selectionArgs)
                }

                UriMatchCodes.EXCHANGE_FOLDERS -> {
                    rowsDeleted = deleteRows(uri, "exchange_folders", selection, selectionArgs)
                }

                UriMatchCodes.EXCHANGE_FOLDER_ID -> {
                    // The folder id route deletes by _id equal to the last path segment and
                    // ignores the caller's selection.
                    rowsDeleted = deleteRows(uri, "exchange_folders", "_id=?",
                        arrayOf(SqlInjectionFilter.encodeValue(uri.lastPathSegment)))
                }

                else -> {
                    throw IllegalArgumentException(
                        "Invalid Uri $uri passed to delete()"
                    )
                }
            }
        } catch (e: Exception) {
            MLog.logError(TAG7, "delete() - Exception: " + e.message)
        } finally {
            // Closes the id cursor whichever branch opened it, including after an exception.
            cursor?.close()
        }

        return rowsDeleted
    }

    /**
     * Chooses the table for the route, adjusts the values in place, and returns the route's base
     * URI with the new row id appended. A failed insert gives row id -1, so the URI then ends in
     * /-1. Unknown routes throw, and a null values map throws on the !! for routes that
     * dereference it.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val URIMatch = URI_MATCHER.match(uri)
        var returnUri: Uri
        var rowId: Long
        var externalValueMap: Pair<Long,String?>

        super.insert(uri, values)

        when(URIMatch) {
            UriMatchCodes.CONTACTS -> {
                // Save/retrieve identity link details

                externalValueMap = extractIdentity(values)
                val identity: Long = externalValueMap.first

                prepareContactValues(values!!)

                rowId = insertRow(uri, "contacts", values)

                // A link needs both a stored row and an identity that is not negative. Identity 0
                // passes this test, unlike in the bulk path.
                if (rowId >= 0 && identity >= 0) {
                    saveIdentityLink(identity, rowId, externalValueMap.second)
                }

                returnUri = Uri.parse(ContactsUris.CONTACTS_URI.toString() + "/" + rowId)
            }

            UriMatchCodes.CONTACTS_DATA -> {
                prepareDataValues(values!!)

                // Runs before the insert. It acts only on structured-name rows that carry
                // contact_id, data2 and data3.
                saveStructuredName(values)

                rowId = insertRow(uri, "contacts_data", values)

                returnUri = Uri.parse(ContactsUris.CONTACT_DATA_URI.toString() + "/" + rowId)
            }

            UriMatchCodes.PHONES -> {
                // Setting the phone mimetype first lets prepareDataValues recognise the row and
                // derive data4.
                values!!.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)

                prepareDataValues(values)

                rowId = insertRow(uri, "contacts_data", values)

                returnUri = Uri.parse(ContactsUris.CONTACT_DATA_URI.toString() + "/" + rowId)
            }

            UriMatchCodes.EMAILS -> {
                // Email and address rows skip prepareDataValues; only their mimetype is set.
                values!!.put(
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
                )

                rowId = insertRow(uri, "contacts_data", values)

                returnUri = Uri.parse(ContactsUris.CONTACT_DATA_URI.toString() + "/" + rowId)
            }

            UriMatchCodes.ADDRESSES -> {
                values!!.put(
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE
                )

                rowId = insertRow(uri, "contacts_data", values)

                returnUri = Uri.parse(ContactsUris.CONTACT_DATA_URI.toString() + "/" + rowId)
            }

            UriMatchCodes.NAMES -> {
                values!!.put(
                    ContactsContract.Data.MIMETYPE,
                    "vnd.android.cursor.item/name"
                )
                saveStructuredName(values)

                rowId = insertRow(uri, "contacts_data", values)

                returnUri = Uri.parse(ContactsUris.CONTACT_DATA_URI.toString() + "/" + rowId)
            }

            UriMatchCodes.IDENTITY_INSERT,
            UriMatchCodes.IDENTITY_CONTACT -> {
                rowId = insertRow(uri, "identity_contact", values)

                // The returned URI is built on CONTACTS_URI with the id of the link row.
                returnUri = Uri.parse(ContactsUris.CONTACTS_URI
                    .toString() + "/" + rowId)
            }

            UriMatchCodes.FAVORITE_CONTACT -> {
                rowId = insertRow(uri, "favorite_contact", values)

                returnUri = Uri.parse(ContactsUris.FAVORITE_CONTACT_URI
                    .toString() + "/" + rowId)
            }
            UriMatchCodes.EXCHANGE_FOLDERS -> {
                rowId = insertRow(uri, "exchange_folders", values)

                returnUri = Uri.parse(ContactsUris.EXCHANGE_FOLDERS_URI
                    .toString() + "/" + rowId)
            }
            else -> {
                throw IllegalArgumentException(
                    "Invalid Uri $uri passed to insert()"
                )
            }
        }

        return returnUri
    }

    /**
     * Looks for an identity_contact row that pairs this contact with this identity, and any such
     * row gives true. The method opens the readable handle itself and closes its cursor before
     * returning.
     */
    fun hasIdentityLink(identity: Long, contact: Long): Boolean {
        val ret: Boolean
        var cr: Cursor? = null

        openDatabase(false)
        cr = readDatabase!!.query("identity_contact", null,
            "contact=? and identity=?",
            arrayOf((contact.toString() + ""), (identity.toString() + "")),
            null,
            null,
            null)

        if (cr != null && cr.moveToFirst()) {
            ret = true
        } else {
            ret = false
        }
        cr?.close()

        return ret
    }

    /**
     * Takes identity and source out of values and returns them as a pair, defaulting to -1 and
     * null. Values with identity=7 and source=x give the pair (7, x) and lose both keys. The
     * removal matters because the same values map is written to the contacts table afterwards.
     */
    private fun extractIdentity(values: ContentValues?): Pair<Long,String?>{
        var identity: Long
        var source: String?

        if(values != null && values.containsKey("identity")){
            identity = values.getAsLong("identity")
            values.remove("identity")
        }else{
            identity = -1L
        }

        if(values!= null && values.containsKey("source")){
            source = values.getAsString("source")
            values.remove("source")
        }else{
            source = null
        }

        return Pair<Long,String?>(identity,source)
    }

//     region CRUD helpers

    private fun saveIdentityLink(identity: Long, contact: Long, source: String?) {
        // Writes through writeDatabase, so an earlier openDatabase(true) must have set it. Inside
        // a bulk batch, the link is written within that batch's transaction.
        ContactsUtil.insertIdentityContact(identity,contact,source,writeDatabase!!)
    }

    /**
     * Refreshes one of the two handle fields from the helper, creating the helper first if it is
     * still null. Failures are only logged and leave the field at its earlier value, which is null
     * before any success.
     */
    private fun openDatabase(writable: Boolean) {
        try {
            if (dbHelper == null) {
                dbHelper = ContactsDatabaseHelper.getInstance(this.context!!)
            }

            val helper = dbHelper
            if (helper != null) {
                if (writable) {
                    writeDatabase = helper.getDatabase(true)
                } else {
                    readDatabase = helper.getDatabase(false)
                }
            }
        } catch (ee: Exception) {
            MLog.logError(TAG7, "ObtainDB exception : " + ee.message)
        }
    }

    /**
     * "Finishes" the inserted contact by ensuring that a lookup column is set, as well as setting the sort_key based on the
     * to be inserted `values` display_name
     */
    private fun prepareContactValues(values: ContentValues) {

        // derive "sort_key" from "display_name"
        if (values.containsKey("display_name") && !values.containsKey("sort_key")) {
            // Upper-casing with Locale.US gives a sort key that does not depend on the device
            // locale: Ana Diaz becomes ANA DIAZ. An empty name leaves sort_key unset.
            val displayName = values.getAsString("display_name")
            var upperDisplayName: String? = null
            if (!TextUtils.isEmpty(displayName)) {
                upperDisplayName = displayName!!.uppercase(Locale.US)
                values.put("sort_key", upperDisplayName)
            }
        }

        if (!values.containsKey("lookup")) {
            // A random UUID with its hyphens removed gives a 32-character hex lookup key. A key
            // supplied by the caller is kept.
            var lookupKey = UUID.randomUUID().toString()
            lookupKey = lookupKey.replace("-", "")
            values.put("lookup", lookupKey)
        }

        // Photo fields are adjusted with a flag that says whether the current account type is
        // Exchange.
        ContactsUtil.fixupPhotoValues(values, (MyIDsApplication.getAccountTypeCode() == AccountType.Exchange.code) )
    }

    /**
     * Acts only on structured-name rows that carry contact_id, data2 and data3. It passes those
     * two name parts, given and family name, to ProviderUtils.updateDisplayNameAlt for the
     * contact. The values themselves are read and not changed.
     */
    private fun saveStructuredName(values: ContentValues) {
        if (values.containsKey("contact_id") &&
            values.containsKey("mimetype") &&
            values["mimetype"] == "vnd.android.cursor.item/name" &&
            values.containsKey("data2") &&
            values.containsKey("data3")) {
            val contactId = values.getAsLong("contact_id")
            ProviderUtils.updateDisplayNameAlt(contactId,
                values.getAsString("data2"),
                values.getAsString("data3"))
        }
    }

    /**
     * Applies only to phone_v2 rows. data4 is derived from data1 when the caller gave none, so the
     * search and phone filter routes can match on it. The contact is then marked as having a phone
     * number, even when data4 was supplied.
     */
    private fun prepareDataValues(values: ContentValues) {

        if (values.containsKey("mimetype") &&
            values["mimetype"] == "vnd.android.cursor.item/phone_v2") {
            // create shared "data4" from "data1"

            if(values.containsKey("data1") && !values.containsKey("data4")){

                val rawValue = values.getAsString("data1")!!
                // The result may be null, and putting null stores an explicit null in data4.
                val telephonyV2number: String? = E164NumberRules.internationalizeNumberUsingPhoneLib2(rawValue)

                values.put("data4", telephonyV2number)
            }

            // mark the contact as having a phone number
            val contactId = values.getAsLong("contact_id")
            ProviderUtils.markHasPhoneNumber(contactId)
        }
    }

    /**
     * Inserts through the writable handle and returns the new row id. It returns -1 when the
     * handle is missing or closed, or when the insert throws. Notifications still go out for a -1
     * result from a closed handle, but an exception skips them.
     */
    private fun insertRow(uri: Uri, tableName: String, values: ContentValues?): Long {
        var rowId: Long?
        try{
            openDatabase(true)
            rowId = if (writeDatabase != null && writeDatabase!!.isOpen) {
                writeDatabase?.insert(tableName, null, values)
            } else {
                -1L
            }

            // Notify watchers/listeners about changes
            notifyChange(uri)
            notifyChange(CallsContentProvider.CallsUris.CALL_CDR_URI);

        }
        catch(e: Exception){
            MLog.logError(TAG7, e.message.toString())
            rowId = -1L
        }

        return rowId ?: -1L
    }

    /**
     * Sends nothing while notifications are suppressed or while the provider has no context.
     * Passing null as the observer means no observer is excluded from the change.
     */
    private fun notifyChange(uri: Uri) {
        val context = context
        context?.let{ context ->
            if(!notificationsSuppressed){
                context.contentResolver?.let{ resolver ->
                    resolver.notifyChange(uri, null)
                }
            }
        }
    }

    /**
     * Returns the updated row count, or -1 when an exception is caught, and update passes that -1
     * on to its caller. Change notifications are held back while the sync manager reports a sync
     * running.
     */
    private fun updateRows(
        uri: Uri,
        tableName: String,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String?>?
    ): Int {
        var rowsUpdated = -1

        try{
            openDatabase(true)
            rowsUpdated =
                writeDatabase!!.update(tableName, values, selection, selectionArgs)

            if(!MyIDsApplication.getSyncManager().isSyncing(MyIDsApplication.getAppContext())){
                notifyChange(uri)
                notifyChange(CallsContentProvider.CallsUris.CALL_CDR_URI)
            }
        }
        catch(e: Exception){
            MLog.logError(TAG7, "Update short Exception : " + e.message)
        }

        return rowsUpdated
    }

    /**
     * Unlike insertRow and updateRows, this helper does not catch exceptions; they surface to
     * delete, which logs them. Notifications are sent after every delete, including one that
     * removed nothing.
     */
    private fun deleteRows(
        uri: Uri,
        tableName: String,
        selection: String?,
        selectionArgs: Array<out String?>?
    ): Int {
        openDatabase(true)

        val rowsUpdated = writeDatabase!!.delete(tableName, selection, selectionArgs)
        notifyChange(uri)
        notifyChange(CallsContentProvider.CallsUris.CALL_CDR_URI)

        return rowsUpdated
    }

    private fun deleteIdentityLink(contact: String?): Int {
        val uri: Uri = ContactsUris.IDENTITY_CONTACT_URI

        // Removes every link row of the contact. The !! throws on a null id, and delete catches
        // that exception.
        return deleteRows(uri, "identity_contact", "contact=?", arrayOf(contact!!))
    }

    //     endregion

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        // Any exception, including one for an unknown route or a missing values map, is logged and
        // rethrown as IllegalArgumentException naming the URI. Database errors inside updateRows
        // are caught there instead and show up as a return value of -1.
        try {
            val URIMatch = URI_MATCHER.match(uri)
            var rowsUpdated = 0
            super.update(uri, values, selection, selectionArgs)

            when (URIMatch) {
                UriMatchCodes.CONTACTS -> {
                    // Save/retrieve identity link details

                    if (values!!.containsKey("_id")) {
                        val contact: Long = values.getAsLong("_id")

                        val externalValueMap = extractIdentity(values)
                        val identity: Long = externalValueMap.first

                        if (identity != -1L && !hasIdentityLink(identity, contact)) {
                            saveIdentityLink(identity, contact, externalValueMap.second)
                        }
                    }

                    rowsUpdated = updateRows(uri, "contacts", values, selection, selectionArgs)
                }

                UriMatchCodes.CONTACT_ID -> {
                    val lastPathSegment = uri.lastPathSegment
                    // A non-numeric segment parses to -1, which skips linking. The # pattern of
                    // this route admits only digits.
                    val contactId: Long = lastPathSegment?.let { TypeUtils.parseLongOrDefault(it, -1L) }!!

                    val externalValueMap = extractIdentity(values)

                    val identity: Long = externalValueMap.first

                    // Identity -1 means absent, and identity 0 is also rejected on this route.
                    if (identity != -1L && contactId != -1L && identity != 0L && !hasIdentityLink(identity, contactId)) {
                        saveIdentityLink(identity, contactId, externalValueMap.second)
                    }

                    // The raw segment, not the parsed id, is used as the _id argument.
                    rowsUpdated = updateRows(uri, "contacts", values, "_id=?", arrayOf(lastPathSegment))
                }

                UriMatchCodes.CONTACTS_DATA -> {

                    // The name-part update runs before the row update. It needs contact_id,
                    // mimetype, data2 and data3 all present in the new values.
                    saveStructuredName(values!!)

                    rowsUpdated =
                        updateRows(uri, "contacts_data", values, selection, selectionArgs)
                }

                UriMatchCodes.CONTACT_DATA_ID -> {
                    val dataArgs = arrayOf(uri.lastPathSegment!!)

                    saveStructuredName(values!!)

                    rowsUpdated = updateRows(uri, "contacts_data", values, "_did=?", dataArgs)
                }

                UriMatchCodes.LOOKUP -> {
                    // Updates by lookup key, with no identity handling.
                    rowsUpdated = updateRows(uri, "contacts", values, "lookup=?", arrayOf(uri.lastPathSegment!!))
                }

                UriMatchCodes.FAVORITE_CONTACT -> {
                    rowsUpdated =
                        updateRows(uri, "favorite_contact", values, selection, selectionArgs)
                }

                UriMatchCodes.EXCHANGE_FOLDER_ID -> {
                    // Unlike query, this folder-id route always replaces the caller's selection
                    // with the id from the path.
                    rowsUpdated = updateRows(uri, "exchange_folders", values, "_id=?", arrayOf(SqlInjectionFilter.encodeValue(uri.lastPathSegment)))
                }

                else -> {
                    throw IllegalArgumentException(
                        "Invalid Uri $uri passed to update()"
                    )
                }
            }

            return rowsUpdated
        } catch(e: Exception) {
            MLog.logError(TAG7, "Update exception : " + e.message)
            throw IllegalArgumentException("Invalid Uri $uri passed to update()")
        }
    }


    /**
     * Routes batches to the contact or data bulk writers, and any other route returns 0 without
     * error. Each data route passes its own mimetype, which overwrites any mimetype already in the
     * values.
     */
    override fun bulkInsert(uri: Uri, values: Array<out ContentValues>): Int {
        val URIMatch = URI_MATCHER.match(uri)
        var count = 0

        super.bulkInsert(uri, values)

        when(URIMatch){
            UriMatchCodes.CONTACTS -> {
                count = insertBulkContacts(uri, values)
            }
            UriMatchCodes.CONTACTS_DATA -> {
                count = insertBulkData(uri, values, null)
            }
            UriMatchCodes.NAMES -> {
                count = insertBulkData(uri, values, "vnd.android.cursor.item/name")
            }
            UriMatchCodes.PHONES -> {
                count = insertBulkData(uri, values, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
            }
            UriMatchCodes.EMAILS -> {
                count = insertBulkData(uri, values, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
            }
            UriMatchCodes.ADDRESSES -> {
                count = insertBulkData(uri, values, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
            }
        }

        return count
    }

    /**
     * Writes a batch of contacts in one exclusive transaction and returns how many rows got a
     * positive id. It also refills PhoneLabels.labelCache, mapping each non-empty sync2 string to
     * its new row id.
     */
    fun insertBulkContacts(uri: Uri?, values: Array<out ContentValues?>): Int {
        var count = 0

        val isExchange = MyIDsApplication.getAccountTypeCode() == AccountType.Exchange.code

        openDatabase(true);

        // Returning before the try means the finally never ends a transaction that was not begun.
        if (values.isEmpty()) {
            return 0
        }

        try {
            PhoneLabels.labelCache.clear()

            if (writeDatabase == null) {
                // This return sits inside the try, so the finally still runs, but its safe call on
                // a null handle does nothing.
                return 0
            }

            // All contacts in the batch share one transaction. If any insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls the whole batch back,
            // and count is reported as 0. No change notification
            // is sent from here.
            writeDatabase!!.beginTransaction()

            try {
                for (value in values) {
                    if (value != null && value.size() > 0) {
                        // Values are prepared by the ContactsUtil version here, not by this
                        // class's prepareContactValues.
                        ContactsUtil.prepareContactValues(value, isExchange)

                        // identity and source must come out before the insert below; otherwise
                        // they would be written as contacts columns.
                        val externalValueMap = extractIdentity(value)
                        val identity: Long = externalValueMap.first

                        val rowId: Long = writeDatabase!!.insert("contacts", null, value)

                        if (rowId > 0) {
                            // Identity 0 and -1 both mean no link. The link insert uses the same
                            // handle, so it rolls back with the batch.
                            if (identity != -1L  && identity != 0L) {
                                saveIdentityLink(identity, rowId, externalValueMap.second)
                            }

                            ++count
                            if (value.containsKey("sync2")) {
                                val labelsString = value.getAsString("sync2")
                                if (!TextUtils.isEmpty(labelsString)) {
                                    PhoneLabels.labelCache.put(labelsString!!, rowId)
                                }
                            }
                        }
                    }
                }
                writeDatabase!!.setTransactionSuccessful()
            } catch (ex: Exception) {
                MLog.logError(TAG7, "Exception :" + ex.message)
                count = 0
            }
        }
        catch (ex2: Exception)
        {
            MLog.logError(TAG7, "Exception :" + ex2.message)
        }
        finally {
            writeDatabase?.endTransaction()
        }

        return count
    }

    /**
     * Writes a batch of data rows into contacts_data in one non-exclusive transaction, stamping
     * mimeType on each row when it is given. It returns the count of positive row ids. Like the
     * contact batch, it sends no change notification, and it does not call saveStructuredName.
     */
    fun insertBulkData(uri: Uri?, values: Array<out ContentValues?>, mimeType: String?): Int {
        var count = 0
        // The route is matched again here to decide whether data4 derivation applies.
        val URIMatch: Int = URI_MATCHER.match(uri)

        val isExchange = MyIDsApplication.getAccountTypeCode() == AccountType.Exchange.code

        openDatabase(true);

        if (values.isEmpty()) {
            return 0
        }

        try {
            if (writeDatabase == null) {
                return 0
            }

            // All rows share one transaction. An exception stops the loop before
            // setTransactionSuccessful, so endTransaction rolls back every row of the batch, and
            // count is reported as 0.
            writeDatabase!!.beginTransactionNonExclusive()

            try {
                for (value in values) {
                    if (value != null && value.size() > 0) {
                        // The route's mimetype is put into the values before prepareDataValues
                        // runs, so phone rows on the phones route get data4 derived. It is
                        // skipped entirely for Exchange accounts.
                        if(mimeType != null) {
                            value.put(ContactsContract.Data.MIMETYPE, mimeType)
                        }
                        if(URIMatch == UriMatchCodes.CONTACTS_DATA || URIMatch == UriMatchCodes.PHONES){
                            if (!isExchange) {
                                prepareDataValues(value)
                            }
                        }

                        val rowId: Long = writeDatabase!!.insert("contacts_data", null, value)
                        // A row with a non-positive id, such as -1 from a failed insert, is left
                        // out of the count but does not stop the batch.
                        if (rowId > 0) {
                            ++count
                        }
                    }
                }
                writeDatabase!!.setTransactionSuccessful()
            } catch (ex: Exception) {
                MLog.logError(TAG7, "Exception :" + ex.message)
                count = 0
            }
        }
        catch (ex2: Exception)
        {
            MLog.logError(TAG7, "Exception :" + ex2.message)
        }
        finally {
            writeDatabase?.endTransaction()
        }

        return count
    }

    /**
     * Only the contacts list, a single contact and the phones list have a MIME type; every other
     * URI gets null.
     */
    override fun getType(uri: Uri): String? {
        var type: String? = null

        super.getType(uri)
        val URIMatch = URI_MATCHER.match(uri)
        when(URIMatch){
            UriMatchCodes.CONTACTS -> type = "vnd.android.cursor.dir"
            UriMatchCodes.CONTACT_ID -> type = "vnd.android.cursor.item"
            UriMatchCodes.PHONES -> type = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
        }

        return type
    }

    /**
     * Copies the given arrays in order into one array with nullable elements. For example, the
     * arrays [1, 2] and [3] give [1, 2, 3].
     */
    inline fun <reified T> concatArrays(vararg arrays: Array<T>): Array<T?> {
        var result = emptyArray<T?>()
        for (array in arrays) {
            result += array
        }

        return result
    }
}
