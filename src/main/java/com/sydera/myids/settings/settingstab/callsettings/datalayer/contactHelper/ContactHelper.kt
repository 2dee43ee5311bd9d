/*
 * Copies selected device contacts from the Android contacts provider into the app's own SQLCipher
 * contacts database under a given identity. Rows from RawContactsEntity are read sorted by
 * contact_id, and each run of equal ids becomes one ContactContentValues. Its contact-level values
 * come from a second query on ContactsContract.Contacts, and its data rows are phone-normalized
 * copies of the entity rows. insertContacts then writes all groups in one transaction into
 * contacts, identity_contact and contacts_data. importContacts also raises and lowers the sync
 * state's importing flag, stops early on coroutine cancellation, and returns the multi-line
 * numbers gathered in an instance field.
 */
package com.sydera.myids.settings.settingstab.callsettings.datalayer.contactHelper

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.ContactContentValues
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider
import com.sydera.myids.contacts.manage.data.provider.ContactsDatabaseHelper
import com.sydera.myids.contacts.utils.SqlInjectionFilter
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.networkframework.service.events.DataUpdateNotices
import com.sydera.myids.networkframework.service.proclets.ContactImporter
import com.sydera.myids.util.FlavorUtils
import com.sydera.myids.util.MultiLineIdentityUtil
import com.sydera.myids.util.PhotoFileManager
import com.sydera.myids.util.TextLineMode
import java.util.Locale
import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive
import net.sqlcipher.database.SQLiteDatabase

/**
 * Stateless apart from multiLineValues, so the numbers collected by one importContacts call stay
 * in the instance for later calls.
 */
class ContactHelper @Inject constructor() {
    companion object {
        const val TAG = "ContactHelper"
    }

