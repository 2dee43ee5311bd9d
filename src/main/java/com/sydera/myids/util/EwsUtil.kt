/*
 * Builds and sorts the ContentValues rows that feed the Exchange contact sync, and holds related
 * lookup, network, e-mail and initials helpers. Each builder tags its row with a "Type" key
 * ("Contact", "ContactDataDelete", "Scratch"); the filter and resolve methods then split a mixed
 * list by that tag and strip it before the rows are written. mapSync3ToContactIds queries the
 * contact ids for the rows' sync3 keys, and the resolve methods use that map to swap the data15
 * key for a real id. iconColorProvider is shared state that every contact builder reads.
 */
package com.sydera.myids.util

import android.annotation.SuppressLint
import android.content.ContentProviderOperation
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.text.TextUtils
import android.util.Patterns
import androidx.compose.runtime.internal.StabilityInferred
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.ContactData
import com.sydera.myids.contacts.manage.data.model.ExchangeContact
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider
import com.sydera.myids.contacts.utils.AvatarColorPalette
import com.sydera.myids.coreapplication.MyIDsApplication
import java.util.Locale

@StabilityInferred(parameters = 0)
object EwsUtil {
    /**
     * Log tag for the error logged by isLocallyAddedContact.
     */
    private const val TAG = "EwsUtil"

    // avatar color provider used for new contacts
    private var iconColorProvider: AvatarColorPalette? = AvatarColorPalette.defaultInstance

    fun getIconColorProvider() : AvatarColorPalette? {return iconColorProvider}

    fun setIconColorProvider(provider: AvatarColorPalette?) {
        iconColorProvider = provider
    }

    /**
     * Keeps only "ContactData" rows and moves their link from data15 (a sync3 key) to contact_id,
     * using a map from mapSync3ToContactIds. A key missing from the map stores a null contact_id.
     * The passed rows are changed in place (Type and data15 removed), so running this twice on the
     * same list returns nothing the second time.
     */
    fun resolveContactIds(cvList: ArrayList<ContentValues>, contactIdMap: MutableMap<String, Long?>): ArrayList<ContentValues> {
        val cvContactData2: ArrayList<ContentValues> = ArrayList()
        for (cv in cvList) {
            if (TextUtils.equals(cv.getAsString("Type"), "ContactData")) {
                cv.remove("Type")
                val sync3 = cv.getAsString("data15")
                val emailContactId = contactIdMap[sync3]
                cv.put("contact_id", emailContactId)
                cv.remove("data15")
                cvContactData2.add(cv)
            }
        }
        return cvContactData2
    }

    /**
     * Its "ContactDataDelete" tag is the one filterContactDeletes selects on.
     */
    private fun buildContactDeleteValues(contactId: Long, contactSync3: String): ContentValues {
        val cvContactData = ContentValues()
        cvContactData.put("Type", "ContactDataDelete")
        cvContactData.put("contact_id", contactId)
        cvContactData.put("sync3", contactSync3)

        return cvContactData
    }

    /**
     * Like the other filters, it removes the Type key from the matching rows in place, so the
     * returned rows can be written with no tag column.
     */
    fun filterContactDeletes(cvList: ArrayList<ContentValues>): ArrayList<ContentValues> {
        val cvContactDataDelete = ArrayList<ContentValues>()
        for (cv in cvList) {
            if (TextUtils.equals(cv.getAsString("Type"), "ContactDataDelete")) {
                cv.remove("Type")
                cvContactDataDelete.add(cv)
            }
        }
        return cvContactDataDelete
    }

    fun filterContacts(cvList: ArrayList<ContentValues>): ArrayList<ContentValues> {
        val cvContact2 = ArrayList<ContentValues>()
        for (cv in cvList) {
            if (TextUtils.equals(cv.getAsString("Type"), "Contact")) {
                cv.remove("Type")
                cvContact2.add(cv)
            }
        }
        return cvContact2
    }

    /**
     * Same swap as resolveContactIds, but the looked-up id goes into data1 rather than contact_id,
     * and only "Scratch" rows are kept.
     */
    fun resolveScratchContactIds(
        cvList: ArrayList<ContentValues>,
        contactIdMap: MutableMap<String, Long?>
    ): ArrayList<ContentValues> {
        val cvScratch = ArrayList<ContentValues>()
        for (cv in cvList) {
            if (TextUtils.equals(
                    cv.getAsString("Type"),
                    "Scratch"
                )
            ) {
                cv.remove("Type")
                val sync3 = cv.getAsString("data15")
                val emailContactId = contactIdMap[sync3]
                cv.put("data1", emailContactId)
                cv.remove("data15")
                cvScratch.add(cv)
            }
        }
        return cvScratch
    }

