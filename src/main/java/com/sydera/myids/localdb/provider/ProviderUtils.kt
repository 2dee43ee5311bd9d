/*
 * Resolves a phone number to a contact for a given identity, creates one in the app's own contacts
 * provider when none exists, and makes small updates to those contact rows. getOrAddContact2 first
 * queries the app's phone rows. Only when that query returns no cursor and the identity is set to
 * use native contacts does it fall back to lookupContact, which walks the platform contacts
 * provider from a phone data row to its raw contact and then to its contact. When a new contact is
 * inserted, buildNameValues has to run before the insert because it writes native name and photo
 * columns into the same ContentValues.
 */
package com.sydera.myids.localdb.provider

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider
import com.sydera.myids.contacts.utils.SqlInjectionFilter
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.util.TypeUtils

object ProviderUtils {

    private val TAG = "ProviderUtils"

    /**
     * Result holder; the lookup methods set contactId to -1 to mean no contact was found or
     * created, and displayName stays null when no name was read.
     */
    class ContactInfo {
        var contactId: Long = 0
        var displayName: String? = null
    }

    /**
     * Chains three queries on the platform contacts provider: a phone data row whose number
     * matches fullNumber or its library-formatted form gives a raw contact id, that raw contact
     * gives the contact id, and that contact gives the display name. Only the first row of each
     * query is used. If the first or second step finds nothing, the result keeps contactId -1; if
     * only the third fails, the id is set and displayName stays null.
     */
    private fun lookupContact(context: Context, fullNumber: String): ContactInfo {
        val contactInfo = ContactInfo()
        contactInfo.contactId = -1

        var cursor: Cursor?
        val phoneLookUpCursor = context.contentResolver.query(
                ContactsContract.Data.CONTENT_URI,
                arrayOf(ContactsContract.Data.RAW_CONTACT_ID),
                "(" + ContactsContract.CommonDataKinds.Phone.NUMBER + " like ?  OR  " + ContactsContract.CommonDataKinds.Phone.NUMBER + " like ?) and " + ContactsContract.CommonDataKinds.Phone.MIMETYPE + "=?",
                arrayOf(fullNumber, E164NumberRules.formatNumberUsingLib(fullNumber), ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE),
                null)

        // LIKE with no wildcard in the argument works as an SQLite equality test here, so each
        // candidate must match a stored number in full.
        if (phoneLookUpCursor != null && phoneLookUpCursor.moveToFirst()) {
            val rawContactId = phoneLookUpCursor.getString(0)
            // Each cursor is closed before the next query is issued, and the else branches close a
            // cursor that came back empty.
            phoneLookUpCursor.close()
            cursor = context.contentResolver.query(
                    ContactsContract.RawContacts.CONTENT_URI,
                    arrayOf(ContactsContract.RawContacts.CONTACT_ID),
                    ContactsContract.RawContacts._ID + "=?",
                    arrayOf(rawContactId),
                    null)

            if (cursor != null && cursor.moveToFirst()) {
                contactInfo.contactId = cursor.getLong(0)
                cursor.close()
                cursor =
                        context.contentResolver.query(
                                ContactsContract.Contacts.CONTENT_URI,
                                arrayOf(ContactsContract.Contacts.DISPLAY_NAME),
                                ContactsContract.Contacts._ID + "=?",
                                arrayOf("" + contactInfo.contactId),
                                null)

                if (cursor != null && cursor.moveToFirst()) {
                    contactInfo.displayName = cursor.getString(0)
                    cursor.close()
                } else {
                    cursor?.close()
                }
            } else {
                cursor?.close()
            }
        } else {
            phoneLookUpCursor?.close()
        }
        return contactInfo
    }