    /**
     * Taken once from the application; when it is null, the resolver is null, every query is
     * skipped and no cursor comes back.
     */
    val context: Context? = MyIDsApplication.appContext()
    /**
     * Filled by dataValuesFromCursor when checkMultiLine is set; importContacts returns this same
     * list object.
     */
    private val multiLineValues = ArrayList<String>()
    /**
     * Uses the contact_id of the current entity row to query that contact in
     * ContactsContract.Contacts, then maps its columns onto the app's contacts column names.
     * Returns an empty ContentValues when the id column is missing, the context or query gives no
     * cursor, or the contact is not found. If an exception is thrown, it returns whatever was put
     * before the failure.
     */
    private fun contactValuesFromCursor(cursor: Cursor): ContentValues {
        val contactContentValues = ContentValues()

        val contactId = getLongValue(cursor, "contact_id")

        // getLongValue reports a missing column as -1, so this guard also covers entity cursors
        // without a contact_id column.
        if (contactId > -1) {
            var sortedCursor: Cursor? = null

            try {
                val sortOrder: String?
                val whereClause = "_id=?"
                val queryParams = arrayOf(contactId.toString())
                sortOrder = null
                sortedCursor = context?.contentResolver?.query(
                        ContactsContract.Contacts.CONTENT_URI,
                        null,
                        whereClause,
                        queryParams,
                        sortOrder)

                sortedCursor?.let {
                    if (it.moveToFirst()) {
                        contactContentValues.put("lookup", getStringValue(it, ContactsContract.Contacts.LOOKUP_KEY))
                        contactContentValues.put("display_name", getStringValue(it, ContactsContract.Contacts.DISPLAY_NAME))
                        contactContentValues.put("display_name_alt", getStringValue(it, ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE))
                        contactContentValues.put("sort_key", getStringValue(it, "sort_key"))
                        contactContentValues.put("photo_uri", getStringValue(it, ContactsContract.Contacts.PHOTO_URI))
                        contactContentValues.put("photo_thumb_uri", getStringValue(it, ContactsContract.Contacts.PHOTO_THUMBNAIL_URI))
                        contactContentValues.put("photo_id", getLongValue(it, ContactsContract.Contacts.PHOTO_ID))
                        contactContentValues.put("photo_file_id", getStringValue(it, ContactsContract.Contacts.PHOTO_FILE_ID))
                        // Every imported contact is marked visible, whatever the provider says.
                        contactContentValues.put("in_visible_group", "1")
                        contactContentValues.put("has_phone_number", getIntValue(it, ContactsContract.Contacts.HAS_PHONE_NUMBER))
                        contactContentValues.put("starred", getIntValue(it, ContactsContract.Contacts.STARRED))
                        contactContentValues.put("pinned", getIntValue(it, "pinned"))
                        contactContentValues.put("custom_ringtone", getStringValue(it, ContactsContract.Contacts.CUSTOM_RINGTONE))
                        contactContentValues.put("send_to_voicemail", getIntValue(it, ContactsContract.Contacts.SEND_TO_VOICEMAIL))
                        contactContentValues.put("contact_presence", getStringValue(it, ContactsContract.Contacts.CONTACT_PRESENCE))
                        contactContentValues.put("contact_status", getStringValue(it, ContactsContract.Contacts.CONTACT_STATUS))
                        contactContentValues.put("contact_status_ts", getStringValue(it, ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP))
                        contactContentValues.put("contact_status_res_package", getStringValue(it, ContactsContract.Contacts.CONTACT_STATUS_RES_PACKAGE))
                        contactContentValues.put("contact_status_label", getStringValue(it, ContactsContract.Contacts.CONTACT_STATUS_LABEL))
                        contactContentValues.put("contact_status_icon", getStringValue(it, ContactsContract.Contacts.CONTACT_STATUS_ICON))
                        // The sync columns keep the provider's name_raw_contact_id, the provider
                        // contact id and its data_version next to the local row.
                        contactContentValues.put("sync2", getStringValue(it, "name_raw_contact_id"))
                        contactContentValues.put("sync4", contactId)
                        contactContentValues.put("sync1", getIntValue(it, "data_version"))
                        contactContentValues.put("contact_last_updated_timestamp", getStringValue(it, ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP))
                        // When the column exists, pinned is put again as a string and replaces the
                        // int stored above; when it is missing, the earlier -1 stays.
                        val pinnedColIndex = it.getColumnIndex("pinned")

                        if (pinnedColIndex != -1) {
                            contactContentValues.put("pinned", it.getString(pinnedColIndex))
                        }

                        // Called only when a contact row was found, so empty results get no sort
                        // key, lookup or photo defaults.
                        prepareContactValues(contactContentValues)
                    }
                    it.close()
                }
            } catch (ex: Exception) {
                MLog.e(TAG, "Exception :" + ex.message)
            } finally {
                sortedCursor?.close()
            }
        }

        return contactContentValues
    }

