package com.sydera.myids.contacts.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.util.Patterns
import com.microsoft.office365.microsoftgraphvos.model.CreateContactBase
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contactAndRecentDetail.domainlayer.usecase.ContactDetailData
import com.sydera.myids.contactAndRecentDetail.presentation.ui.RecentAndContactInfoActivity
import com.sydera.myids.contacts.manage.data.model.ContactData
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.contacts.manage.data.model.GenericContactData
import com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider
import com.sydera.myids.contacts.manage.data.provider.ContactsDatabaseHelper
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ExchangeContactSyncProclet
import contacts.AccountType
import contacts.PhoneNumberType
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import net.sqlcipher.database.SQLiteDatabase

/**
 * Contact helpers shared by the calls, messages and contacts screens: finds the contact or
 * recipient of a number, tells private, unknown and own numbers apart, gives the labels of phone,
 * email and address rows, keeps the MyIDs rows of the device's contacts labelled, and maintains
 * the app's contacts database (Exchange sync rows, identity links, deletions).
 */
object ContactsUtil {

    private const val TAG = "ContactsUtil"

    /** Caller id text of a withheld number. */
    private const val PRIVATE = "Private"

    /** Caller id text of a number the network does not give. */
    private const val UNKNOWN = "Unknown"

    const val phoneV2Mimetype: String = Phone.CONTENT_ITEM_TYPE
    const val emailMimetype: String = Email.CONTENT_ITEM_TYPE
    const val postalMimetype: String = StructuredPostal.CONTENT_ITEM_TYPE

    @JvmStatic
    fun getPhoneMimetype(): String = phoneV2Mimetype

    @JvmStatic
    fun nullIfEmpty(value: String?): String? = if (TextUtils.isEmpty(value)) null else value

    // ---------------------------------------------------------------------------------------
    // Numbers
    // ---------------------------------------------------------------------------------------