    fun filterContactUpdates(cvList: ArrayList<ContentValues>): ArrayList<ContentValues> {
        val cvContactDataUpdate = ArrayList<ContentValues>()
        for (cv in cvList) {
            if (TextUtils.equals(cv.getAsString("Type"), "ContactUpdate")) {
                cv.remove("Type")
                cvContactDataUpdate.add(cv)
            }
        }
        return cvContactDataUpdate
    }

    /**
     * data15 copies data3 so that resolveScratchContactIds can later look up the contact id by
     * that value; buildScratch4Values differs only in type 4.
     */
    private fun buildScratch3Values(identity: Long, data2: String, data3: String, id: Int): ContentValues {
        val cvScratch: ContentValues = ContentValues()
        cvScratch.put("Type", "Scratch")
        cvScratch.put("type", 3)
        cvScratch.put("identity", identity)
        cvScratch.put("data2", data2)
        cvScratch.put("data3", data3)
        cvScratch.put("data4", id)
        cvScratch.put("data15", data3)
        return cvScratch
    }

    private fun buildScratch4Values(identity: Long, data2: String, data3: String, id: Int): ContentValues {
        val cvScratch: ContentValues = ContentValues()
        cvScratch.put("Type", "Scratch")
        cvScratch.put("type", 4)
        cvScratch.put("identity", identity)
        cvScratch.put("data2", data2)
        cvScratch.put("data3", data3)
        cvScratch.put("data4", id)
        cvScratch.put("data15", data3)
        return cvScratch
    }

    /**
     * Builds a "Contact" row that stays out of the visible group (in_visible_group 0); it matches
     * buildVisibleContactValues in every other column.
     */
    fun buildHiddenContactValues(itemId: String?, displayName: String, displayAlt: String?, sync3: String?): ContentValues {

        // Hidden contact: photo_uri holds the contact's initials
        val photoUri: String? = EwsUtil.buildPhotoThumbUri(null, displayName)
        val timeStamp: String = System.currentTimeMillis().toString()

        val cvContact: ContentValues = ContentValues()
        cvContact.put("Type", "Contact")
        cvContact.put("contact_last_updated_timestamp", timeStamp)
        cvContact.put("sync3", sync3)
        cvContact.put("sync1", displayName)
        cvContact.put("display_name", displayName)
        // Throws NullPointerException if setIconColorProvider was given null.
        cvContact.put("icon_color", iconColorProvider!!.randomColor)
        cvContact.put("in_visible_group", 0)
        cvContact.put("sync2", if (TextUtils.isEmpty(itemId)) "" else itemId) // avoid null
        cvContact.put("photo_uri", photoUri)
        cvContact.put("photo_thumb_uri", photoUri)
        cvContact.put("display_name_alt", if (TextUtils.isEmpty(displayAlt)) "" else displayAlt) // no ALT value gets empty string, avoid null
        cvContact.put("identity", MyIDsApplication.getIdentityId())

        return cvContact
    }

    /**
     * Same columns as buildHiddenContactValues, but with in_visible_group set to 1.
     */
    fun buildVisibleContactValues(itemId: String?, displayName: String, displayAlt: String?, sync3: String?): ContentValues {
        // Visible contact: photo_uri holds the contact's initials
        val photoUri: String? = EwsUtil.buildPhotoThumbUri(null, displayName)
        val timeStamp: String = System.currentTimeMillis().toString()


        val cvContact: ContentValues = ContentValues()
        cvContact.put("Type", "Contact")
        cvContact.put("contact_last_updated_timestamp", timeStamp)
        cvContact.put("sync3", sync3)
        cvContact.put("sync1", displayName)
        cvContact.put("display_name", displayName)
        cvContact.put("icon_color", iconColorProvider!!.randomColor)
        cvContact.put("in_visible_group", 1)
        cvContact.put("sync2", if (TextUtils.isEmpty(itemId)) "" else itemId) // avoid null
        cvContact.put("photo_uri", photoUri)
        cvContact.put("photo_thumb_uri", photoUri)
        cvContact.put("display_name_alt", if (TextUtils.isEmpty(displayAlt)) "" else displayAlt) // no ALT value gets empty string, avoid null
        cvContact.put("identity", MyIDsApplication.getIdentityId())

        return cvContact
    }