    /**
     * Builds one contacts_data row from the current entity row. The contact_id of -1 is a
     * placeholder that insertContacts overwrites with the new local contact id. For phone rows,
     * data1 loses its leading zeros and data4 is filled from whichever of the two numbers exists.
     */
    private fun dataValuesFromCursor(cursor: Cursor, checkMultiLine: Boolean = false): ContentValues {
        val contactDataContentValues = ContentValues()

        contactDataContentValues.put("contact_id", -1)
        var phone = getStringValue(cursor, "data1")
        val mimeType = getStringValue(cursor, "mimetype")

        if (!TextUtils.isEmpty(phone) &&
                TextUtils.equals(mimeType, "vnd.android.cursor.item/phone_v2")) {
            // Strips every leading zero, e.g. "00441234" becomes "441234"; an all-zero number ends
            // as "" and the emptiness test stops the loop.
            while (!TextUtils.isEmpty(phone) &&
                    phone.startsWith("0")) {
                phone = phone.substring(1)
            }
        }

        var e164Number = getStringValue(cursor, "data4")

        // Rows of other mimetypes keep data1 and data4 exactly as read.
        if (TextUtils.equals(mimeType, "vnd.android.cursor.item/phone_v2")) {

            if (TextUtils.isEmpty(e164Number) && !TextUtils.isEmpty(phone)) {
                e164Number = E164NumberRules.internationalizeNumberUsingPhoneLib2(phone, E164NumberRules.getIsoCodeForNumber(phone))
                        .replace(" ", "")
            } else if (TextUtils.isEmpty(phone) && !TextUtils.isEmpty(e164Number)) {
                // With no data1, the raw data4 becomes the phone value and data4 is rebuilt from
                // it with spaces removed.
                phone = e164Number
                e164Number = E164NumberRules.internationalizeNumberUsingPhoneLib2(e164Number, E164NumberRules.getIsoCodeForNumber(e164Number))
                        .replace(" ", "")
            }

            if (checkMultiLine) {
                // Tested on the zero-stripped phone, and the normalized form is what the caller
                // receives.
                val isMultiLine = MultiLineIdentityUtil.getMultiLineValue(phone) == TextLineMode.MULTILINE.value
                if (isMultiLine) {
                    multiLineValues.add(MultiLineIdentityUtil.normalizeNumber(phone))
                }
            }
        }

        contactDataContentValues.put("mimetype", mimeType)
        contactDataContentValues.put("is_primary", getIntValue(cursor, "is_primary"))
        contactDataContentValues.put("data_version", getIntValue(cursor, "data_version"))
        contactDataContentValues.put("data1", phone)
        contactDataContentValues.put("data2", getStringValue(cursor, "data2"))
        contactDataContentValues.put("data3", getStringValue(cursor, "data3"))
        contactDataContentValues.put("data4", e164Number)
        contactDataContentValues.put("data5", getStringValue(cursor, "data5"))
        contactDataContentValues.put("data6", getStringValue(cursor, "data6"))
        contactDataContentValues.put("data7", getStringValue(cursor, "data7"))
        contactDataContentValues.put("data8", getStringValue(cursor, "data8"))
        contactDataContentValues.put("data9", getStringValue(cursor, "data9"))
        contactDataContentValues.put("data10", getStringValue(cursor, "data10"))
        contactDataContentValues.put("data11", getStringValue(cursor, "data11"))
        contactDataContentValues.put("data12", getStringValue(cursor, "data12"))
        // data15 holds the provider's data_id as an int, or -1 when that column is absent.
        contactDataContentValues.put("data15", getIntValue(cursor, "data_id"))
        contactDataContentValues.put("data13", getStringValue(cursor, "data13"))

        return contactDataContentValues
    }

    /**
     * Returns -1 both for a missing column and for a read that throws, so callers cannot tell
     * these from a stored -1.
     */
    fun getIntValue(cursor: Cursor, columnName: String?): Int {
        try {
            val colIndex = cursor.getColumnIndex(columnName)

            return if (colIndex > -1) {
                cursor.getInt(colIndex)
            } else -1
        } catch (ex: Exception) {
            MLog.e(TAG, "Exception :" + ex.message)
        }

        return -1
    }

    /**
     * Same contract as getIntValue: -1 on a missing column or an exception.
     */
    fun getLongValue(cursor: Cursor, columnName: String?): Long {
        try {
            val colIndex = cursor.getColumnIndex(columnName)

            return if (colIndex > -1) {
                cursor.getLong(colIndex)
            } else -1
        } catch (ex: Exception) {
            MLog.e(TAG, "Exception :" + ex.message)
        }

        return -1
    }

    /**
     * Never returns null: a missing column, a null cell or an exception all give "".
     */
    fun getStringValue(cursor: Cursor, columnName: String?): String {
        try {
            val colIndex = cursor.getColumnIndex(columnName)

            if (colIndex > -1) {
                val stringVal = cursor.getString(colIndex)

                if (stringVal != null) {
                    return stringVal
                }
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "Exception :" + ex.message)
        }

        return ""
    }