    private fun isSameNumber(first: String?, second: String?): Boolean {
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) return false
        return PhoneNumberUtils.compare(first, second)
    }

    @JvmStatic
    fun isPrivateString(value: String?): Boolean =
        value != null && value.trim().equals(PRIVATE, ignoreCase = true)

    @JvmStatic
    fun isUnknownString(value: String?): Boolean =
        value != null && value.trim().equals(UNKNOWN, ignoreCase = true)

    /**
     * A withheld caller reaches the app either as the text "Private" or, once SipHelper has
     * replaced the anonymous user part, as the identity's private number.
     */
    @JvmStatic
    fun isPrivateNumber(number: String?, privateNumber: String?): Boolean {
        if (TextUtils.isEmpty(number)) return false
        return isPrivateString(number) || isSameNumber(number, privateNumber)
    }

    @JvmStatic
    fun isPrivateNumber(number: String?): Boolean =
        isPrivateNumber(number, MessagingHelper.getInstance()?.getPrivateNumber(UserCache.getUser()))

    @JvmStatic
    fun isPrivateCall(number: String?, identity: Identity?): Boolean =
        isPrivateNumber(number, MessagingHelper.getInstance()?.getPrivateNumber(identity))

    /** An empty caller id counts as unknown, as does the text "Unknown". */
    @JvmStatic
    fun isUnknownNumber(number: String?): Boolean =
        TextUtils.isEmpty(number) || isUnknownString(number)

    @JvmStatic
    fun isOwnNumber(number: String?, ownNumber: String?): Boolean = isSameNumber(number, ownNumber)

    /** A number a contact can stand for: not empty, private, unknown or the user's own. */
    @JvmStatic
    fun isRegularNumber(number: String?, ownNumber: String?): Boolean =
        !TextUtils.isEmpty(number) && !isPrivateNumber(number) &&
                !isUnknownString(number) && !isOwnNumber(number, ownNumber)

    /** Calls and messages go only to a number that is neither unknown nor private. */
    @JvmStatic
    fun isNumberAllowedCallOrMessage(number: String?, privateNumber: String?): Boolean =
        !isUnknownNumber(number) && !isPrivateNumber(number, privateNumber)

    /** True for the current user's own number of the identity [identityId]. */
    @JvmStatic
    fun isSpecialRecipientNumber(number: String?, identityId: Long): Boolean {
        if (TextUtils.isEmpty(number)) return false
        val user = UserCache.getUser()
        val ownNumber = if (user._id == identityId) user.getNumber() else Identity(identityId).getNumber()
        return isSameNumber(number, ownNumber)
    }

    /** Private and unknown senders and the service short codes get no single thread. */
    @JvmStatic
    fun isSpecialContactType(recipient: RecipientContact): Boolean =
        isPrivateString(recipient.display_name) || isUnknownString(recipient.display_name) ||
                isPrivateString(recipient.phone_number) || isUnknownString(recipient.phone_number) ||
                MessageUtils.isSpecialNumber(recipient.phone_number)

    @JvmStatic
    fun isValidNumber(input: String?): Boolean {
        if (TextUtils.isEmpty(input)) return false
        val dialable = PhoneNumberUtils.stripSeparators(input)
        return !TextUtils.isEmpty(dialable) && PhoneNumberUtils.isGlobalPhoneNumber(dialable)
    }

    @JvmStatic
    fun isValidPhoneNumber(input: String?): Boolean = isValidNumber(input)

    /**
     * The address of a conversation may be an email address or a number; a number must be one
     * that can be dialled from [countryCode].
     */
    @JvmStatic
    fun isValidEmail(address: String?, countryCode: String?): Boolean {
        if (TextUtils.isEmpty(address)) return false
        if (Patterns.EMAIL_ADDRESS.matcher(address!!).matches()) return true
        MLog.d(TAG, "isValidEmail: checking as a number for country $countryCode")
        return isValidNumber(address)
    }

    /** The number as the dialler takes it: separators removed, null when nothing is left. */
    @JvmStatic
    fun getFormattedNumber(number: String?): String? {
        if (TextUtils.isEmpty(number)) return null
        return nullIfEmpty(PhoneNumberUtils.stripSeparators(number))
    }

    /** Exchange numbers are stored without brackets, spaces or dashes. */
    @JvmStatic
    fun formatExchangePhoneNo(phoneNumber: String): String =
        phoneNumber.replace("(", "").replace(")", "").replace(" ", "").replace("-", "")

    // ---------------------------------------------------------------------------------------
    // Contact lookups
    // ---------------------------------------------------------------------------------------

    private fun isNativeSource(identityId: Long): Boolean =
        MyIDsApplication.getAccountTypeCode(identityId) == AccountType.Native.code

    /**
     * Id of the contact of [identityId] holding [number], or -1. Device contacts are matched by
     * the phone lookup of the platform, the app's own contacts by the provider's phone filter;
     * with [strict] the digits must be the same, otherwise PhoneNumberUtils.compare decides.
     */
    @JvmStatic
    fun getContactId(identityId: Long, number: String?, strict: Boolean): Long {
        if (TextUtils.isEmpty(number)) return -1L
        val resolver = MyIDsApplication.getAppContext().contentResolver
        try {
            if (isNativeSource(identityId)) {
                val uri = Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(number)
                )
                resolver.query(
                    uri,
                    arrayOf(ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER),
                    null, null, null
                )?.use { c ->
                    while (c.moveToNext()) {
                        if (!strict || PhoneNumberUtils.stripSeparators(c.getString(1)) ==
                            PhoneNumberUtils.stripSeparators(number)
                        ) {
                            return c.getLong(0)
                        }
                    }
                }
            } else {
                val uri = Uri.withAppendedPath(
                    ContactsContentProvider.ContactsUris.PHONE_FILTER_URI,
                    number
                )
                // The provider joins its phone filter with OR, so the identity is checked here
                // again on every row.
                resolver.query(
                    uri,
                    arrayOf(ContactsContract.Data.CONTACT_ID, ContactsContract.Data.DATA1, "identity"),
                    "identity=?", arrayOf(identityId.toString()), null
                )?.use { c ->
                    while (c.moveToNext()) {
                        if (c.getLong(2) != identityId) continue
                        val stored = c.getString(1)
                        val matches = if (strict) {
                            PhoneNumberUtils.stripSeparators(stored) == PhoneNumberUtils.stripSeparators(number)
                        } else {
                            isSameNumber(stored, number)
                        }
                        if (matches) return c.getLong(0)
                    }
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "getContactId exception: " + e.message)
        }
        return -1L
    }

    /** The contact [contactId] of the current contact source; empty when there is none. */
    @JvmStatic
    fun getGenericContact(contactId: Long): GenericContact {
        val contact = GenericContact.genericContactInstance()
        if (!contact[contactId]) {
            MLog.i(TAG, "getGenericContact: no contact for $contactId")
        }
        return contact
    }

    @JvmStatic
    fun getContactFromNumber(number: String?, identityId: Long): GenericContact? {
        val contactId = getContactId(identityId, number, false)
        if (contactId == -1L) return null
        val contact = GenericContact.genericContactInstance(identityId)
        return if (contact[contactId]) contact else null
    }

    @JvmStatic
    fun getContact(context: Context, number: String?): GenericContact? {
        MLog.d(TAG, "getContact from " + context.javaClass.simpleName)
        return getContactFromNumber(number, MyIDsApplication.getIdentityId())
    }

    @JvmStatic
    fun hasContactForNumber(number: String?): Boolean =
        getContactId(MyIDsApplication.getIdentityId(), number, false) != -1L

    @JvmStatic
    fun isSavedContact(number: String?): Boolean = hasContactForNumber(number)

    /** Display name of the contact [contactId] of the current contact source. */
    @JvmStatic
    fun getOverlayDisplayName2(context: Context, contactId: Long): String? {
        if (contactId == -1L) return null
        val contact = GenericContact.genericContactInstance()
        return try {
            if (contact[contactId]) contact.displayName else null
        } catch (e: Exception) {
            MLog.e(TAG, "getOverlayDisplayName2 exception: " + e.message + " " + context.packageName)
            null
        } finally {
            contact.close()
        }
    }

    /** The structured-name row of the app's contact [contactId]; the caller closes it. */
    @JvmStatic
    fun getContactNameData(contactId: Long): ContactData? {
        val nameData = ContactData()
        return try {
            if (nameData[ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                    arrayOf(contactId.toString(), StructuredName.CONTENT_ITEM_TYPE), null]
            ) {
                nameData
            } else {
                nameData.close()
                null
            }
        } catch (e: Exception) {
            MLog.e(TAG, "getContactNameData exception: " + e.message)
            nameData.close()
            null
        }
    }

    /** Every data row of the contact, read again by its id. */
    @JvmStatic
    fun getContactDataForContact2(contact: GenericContact): List<GenericContactData> {
        val fresh = getGenericContact(contact._id)
        try {
            return fresh.contactData
        } finally {
            fresh.close()
        }
    }

    /** The first postal address of the contact, else its first phone number. */
    @JvmStatic
    fun getContactAddressOrPhone(contact: GenericContact): String? {
        val data = contact.contactData
        val address = data.firstOrNull {
            it.mimetype == postalMimetype && !TextUtils.isEmpty(it.postalAddress)
        }?.postalAddress
        if (!TextUtils.isEmpty(address)) return address
        return data.firstOrNull {
            it.mimetype == phoneV2Mimetype && !TextUtils.isEmpty(it.phoneNumber)
        }?.phoneNumber
    }

    /** The first email address of an Exchange contact (its name when it has no other). */
    @JvmStatic
    fun getContactPrimaryAddress(contactValue: CreateContactBase): String? =
        contactValue.emailAddresses?.firstOrNull { !TextUtils.isEmpty(it?.address) }?.address

    /** "Last, First Middle", as GenericContactData.createAltDisplayName writes it. */
    @JvmStatic
    fun createAltDisplayName2(givenName: String?, middleName: String?, surname: String?): String {
        val b = StringBuilder()
        if (!TextUtils.isEmpty(surname)) b.append(surname)
        if (!TextUtils.isEmpty(surname) && !TextUtils.isEmpty(givenName)) b.append(", ")
        if (!TextUtils.isEmpty(givenName)) b.append(givenName)
        if (!TextUtils.isEmpty(middleName)) b.append(" ").append(middleName)
        return b.toString().trim()
    }

    // ---------------------------------------------------------------------------------------
    // Recipients
    // ---------------------------------------------------------------------------------------

    @JvmStatic
    fun getRecipientContact(number: String?, identityId: Long): RecipientContact =
        RecipientContact(number, identityId)

    @JvmStatic
    fun getRecipientContact(number: String?, identityId: Int): RecipientContact =
        RecipientContact(number, identityId.toLong())

    @JvmStatic
    fun getRecipientContactFromNumber(number: String?, identityId: Long): RecipientContact? {
        if (TextUtils.isEmpty(number)) return null
        return RecipientContact(number, identityId)
    }

    /** The recipient of [number]; a recipient with no contact yet takes [contactId]. */
    @JvmStatic
    fun getRecipientContactFromNumber2(number: String?, identityId: Long, contactId: Long): RecipientContact {
        val recipient = RecipientContact(number, identityId)
        if (recipient.contact_id <= 0L && contactId > 0L) {
            recipient.contact_id = contactId
        }
        return recipient
    }

    @JvmStatic
    fun buildRecipientContact(number: String?, identityId: Long): RecipientContact =
        RecipientContact(number, identityId)

    /**
     * The recipient of [number] for the identity [identityId], with the name of the saved contact of
     * the number when no stored recipient gives one; null for no number.
     */
    @JvmStatic
    fun getContactByNumber(number: String?, identityId: Long): RecipientContact? {
        if (TextUtils.isEmpty(number)) return null
        val recipient = RecipientContact(number, identityId)
        if (recipient.display_name.isNullOrEmpty()) getContactFromNumber(number, identityId)?.let { contact ->
            recipient.display_name = contact.displayName
            contact.close()
        }
        return recipient
    }

    /** A recipient of the current identity for a number typed by the user. */
    @JvmStatic
    fun createRecipientContact(number: String?, userNumber: String?): RecipientContact {
        val recipient = RecipientContact(number, MyIDsApplication.getIdentityId())
        if (isPrivateNumber(number, userNumber)) {
            recipient.display_name = PRIVATE
        }
        return recipient
    }

    /**
     * The stored recipient of [guestNumber], written at once when there is none yet. A call that
     * came with a caller id keeps it in cli_number.
     */
    @JvmStatic
    fun getOrCreateRecipientContact(
        guestNumber: String?,
        cliNumber: String?,
        hasCli: Boolean,
        identityId: Long
    ): RecipientContact {
        val recipient = RecipientContact(guestNumber, identityId)
        if (hasCli) {
            recipient.cli_number = cliNumber
        }
        try {
            if (recipient._id <= 0L) {
                recipient.insert()
            } else if (hasCli) {
                recipient.update(recipient._id)
            }
        } catch (e: Exception) {
            MLog.e(TAG, "getOrCreateRecipientContact exception: " + e.message)
        }
        return recipient
    }

    /** The recipients of a new thread, each set to the current identity. */
    @JvmStatic
    fun copyRecipientsWithIdentity(recipients: List<RecipientContact>): ArrayList<RecipientContact> {
        val identityId = MyIDsApplication.getIdentityId()
        val copy = ArrayList<RecipientContact>(recipients.size)
        for (recipient in recipients) {
            recipient.identity_id = identityId
            copy.add(recipient)
        }
        return copy
    }

    // ---------------------------------------------------------------------------------------
    // Labels
    // ---------------------------------------------------------------------------------------

    private fun isExchangeSource(): Boolean =
        MyIDsApplication.getAccountTypeCode() == AccountType.Exchange.code

    /**
     * Label of an Exchange phone type, given as its PhoneNumberType code or as a label text
     * ("Mobile", "Work 2" ...); anything else counts as a business phone, as PhoneNumberType has it.
     */
    @JvmStatic
    fun getExchangePhoneLabel(context: Context, type: String?): String {
        val code = type?.trim()?.toIntOrNull() ?: PhoneNumberType.fromLabel(type?.trim() ?: "").code
        return when (PhoneNumberType.fromCode(code)) {
            PhoneNumberType.BusinessPhone -> PhoneLabels.WORK_TYPE
            PhoneNumberType.BusinessPhone2 -> PhoneLabels.WORK_2_TYPE
            PhoneNumberType.HomePhone -> PhoneLabels.HOME_TYPE
            PhoneNumberType.HomePhone2 -> PhoneLabels.HOME_2_TYPE
            PhoneNumberType.BusinessFax -> PhoneLabels.WORK_FAX_TYPE
            PhoneNumberType.Pager -> PhoneLabels.PAGER_TYPE
            PhoneNumberType.Mobile -> PhoneLabels.MOBILE_TYPE
            PhoneNumberType.OtherPhone -> getPhoneTypeLabel2(context, Phone.TYPE_OTHER)
            PhoneNumberType.HomeFax -> getPhoneTypeLabel2(context, Phone.TYPE_FAX_HOME)
            PhoneNumberType.OtherFax -> getPhoneTypeLabel2(context, Phone.TYPE_OTHER_FAX)
            PhoneNumberType.Assistant -> getPhoneTypeLabel2(context, Phone.TYPE_ASSISTANT)
            PhoneNumberType.RadioPhone -> getPhoneTypeLabel2(context, Phone.TYPE_RADIO)
            PhoneNumberType.Primary -> getPhoneTypeLabel2(context, Phone.TYPE_MAIN)
        }
    }

    /** True for a number the call screen shows as an unknown recipient. */
    @JvmStatic
    fun getExchangePhoneLabel(number: String?): Boolean =
        isUnknownNumber(number) || isPrivateString(number)

    /** The platform's label of a phone type, e.g. "Mobile" for Phone.TYPE_MOBILE. */
    @JvmStatic
    fun getPhoneTypeLabel2(context: Context, type: Int): String =
        Phone.getTypeLabel(context.resources, type, null).toString()

    private fun typeLabel(context: Context, data: ContactDetailData, isExchange: Boolean): String {
        if (data.customLabelEnable && !TextUtils.isEmpty(data.customLabel)) return data.customLabel
        val type = data.contactLabel.trim().toIntOrNull() ?: return data.contactLabel
        val label: CharSequence? = when (data.contactDataType) {
            "Phone" -> if (isExchange) getExchangePhoneLabel(context, type.toString())
            else getPhoneTypeLabel2(context, type)
            "Email" -> Email.getTypeLabel(context.resources, type, null)
            "Address" -> StructuredPostal.getTypeLabel(context.resources, type, null)
            else -> null
        }
        return label?.toString() ?: data.contactLabel
    }

    /** Label of a phone row of the contact screen: its custom label, else its type's label. */
    @JvmStatic
    fun getContactLabel(data: ContactDetailData, context: Context, compact: Boolean): String {
        MLog.d(TAG, "getContactLabel compact=$compact")
        return typeLabel(context, data, isExchangeSource())
    }

    /** Label of an email or address row of the contact screen. */
    @JvmStatic
    fun getContactTypeLabel(data: ContactDetailData, context: Context, compact: Boolean): String {
        MLog.d(TAG, "getContactTypeLabel compact=$compact")
        return typeLabel(context, data, false)
    }

    /** Label the contact of [phoneNumber] gives that number, e.g. "Mobile"; null without one. */
    @JvmStatic
    fun getContactLabel(phoneNumber: String?): String? {
        val contact = getContactFromNumber(phoneNumber, MyIDsApplication.getIdentityId()) ?: return null
        val context = MyIDsApplication.getAppContext()
        try {
            for (data in contact.contactData) {
                if (data.mimetype == phoneV2Mimetype && isSameNumber(data.phoneNumber, phoneNumber)) {
                    if (!TextUtils.isEmpty(data.customPhoneLabel)) return data.customPhoneLabel
                    val type = data.phoneType ?: return null
                    return if (isExchangeSource()) getExchangePhoneLabel(context, type)
                    else type.toIntOrNull()?.let { getPhoneTypeLabel2(context, it) }
                }
            }
        } finally {
            contact.close()
        }
        return null
    }

    // ---------------------------------------------------------------------------------------
    // MyIDs rows of the device's contacts
    // ---------------------------------------------------------------------------------------

    /** The MyIDs raw contacts that NativeContactAlias writes (account type NativeContactAlias.TAG). */
    private fun myIdsRawContactIds(context: Context): List<Long> {
        val ids = ArrayList<Long>()
        context.contentResolver.query(
            ContactsContract.RawContacts.CONTENT_URI,
            arrayOf(ContactsContract.RawContacts._ID),
            ContactsContract.RawContacts.ACCOUNT_TYPE + "=?",
            arrayOf(NativeContactAlias.TAG),
            null
        )?.use { c ->
            while (c.moveToNext()) ids.add(c.getLong(0))
        }
        return ids
    }

    /**
     * Sets the label of the relationship number's row in the MyIDs device contact to
     * [guestPart] followed by [suffix]; the label stays empty while the identity hides it. With
     * native contacts off NativeContactAlias writes no MyIDs contact, so nothing matches.
     */
    @JvmStatic
    fun updateNativeRelationshipLabelWithGuest(relationshipNumber: String, guestPart: String, suffix: String?) {
        val context = MyIDsApplication.getAppContext()
        try {
            val user = UserCache.getUser()
            val label = if (user.outboundCallsHideTdm) "" else guestPart + (suffix ?: "")
            for (rawId in myIdsRawContactIds(context)) {
                context.contentResolver.query(
                    ContactsContract.Data.CONTENT_URI,
                    arrayOf(ContactsContract.Data._ID, Phone.NUMBER),
                    ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                    arrayOf(rawId.toString(), Phone.CONTENT_ITEM_TYPE),
                    null
                )?.use { c ->
                    while (c.moveToNext()) {
                        if (isSameNumber(c.getString(1), relationshipNumber)) {
                            val values = ContentValues()
                            values.put(Phone.TYPE, Phone.TYPE_CUSTOM)
                            values.put(Phone.LABEL, label)
                            context.contentResolver.update(
                                ContactsContract.Data.CONTENT_URI, values,
                                ContactsContract.Data._ID + "=?", arrayOf(c.getLong(0).toString())
                            )
                            MLog.logInfoIfAllowed(TAG, "updated relationship label: $label")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "updateNativeRelationshipLabelWithGuest exception: " + e.message)
        }
    }

    /**
     * Labels the relationship number's row with the guest it now stands for: the guest's
     * contact name, else the guest number, followed by " via " and the MyIDs contact name.
     */
    @JvmStatic
    fun updateNativeRelationshipLabel(relationshipNumber: String, guestNumber: String) {
        val context = MyIDsApplication.getAppContext()
        val identityId = MyIDsApplication.getIdentityId()
        val contactId = getContactId(identityId, guestNumber, false)
        var guestName = if (contactId != -1L) getOverlayDisplayName2(context, contactId) else null
        if (TextUtils.isEmpty(guestName)) {
            guestName = if (isPrivateNumber(guestNumber)) PRIVATE else guestNumber
        }
        updateNativeRelationshipLabelWithGuest(
            relationshipNumber,
            guestName!!,
            " via " + NativeContactAlias.constructNativeContactName(context)
        )
    }

    /** Writes the identity's MyIDs numbers into the device's contacts. */
    @JvmStatic
    fun addContact(identity: Identity) {
        if (identity.rangeStart < identity.rangeEnd) {
            NativeContactAlias.contactWork(identity, false)
        } else {
            NativeContactAlias.createWorkContactNew(identity, false)
        }
    }

    @JvmStatic
    fun contactWork2(identity: Identity, forceUpdate: Boolean) {
        NativeContactAlias.contactWork(identity, forceUpdate)
    }

    @JvmStatic
    fun createWorkContactNew2(identity: Identity, forceUpdate: Boolean) {
        NativeContactAlias.createWorkContactNew(identity, forceUpdate)
    }

    // ---------------------------------------------------------------------------------------
    // The app's contacts database
    // ---------------------------------------------------------------------------------------

    private fun contactsDatabase(): SQLiteDatabase? =
        ContactsDatabaseHelper.getInstance(MyIDsApplication.getAppContext())?.getDatabase(true)

    /** Removes the contacts chosen by [where] with their data rows and identity links. */
    private fun deleteContactsWhere(db: SQLiteDatabase, where: String, args: Array<String>?): Int {
        val ids = ArrayList<String>()
        val cursor = db.query("contacts", arrayOf("_id"), where, args, null, null, null)
        cursor?.use { c -> while (c.moveToNext()) ids.add(c.getString(0)) }
        for (id in ids) {
            deleteContactRows(db, id)
        }
        return ids.size
    }

    @JvmStatic
    fun deleteContactRows(db: SQLiteDatabase?, contactId: String) {
        if (db == null) return
        db.delete("contacts_data", "contact_id=?", arrayOf(contactId))
        db.delete("identity_contact", "contact=?", arrayOf(contactId))
        db.delete("contacts", "_id=?", arrayOf(contactId))
    }

    /** Local id of the contact synced from the server contact [syncId] (kept in sync2). */
    @JvmStatic
    fun getContactIdBySync2(db: SQLiteDatabase?, syncId: String): String? {
        if (db == null) return null
        db.query("contacts", arrayOf("_id"), "sync2=?", arrayOf(syncId), null, null, null)?.use { c ->
            if (c.moveToFirst()) return c.getString(0)
        }
        return null
    }

    /** Flags the contact deleted, recording where it was deleted from. */
    @JvmStatic
    fun markContactDeleted(contactId: Long, status: ContactStatus) {
        val values = ContentValues()
        values.put("deleted", 1)
        values.put("deleted_from", status.value)
        try {
            contactsDatabase()?.update("contacts", values, "_id=?", arrayOf(contactId.toString()))
        } catch (e: Exception) {
            MLog.e(TAG, "markContactDeleted exception: " + e.message)
        }
    }

    @JvmStatic
    fun deleteContactsInFolder(db: SQLiteDatabase?, folderId: String) {
        if (db == null) return
        val count = deleteContactsWhere(db, "folder_id=?", arrayOf(folderId))
        MLog.i(TAG, "deleteContactsInFolder $folderId : $count")
    }

    /** Removes the contacts the Exchange sync added (locally_added 1); true when it ran through. */
    @JvmStatic
    fun deleteLocallyAddedHiddenContacts(): Boolean {
        val db = contactsDatabase() ?: return false
        return try {
            db.beginTransaction()
            try {
                deleteContactsWhere(db, "locally_added=?", arrayOf("1"))
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
            true
        } catch (e: Exception) {
            MLog.e(TAG, "deleteLocallyAddedHiddenContacts exception: " + e.message)
            false
        }
    }

    @JvmStatic
    fun deleteLocallyAddedContacts() {
        deleteLocallyAddedHiddenContacts()
    }

    /** Clears the synced contacts before a sync that starts with no local folder. */
    @JvmStatic
    fun deleteBeforeStartingSync(): Boolean = deleteLocallyAddedHiddenContacts()

    /** Removes the Exchange contacts of the identity [identityId]. */
    @JvmStatic
    fun removeExchangeContacts(identityId: String) {
        val db = contactsDatabase() ?: return
        try {
            val count = deleteContactsWhere(
                db,
                "locally_added=1 AND _id IN (SELECT contact FROM identity_contact WHERE identity=?)",
                arrayOf(identityId)
            )
            MLog.i(TAG, "removeExchangeContacts: $count")
        } catch (e: Exception) {
            MLog.e(TAG, "removeExchangeContacts exception: " + e.message)
        }
    }

    /** Empties the app's contacts database. */
    @JvmStatic
    fun clearAllContactData() {
        val db = contactsDatabase() ?: return
        try {
            db.delete("contacts_data", null, null)
            db.delete("identity_contact", null, null)
            db.delete("contacts", null, null)
            db.delete("exchange_folders", null, null)
        } catch (e: Exception) {
            MLog.e(TAG, "clearAllContactData exception: " + e.message)
        }
    }

    @JvmStatic
    fun insertIdentityContact(identity: Long, contact: Long, source: String?, db: SQLiteDatabase) {
        val values = ContentValues()
        values.put("identity", identity)
        values.put("contact", contact)
        values.put("source", source)
        db.insert("identity_contact", null, values)
    }

    /**
     * Finishes a contact row before it is inserted: sort_key from the display name, a lookup
     * key, and the photo defaults.
     */
    @JvmStatic
    fun prepareContactValues(values: ContentValues, isExchange: Boolean) {
        if (values.containsKey("display_name") && !values.containsKey("sort_key")) {
            val displayName = values.getAsString("display_name")
            if (!TextUtils.isEmpty(displayName)) {
                values.put("sort_key", displayName.uppercase(Locale.US))
            }
        }
        if (!values.containsKey("lookup")) {
            values.put("lookup", UUID.randomUUID().toString().replace("-", ""))
        }
        fixupPhotoValues(values, isExchange)
    }

    /**
     * A contact without a photo shows its initial instead: the first letter of the name, or with
     * several words the first letter of the last one ("Ada Lovelace" gives "L"); "#" when the name
     * does not start with a letter.
     */
    @JvmStatic
    fun fixupPhotoValues(values: ContentValues, isExchange: Boolean) {
        val displayName = values.getAsString("display_name")
        var initial = "#"
        if (!TextUtils.isEmpty(displayName) && displayName.matches("^[A-Za-z].*".toRegex())) {
            initial = displayName.substring(0, 1).uppercase(Locale.getDefault())
            val words = TextUtils.split(displayName, " ")
            if (words.size > 1 && !TextUtils.isEmpty(words[1]) && !TextUtils.isEmpty(words[words.size - 1])) {
                initial = words[words.size - 1].substring(0, 1).uppercase(Locale.getDefault())
            }
        }
        MLog.d(TAG, "fixupPhotoValues isExchange=$isExchange")
        if (TextUtils.isEmpty(values.getAsString("photo_uri"))) {
            values.put("photo_uri", initial)
        }
        if (TextUtils.isEmpty(values.getAsString("photo_thumb_uri"))) {
            values.put("photo_thumb_uri", initial)
        }
    }

    /** Makes [source] the contact source of the identity [identityId]. */
    @JvmStatic
    fun switchContactProvider(context: Context, identityId: String, source: AccountType?) {
        if (source == null) return
        try {
            val identity = Identity(identityId.toLong())
            identity.setContactsUse(source.code)
            identity.update(identity._id)
            MLog.i(TAG, "switchContactProvider: ${source.displayName} for ${context.packageName}")
        } catch (e: Exception) {
            MLog.e(TAG, "switchContactProvider exception: " + e.message)
        }
    }

    // ---------------------------------------------------------------------------------------
    // Sync
    // ---------------------------------------------------------------------------------------

    /** Forgets when contacts were last synced. */
    @JvmStatic
    fun resetLastSyncedTime() {
        MyIDsApplication.getPreferences()?.globalSettings?.setSyncTime("")
    }

    /** Emits true each time the device's contacts change (and once at start). */
    @JvmStatic
    fun observeContactsChanged(): Flow<Boolean> =
        ContactChangesFlow.observeContactChanges(MyIDsApplication.getAppContext()).map { true }

    /** Starts an Exchange contact sync once the sync interval has passed. */
    @JvmStatic
    suspend fun performSyncOnSyncInterval() {
        CanPerformSyncFlow.canPerformSync().collect { canSync ->
            if (canSync) {
                val user = UserCache.getUser()
                ExchangeContactSyncProclet.startSync(
                    MyIDsApplication.getAppContext(),
                    user._id,
                    AccountType.Exchange.code
                )
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    // Screens
    // ---------------------------------------------------------------------------------------

    @JvmStatic
    fun openContactDetail(contactId: Long, context: Context, from: String) {
        MLog.i(TAG, "openContactDetail from $from")
        val intent = Intent(context, RecentAndContactInfoActivity::class.java)
        intent.putExtra("screenName", "contact")
        intent.putExtra("ContactID", contactId)
        intent.putExtra("IsItemExchangeContact", isExchangeSource())
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openUnsavedContactDetail(contactId: Long, context: Context) {
        val intent = Intent(context, RecentAndContactInfoActivity::class.java)
        intent.putExtra("screenName", "contact")
        intent.putExtra("ContactID", contactId)
        intent.putExtra("UnSaveContact", true)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openUnsavedContactDetail(context: Context) {
        openUnsavedContactDetail(-1L, context)
    }

    @JvmStatic
    fun openRecentContactInfo(context: Context, phoneNumber: String?, callGroupId: Long) {
        val intent = Intent(context, RecentAndContactInfoActivity::class.java)
        intent.putExtra("screenName", "recent")
        intent.putExtra("PhoneNumber", phoneNumber)
        intent.putExtra("CallGroupId", callGroupId)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Wipes the app's data (the wipe-data dial code). */
    @JvmStatic
    fun clearAppData(activity: Activity) {
        val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.clearApplicationUserData()
    }

    /** Opens the contact's detail screen; a directory (GAL) contact is marked as such. */
    @JvmStatic
    fun openContactDetail(contactId: Long, context: Context, from: String, isFromDirectory: Boolean) {
        MLog.i(TAG, "openContactDetail from $from, directory: $isFromDirectory")
        val intent = Intent(context, RecentAndContactInfoActivity::class.java)
        intent.putExtra("screenName", "contact")
        intent.putExtra("ContactID", contactId)
        intent.putExtra("IsItemExchangeContact", isExchangeSource())
        intent.putExtra("FromDirectoryContact", isFromDirectory)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Emits when the Exchange sync interval has passed since the last sync. */
    @JvmStatic
    fun syncIntervalFlow(): Flow<Boolean> =
        CanPerformSyncFlow.canPerformSync().filter { it }
}
