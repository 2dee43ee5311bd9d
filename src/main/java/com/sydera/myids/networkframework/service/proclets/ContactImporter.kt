/*
 * Copies contacts from the Android contacts provider into the app's own SQLCipher contacts
 * database for one identity. enqueueImport hands an intent to BackProcessorService, which calls
 * handleIntent; that stores the application context and starts importAllContacts or
 * importSelectedContacts on the application executor. Both read RawContactsEntity rows of four
 * MIME kinds sorted by contact id. They fold consecutive rows of one contact into a
 * ContactContentValues: one contact row built from the Contacts table plus one data row per entity
 * row. insertBatch writes these in transactions, while progress messages, the identity's importing
 * flag and change notices are sent around the loop.
 */
package com.sydera.myids.networkframework.service.proclets

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContactsEntity
import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.ContactContentValues
import com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider
import com.sydera.myids.contacts.manage.data.provider.ContactsDatabaseHelper
import com.sydera.myids.contacts.utils.AvatarColorPalette
import com.sydera.myids.contacts.utils.SqlInjectionFilter
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.networkframework.service.BackProcessorService
import com.sydera.myids.networkframework.service.events.DataUpdateNotices
import com.sydera.myids.util.PhotoFileManager
import com.sydera.myids.util.TypeUtils
import net.sqlcipher.database.SQLiteDatabase
import java.util.HashMap
import java.util.Locale

/**
 * A proclet driven by handleIntent; an instance keeps the context in appContext and reuses it for
 * every import it runs.
 */
class ContactImporter : BaseProclet() {

    /**
     * Mutable holder so buildContactValues can raise the count of contacts whose Contacts row was
     * found; the import loops read it to decide when to flush a batch.
     */
    inner class InsertCounter {
        var count = 0
    }
    /**
     * Set by handleIntent from the application instance; while it is null the content resolver
     * calls below yield no cursor, so nothing is read.
     */
    private var appContext: Context? = null