    /**
     * Returns false when FlavorUtils finds no contact or the delete throws. A found contact is
     * closed in every case.
     */
    fun deleteContactById(id: Long): Boolean {
        val contact = FlavorUtils.getInstance()?.findContactById(id)
        var result = false

        if (contact != null) {
            try {
                result = deleteContact(contact)
            } catch (ex: Exception) {
                MLog.d(TAG, "" + ex.message)
            } finally {
                contact.close()
            }
        }

        return result
    }

    /**
     * True only when delete reports a positive row count; the false argument is passed through
     * unchanged.
     */
    private fun deleteContact(contact: GenericContact): Boolean {
        val result = contact.delete(contact._id, false)
        MLog.i(TAG, "deleteContact " + result)

        return result > 0
    }

    // Returns the leading digits that the international form adds in front of the given number
    private fun getCountryCode(number: String): String {
        if (!TextUtils.isEmpty(number)) {
            val internationalNumber = E164NumberRules.internationalizeNumberUsingPhoneLib2(number)

            if (!TextUtils.isEmpty(internationalNumber)) {
                val digits = internationalNumber.replace("+", "")

                if (digits.length >= number.length) {
                    // Example: if "301234" internationalizes to "+49301234", digits is "49301234"
                    // (8 chars), and 8 − 6 = 2 gives "49". A result shorter than the input returns
                    // "".
                    return digits.substring(0, 0.coerceAtLeast(digits.length - number.length))
                }
            }
        }

        return ""
    }

    /**
     * Imports every device entity row whose mimetype matches the ContactImporter list, with no id
     * filter, cancellation check or importing flag. Returns result, which starts true and is not
     * changed here.
     */
    fun importNativeContacts2(identity: Long): Boolean {
        MLog.v(TAG, "importNativeContacts() Identity: $identity")
        var result = true
        val selectionArgs = ArrayList<String>()
        // buildPlaceholders receives the empty selectionArgs list; that same list then supplies
        // the query's arguments.
        val whereClause = "mimetype IN (" + ContactImporter.buildPlaceholders(selectionArgs) + ")"
        val context = MyIDsApplication.appContext()
        val resolver = context?.contentResolver
        // Sorting by contact_id is what lets the loop below treat consecutive equal ids as one
        // contact.
        val cursor = resolver?.query(
                ContactsContract.RawContactsEntity.CONTENT_URI,
                null,
                whereClause,
                SqlInjectionFilter.toArray2(selectionArgs),
                "contact_id")


        if (cursor != null) {
            val contactsContentValues = arrayListOf<ContactContentValues>()
            // Throws if the application context is null at this point; a null database only skips
            // the insert.
            val db = ContactsDatabaseHelper.getInstance(MyIDsApplication.appContext()!!)?.getDatabase(true)
            var contactId = -1L
            var currContactValues = ContactContentValues()

            if (cursor.moveToFirst()) {
                do {
                    val id = getLongValue(cursor, "contact_id")

                    // Rows are sorted by contact_id; a new id starts a new contact
                    if (contactId != id) {
                        // -1 means no group has started yet, so the first row does not push the
                        // empty initial object.
                        if (contactId != -1L) {
                            contactsContentValues.add(currContactValues)
                            currContactValues = ContactContentValues()
                        }

                        currContactValues.mContactValues = contactValuesFromCursor(cursor)
                        contactId = id
                    }

                    val contactData = dataValuesFromCursor(cursor, false)
                    currContactValues.mDataValues.add(contactData)

                } while (cursor.moveToNext())
            }

            cursor.close()
            // Pushes the last open group; with an empty cursor this is the untouched initial
            // ContactContentValues.
            contactsContentValues.add(currContactValues)
            if (   db != null) {
                    insertContacts(db, contactsContentValues, identity)
            }
            contactsContentValues.clear()
            // Observers of the app's contacts URI are notified even when nothing was written.
            resolver?.notifyChange(ContactsContentProvider.ContactsUris.getContactsUri(), null)
        }

        return result
    }

