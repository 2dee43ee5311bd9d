/*
 * Turns Graph-style contact objects from an Exchange folder into rows for the app's own contacts
 * provider, as one contact row plus phone, email, address and name data rows. getFinalContactList2
 * first checks each incoming contact against the local database by its server id: a known
 * contact's rows are deleted so it can be written again, a removed contact is marked deleted and
 * dropped, and the rest go on to saveAllExchangeContacts. That method bulk-inserts the contact
 * rows, works out each new local contact id from PhoneLabels.labelCache or a sync2 query, then
 * bulk-inserts the data rows tagged with those ids. The companion object's seenIds set is shared
 * by every instance and call, so a server id stored once is skipped in later batches while the
 * process lives.
 */
package com.sydera.myids.model

import android.content.ContentValues
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.Patterns
import com.microsoft.office365.microsoftgraphvos.model.CreateContactBase
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.ExchangeFolder
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider
import com.sydera.myids.contacts.manage.data.provider.ContactsDatabaseHelper
import com.sydera.myids.contacts.utils.ContactStatus
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.contacts.utils.PhoneLabels
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.EwsUtil
import net.sqlcipher.database.SQLiteDatabase

/**
 * Holds no instance state; all shared state lives in the companion object, so separate instances
 * behave the same and see the same seenIds.
 */
class PersonalContactHandler {

    /**
     * Process-wide state and helpers shared by every handler instance.
     */
    companion object {
        private const val TAG = "PersonalContactHandler"

        fun getSeenIds(): HashSet<String> {
            return seenIds
        }

        fun getProvider(): ContactsDatabaseHelper? {
            return provider
        }

        fun setProvider(databaseHelper: ContactsDatabaseHelper?) {
            provider = databaseHelper
        }

        /**
         * Server ids of contacts already queued for insertion; saveAllExchangeContacts adds to it
         * and skips any id already present, across all calls.
         */
        private val seenIds = HashSet<String>()
        /**
         * Lazily filled database helper, set through setProvider or initProvider.
         */
        private var provider: ContactsDatabaseHelper? = null
        /**
         * Address kind keys that buildAddressValues maps to the StructuredPostal TYPE column;
         * NULL_STRING is the text a null value becomes inside a string template.
         */
        const val TYPE_OTHER = "other"
        const val TYPE_HOME = "home"
        const val TYPE_BUSINESS = "business"
        const val NULL_STRING = "null"

        /**
         * Returns false for null or empty input; otherwise the whole text must match Android's
         * EMAIL_ADDRESS pattern.
         */
        fun isValidEmail(target: CharSequence?): Boolean {
            return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }

        /**
         * Creates the helper only when none is set and an application context exists, so it can
         * still return null when there is no context.
         */
        private fun initProvider(): ContactsDatabaseHelper? {
            //if local provider is null, then create instance
            if (getProvider() == null) {
                MyIDsApplication.getAppContext()?.let {
                    setProvider(
                        ContactsDatabaseHelper.DatabaseSchemaBuilder.getInstance(MyIDsApplication.getAppContext()!!)
                    )
                }
            }
            return getProvider()
        }
    }

    private fun joinAddressParts(
        street: String?,
        city: String?,
        state: String?,
        country: String?,
        postalCode: String?
    ): String {
        // Joins the non-empty parts with commas, skipping parts that are the text "null".
        var s = ""
        // Example: street "null", city "Paris", state "", country "France", postalCode "75001"
        // gives "Paris,France,75001", because a comma is added only once s already has text.
        s += if (TextUtils.isEmpty(street) || street.equals(NULL_STRING)) "" else street
        s += if (TextUtils.isEmpty(city) || city.equals(NULL_STRING)) "" else if (!TextUtils.isEmpty(s)) ",$city" else city
        s += if (TextUtils.isEmpty(state) || state.equals(NULL_STRING)) ""
        else if (!TextUtils.isEmpty(s)) ",$state" else state
        s += if (TextUtils.isEmpty(country) || country.equals(NULL_STRING)) ""
        else if (!TextUtils.isEmpty(s)) ",$country" else country
        s += if (TextUtils.isEmpty(postalCode) || postalCode.equals(NULL_STRING)) ""
        else if (!TextUtils.isEmpty(s)) ",$postalCode" else postalCode

        return s
    }