    /**
     * Makes the same three-step walk as lookupContact, but the second number pattern starts with %
     * so it also matches stored numbers that end with the formatted number. On success it writes
     * the native contact's name, sort key and photo columns into the caller's values, a side
     * effect getOrAddContact2 relies on, and returns a new row for a structured-name data entry.
     * It returns null when any step finds nothing.
     */
    private fun buildNameValues(values: ContentValues,fullNumber: String,
                                context: Context): ContentValues? {
        var cursor: Cursor?
        val phoneLookUpCursor = context.contentResolver.query(
                ContactsContract.Data.CONTENT_URI,
                arrayOf(ContactsContract.Data.RAW_CONTACT_ID),
                "(" + ContactsContract.CommonDataKinds.Phone.NUMBER + " like ? OR  " + ContactsContract.CommonDataKinds.Phone.NUMBER + " like ?) and " + ContactsContract.CommonDataKinds.Phone.MIMETYPE + "=?",
                arrayOf(fullNumber, "%" + E164NumberRules.formatNumberUsingLib(fullNumber), ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE),
                null)

        if (phoneLookUpCursor != null && phoneLookUpCursor.moveToFirst()) {
            val rawContactId = phoneLookUpCursor.getString(0)
            phoneLookUpCursor.close()
            cursor = context.contentResolver.query(
                    ContactsContract.RawContacts.CONTENT_URI,
                    arrayOf(ContactsContract.RawContacts.CONTACT_ID),
                    ContactsContract.RawContacts._ID + "=?",
                    arrayOf(rawContactId),
                    null)

            if (cursor != null && cursor.moveToFirst()) {
                val contactId = cursor.getString(0)
                val contactIdKey = arrayOf(contactId)
                cursor.close()
                cursor =
                        context.contentResolver.query(
                                ContactsContract.Contacts.CONTENT_URI,
                                arrayOf(ContactsContract.Contacts.DISPLAY_NAME,
                                        ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE,
                                        ContactsContract.Contacts.SORT_KEY_PRIMARY,
                                        ContactsContract.Contacts.PHOTO_ID,
                                        ContactsContract.Contacts.PHOTO_URI,
                                        ContactsContract.Contacts.PHOTO_THUMBNAIL_URI),
                                ContactsContract.Contacts._ID + "=?",
                                contactIdKey,
                                null)

                if (cursor != null && cursor.moveToFirst()) {
                    values.put(ContactsContract.Contacts.DISPLAY_NAME, cursor.getString(0))
                    values.put(ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE, cursor.getString(1))
                    values.put(ContactsContract.Contacts.SORT_KEY_PRIMARY, cursor.getString(2))
                    values.put(ContactsContract.Contacts.PHOTO_ID, cursor.getString(3))
                    values.put(ContactsContract.Contacts.PHOTO_URI, cursor.getString(4))
                    values.put(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI, cursor.getString(5))

                    cursor.close()
                    val nameValues = ContentValues()
                    // This is the native contact id; getOrAddContact2 replaces it with the id of
                    // the newly inserted local contact.
                    nameValues.put(ContactsContract.Data.CONTACT_ID, contactId)
                    nameValues.put(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    // Phone.NUMBER and the structured-name display name both map to the generic
                    // data1 column, so this stores the copied display name as the name row's
                    // value.
                    nameValues.put(ContactsContract.CommonDataKinds.Phone.NUMBER,
                            values.getAsString(ContactsContract.Contacts.DISPLAY_NAME))
                    return nameValues
                } else {
                    cursor?.close()
                }
            } else {
                cursor?.close()
            }
        } else {
            phoneLookUpCursor?.close()
        }

        return null
    }

    /**
     * @param fullNumber String
     * @param identity long
     * @return ContactInfo (cannot be null)
     */
    fun getOrAddContact2(fullNumber: String?, identity: Long): ContactInfo {
        // Starts from the -1 not-found value; each path below either replaces contactInfo or fills
        // it in.
        var contactInfo = ContactInfo()
        contactInfo.contactId = -1
        // Throws if the application context has not been set.
        val context = MyIDsApplication.context!!

        // A null fullNumber leaves this null, which skips the native lookup and gives a newly
        // created contact a null display name.
        val remoteFullPhoneNumber: String?
        remoteFullPhoneNumber = if (fullNumber != null) E164NumberRules.internationalizeNumberUsingPhoneLib2(fullNumber) else null

        var contactId: Long = -1
        var displayNameIfAny: String?
        val phonesUri = ContactsContentProvider.ContactsUris.PHONES_URI
        val cursor: Cursor? = context.contentResolver
                .query(phonesUri,
                        arrayOf("contact_id",
                                "display_name",
                                "in_visible_group",
                                "deleted"),
                        "data4=? and identity=?",
                        arrayOf(remoteFullPhoneNumber, identity.toString() + ""), null)

        // Rows are read in order and each one overwrites contactInfo, so the result is the first
        // row that is in a visible group and not deleted, or else the last row. Example: rows (5,
        // hidden), (8, visible, not deleted), (9, visible) give contact 8.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {

                    contactId = cursor.getLong(0)
                    displayNameIfAny = cursor.getString(1)
                    contactInfo.contactId = contactId
                    contactInfo.displayName = displayNameIfAny

                    if (cursor.getInt(2) == 1 && cursor.getInt(3) == 0) {
                        break
                    }
                } while (cursor.moveToNext())
            }

