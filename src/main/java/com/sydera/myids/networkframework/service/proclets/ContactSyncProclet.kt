/*
 * Copies selected contacts from the platform contacts provider into the app's own
 * ContactsContentProvider, scoped to one identity. start sends an identity string and an int array
 * of platform contact ids to BackProcessorService. handleIntent sets the context and identity
 * fields, which every later step reads, then runs syncContacts. That queries RawContactsEntity
 * rows for those ids, ordered by contact id, and calls syncContact once per contact to refresh an
 * existing app contact matched by sync4 and identity. When that update succeeds, syncData runs on
 * each of the contact's rows, inserting or updating app data rows matched by data15.
 */
package com.sydera.myids.networkframework.service.proclets

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.ContactData
import com.sydera.myids.contacts.manage.data.model.ContactModel
import com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider
import com.sydera.myids.contacts.manage.data.provider.ContactsDatabaseHelper
import com.sydera.myids.contacts.utils.ContactsQueryHelper
import com.sydera.myids.contacts.utils.SqlInjectionFilter
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.networkframework.service.BackProcessorService
import com.sydera.myids.util.PhotoFileManager
import java.util.Locale

class ContactSyncProclet : BaseProclet() {
    companion object {
        private const val TAG = "ContactSynchronizer"
        private const val BATCH_SIZE = 250
        private const val ACTION = "com.sydera.myids.networkframework.service.action.contactSync"

        /**
         * identity travels as a string extra here and the ids as an int array. A
         * ContactSyncProclet is registered for ACTION only when none exists, before startAction.
         */
        fun start(context: Context?, identity: String?, ids: IntArray?) {
            val intent = Intent(context, BackProcessorService::class.java)
            intent.action = ACTION
            intent.putExtra("com.sydera.myids.networkframework.service.extra.ID", identity)
            intent.putExtra(
                "com.sydera.myids.networkframework.service.extra.LIST", ids
            )
            BackProcessorService.ServiceHelper.run {
                if (!hasProclet(ACTION)) {
                    registerProclet(ACTION, ContactSyncProclet())
                }
                startAction(context, intent)
            }
        }
    }

    /**
     * Identity that scopes every app-side lookup through the identity=? argument. It is set in
     * handleIntent and again in syncRawContacts.
     */
    private var identity: Long = 0
    /**
     * Application context assigned at the start of handleIntent. syncRawContacts dereferences it
     * with !!, so it must be set before syncing.
     */
    private var context: Context? = null