    /**
     * Same grouping as importNativeContacts2 but limited to the given provider contact ids. It
     * also honours cancellation and can collect multi-line numbers. Returns result, which starts
     * true and is not changed here, paired with multiLineValues.
     */
    suspend fun importContacts(identity: Long, contactsId: LongArray, checkMultiLine: Boolean = false):  Pair<Boolean, List<String>> {
        // The importing flag is cleared at the end, and also when the query fails or returns no cursor.
        MyIDsApplication.getSyncState().setImporting(identity,true)
        MLog.v(TAG, "importNativeContacts() Identity: $identity")
        var result = true
        val selectionArgs = ArrayList<String>()
        var whereClause = "mimetype IN(" + ContactImporter.buildPlaceholders(selectionArgs) + ") AND "
        // The ids are Long values, so the inlined text holds only digits, minus signs and commas.
        whereClause += "contact_id IN(" + joinIds(contactsId) + ")"
        var sortOrder = "contact_id"
        val resolver = context?.contentResolver
        val cursor = try {
            resolver?.query(
                ContactsContract.RawContactsEntity.CONTENT_URI,
                null,
                whereClause,
                SqlInjectionFilter.toArray2(selectionArgs),
                sortOrder)
        } catch (ex: Exception) {
            // On a query exception, the flag is cleared and an update is posted before the
            // exception is rethrown to the caller.
            MyIDsApplication.getSyncState().setImporting(identity,false)
            DataUpdateNotices.postContactsUpdate()
            throw ex
        }


        if (cursor != null) {
            val contactsContentValues = arrayListOf<ContactContentValues>()
            // A non-null cursor implies the resolver, and so the context, was non-null, so this
            // assertion holds here.
            val db = ContactsDatabaseHelper.getInstance(context!!)?.getDatabase(true)
            var currContactId = -1L
            var currContactValues = ContactContentValues()

            if (cursor.moveToFirst()) {
                do {
                    // On cancellation the loop breaks, but the groups built so far, including the
                    // one in progress, are still inserted below.
                    if (!coroutineContext.isActive) {
                        MLog.d(TAG, "coroutine is not active ")
                        cursor.close()
                        break
                    }
                    val id = getLongValue(cursor, "contact_id")

                    // Rows are sorted by contact_id; a new id starts a new contact
                    if (currContactId != id) {
                        if (currContactId != -1L) {
                            contactsContentValues.add(currContactValues)
                            currContactValues = ContactContentValues()
                        }

                        currContactValues.mContactValues = contactValuesFromCursor(cursor)
                        currContactId = id
                    }

                    val contactData = dataValuesFromCursor(cursor, checkMultiLine)
                    currContactValues.mDataValues.add(contactData)
                } while (cursor.moveToNext())
            }

            cursor.close()

            // Pushes the last open group, which the loop never adds itself.
            contactsContentValues.add(currContactValues)
            if (  db != null) {
                db?.let {
                    insertContacts(it, contactsContentValues, identity)
                }
            }
            contactsContentValues.clear()
            resolver?.notifyChange(ContactsContentProvider.ContactsUris.getContactsUri(), null)
            // The flag is cleared only after the insert and notification, so observers see it drop
            // once the data is in place.
            MyIDsApplication.getSyncState().setImporting(identity,false)
            DataUpdateNotices.postContactsUpdate()
        } else {
            MyIDsApplication.getSyncState().setImporting(identity,false)
            DataUpdateNotices.postContactsUpdate()
        }
        return Pair(result, multiLineValues)
    }

    /**
     * Example: [5, 12, 7] gives "5,12,7"; an empty array gives "".
     */
    private fun joinIds(ids: LongArray): String {
        var retVal = ""

        for (i in ids.indices) {
            if (i > 0) {
                retVal += ","
            }

            retVal += ids[i].toString()
        }

        return retVal
    }