    /**
     * Builds one StructuredPostal row for an address kind, or an empty ContentValues when every
     * part is empty or "null"; callers use size() to tell the two apart.
     */
    private fun buildAddressValues(
        street: String?,
        city: String?,
        state: String?,
        country: String?,
        postalCode: String?,
        type: String
    ): ContentValues {
        val addressValues = ContentValues()
        // The parts come in through string templates, so a missing part is the text "null" and
        // passes this check; the real filtering is done by joinAddressParts.
        if (!TextUtils.isEmpty(street) || !TextUtils.isEmpty(city) || !TextUtils.isEmpty(state) || !TextUtils.isEmpty(
                country
            )
            || !TextUtils.isEmpty(postalCode)
        ) {
            // An address whose parts are all "null" joins to an empty string, so no key is put and
            // the map stays empty.
            val formattedAddress = joinAddressParts(street, city, state, country, postalCode)
            if (!TextUtils.isEmpty(formattedAddress)) {
                addressValues.put(
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE
                )
                addressValues.put(
                    ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
                    formattedAddress
                )
                // Any type other than the three known keys falls into the else branch and is
                // stored as 3.
                when (type) {
                    TYPE_BUSINESS -> {
                        addressValues.put(
                            ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
                            1
                        )
                    }

                    TYPE_HOME -> {
                        addressValues.put(
                            ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
                            0
                        )
                    }

                    TYPE_OTHER -> {
                        addressValues.put(
                            ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
                            2
                        )
                    }

                    else -> {
                        addressValues.put(
                            ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
                            3
                        )
                    }
                }
            }
        }
        return addressValues
    }