    /**
     * Reports whether a stored ContactData differs from the current cursor row in data1 to data13,
     * returning on the first difference. Only non-null stored fields are compared, and a null
     * cursor value counts as an empty string. So stored "Bob" against null counts as changed,
     * stored "" against null does not, and a null stored field never counts.
     */
    @SuppressLint("Range")
    private fun hasDataChanged(
        contactData: ContactData,
        contactDataCursor: Cursor,
    ): Boolean {
        // The elvis operator binds tighter than !=, so the "" fallback applies to the cursor value
        // alone.
        if (contactData.data1 != null &&
            contactData.data1 != contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.Data.DATA1)) ?: ""
        ) {
            return true
        }
        if (contactData.data2 != null &&
            contactData.data2 != contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.Data.DATA2)) ?: ""
        ) {
            return true
        }
        if (contactData.data3 != null &&
            contactData.data3 != contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.Data.DATA3)) ?: ""
        ) {
            return true
        }
        if (contactData.data4 != null &&
            contactData.data4 != contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.Data.DATA4)) ?: ""
        ) {
            return true
        }
        if (contactData.data5 != null &&
            contactData.data5 != contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.Data.DATA5)) ?: ""
        ) {
            return true
        }
        if (contactData.data6 != null &&
            contactData.data6 != contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.Data.DATA6)) ?: ""
        ) {
            return true
        }
        if (contactData.data7 != null &&
            contactData.data7 != contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.Data.DATA7)) ?: ""
        ) {
            return true
        }
        if (contactData.data8 != null &&
            contactData.data8 != contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.Data.DATA8)) ?: ""
        ) {
            return true
        }
        if (contactData.data9 != null &&
            contactData.data9 != contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.Data.DATA9)) ?: ""
        ) {
            return true
        }
        if (contactData.data10 != null &&
            contactData.data10 != contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.Data.DATA10)) ?: ""
        ) {
            return true
        }
        if (contactData.data11 != null &&
            contactData.data11 != contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.Data.DATA11)) ?: ""
        ) {
            return true
        }
        if (contactData.data12 != null &&
            contactData.data12 != contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.Data.DATA12)) ?: ""
        ) {
            return true
        }
        return contactData.data13 != null &&
                contactData.data13 != contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.Data.DATA13)) ?: ""
    }

    /**
     * Returns one "?" per id joined by commas, and appends each id as a string to argsList in the
     * same order. For example, [5, 9] yields "?,?" and adds "5" and "9". source must not be null;
     * an empty array yields an empty string and adds nothing.
     */
    private fun buildPlaceholders(
        source: IntArray?,
        argsList: MutableList<String>,
    ): String {
        val builder = StringBuilder()
        source!!.apply {
            for (i in 0..this.lastIndex) {
                if (i > 0) {
                    builder.append(",")
                }
                builder.append("?")
                argsList.add("" + source[i])
            }
        }
        return builder.toString()
    }

    /**
     * Fills photo_uri and photo_thumb_uri with a single letter only when they are empty; non-empty
     * values are kept. The letter is "#" unless the display name begins with an ASCII letter.
     */
    private fun fillPhotoUris(values: ContentValues) {
        var photoUri = values.getAsString("photo_uri")
        var photoThumbUri = values.getAsString("photo_thumb_uri")

        // Fall back to a letter derived from the display name, or '#'.
        var displayName = values.getAsString("display_name")
        var letter: String? = "#"

        if (!TextUtils.isEmpty(displayName)) {
            if (displayName?.matches("^[A-Za-z].*".toRegex()) == true) {
                // "john smith" first gives "J" here, and the split below turns it into "S". "john"
                // stays "J", and "42 Street" never reaches this line, so it stays "#".
                letter = displayName.substring(0, 1).uppercase(Locale.getDefault())

                // If the name starts with a Latin letter, use the initial of its last word.
                val array = TextUtils.split(displayName, " ")
                if (array.size > 1) {
                    // Only the second and the last parts are checked. "john  smith" splits into
                    // "john", "" and "smith", so the warning is logged and the letter stays "J".
                    if (!TextUtils.isEmpty(array[1]) && !TextUtils.isEmpty(array[array.size - 1])) {
                        letter = array[array.size - 1].substring(0, 1).uppercase(Locale.getDefault())
                    } else {
                        MLog.w(
                            TAG,
                            "TextUtils.split returned zero length array element! On: [$displayName]")
                    }
                }
            }
        }

        if (TextUtils.isEmpty(photoUri)) {
            values.put("photo_uri", letter)
        }

        if (TextUtils.isEmpty(photoThumbUri)) {
            values.put("photo_thumb_uri", letter)
        }
    }

    /**
     * Completes a row before it is written by deriving sort_key, supplying lookup and then the
     * photo fallbacks. Keys already present are kept even when empty. syncContact always puts
     * sort_key and lookup, so on that path only the photo fallback can change anything.
     */
    private fun prepareValues(values: ContentValues) {

        if (values.containsKey("display_name") &&
            !values.containsKey("sort_key")
        ) {
            val displayName = values.getAsString("display_name")
            if (!TextUtils.isEmpty(displayName)) {
                // The sort key is the display name upper-cased under Locale.US, so "Ann Lee"
                // becomes "ANN LEE".
                val sortKey = displayName.uppercase(Locale.US)
                values.put("sort_key", sortKey)
            }
        }

        if (!values.containsKey("lookup")) {
            // A new lookup value is a random id from PhotoFileManager with every hyphen removed.
            values.put(
                "lookup", PhotoFileManager.randomId().replace("-".toRegex(), "")
            )
        }

        fillPhotoUris(values)
    }

    /**
     * Refreshes the app contact linked to this row's platform contact id. It returns true only
     * when the provider update reports at least one changed row. If no app contact has sync4 equal
     * to that id for this identity, or the contact id is missing (read as -1), nothing is updated
     * and it returns false. syncRawContacts then skips that contact's data rows.
     */
    @SuppressLint("Range")
    private fun syncContact(cursor: Cursor): Boolean {
        var result = false
        val contentValues = ContentValues()
        val identity = identity

        val contactId = getLongColumn(
            cursor, ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID
        )
        // Positional arguments for sync4=? AND identity=?; for example, contact 42 under identity
        // 3 gives "42" and "3".
        val selectionArgs: Array<String> = arrayOf("" + contactId, "" + identity)

        val contactModel = ContactModel()

        if (contactModel.get(
                "sync4=? AND identity=?",
                selectionArgs, null, 0, true, false
            ) && contactId>-1){

            val contactUri = ContactsContract.Contacts.CONTENT_URI
            val selectionArgs: Array<String> = arrayOf("" + contactId)
            // This shadows the cursor parameter and holds the platform Contacts row for the same
            // id.
            val cursor =
                context?.contentResolver?.query(contactUri, null, "_id=?", selectionArgs, null)
            cursor?.apply {
                var updatedRows = 0
                if (this.moveToFirst()) {

                    contentValues.put(
                        "lookup",
                        getStringColumn(this, ContactsContract.Contacts.LOOKUP_KEY)
                    )
                    contentValues.put(
                        "display_name",
                        getStringColumn(this, ContactsContract.Contacts.DISPLAY_NAME)
                    )
                    contentValues.put(
                        "sort_key",
                        getStringColumn(this, ContactsContract.Contacts.SORT_KEY_PRIMARY)
                    )
                    contentValues.put(
                        "photo_uri",
                        getStringColumn(this, ContactsContract.Contacts.PHOTO_URI)
                    )
                    contentValues.put(
                        "photo_thumb_uri",
                        getStringColumn(this, ContactsContract.Contacts.PHOTO_THUMBNAIL_URI)
                    )
                    contentValues.put(
                        "photo_id",
                        getLongColumn(this, ContactsContract.Contacts.PHOTO_ID)
                    )
                    contentValues.put(
                        "photo_file_id",
                        getStringColumn(this, ContactsContract.Contacts.PHOTO_FILE_ID)
                    )
                    // Every synced contact is marked visible, whatever the platform row says.
                    contentValues.put(
                        "in_visible_group",
                        "1"
                    )
                    contentValues.put(
                        "has_phone_number",
                        getIntColumn(this, ContactsContract.Contacts.HAS_PHONE_NUMBER)
                    )
                    contentValues.put(
                        "last_time_contacted",
                        getLongColumn(this, ContactsContract.Contacts.LAST_TIME_CONTACTED)
                    )
                    contentValues.put(
                        "custom_ringtone",
                        getStringColumn(this, ContactsContract.Contacts.CUSTOM_RINGTONE)
                    )
                    contentValues.put(
                        "send_to_voicemail",
                        getIntColumn(this, ContactsContract.Contacts.SEND_TO_VOICEMAIL)
                    )
                    contentValues.put(
                        "contact_presence",
                        getStringColumn(this, ContactsContract.Contacts.CONTACT_PRESENCE)
                    )
                    contentValues.put(
                        "contact_status",
                        getStringColumn(this, ContactsContract.Contacts.CONTACT_STATUS)
                    )
                    contentValues.put(
                        "contact_status_ts",
                        getStringColumn(this, ContactsContract.Contacts.CONTACT_STATUS_TIMESTAMP)
                    )

                    contentValues.put(
                        "contact_status_res_package",
                        getStringColumn(this, ContactsContract.Contacts.CONTACT_STATUS_RES_PACKAGE)
                    )

                    contentValues.put(
                        "contact_status_label",
                        getStringColumn(this, ContactsContract.Contacts.CONTACT_STATUS_LABEL)
                    )

                    contentValues.put(
                        "contact_status_icon",
                        getStringColumn(this, ContactsContract.Contacts.CONTACT_STATUS_ICON)
                    )

                    // sync1 keeps the platform data_version, which reads as -1 if the column is
                    // absent.
                    contentValues.put(
                        "sync1",
                        getIntColumn(this, "data_version")
                    )

                    contentValues.put(
                        "contact_last_updated_timestamp",
                        getStringColumn(this, ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP)
                    )

                    // Read without the getStringColumn fallback, unlike the other columns.
                    contentValues.put(
                        "pinned", this.getString(this.getColumnIndex("pinned"))
                    )

                    prepareValues(contentValues);
                    // Targets the app row by its own _id found above, not by the platform contact
                    // id.
                    val selectionArgs: Array<String> = arrayOf("" + contactModel._id)
                    try {
                        // A failed update is only printed; updatedRows stays 0 and the method
                        // returns false.
                        updatedRows = context?.contentResolver?.update(
                            ContactsContentProvider.ContactsUris.CONTACTS_URI, contentValues,
                            "_id=?",
                            selectionArgs
                        )!!
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Inside apply, close acts on the Contacts query cursor. The RawContactsEntity
                // cursor passed in stays open for the caller's loop.
                close()
                if (updatedRows != 0) {
                    result = true
                }
            }

        }
        // The ContactModel is closed on every path, whether it matched or not.
        contactModel.close()
        return result
    }

    /**
     * Returns the number of ids requested, not the number synced; handleIntent ignores the value.
     */
    private fun syncContacts(ids: IntArray?): Long {
        syncRawContacts(context,identity.toString(),ids)
        return ids!!.size.toLong()
    }

    /**
     * Mirrors one RawContactsEntity row into the app's data table under app contact cid. The
     * stored row is found by data15 equal to the platform data id for this identity. Nothing is
     * written when that row exists and hasDataChanged finds no difference.
     */
    private fun syncData(dataCursor: Cursor, cid: Long) {
        val dataExtId =
            getIntColumn(dataCursor, ContactsContract.RawContactsEntity.DATA_ID)
        val identity = identity
        val selectionArgs: Array<String> = arrayOf("" + dataExtId, "" + identity)
        val contactData = ContactData()
        // update is true when a stored row exists. dataId, taken from get_did(), is used only on
        // the name branch.
        val update = contactData.get(
            "data15=? AND identity=?",
            selectionArgs, null
        )
        val dataId = contactData.get_did()

        // Because of short-circuiting, hasDataChanged is only called when a stored row exists.
        if(!update || hasDataChanged(contactData, dataCursor)) {
            val contentValues = ContentValues()
            val mimeType =
                getStringColumn(dataCursor, ContactsContract.Data.MIMETYPE)
            contentValues.put("mimetype", mimeType)
            contentValues.put("is_primary",getIntColumn(dataCursor, ContactsContract.Data.IS_PRIMARY))
            contentValues.put("data_version", getIntColumn(
                    dataCursor, ContactsContract.Data.DATA_VERSION))
            contentValues.put("data1", getStringColumn(
                    dataCursor, ContactsContract.Data.DATA1))
            contentValues.put("data2", getStringColumn(
                    dataCursor, ContactsContract.Data.DATA2))
            contentValues.put("data3", getStringColumn(
                    dataCursor, ContactsContract.Data.DATA3))
            contentValues.put(
                "data4", getStringColumn(
                    dataCursor, ContactsContract.Data.DATA4))
            contentValues.put(
                "data5", getStringColumn(
                    dataCursor, ContactsContract.Data.DATA5))
            contentValues.put(
                "data6", getStringColumn(
                    dataCursor, ContactsContract.Data.DATA6))
            contentValues.put(
                "data7", getStringColumn(
                    dataCursor, ContactsContract.Data.DATA7))
            contentValues.put(
                "data8", getStringColumn(
                    dataCursor, ContactsContract.Data.DATA8))
            contentValues.put(
                "data9", getStringColumn(
                    dataCursor, ContactsContract.Data.DATA9))
            contentValues.put(
                "data10", getStringColumn(
                    dataCursor, ContactsContract.Data.DATA10))
            contentValues.put(
                "data11", getStringColumn(
                    dataCursor, ContactsContract.Data.DATA11))
            contentValues.put(
                "data12", getStringColumn(
                    dataCursor, ContactsContract.Data.DATA12))

            // An already stored structured name is updated in place; any other row is inserted.
            val isNameMimeType = update && "vnd.android.cursor.item/name".toRegex().matches(mimeType)
            // The pattern's dots match any character, so the exact structured-name MIME type is
            // accepted. A missing mimetype reads as "" and takes the insert branch.
            if(isNameMimeType) {
                try {
                    context?.run {
                        contentResolver.update(
                            ContactsContentProvider.ContactsUris.CONTACT_DATA_URI,
                            contentValues,
                            "_did=?",
                            arrayOf("" + dataId)
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }else{
                // New rows record the platform data id in data15, so later runs find them again,
                // and they link to the app contact through contact_id.
                contentValues.put("data15",getIntColumn(dataCursor, ContactsContract.RawContactsEntity.DATA_ID))
                contentValues.put("contact_id", cid)
                context?.apply { contentResolver.insert(ContactsContentProvider.ContactsUris.CONTACT_DATA_URI,contentValues) }
               // A changed row that is not a name is not overwritten. A new row is inserted, then
               // the stored row gets native data id -1 through setNativeDataId and is saved by its
               // _id.
               if(update) {
                   contactData.setNativeDataId(-1L)
                   contactData.update(contactData.get_id())
               }

            }
        }

        // Closes the lookup whether the row was written, skipped or not found.
        contactData.close()
    }

    private fun syncRawContacts(context: Context?, identity: String?, ids: IntArray?) {

        // Resolves the identity again from the string, falling back to the current identity when
        // it is null or not a number. Passing identity.toString() therefore keeps the value set in
        // handleIntent.
        this.identity = identity?.toLongOrNull() ?: MyIDsApplication.currentIdentity
        val selectionArgs = ArrayList<String>()
        // The mimetype placeholders come first in the clause, and the contact-id arguments are
        // appended to the same list after the helper has filled it. Argument positions therefore
        // follow the placeholder order.
        var select =
            ContactsContract.CommonDataKinds.StructuredName.MIMETYPE + " IN (" +
                    ContactsQueryHelper.buildPlaceholders(selectionArgs) + ") AND "

        select += ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID + " IN(" +
                buildPlaceholders(ids, selectionArgs) + ")"

        // Sorting by contact id keeps each contact's rows adjacent, which the currentId change
        // check below relies on.
        val cursor =
            context?.contentResolver?.query(
                ContactsContract.RawContactsEntity.CONTENT_URI,
                null,
                select, SqlInjectionFilter.toArray2(selectionArgs),
                ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID
            )
        cursor?.run {
                ContactsDatabaseHelper.getInstance(this@ContactSyncProclet.context!!)?.getDatabase(true)
                // lastDeleted holds the contact id last passed to syncContact, and done holds that
                // call's result. Both carry over across the rows of one contact.
                var moved = moveToFirst()
                var lastDeleted = -1L
                val contact = ContactModel()
                var done = false
                try {
                while (moved) {
                    val currentId = getLongColumn(
                        this, ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID
                    )
                    // Runs syncContact once per contact. For rows of contacts 7, 7 and 9, the
                    // first row syncs contact 7 and loads its app model. Both rows of 7 reuse that
                    // result in syncData, and the row for 9 starts again.
                    if (lastDeleted != currentId) {
                        done = syncContact(this)
                        if (done) {
                            // Reloads the app contact only to get its _id for syncData, since
                            // syncContact has already closed its own model.
                            contact.get(
                                "sync4=? AND identity=?",
                                arrayOf(
                                    getLongColumn(this, ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID).toString(),
                                    this@ContactSyncProclet.identity.toString()
                                ),
                                null, 0, true, false
                            )
                        }
                        lastDeleted = currentId
                    }
                    if (done) {
                        syncData(this, contact._id.toLong())
                    }
                    moved = moveToNext()
                }
                } finally {
                // Closes the entity cursor and the shared ContactModel even if a row throws. In
                // that case the notification below does not run, because the exception propagates.
                close()
            contact.close()
                }
            // Sends one change notification on the app contacts URI after the whole batch. It goes
            // out whenever the query returned a cursor, even if no row changed.
            this@ContactSyncProclet.context!!.contentResolver.notifyChange(
                ContactsContentProvider.ContactsUris.CONTACTS_URI, null)
        }
    }

    /**
     * Returns -1 when the column is absent or reading fails, so a stored -1 cannot be told apart.
     * syncContact's contactId > -1 check depends on this value.
     */
    fun getIntColumn(cursor: Cursor, columnName: String?): Int {
        try {
            val id = cursor.getColumnIndex(columnName)
            if (id > -1) {
                return cursor.getInt(id)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return -1
    }

    fun getLongColumn(cursor: Cursor, columnName: String?): Long {
        try {
            val id = cursor.getColumnIndex(columnName)
            if (id > -1) {
                return cursor.getLong(id)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return -1
    }

    /**
     * Returns "" when the column is absent or reading fails. hasDataChanged and the copied values
     * treat that like an empty field.
     */
    fun getStringColumn(cursor: Cursor, columnName: String?): String {
        try {
            val id = cursor.getColumnIndex(columnName)
            if (id > -1) {
                return cursor.getString(id)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return ""
    }

    /**
     * Sets context first because syncRawContacts dereferences it. A non-empty ID extra is parsed
     * as a long; a missing or empty one falls back to MyIDsApplication.currentIdentity.
     */
    override fun handleIntent(params: Bundle?) {
        context = MyIDsApplication.appContext
        val identity = params?.getString("com.sydera.myids.networkframework.service.extra.ID")
        val ids = params?.getIntArray("com.sydera.myids.networkframework.service.extra.LIST")
        this.identity = if (!TextUtils.isEmpty(identity)) {
            identity?.toLong() ?: MyIDsApplication.currentIdentity
        } else MyIDsApplication.currentIdentity
        syncContacts(ids)
    }
}