    /**
     * Fills a sort key from the upper-cased display name, e.g. "Anna Lee" becomes "ANNA LEE", and
     * a dash-free random lookup key. Each is added only when its key is absent. Photo defaults are
     * applied last.
     */
    private fun prepareContactValues(contactContentValues: ContentValues) {
        if (contactContentValues.containsKey("display_name") &&
                !contactContentValues.containsKey("sort_key")) {
            val displayName = contactContentValues.getAsString("display_name")

            if (!TextUtils.isEmpty(displayName)) {
                val sortKey = displayName.uppercase(Locale.US)
                contactContentValues.put("sort_key", sortKey)
            }
        }

        if (!contactContentValues.containsKey("lookup")) {
            val uniqueId = PhotoFileManager.randomId().replace("-", "")
            contactContentValues.put("lookup", uniqueId)
        }

        setPhotoDefaults(contactContentValues)
    }

    /**
     * Picks a one-letter placeholder for empty photo URIs. A name starting with an ASCII letter
     * gives the upper-cased first letter of its last space-separated word, e.g. "anna lee" gives
     * "L" and "Anna" gives "A". Other names, or no name, give "#".
     */
    private fun setPhotoDefaults(contactContentValues: ContentValues) {
        val photoUri = contactContentValues.getAsString("photo_uri")
        val photoThumbUri = contactContentValues.getAsString("photo_thumb_uri")
        val displayName = contactContentValues.getAsString("display_name")
        var photoInitialValueStr = "#"

        if (!TextUtils.isEmpty(displayName)) {
            if (displayName.matches("^[A-Za-z].*".toRegex())) {
                var initials = displayName.substring(0, 1)
                photoInitialValueStr = initials.uppercase(Locale.getDefault())
                val children = TextUtils.split(displayName, " ")

                if (children.size > 1) {
                    // An empty second or last piece, such as from a double or trailing space,
                    // keeps the first letter and logs a warning.
                    if (TextUtils.isEmpty(children[1]) || TextUtils.isEmpty(children[children.size - 1])) {
                        MLog.w(TAG, "TextUtils.split returned zero length array element! On: [" + displayName + "]")
                    } else {
                        initials = children[children.size - 1].substring(0, 1)
                        photoInitialValueStr = initials.uppercase(Locale.getDefault())
                    }
                }
            }
        }

        // Only empty values are replaced, so real provider photo URIs are kept.
        if (TextUtils.isEmpty(photoUri)) {
            contactContentValues.put("photo_uri", photoInitialValueStr)
        }

        if (TextUtils.isEmpty(photoThumbUri)) {
            contactContentValues.put("photo_thumb_uri", photoInitialValueStr)
        }
    }

    /**
     * Writes all groups inside one transaction, committed only when the loop finishes. Each
     * inserted contact gets an identity_contact link whose contact and source both hold the new
     * local id. Its data rows are then inserted with contact_id set to that id.
     */
    private fun insertContacts(db: SQLiteDatabase, contacts: List<ContactContentValues?>, identity: Long) {
        db.beginTransaction()

        contacts.forEach { currentContact ->
            if (currentContact != null) {
                val contactsValues = currentContact.mContactValues

                if (contactsValues != null) {
                    val contactId = db.insert("contacts", null, contactsValues)

                    // A failed insert returns -1, so that contact gets no link row and no data
                    // rows.
                    if (contactId > 0) {
                        val cv = ContentValues()
                        cv.put("identity", identity)
                        cv.put("contact", contactId)
                        cv.put("source", contactId)
                        db.insert("identity_contact", null, cv)

                        currentContact.mDataValues?.forEach {
                            // Empty ContentValues are skipped, since inserting one would carry no
                            // columns.
                            if (it?.size() ?: 0 > 0) {
                                it?.put("contact_id", contactId)
                                db.insert("contacts_data", null, it)
                            }
                        }
                    }
                }
            }
        }

        db.setTransactionSuccessful()
        db.endTransaction()
    }


}