            cursor.close()
        } else {
            // The native fallback runs only when the query returned no cursor at all; an empty
            // cursor goes straight to creating a contact.
            if (usesNativeContacts(identity, context)) {

                if (remoteFullPhoneNumber != null) {
                    contactInfo = lookupContact(context, remoteFullPhoneNumber)
                }
            }

        }

        val values: ContentValues?
        var uri: Uri
        // Nothing matched, so a new contact is inserted into the app's provider with the formatted
        // number as its display name, hidden from visible groups, neither starred nor pinned, and
        // stamped with the current time.
        if (contactInfo.contactId == -1L) {
            values = ContentValues()
            val contactDisplayName = if (remoteFullPhoneNumber != null) E164NumberRules.formatNumberUsingLib(remoteFullPhoneNumber) else null
            values.put("display_name", contactDisplayName)
            values.put("identity", identity)
            values.put("in_visible_group", false)
            values.put("starred", false)
            values.put("pinned", false)
            values.put("last_time_contacted", System.currentTimeMillis())
            uri = ContactsContentProvider.ContactsUris.CONTACTS_URI

            // buildNameValues must run before the insert below because it overwrites display_name
            // and adds the native name and photo columns to values, so the new contact carries the
            // native contact's details.
            val finalValues = if (usesNativeContacts(identity, context) && remoteFullPhoneNumber != null)
                buildNameValues(values, remoteFullPhoneNumber, context)
            else
                null
            val contactUri = context.contentResolver.insert(uri, values)
            if (contactUri != null) {
                // The new row id is the last path segment of the returned URI, and the phone row
                // and the optional name row are linked to it through contact_id.
                // contactInfo.displayName receives the unformatted international number, not the
                // formatted value stored as display_name.
                val id = contactUri.lastPathSegment!!
                contactId = TypeUtils.parseLongOrMinusOne(id)!!
                contactInfo.contactId = contactId
                contactInfo.displayName = remoteFullPhoneNumber
                val phoneValues = ContentValues()
                phoneValues.put(ContactsContract.CommonDataKinds.Phone.NUMBER, remoteFullPhoneNumber)
                phoneValues.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                phoneValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                phoneValues.put("contact_id", contactInfo.contactId)
                val uriPhonesInsert = context.contentResolver.insert(phonesUri, phoneValues)
                if (finalValues != null) {
                    // Replaces the native contact id set by buildNameValues with the new local id.
                    finalValues.put("contact_id", contactInfo.contactId)
                    uri = ContactsContentProvider.ContactsUris.CONTACT_DATA_URI
                    val dataUri = context.contentResolver
                            .insert(uri, finalValues)
                    if (dataUri != null) {
                        MLog.v(TAG, "getOrAddContact() - data name Uri: $dataUri")
                    }
                }
                // A failed phone insert is only logged; the returned ContactInfo still carries the
                // new contact id.
                if (uriPhonesInsert == null) {
                    MLog.e(TAG, "getOrAddContact() - Unable to add contact data")
                }
            } else {
                // When the contact insert fails, contactInfo keeps -1.
                MLog.e(TAG, "getOrAddContact() - Unable to add contact")
            }

        }

        return contactInfo
    }

    /**
     * Sets has_phone_number to 1 on the app contact row with this _id and returns the number of
     * rows updated.
     */
    fun markHasPhoneNumber(contactId: Long): Int {
        val context = MyIDsApplication.context!!

        val values = ContentValues()
        values.put("has_phone_number", 1)
        return context.contentResolver.update(ContactsContentProvider.ContactsUris.CONTACTS_URI, values, "_id=?", arrayOf(contactId.toString() + ""))
    }

    /**
     * Builds display_name_alt as the filtered alternative name, then ", " and the filtered full
     * name, or just the filtered full name when the alternative is null, empty or a single space.
     * Example: alternative "Smith" and full name "John" give "Smith, John" if the filters leave
     * both unchanged. When the result is empty, no update is made and 0 is returned; otherwise the
     * method returns the number of contact rows updated.
     */
    fun updateDisplayNameAlt(contactId: Long, fullName: String?, displayNameAlt: String?): Int {
        val context = MyIDsApplication.context
        val contentValues = ContentValues()
        val altDisplayName = if (displayNameAlt != null && !TextUtils.isEmpty(displayNameAlt) && displayNameAlt != " ") displayNameAlt else ""

        val displayNameAltBuilder = StringBuilder()
        if (!TextUtils.isEmpty(altDisplayName)) {
            val displayNameAltRemovedSemicolons = SqlInjectionFilter.removeEscapedSemicolonsAndCommas(altDisplayName)
            displayNameAltBuilder.append(displayNameAltRemovedSemicolons)
        }
        if (!TextUtils.isEmpty(fullName) && displayNameAltBuilder.length > 0) {
            // A display name alt is already there, so a separator goes first
            displayNameAltBuilder.append(", ")
            val removedSemicolonFull = SqlInjectionFilter.removeSemicolonsAndSpaces(fullName)
            displayNameAltBuilder.append(removedSemicolonFull)
        } else {
            // Reached when fullName is empty or there is no alternative name; no separator is
            // added in either case.
            val removedSemicolonFull = SqlInjectionFilter.removeSemicolonsAndSpaces(fullName)
            displayNameAltBuilder.append(removedSemicolonFull)
        }

        if (displayNameAltBuilder.length > 0) {
            contentValues.put("display_name_alt", displayNameAltBuilder.toString())
            val whereArgs = arrayOf(contactId.toString() + "")
            return context!!.contentResolver.update(ContactsContentProvider.ContactsUris.CONTACTS_URI, contentValues,
                    "_id=?", whereArgs)
        }

        return 0
    }

    /**
     * Returns true only when the identity's config row has contacts_use_native equal to 1; a
     * missing row or a null cursor gives false.
     */
    fun usesNativeContacts(identity: Long, context: Context): Boolean {
        var uncheckedErrorFlag = false
        val cursor = context.contentResolver.query(IdentitiesContentProvider.IdentitiesContract.configUri,
                arrayOf("contacts_use_native"),
                "_id=?",
                arrayOf(identity.toString() + ""),
                null)
        if (cursor != null && cursor.moveToFirst()) {
            val index = 0
            if (cursor.getInt(index) == 1) {
                uncheckedErrorFlag = true
            }

            cursor.close()
        } else {
            cursor?.close()
        }
        return uncheckedErrorFlag
    }
}