    /**
     * Returns the same ExchangeContact that was filled by the query, or null when sync3 is empty
     * or nothing matches.
     */
    fun findExchangeContactBySync3(sync3: String?): ExchangeContact? {
        val contact = ExchangeContact()
        return if (!TextUtils.isEmpty(sync3) && contact.get("sync3 like ?", arrayOf(sync3!!), null, 0, true, false)) {
            contact
        } else {
            null
        }
    }

    /**
     * Tries three lookups in order: by sync3, then by item id (sync2), then by display name. It
     * returns the first hit. With no wildcards, LIKE acts as an equality test, case-insensitive
     * for ASCII in SQLite.
     */
    fun findExchangeContact(displayName: String, itemId: String, sync3: String?): ExchangeContact? {
        val contact = ExchangeContact()
        if (!TextUtils.isEmpty(sync3)) {
            if (contact.get("sync3 like ?", arrayOf(sync3!!), null)) {
                return contact
            }
        }
        if (!TextUtils.isEmpty(itemId)) {
            if (contact.get("sync2 like ?", arrayOf(itemId), null)) {
                // An item id can match several rows, so each row is walked until one also has the
                // same display name. If none does, the display-name lookup below runs.
                if (contact.count() > 1) {
                    do {
                        if (contact.sync2 == itemId && contact.displayName == displayName) {
                            return contact
                        }
                    } while (contact.next())
                } else if (contact.sync2 == itemId && contact.displayName == displayName) {
                    return contact
                }
            }
        }
        if (!TextUtils.isEmpty(displayName)) {
            if (contact.get("display_name like ?", arrayOf(displayName), null)) {
                return contact
            }
        }
        return null
    }

    /**
     * Only Wi-Fi and mobile count. An active Ethernet or other network type still returns false,
     * as does having no active network.
     */
    fun isWifiOrMobileConnected(context: Context): Boolean {
        val connectivityManager: ConnectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo

        var connected = false
        if (networkInfo != null && networkInfo.isConnected) {
            connected = networkInfo.type == ConnectivityManager.TYPE_WIFI ||
                    networkInfo.type == ConnectivityManager.TYPE_MOBILE;
        }
        return connected
    }

    /**
     * Null and empty input return false without running the pattern.
     */
    fun isValidEmail(target: CharSequence?): Boolean {
        return if (TextUtils.isEmpty(target)) {
            false
        } else {
            Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }
    }

    /**
     * Copies references into an array of the same size, for APIs that take an array. The
     * ContentValues objects are shared, not cloned.
     */
    fun toContentValuesArray(cvList: ArrayList<ContentValues>): Array<ContentValues?> {
        val cvContentValues: Array<ContentValues?> = arrayOfNulls<ContentValues>(cvList.size)
        var index = 0
        while (index < cvList.size) {
            val cvcArray: ContentValues = cvList.get(index)
            cvContentValues[index] = cvcArray
            index++
        }
        return cvContentValues
    }

    /**
     * First and last names are used only when both are given. Otherwise the display name is split
     * on single spaces: "Ann Marie Lee" gives first "Ann" and last "Lee". The middle word is
     * dropped unless middle is passed.
     */
    fun insertStructuredName(contactId: Long, disp: String?, first: String?, middle: String?, last: String?) {
        val contactData = ContactData()
        contactData.setContactId(contactId)
        contactData.setDisplayName(disp)
        if (first != null && last != null) {
            contactData.setFirstName(first)
            contactData.setLastName(last)
        } else if (disp != null) {
            val components = disp.split(" ")
            contactData.setFirstName(components[0])
            if (components.size > 1) contactData.setLastName(components[components.size - 1])
        }
        if (middle != null) contactData.setMiddleName(middle)
        contactData.setMimetype("vnd.android.cursor.item/name")
        contactData.insert()
    }