    /*Provide contetValues type Array list containing Address values*/
    private fun getAddressValues(contactValue: CreateContactBase): ArrayList<ContentValues> {
        val contentValuesList = ArrayList<ContentValues>()
        try {
            //check homeAddress,Business address and other address...if avaible create contentValues and added in contentValuesList
            if (!TextUtils.isEmpty("${contactValue.homeAddress}")) {
                // Each part goes through a string template, so a null address or null field
                // reaches buildAddressValues as "null" and is dropped there.
                val homeValues: ContentValues = buildAddressValues(
                    "${contactValue.homeAddress?.street}",
                    "${contactValue.homeAddress?.city}",
                    "${contactValue.homeAddress?.state}",
                    "${contactValue.homeAddress?.countryOrRegion}",
                    "${contactValue.homeAddress?.postalCode}",
                    TYPE_HOME
                )
                // Only non-empty maps are added, so a contact with no usable home, business or
                // other address gives back an empty list.
                if (homeValues.size() > 0) {
                    contentValuesList.add(homeValues)
                }
            }
            if (!TextUtils.isEmpty("${contactValue.businessAddress}")) {
                val businessValues = buildAddressValues(
                    "${contactValue.businessAddress?.street}",
                    "${contactValue.businessAddress?.city}",
                    "${contactValue.businessAddress?.state}",
                    "${contactValue.businessAddress?.countryOrRegion}",
                    "${contactValue.businessAddress?.postalCode}",
                    TYPE_BUSINESS
                )
                if (businessValues.size() > 0) {
                    contentValuesList.add(businessValues)
                }
            }
            if (!TextUtils.isEmpty("${contactValue.otherAddress}")) {
                val otherValues = buildAddressValues(
                    "${contactValue.otherAddress?.street}",
                    "${contactValue.otherAddress?.city}",
                    "${contactValue.otherAddress?.state}",
                    "${contactValue.otherAddress?.countryOrRegion}",
                    "${contactValue.otherAddress?.postalCode}",
                    TYPE_OTHER
                )
                if (otherValues.size() > 0) {
                    contentValuesList.add(otherValues)
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Exception : ${e.message}")
        }
        return contentValuesList
    }

    /**
     * Uses the given, middle and surname when any is present, joined by
     * ContactsUtil.createAltDisplayName2; otherwise falls back to displayName, then to the
     * contact's primary address.
     */
    private fun resolveDisplayName(contactValue: CreateContactBase): String? {
        var lDisplayName: String? = null

        // All three name parts must be empty for the fallback path; one non-empty part is enough
        // to build the name from parts.
        if (TextUtils.isEmpty(contactValue.givenName) && TextUtils.isEmpty(contactValue.surname) && TextUtils.isEmpty(
                contactValue.middleName
            )
        ) {
            lDisplayName = contactValue.displayName
            if (TextUtils.isEmpty(lDisplayName)) {
                lDisplayName = ContactsUtil.getContactPrimaryAddress(contactValue)
            }
        } else {
            //get display name parts
            lDisplayName = ContactsUtil.createAltDisplayName2(
                contactValue.givenName,
                contactValue.middleName,
                contactValue.surname
            )
        }
        return lDisplayName
    }

    /**
     * Builds the main contacts row. exchId is required: the !! throws on null, which the caller
     * catches, leaving it with an empty row. Blank optional text fields are stored as "".
     */
    private fun buildContactValues(
        uniqueId: String?,
        exchId: String?,
        lDisplayName: String?,
        org: String?,
        title: String?,
        exchEmail: String?,
        userDept: String?
    ): ContentValues {
        // The same URI is written to both photo_thumb_uri and photo_uri below.
        val imageThumbUri = EwsUtil.buildPhotoThumbUri(null, exchId!!)
        // Insertion time in epoch milliseconds, kept as a string.
        val mDateAdded = System.currentTimeMillis().toString()
        //get all ContentValues
        val contentValues = ContentValues()
        contentValues.put(
            "contact_last_updated_timestamp",
            mDateAdded
        )
        // exchId is written both to sync1 and, below, to display_name.
        contentValues.put("sync1", exchId)
        contentValues.put(
            "display_name",
            exchId
        )
        contentValues.put(
            "icon_color",
            EwsUtil.getIconColorProvider()!!.randomColor
        )
        contentValues.put(
            "in_visible_group",
            1
        )
        // sync2 holds the server id; findContactId and ContactsUtil.getContactIdBySync2 look
        // contacts up by this column.
        contentValues.put(
            "sync2",
            if ((TextUtils.isEmpty(uniqueId))) "" else uniqueId
        )
        contentValues.put(
            "photo_thumb_uri",
            imageThumbUri
        )
        contentValues.put(
            "photo_uri",
            imageThumbUri
        )
        contentValues.put(
            "display_name_alt",
            if ((TextUtils.isEmpty(lDisplayName))) "" else lDisplayName
        )
        contentValues.put(
            "company_name",
            if ((TextUtils.isEmpty(org))) "" else org
        )
        contentValues.put(
            "job_title",
            if ((TextUtils.isEmpty(title))) "" else title
        )
        contentValues.put(
            "org_email",
            if ((TextUtils.isEmpty(exchEmail))) "" else exchEmail
        )
        contentValues.put(
            "department",
            if ((TextUtils.isEmpty(userDept))) "" else userDept
        )

        return contentValues
    }

    /**
     * Returns null for a null or empty number, so callers can add the result only when present.
     */
    private fun buildPhoneValues(phoneNumber: String?, phoneType: Int): ContentValues? {
        if (TextUtils.isEmpty(phoneNumber)) return null
        phoneNumber?.let {
            it.replace("(", "");
            it.replace(")", "");
            val dbPhoneNumber = it
            it.replace(" ", "");
            it.replace("-", "");
            // The row carries the Phone MIME type, the number passed through
            // ContactsUtil.formatExchangePhoneNo in NUMBER, the caller's type code, and
            // dbPhoneNumber in data4.
            val contentValues = ContentValues()
            contentValues.put(
                ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
            )
            contentValues.put(
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsUtil.formatExchangePhoneNo(it)
            )
            contentValues.put(ContactsContract.CommonDataKinds.Phone.TYPE, phoneType)
            contentValues.put("data4", dbPhoneNumber)
            return contentValues
        }
        return null
    }

    /**
     * Returns one Email row per non-blank address that passes EwsUtil.isValidEmail; on an
     * exception the rows built so far are returned.
     */
    private fun buildEmailValues(contactValue: CreateContactBase): ArrayList<ContentValues> {
        val emailContentValue = ArrayList<ContentValues>()
        try {
            val valueEmailList = contactValue.emailAddresses
            if (valueEmailList != null && valueEmailList.isNotEmpty()) {
                var finalIndex: Int
                finalIndex = 0
                while (finalIndex < valueEmailList.size) {
                    if (!TextUtils.isEmpty(valueEmailList[finalIndex].address) && EwsUtil.isValidEmail(
                            valueEmailList[finalIndex].address
                        )
                    ) {
                        val contentValues = ContentValues()
                        contentValues.put(
                            ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
                        )
                        contentValues.put(
                            ContactsContract.CommonDataKinds.Email.ADDRESS,
                            valueEmailList[finalIndex].address
                        )
                        // the position in the list is stored as the type
                        contentValues.put(ContactsContract.CommonDataKinds.Email.TYPE, finalIndex)
                        emailContentValue.add(contentValues)
                    }
                    finalIndex++
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Exception : ${e.message}")
        }

        return emailContentValue
    }

    /**
     * Puts the name fields exactly as received; null fields are stored as null values in the row.
     */
    private fun buildNameValues(contactValue: CreateContactBase): ContentValues {
        val contentValue = ContentValues()
        val firstName = contactValue.givenName
        val middleName = contactValue.middleName
        val lastName = contactValue.surname
        val displayName = contactValue.displayName
        contentValue.put(
            ContactsContract.Data.MIMETYPE,
            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
        )
        contentValue.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, firstName)
        contentValue.put(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME, middleName)
        contentValue.put(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, lastName)
        contentValue.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, displayName)
        return contentValue
    }

    /**
     * Collects the mobile number first, then business, then home numbers; any number that is null
     * or empty yields no row.
     */
    private fun buildPhoneNumberValues(contactValue: CreateContactBase): ArrayList<ContentValues> {
        val finalPhoneContentValue = ArrayList<ContentValues>()
        try {
            //get mobile Number
            val mobileContentValues =
                buildPhoneValues(contactValue.mobilePhone, 11)
            mobileContentValues?.let { finalPhoneContentValue.add(it) }
            //get business mobile number (type is the position in the list)
            if (contactValue.businessPhones != null && contactValue.businessPhones!!.isNotEmpty()) {
                // Business phones take their list index as type, so ["111", "222"] become types 0
                // and 1.
                contactValue.businessPhones?.let {
                    for (i in it.indices) {
                        val businessValues = buildPhoneValues(it[i], i)
                        businessValues?.let { it1 -> finalPhoneContentValue.add(it1) }
                    }
                }
            }
            //get home phone number (type is the position in the list plus 2)
            if (contactValue.homePhones != null && contactValue.homePhones!!.isNotEmpty()) {
                // Home phones start at type 2, so a single home number gets type 2, the same code
                // as a second business number.
                contactValue.homePhones?.let {
                    for (i in it.indices) {
                        val homeValues = buildPhoneValues(it[i], i + 2)
                        homeValues?.let { it1 -> finalPhoneContentValue.add(it1) }
                    }
                }
            }
        } catch (e: Exception) {
            // An exception ends collection early; rows already added are still returned.
            MLog.e(TAG, "Exception : ${e.message}")
        }
        return finalPhoneContentValue
    }

    /**
     * Returns the local _id of the contact whose sync2 equals uniqueId, or 0 when no row matches.
     */
    fun findContactId(uniqueId: String): Long {
        var contactId: Long = 0
        MLog.i(TAG, "getContactMap DB Query, Contact_ID not found in the map")
        // Single quotes are doubled so an id such as "a'b" stays inside the SQL literal as 'a''b'.
        val where = "sync2 IN ('" + uniqueId.replace("'", "''") + "')"
        val existingContact = GenericContact.genericContactInstance()
        val query = existingContact.get(where, null, null)
        // The cursor is closed only on this path, after _id has been read.
        if (query) {
            contactId = existingContact._id
            existingContact.close()
        }

        return contactId
    }

    /**
     * Sorts the server batch into updates, deletions and new contacts, then saves the kept ones.
     * Returns true in every case.
     */
    fun getFinalContactList2(
        cList: List<CreateContactBase>,
        identity: Long,
        exchangeFolder: ExchangeFolder
    ): Boolean {
        var tmpList: MutableList<CreateContactBase> = arrayListOf()
        val lContext = MyIDsApplication.getAppContext()
        var db: SQLiteDatabase? = null
        // With no application context db stays null and is passed to
        // ContactsUtil.getContactIdBySync2 as null.
        if (lContext != null) {
            val databaseHelper = ContactsDatabaseHelper.DatabaseSchemaBuilder.getInstance(lContext)
            db = databaseHelper?.getDatabase(true)
        }
        try {
            if (cList.isNotEmpty()) {
                for (item in cList) {
                    var contactSyncId: String? = null
                    // Contacts without a server id are never matched locally and are saved as new.
                    item.id?.let {
                        contactSyncId = ContactsUtil.getContactIdBySync2(db, it)
                    }
                    MLog.i(TAG, "contact id : $contactSyncId")
                    // A contact with no local match is saved as new unless it is flagged as
                    // removed.
                    if (contactSyncId != null && item.removed == null) {
                        MLog.i(TAG, "update contact ::")
                        // Deleting the old rows first lets the contact be inserted again below
                        // with fresh data.
                        ContactsUtil.deleteContactRows(db, contactSyncId!!)
                    }
                    //contact was removed on the server
                    else if (item.removed != null) {
                        MLog.i(TAG, "remove contact :: ${item.removed}")
                        tmpList.remove(item)
                        //update contact status to deleted in db
                        contactSyncId?.let {
                            ContactsUtil.markContactDeleted(
                                it.toLong(),
                                ContactStatus.DELETED_FROM_SERVER
                            )
                        }
                        continue
                    }
                    tmpList.add(item)
                }
            } else {
                MLog.i(TAG, "cList is empty form server !!")
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Exception in deleting contact in getFinalContactList()")
        } finally {
            // The database is closed before saving, including after an exception, and the save
            // still runs with whatever tmpList holds.
            try {
                MLog.i(TAG, "going to db close")
                db?.close()
            } catch (e: Exception) {
                MLog.e(TAG, "Exception in closing contact in getFinalContactList()")
            }
        }
        MLog.i(TAG, "calling  saveAllExchangeContacts")
        MLog.i(TAG, " contact-list size :: ${tmpList.size}")
        // Items added before an exception are still saved.
        tmpList.let { saveAllExchangeContacts(it, identity, exchangeFolder) }
        return true
    }

    /**
     * Inserts a batch in two bulk steps: contact rows first, then data rows keyed to the new local
     * ids. Returns true on every path, including after a caught exception.
     */
    fun saveAllExchangeContacts(
        cList: List<CreateContactBase>,
        identity: Long,
        exchangeFolder: ExchangeFolder
    ): Boolean {
        if (cList.isNotEmpty()) {
            // The running total grows by the batch size before duplicates are skipped.
            AppPreferences.globalSettings.setTotalCount(AppPreferences.globalSettings.getTotalCount() + cList.size)
            try {
                val contactDATAMap = HashMap<String, ArrayList<ContentValues>>()
                val listContentValues = ArrayList<ContentValues>()
                // The cache is cleared before insertion so ids from an earlier batch are not used
                // to tag this batch's data rows.
                PhoneLabels.labelCache.clear()
                for (contactValue in cList) {
                    val firstName: String
                    val lastName: String
                    if (contactValue.givenName == null && contactValue.surname == null) {
                        firstName = ""
                        lastName = ""
                    } else {
                        firstName = if (contactValue.givenName != null) contactValue.givenName!! else ""
                        lastName = if (contactValue.surname != null) contactValue.surname!! else ""
                    }
                    // Example: givenName "Ann" with a null surname gives "Ann " trimmed to "Ann";
                    // with both null the result is "" and the primary address is used instead.
                    val exchId = "$firstName $lastName".trim()
                    val org = contactValue.companyName?.toString()
                    val title = contactValue.jobTitle?.toString()
                    val exchEmail =
                        if (!contactValue.emailAddresses.isNullOrEmpty()) (contactValue.emailAddresses?.get(
                            0
                        )?.address?.toString() ?: "") else ""
                    val userDept = contactValue.department?.toString()
                    val lDisplayName = if (TextUtils.isEmpty(exchId)) {
                        ContactsUtil.getContactPrimaryAddress(contactValue)
                    } else {
                        exchId
                    }
                    //get display Name
                    val displayName: String? = resolveDisplayName(contactValue)
                    //get all ContentValues
                    var contactContentValues = ContentValues()
                    //Above Method is used to get ContentValues of Contact Information
                    try {
                        // Argument order places lDisplayName in exchId, which becomes sync1 and
                        // display_name, and the resolved displayName in lDisplayName, which
                        // becomes display_name_alt.
                        contactContentValues = buildContactValues(contactValue.id,
                            lDisplayName,
                            displayName,
                            org,
                            title,
                            exchEmail,
                            userDept)
                    } catch (e: Exception) {
                        MLog.e(TAG, "Exception :${e.message}")
                    }
                    //Above Method is used to get ContentValues of PhoneNumber
                    val phoneValueList = buildPhoneNumberValues(contactValue)
                    // Set from whether any phone row was built, before the duplicate check.
                    contactContentValues.put(
                        "has_phone_number",
                        (if (phoneValueList.isNotEmpty()) true else false)
                    )
                    // Overwrites sync2 with the raw id, including null, after buildContactValues
                    // stored "" for a blank id.
                    contactContentValues.put("sync2", contactValue.id)
                    contactContentValues.put("locally_added", 1)
                    contactContentValues.put("identity", identity)
                    contactContentValues.put(
                        "folder_id",
                        exchangeFolder._id
                    )
                    // skip a contact that was already handled
                    if (getSeenIds().contains(contactValue.id)) {
                        // A seen id is skipped before any row or data is queued for it.
                        MLog.i(TAG, "duplicate contact please discart !!")
                        continue
                    } else {
                        // A null id is not recorded, so later contacts with a null id are not
                        // treated as seen.
                        contactValue.id?.let { getSeenIds().add(it) }
                    }
                    listContentValues.add(contactContentValues)
                    //Get all data contentValues
                    val contactValuesFullList = ArrayList<ContentValues>()
                    contactValuesFullList.addAll(phoneValueList)
                    val emailValueList = buildEmailValues(contactValue)
                    contactValuesFullList.addAll(emailValueList)
                    val structuredNameValues = getAddressValues(contactValue)
                    contactValuesFullList.addAll(structuredNameValues)
                    try {
                        val addressFormatValues = buildNameValues(contactValue)
                        contactValuesFullList.add(addressFormatValues)
                    } catch (e: Exception) {
                        MLog.e(TAG, "Exception :${e.message}")
                    }
                    // Data rows are keyed by server id; the map is read after the contact rows are
                    // inserted to attach local ids.
                    contactDATAMap[contactValue.id!!] = contactValuesFullList
                }
                //contact insertion programmatically
                if (listContentValues.size > 0) {
                    val contentResolver =
                        MyIDsApplication.getAppContext()?.contentResolver
                    // mContacts is the number of contact rows the provider reports inserted; data
                    // rows are written only if it is above 0.
                    val mContacts = contentResolver!!.bulkInsert(
                        ContactsContentProvider.ContactsUris.CONTACTS_URI,
                        listContentValues.toTypedArray()
                    )

                    MLog.i(TAG, "saveAllExchangeContacts Contacts - $mContacts")
                    MLog.i(TAG, "saveAllExchangeContacts Contacts insertion DONE")

                    val contactDataCVList = ArrayList<ContentValues>()

                    if (!contactDATAMap.isNullOrEmpty()) {
                        MLog.i(
                            TAG,
                            "saveAllExchangeContacts contactDATAMap LOOP Started"
                        )
                        contactDATAMap.forEach { (key, value) ->
                            if (!TextUtils.isEmpty(key)) {
                                // A cached id above 0 is used directly; a missing or non-positive
                                // entry, or an empty cache, falls back to a sync2 query via
                                // findContactId.
                                val `val` = if (PhoneLabels.labelCache.isNotEmpty()) {
                                    val lid = PhoneLabels.labelCache[key]
                                    if (lid != null && lid > 0) {
                                        lid
                                    } else {
                                        (findContactId(key))
                                    }
                                } else {
                                    (findContactId(key))
                                }
                                // When no local id is found (0), that contact's data rows are left
                                // out of the second insert.
                                if (`val` > 0) {
                                    for (item: ContentValues in value) {
                                        item.put("contact_id",
                                            `val`
                                        )
                                        contactDataCVList.add(item)
                                    }
                                }
                            }
                        }
                        MLog.i(
                            TAG,
                            "saveAllExchangeContacts contactDATAMap LOOP ENDED"
                        )
                    }
                    MLog.i(
                        TAG, "saveAllExchangeContacts ContactDATA Insertion STARTED"
                    )
                    //check contact data list list size
                    if (mContacts > 0 && contactDataCVList.size > 0) {
                        // All data rows for the batch go in one bulk insert on the contact data
                        // URI.
                        val mContactData = MyIDsApplication.getAppContext()?.contentResolver!!.bulkInsert(
                            ContactsContentProvider.ContactsUris.CONTACT_DATA_URI,
                            contactDataCVList.toTypedArray()
                        )
                        if (mContactData > 0) {
                            MLog.i(
                                TAG,
                                "saveAllExchangeContacts Contacts Data - $mContactData"
                            )
                        }
                    }
                    // Cleared again so cached ids do not carry into the next batch.
                    PhoneLabels.labelCache.clear()
                }
                // Success and failure both return true; a failure shows only in the log.
                return true

            } catch (e: Exception) {
                MLog.e(TAG, "saveRecords " + e.message)
            }
        }
        // Reached for an empty list or after a caught exception.
        return true
    }
}