    companion object {
        private val TAG = "ContactImporter"
        /**
         * Number of built contacts per flush; a flush happens at a contact boundary when the
         * counter is a nonzero multiple of this.
         */
        private const val BATCH_SIZE = 250
        private const val ACTION_CONTACT_IMPORT = "com.sydera.myids.networkframework.service.action.contactImport"


        /**
         * MIME kinds read from the native provider, filled once in init below; buildPlaceholders
         * walks it in this order so placeholders and arguments line up.
         */
        private var mimeTypes: ArrayList<String> = ArrayList()

        init {
            mimeTypes.add(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
            mimeTypes.add(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
            mimeTypes.add(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
            mimeTypes.add(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
        }

        /**
         * Registers a ContactImporter under the import action the first time, then asks
         * BackProcessorService to run the intent; handleIntent later parses the id extra as the
         * identity, and a null list means import everything.
         */
        fun enqueueImport(context: Context?, id: String?, list: IntArray?) {
            val intent = Intent(context, BackProcessorService::class.java)
            intent.action = ACTION_CONTACT_IMPORT
            intent.putExtra("com.sydera.myids.networkframework.service.extra.ID", id)
            intent.putExtra("com.sydera.myids.networkframework.service.extra.LIST", list)
            if (!BackProcessorService.hasProclet(ACTION_CONTACT_IMPORT)) {
                BackProcessorService.registerProclet(ACTION_CONTACT_IMPORT, ContactImporter())
            }
            BackProcessorService.startAction(context, intent)
        }

        /**
         * Returns one "?" per MIME kind joined by commas and appends the kinds to argsList in the
         * same order, e.g. the four kinds give "?,?,?,?" and four arguments; argsList is added to,
         * not cleared.
         */
        fun buildPlaceholders(argsList: MutableList<String>): String {
            var placeholders = ""
            for (mime in mimeTypes) {
                if (placeholders.isNotEmpty()) {
                    placeholders += ","
                }
                placeholders += "?"
                argsList.add(mime)
            }
            return placeholders
        }
    }

    /**
     * Supplies the random avatar color given to each imported contact.
     */
    private val iconColorProvider: AvatarColorPalette? = AvatarColorPalette.defaultInstance

    /**
     * Builds the app's contact row for the current entity row: it reads CONTACT_ID and looks that
     * contact up in ContactsContract.Contacts. It returns empty values when the id is -1 or no row
     * is found, and insertBatch skips those; the counter rises only when a row was found.
     */
    @SuppressLint("Range")
    private fun buildContactValues(cursor: Cursor, counter: InsertCounter): ContentValues {
        val values = ContentValues()
        val rawContactId = getLongColumn(cursor, RawContactsEntity.CONTACT_ID)

        if (rawContactId > -1) {
            val uri: Uri = ContactsContract.Contacts.CONTENT_URI
            val conditionArgs = arrayOf("" + rawContactId)
            var cur:Cursor? = null
            try{
            // Queried by the aggregate contact id, so name, photo, starred and ringtone come from
            // the merged contact rather than one raw contact.
            cur = appContext?.contentResolver?.query(uri, null, ContactsContract.Contacts._ID + "=?", conditionArgs, null)
            if(cur != null) {
                if (cur.moveToFirst()) {
                    values.put("lookup", getStringColumn(cur, ContactsContract.Contacts.LOOKUP_KEY))
                    values.put("display_name", getStringColumn(cur, ContactsContract.Contacts.DISPLAY_NAME))
                    values.put("display_name_alt", getStringColumn(cur, ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE))
                    values.put("sort_key", getStringColumn(cur, ContactsContract.Contacts.SORT_KEY_PRIMARY))
                    values.put("photo_uri", getStringColumn(cur, ContactsContract.Contacts.PHOTO_URI))
                    values.put("photo_thumb_uri", getStringColumn(cur, ContactsContract.Contacts.PHOTO_THUMBNAIL_URI))
                    values.put("photo_id", getLongColumn(cur, ContactsContract.Contacts.PHOTO_ID))
                    values.put("photo_file_id", getStringColumn(cur, ContactsContract.Contacts.PHOTO_FILE_ID))
                    // Every imported contact is marked visible.
                    values.put("in_visible_group", "1")
                    values.put("has_phone_number", getIntColumn(cur, ContactsContract.Contacts.HAS_PHONE_NUMBER))
                    values.put("times_contacted", getIntColumn(cur, ContactsContract.Contacts.TIMES_CONTACTED))
                    values.put("last_time_contacted", getLongColumn(cur, ContactsContract.Contacts.LAST_TIME_CONTACTED))
                    values.put("starred", getIntColumn(cur, ContactsContract.Contacts.STARRED))
                    values.put("pinned", getIntColumn(cur, ContactsContract.Contacts.PINNED))
                    values.put("custom_ringtone", getStringColumn(cur, ContactsContract.Contacts.CUSTOM_RINGTONE))
                    values.put("send_to_voicemail", getIntColumn(cur, ContactsContract.Contacts.SEND_TO_VOICEMAIL))
                    values.put("contact_presence", getStringColumn(cur, "contact_presence"))

                    val updateTime = System.currentTimeMillis()
                    values.put("contact_status", getStringColumn(cur, "contact_status"))
                    values.put("contact_status_ts", getStringColumn(cur,"contact_status_ts"))
                    values.put("contact_status_res_package", getStringColumn(cur, "contact_status_res_package"))
                    values.put("contact_status_label", getStringColumn(cur, "contact_status_label"))
                    values.put("contact_status_icon", getStringColumn(cur, "contact_status_icon"))

                    // The sync columns keep provider identifiers: sync2 the raw contact supplying
                    // the display name, sync4 the native contact id, and sync1 the data_version
                    // column read as an int (-1 when the cursor lacks it).
                    values.put("sync2", getStringColumn(cur, ContactsContract.Contacts.NAME_RAW_CONTACT_ID))
                    values.put("sync4", rawContactId)
                    values.put("sync1", getIntColumn(cur, "data_version"))
                    // A new random color per contact; toString gives "null" when the palette is
                    // missing.
                    values.put("icon_color", iconColorProvider?.randomColor.toString())
                    values.put("contact_last_updated_timestamp", getStringColumn(cur,"contact_last_updated_timestamp"))
                    // This put replaces the integer pinned value stored above with the same column
                    // read as a string.
                    values.put("pinned", cur.getString(cur.getColumnIndex(ContactsContract.Contacts.PINNED)))
                    // Fills lookup and the photo fields when missing, before the contact is
                    // counted.
                    normalizeContactValues(values)
                    counter.count++
                }
                cur.close()
            }
            }catch(e: Exception) {
                // The error is logged and whatever values were already put are returned.
                MLog.e(TAG, "Exception :"+e.message)
            }finally {
                cur?.close()
            }
        }

        return values
    }

    /**
     * Maps one entity row to a contacts_data row. For phone rows, DATA1 loses its leading zeros
     * and gains the prefix from extractCountryPrefix; DATA4 gets an international form when the
     * provider left it empty. The other DATA columns are copied as strings, and insertBatch later
     * overwrites CONTACT_ID with the new local contact id.
     */
    private fun buildDataValues(cursor: Cursor, localContactFk: Long): ContentValues {
        val values = ContentValues()
        values.put(Data.CONTACT_ID, localContactFk)

        var phoneNumber = getStringColumn(cursor, Phone.NUMBER)
        val mime = getStringColumn(cursor, Data.MIMETYPE)
        if(!TextUtils.isEmpty(phoneNumber) && TextUtils.equals(mime, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
            // For example "00612" becomes "612", while "000" becomes "" and skips the prefix step.
            while (!TextUtils.isEmpty(phoneNumber) && phoneNumber.startsWith("0")) {
                phoneNumber = phoneNumber.substring(1)
            }
            if(!TextUtils.isEmpty(phoneNumber)) {
                // If internationalizeNumber turned "612345678" into "+31612345678", the prefix is
                // "31" and DATA1 becomes "31612345678"; a null or empty prefix leaves the number
                // unchanged.
                val countryPrefix = extractCountryPrefix(phoneNumber)
                if(!TextUtils.isEmpty(countryPrefix)) {
                    phoneNumber = "$countryPrefix$phoneNumber"
                }
            }
        }
        var internationalized = getStringColumn(cursor, Data.DATA4)
        // No normalized number from the provider: one is made from the rewritten number with
        // dashes and spaces removed.
        if(TextUtils.equals(mime, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
            && TextUtils.isEmpty(internationalized) && !TextUtils.isEmpty(phoneNumber)) {
            internationalized = E164NumberRules.internationalizeNumber(phoneNumber).replace("-","").replace(" ","")
        } else if(TextUtils.equals(mime, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
            && TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(internationalized)) {
            // Only a normalized number exists: it becomes DATA1 and DATA4 is rebuilt from it.
            phoneNumber = internationalized
            internationalized = E164NumberRules.internationalizeNumber(phoneNumber).replace("-","").replace(" ","")
        }

        values.put(Data.MIMETYPE, mime)
        values.put(Data.IS_PRIMARY, getIntColumn(cursor, Data.IS_PRIMARY))
        values.put(Data.DATA_VERSION, getIntColumn(cursor, Data.DATA_VERSION))
        values.put(Data.DATA1, phoneNumber)
        values.put(Data.DATA2, getStringColumn(cursor, Data.DATA2))
        values.put(Data.DATA3, getStringColumn(cursor, Data.DATA3))
        values.put(Data.DATA4, internationalized)
        values.put(Data.DATA5, getStringColumn(cursor, Data.DATA5))
        values.put(Data.DATA6, getStringColumn(cursor, Data.DATA6))
        values.put(Data.DATA7, getStringColumn(cursor, Data.DATA7))
        values.put(Data.DATA8, getStringColumn(cursor, Data.DATA8))
        values.put(Data.DATA9, getStringColumn(cursor, Data.DATA9))
        values.put(Data.DATA10, getStringColumn(cursor, Data.DATA10))
        values.put(Data.DATA11, getStringColumn(cursor, Data.DATA11))
        values.put(Data.DATA12, getStringColumn(cursor, Data.DATA12))
        // DATA15 carries the native data row id, read as an int.
        values.put(Data.DATA15, getIntColumn(cursor, RawContactsEntity.DATA_ID))
        values.put(Data.DATA13, getStringColumn(cursor, Data.DATA13))

        return values
    }

    /**
     * Reads an int column by name, giving -1 when the cursor has no such column or the read
     * throws; callers store that -1 as is.
     */
    fun getIntColumn(cursor: Cursor, column: String?): Int {
        var result = -1
        try{
            val index = cursor.getColumnIndex(column)
            if (index > -1) {
                result = cursor.getInt(index)
            }
        } catch(e: Exception) {
            MLog.e(TAG, "Exception :"+e.message)

        }
        return result
    }

    /**
     * Long version of getIntColumn with the same -1 result; the import loops compare CONTACT_ID
     * values from it and use -1 to mean no previous contact.
     */
    fun getLongColumn(cursor: Cursor, column: String?): Long {
        var result = -1L
        try{
            val index = cursor.getColumnIndex(column)
            if (index > -1) {
                result = cursor.getLong(index)
            }
        } catch(e: Exception) {
            MLog.e(TAG, "Exception :"+e.message)

        }
        return result
    }

    /**
     * Returns the column text, or "" when the column is absent or the read throws.
     */
    fun getStringColumn(cursor: Cursor, column: String?): String {
        var result = ""
        try{
            val index = cursor.getColumnIndex(column)
            if (index > -1) {
                result = cursor.getString(index)
            }
        } catch(e: Exception) {
            MLog.e(TAG, "Exception :"+e.message)

        }
        return result
    }

    /**
     * Tells ProcletManager that the import named "ContactImporter" finished and reports it to
     * NetworkProcletsTracker; the import loops call it only when a database was obtained.
     */
    private fun finishImport(db: SQLiteDatabase) {
        val manager = ProcletManager.getInstance()
        manager?.onImportFinished("ContactImporter")
        NetworkProcletsTracker.reportImport()
    }

    /**
     * Works out the digits internationalizeNumber adds in front: "+" is removed, and the leading
     * part beyond the input's length is returned. E.g. "612345678" (9 chars) and a result
     * "31612345678" (11) give "31"; a result of equal length gives "", and a shorter or empty
     * result gives null.
     */
    private fun extractCountryPrefix(phoneNumber: String): String? {
        if(!TextUtils.isEmpty(phoneNumber)) {
            val internationalPhoneNumber = E164NumberRules.internationalizeNumber(phoneNumber)
            if(!TextUtils.isEmpty(internationalPhoneNumber)) {
                val phoneWithPrefix = if (internationalPhoneNumber.contains("+")) internationalPhoneNumber.replace("+","") else internationalPhoneNumber
                if(phoneWithPrefix.length >= phoneNumber.length) {
                    return phoneWithPrefix.substring(0, Math.max(0, phoneWithPrefix.length - phoneNumber.length))
                }
            }
        }
        return null
    }

    /**
     * Repeatedly drops one leading zero and reformats the rest with the ISO code looked up for it,
     * stopping once the result is empty or no longer starts with "0".
     */
    private fun stripLeadingZeros(number: String):String {
        var number = number
        while (!TextUtils.isEmpty(number) && number.startsWith("0")) {
            val iso = E164NumberRules.getIsoCodeForNumber(number.substring(1))
            number = E164NumberRules.internationalizeNumber(number.substring(1), iso)
        }
        return number
    }

    /**
     * Imports every entity row of the four MIME kinds for the identity. The importing flag is
     * cleared in finally even when the query or inserts throw; exceptions are not caught here and
     * reach the executor. Progress is counted in entity rows, not contacts.
     */
    public fun importAllContacts(identity: Long) {

        MyIDsApplication.SyncState.setImporting(identity, true)
        SendProgress.sendContactProgress(appContext, 0, 0, false, identity, null)

        MLog.v(TAG, "importNativeContacts() Identity: $identity")

        //read the native db
        val mimesPlaceholder = ArrayList<String>()
        // Gives "mimetype IN (?,?,?,?)" with the four kinds as selection arguments.
        val restrictions = "mimetype IN (" + buildPlaceholders(mimesPlaceholder) + ")"

        val uri = RawContactsEntity.CONTENT_URI
        val cr = appContext?.contentResolver
        // Sorting by contact id keeps every row of a contact together, which the grouping loop
        // relies on: a contact is closed as soon as the id changes.
        val sortColumn = ContactsContract.CommonDataKinds.Phone.CONTACT_ID

        var lastProcessed = 0
        var listSize = 0
        try {
        val cur: Cursor? = cr?.query(uri, null, restrictions, SqlInjectionFilter.toArray2(mimesPlaceholder), sortColumn)

        if(null != cur) {
            listSize = cur.count
            var contactList = ArrayList<ContactContentValues>()
            // Without a helper or database, rows are still read and grouped, but nothing is
            // written and finishImport is not called.
            val db = ContactsDatabaseHelper.getInstance(appContext!!)?.getDatabase(true)

            //walk and stash in the batch
            val counter = InsertCounter()
            //Variables required for de-duping
            counter.count = 0
            var contactValues = ContactContentValues()
            val contactHash = HashMap<String, String>()
            var oldContactId = -1L

            if (cur.moveToFirst()) {
                do {
                    val contactId = getLongColumn(cur, RawContactsEntity.CONTACT_ID)
                    // First row of a new contact: push the finished previous contact, maybe flush,
                    // then build the new contact row from this row.
                    if (oldContactId != contactId) {
                        if (oldContactId != -1L) {
                            //join with the last and start a new one
                            contactList.add(contactValues)
                            contactValues = ContactContentValues()
                        }
                        //check for insert batch
                        if (counter.count != 0 && counter.count % BATCH_SIZE == 0) {
                             db?.let { insertBatch(appContext, it, contactList, identity) }
                            contactList.clear()
                            MLog.d(TAG, "inserts: " + counter.count)
                            SendProgress.sendContactProgress(appContext, lastProcessed.toLong(), listSize.toLong(), false, identity, null)
                        }
                        //start a new one
                        val values = buildContactValues(cur, counter)
                        contactValues.mContactValues = values
                        oldContactId = contactId
                    }

                    val dataValues: ContentValues
                    // Every row, the first of a contact included, adds one data row.
                    dataValues = buildDataValues(cur, -1L)
                    contactValues.mDataValues.add(dataValues)
                    lastProcessed++
                } while (cur.moveToNext())
            }
            //done, clean up
            cur.close()

            // Adds the contact still open after the loop; with no rows this is a fresh
            // ContactContentValues, which insertBatch logs and skips unless it has contact values.
            contactList.add(contactValues)

             db?.let { insertBatch(appContext, it, contactList, identity) }
            contactList.clear()
            // Observers of the app's contacts URI are told once, after the last batch.
            cr?.notifyChange(ContactsContentProvider.ContactsUris.CONTACTS_URI, null)

            SendProgress.sendProgressUpdate(listSize.toLong(), listSize.toLong(), true, identity, null, true)
            MyIDsApplication.SyncState.setImporting(identity, false)
            DataUpdateNotices.postContactsUpdate()
            db?.let { finishImport(it) }
        }
        } finally {
            MyIDsApplication.SyncState.setImporting(identity, false)
        }
        // Runs after the finally, so it is not sent when an exception escapes; lastProcessed
        // equals listSize once the loop completes.
        SendProgress.sendContactProgress(appContext, lastProcessed.toLong(), listSize.toLong(), true, identity, null)

    }

    /**
     * Runs the import on the application executor instead of the caller's thread; nothing runs if
     * no executor is returned. A null list imports all contacts, otherwise only the listed contact
     * ids.
     */
    fun startImport(identity: Long, list: IntArray?) {
        val executor = MyIDsApplication.getExecutor()
        executor?.execute {
            if(null == list){
                importAllContacts(identity)
            } else {
                importSelectedContacts(identity, list)
            }
        }
    }

    /**
     * Joins the ids with commas, e.g. [3, 7, 9] gives "3,7,9". The result is written straight into
     * the selection text, so toFill gets no arguments.
     */
    private fun joinIds(list: IntArray, toFill: MutableList<String>): String {
        var result = ""
        var sep=""
        for((i, item) in list.withIndex()){
            if (i>0) {
                sep = ","
            }
            result += "$sep${list[i]}"
        }

        return result
    }

    /**
     * When photo_uri or photo_thumb_uri is empty, stores a one-letter initial in its place, "#" by
     * default. The letter is taken from the last space-separated word when there are several, else
     * from the first letter. Names not starting with an ASCII letter keep "#": "john smith" gives
     * "S", "anna" gives "A", "1abc" gives "#".
     */
    private fun applyInitialPhotos(values: ContentValues) {
        val photoUri = values.getAsString("photo_uri")
        val photoThumbUri = values.getAsString("photo_thumb_uri")

        val nameValue = values.getAsString("display_name")

        var firstNameChar = "#"
        var lastNameChar = "#"
        if (!TextUtils.isEmpty(nameValue)) {
            //only get the name if there is at least one leading letter
            if (nameValue!!.matches("^[A-Za-z].*".toRegex())) {
                firstNameChar = nameValue.substring(0, 1).uppercase(Locale.getDefault())

                val fullNames = TextUtils.split(nameValue, " ")
                if (fullNames.size > 1) {
                    // A double space, as in "a  b", yields an empty word; the first letter is then
                    // kept and a warning logged.
                    if (TextUtils.isEmpty(fullNames[1]) || TextUtils.isEmpty(fullNames[fullNames.size - 1])) {
                        MLog.w("ContactImporter", "TextUtils.split returned zero length array element! On: [$nameValue]")
                    } else {
                        lastNameChar = fullNames[fullNames.size - 1].substring(0, 1).uppercase(Locale.getDefault())
                        firstNameChar = lastNameChar
                    }
                }
            }
        }
        if (TextUtils.isEmpty(photoUri)) {
            values.put("photo_uri", firstNameChar)
        }

        if (TextUtils.isEmpty(photoThumbUri)) {
            values.put("photo_thumb_uri", firstNameChar)
        }
    }

    /**
     * Adds an upper-cased display name as sort_key and a random lookup with dashes removed, each
     * only when its key is absent; a key put with a null value counts as present. Then sets the
     * initial-letter photos.
     */
    private fun normalizeContactValues(values: ContentValues) {
        if (values.containsKey("display_name")
                && !values.containsKey("sort_key")) {
            val name = values.getAsString("display_name")
            if (!TextUtils.isEmpty(name)) {
                val secondaryName = name!!.uppercase(Locale.US)
                values.put("sort_key", secondaryName)
            }
        }

        if (!values.containsKey("lookup")) {
            val handle = PhotoFileManager.randomId()
            values.put("lookup",
                    handle.replace("-".toRegex(), ""))
        }

        applyInitialPhotos(values)
    }

    /**
     * Writes a batch in one transaction. Each non-empty contact row goes into contacts, with a
     * link row into identity_contact whose contact and source both hold the new id. Each non-empty
     * data row goes into contacts_data with CONTACT_ID set to that id; a contact insert returning
     * an id not above 0 drops its data rows too.
     */
    private fun insertBatch(context: Context?, db: SQLiteDatabase, contacts: List<ContactContentValues>, identity: Long) {
        db.beginTransaction()

        // Reused for every link row; all three keys are overwritten each time.
        val ioc = ContentValues()

        for (cvs in contacts) {
            if (null != cvs.mContactValues && cvs.mContactValues!!.size() > 0) {
                val contactId = db.insert("contacts", null, cvs.mContactValues)
                if (contactId > 0) {
                    ioc.put("identity", identity)
                    ioc.put("contact", contactId)
                    ioc.put("source", contactId)
                    db.insert("identity_contact", null, ioc)

                    val mDataValues = cvs.mDataValues ?: continue
                    for (dValues in mDataValues) {
                        if (dValues.size() > 0) {
                            dValues.put(Data.CONTACT_ID, contactId)
                            db.insert("contacts_data", null, dValues)
                        }
                    }
                }
            } else {
                MLog.d(TAG, "mDataValues is Empty and mContactValues is Null")
            }
        }
        // Marks the batch successful so that endTransaction commits every insert above.
        db.setTransactionSuccessful()
        db.endTransaction()
    }

    /**
     * Entry point from BackProcessorService: stores the application context for the queries and
     * starts the import. The ID extra must be present, since a null bundle or a missing ID throws
     * at the !! below.
     */
    override fun handleIntent(bundle: Bundle?) {

        val context = MyIDsApplication.instance.appContext
        appContext = context
        val identity = bundle?.getString("com.sydera.myids.networkframework.service.extra.ID")
        var list: IntArray? = null
        if(null != bundle) {
            list = bundle.getIntArray("com.sydera.myids.networkframework.service.extra.LIST")
        }
        bundle?.getString("com.sydera.myids.networkframework.service.extra.TEXT")
        startImport(TypeUtils.parseLongOrMinusOne(identity!!), list)

    }


    /**
     * Same flow as importAllContacts, restricted to the given contact ids; it has no finally block
     * and posts the contacts update notice after the final progress message.
     */
    private fun importSelectedContacts(identity: Long, list: IntArray) {
        val mimesPlaceholder = ArrayList<String>()
        MyIDsApplication.SyncState.setImporting(identity, true)
        SendProgress.sendContactProgress(appContext, 0L, 0L, false, identity, null)

        MLog.v(TAG, "importNativeContacts() Identity: $identity")

        //read the native db
        var restrictions = "mimetype IN (" + buildPlaceholders(mimesPlaceholder) + ") AND "
        // The id list from joinIds is appended after the MIME restriction, so only the
        // placeholders for the MIME kinds take arguments.
        restrictions += "contact_id IN(" + joinIds(list, mimesPlaceholder) +")"

        val uri = RawContactsEntity.CONTENT_URI
        val cr = appContext?.contentResolver
        val sortColumn = ContactsContract.CommonDataKinds.Phone.CONTACT_ID

        var lastProcessed = 0
        var listSize = 0
        val cur: Cursor? = cr?.query(uri, null, restrictions, SqlInjectionFilter.toArray2(mimesPlaceholder), sortColumn)

        if(null != cur) {
            listSize = cur.count
            var contactList = ArrayList<ContactContentValues>()
            val db = ContactsDatabaseHelper.getInstance(appContext!!)?.getDatabase(true)

            //walk and stash in the batch
            //Variables required for de-duping
            val counter = InsertCounter()
            counter.count = 0
            var contactValues = ContactContentValues()
            val contactHash = HashMap<String, String>()
            var oldContactId = -1L

            if (cur.moveToFirst()) {
                do {
                    val contactId = getLongColumn(cur, RawContactsEntity.CONTACT_ID)
                    if (oldContactId != contactId) {
                        if (oldContactId != -1L) {
                            //join with the last and start a new one
                            contactList.add(contactValues)
                            contactValues = ContactContentValues()
                        }
                        //check for insert batch
                        if (counter.count != 0 && counter.count % BATCH_SIZE == 0) {
                            if (null != db) insertBatch(appContext, db, contactList, identity)
                            contactList.clear()
                            MLog.d(TAG, "inserts: " + counter.count)
                            SendProgress.sendContactProgress(appContext, lastProcessed.toLong(), listSize.toLong(), false, identity, null)
                        }
                        //start a new one
                        val values = buildContactValues(cur, counter)
                        contactValues.mContactValues = values
                        oldContactId = contactId
                    }

                    val dataValues: ContentValues
                    dataValues = buildDataValues(cur, -1L)
                    contactValues.mDataValues.add(dataValues)
                    lastProcessed++
                } while (cur.moveToNext())
            }
            //done, clean up
            cur.close()

            contactList.add(contactValues)

            if (null != db) insertBatch(appContext, db, contactList, identity)
            contactList.clear()
            cr?.notifyChange(ContactsContentProvider.ContactsUris.CONTACTS_URI, null)

            SendProgress.sendProgressUpdate(listSize.toLong(), listSize.toLong(), true, identity, null, true)
            MyIDsApplication.SyncState.setImporting(identity, false)
            if (null != db) finishImport(db)
        }
        SendProgress.sendContactProgress(appContext, lastProcessed.toLong(), listSize.toLong(), true, identity, null)

        DataUpdateNotices.postContactsUpdate()
    }
}