    // Whether the contact with the given id was added locally
    @SuppressLint("Range")
    fun isLocallyAddedContact(context: Context, contactId: Long): Boolean {
        var locallyAdded = false
        var cursor: Cursor? = null
        try {
            val where = "_id = $contactId"
            cursor = context.contentResolver.query(ContactsContentProvider.ContactsUris.CONTACTS_URI, null, where, null, null)
            if (cursor != null && cursor.count > 0 && cursor.moveToFirst()) {
                cursor.getString(cursor.getColumnIndex("display_name"))
                if (cursor.getInt(cursor.getColumnIndex("locally_added")) == 1) {
                    locallyAdded = true
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Exception :" + e.message)
        } finally {
            cursor?.close()
        }
        return locallyAdded
    }

    /**
     * Keeps a photo URI that contains "UserPhotoThumb"; otherwise it returns an initial. Example:
     * "john smith" with a null photoUri gives initialsCurrent "J", matches the regex, and ends as
     * "S" from the second word.
     */
    fun buildPhotoThumbUri(photoUri: String?, displayName: String): String? {
        var thumbUri: String? = photoUri

        if (!TextUtils.isEmpty(photoUri)) {
            if (photoUri!!.contains("UserPhotoThumb")) {
                return photoUri
            }
        }
        // An empty name falls back to "#".
        val initialsCurrent = if (!TextUtils.isEmpty(displayName)) displayName.substring(0, 1).uppercase(Locale.getDefault()) else "#"
        if (TextUtils.isEmpty(photoUri) || photoUri == "#" || initialsCurrent == "#" || photoUri != initialsCurrent) {
            // A name starting with anything other than an ASCII letter or digit uses just its
            // first character, upper-cased.
            if (TextUtils.isEmpty(displayName) || !("^[A-Za-z0-9].*".toRegex().matches(displayName))) {
                thumbUri = initialsCurrent
            } else {
                // Initial of the first word, replaced by the second word's initial when there is one
                thumbUri = displayName.substring(0, 1).uppercase(Locale.getDefault())
                val strArray: Array<String?> = TextUtils.split(displayName, " ")
                if (strArray.size > 1 && !TextUtils.isEmpty(strArray[1])) {
                    val strSecond = strArray[1]!!.substring(0, 1).uppercase(Locale.getDefault())
                    thumbUri = strSecond
                }
            }
        }

        return thumbUri
    }

    /**
     * The "0" selection argument is only a placeholder. withSelectionBackReference(0,
     * backRefIndex) replaces it with the result of the earlier operation at backRefIndex in the
     * same batch, so the update hits the row that operation created. withYieldAllowed lets the
     * batch yield at this point.
     */
    fun buildHasPhoneNumberUpdate(hasPhoneNumber: Boolean, backRefIndex: Int): ContentProviderOperation {
        val where: String = "_id=? "
        val cvoContactsUpdate = ContentProviderOperation
                .newUpdate(ContactsContentProvider.ContactsUris.CONTACTS_URI)
                .withSelection(where, arrayOf("0"))
                .withValue("has_phone_number", hasPhoneNumber)
                .withSelectionBackReference(0, backRefIndex)
                .withYieldAllowed(true)
                .build()
        return cvoContactsUpdate
    }

    /**
     * Runs one query for all rows and maps each returned sync3 to its _id. If two rows share a
     * sync3, the last one read wins. An empty list skips the query and returns an empty map.
     */
    fun mapSync3ToContactIds(cvList: ArrayList<ContentValues>): MutableMap<String, Long?> {
        val contactIdMap: MutableMap<String, Long?> = HashMap()
        if (cvList.isEmpty()) return contactIdMap

        // build query
        var strCountIn = "sync3 IN('"
        var isFirstRun = true
        for (cv in cvList) {
            if (isFirstRun) {
                isFirstRun = false
            } else {
                strCountIn += ",'"
            }
            // quotes are doubled so a value cannot end the SQL string literal
            strCountIn += cv.getAsString("sync3")?.replace("'", "''") + "'"
        }
        strCountIn += ")"

        val contact: GenericContact = GenericContact.genericContactInstance()
        if (contact.get(strCountIn, null, null)) {
            do {
                // Throws if a matched row has a null sync3.
                contactIdMap[contact.sync3!!] = contact._id
            } while (contact.next())

            contact.close()
        }

        return contactIdMap
    }

    /**
     * Maps each sync3 to its numeric value plus one: "41" gives 42. A non-numeric sync3 throws
     * NumberFormatException, and a missing one throws because the value is assigned to a non-null
     * String.
     */
    fun mapSync3ToIncrementedValues(cvList: ArrayList<ContentValues>): MutableMap<String, Long?> {
        val contactIdMap: MutableMap<String, Long?> = HashMap<String, Long?>()
        for (index in 0 until cvList.size) {
            val cvSync3Value = cvList[index].getAsString("sync3")
            val the9thChar: String = cvList[index].getAsString("sync3")
            val nextValue: Long = the9thChar.toLong() + 1L
            contactIdMap.put(cvSync3Value, nextValue)
        }

        return contactIdMap
    }
}
