/*
 * RecipientContact holds one row of the MMLRecipientContacts table and moves it between a Cursor,
 * ContentValues and a Parcel. The number-taking constructors normalise the given number: a plus
 * prefix, substitution for private or unknown numbers, and E.164 formatting. They then search the
 * table for a row whose phone digits match, and if one is found they bind that row into this
 * object. Most setters record their column name in the inherited mChanged set. bindToForUpdate
 * builds values only when that set is non-empty, while bindTo writes every column and may first
 * copy the name, photo and label from the device contact for the number. The Parcel constructor
 * and writeToParcel must read and write the same fields in the same order.
 */
package com.sydera.myids.messaging.manage.datalayer.model

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import androidx.compose.runtime.internal.StabilityInferred

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.util.ConferenceDialHelper
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.messaging.manage.datalayer.model.absmodel.TimeStamps
import com.sydera.myids.messaging.manage.datalayer.provider.RecipientContentProvider
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.StringUtils
import com.sydera.myids.util.TextLineMode

import kotlin.jvm.JvmField

@StabilityInferred(parameters = 0)
class RecipientContact : TimeStamps, Parcelable {

    private val TAG = "RecipientContact"

    /**
     * Unlike the other constructors, this one does not assign TABLE_NAME; the caller chooses the
     * URI.
     */
    constructor(uri: Uri?) : super(uri)

    /**
     * Points the base at the recipient list URI and sets the table name; the Parcel constructor
     * starts here too.
     */
    constructor() : super(RecipientContentProvider.RecipientTable.listUri()) {
        TABLE_NAME = "MMLRecipientContacts"
    }

    /**
     * identity_id is assigned before the number is processed, so if prediction finds a stored row,
     * bindFrom(cursor) replaces it with that row's identity_id.
     */
    constructor(number: String?, identityIDArg: Long) :
            super(RecipientContentProvider.RecipientTable.listUri()) {
        TABLE_NAME = "MMLRecipientContacts"
        identity_id = identityIDArg
        setNumberForPrediction(number)
    }

    /**
     * The name and type are set before setNumberForPrediction. A private or unknown number
     * replaces them with "Private"/"Unknown", and a matching stored row replaces them with its own
     * values. Passing contactFixUpNotRequired as true makes bindTo skip the device contact lookup.
     */
    constructor(
        number: String?,
        identityIDArg: Long,
        contactFixUpNotRequired: Boolean,
        senderName: String,
        contact_type: String
    ) : super(RecipientContentProvider.RecipientTable.listUri()) {
        TABLE_NAME = "MMLRecipientContacts"
        identity_id = identityIDArg
        display_name = senderName
        this.contactFixUpNotRequired = contactFixUpNotRequired
        this.contact_type = contact_type
        setNumberForPrediction(number)
    }

    /**
     * Like the other tracked setters, this adds its column name to mChanged only when the base has
     * created that set; the null-safe call silently skips tracking otherwise.
     */
    var identity_id: Long = 0
        set(value) {
            field = value
            mChanged?.add("identity_id")
        }

    /**
     * phone number for recipient
     */
    var phone_number: String? = null

    /**
     * e164 formatted phone number for recipient
     */
    var e164_phone_number: String? = null
        set(value) {
            field = value
            mChanged?.add("e164_phone_number")
        }

    /**
     * Each tracked setter must add the exact database column name, because bindToForUpdate relies
     * on the change set to decide whether there is anything to write.
     */
    var cli_number: String? = null
        set(value) {
            field = value
            mChanged?.add("cli_number")
        }

    /**
     * contact_id from database (for local contacts)
     */
    var contact_id = 0L
        set(value) {
            field = value
            mChanged?.add("contact_id")
        }

    /**
     * display name of this user
     */
    var display_name: String? = null
        set(value) {
            field = value
            mChanged?.add("display_name")
        }

    /**
     * First name of this user
     */
    var first_name: String? = null
        set(value) {
            field = value
            mChanged?.add("first_name")
        }

    /**
     * Last name of this user
     */
    var last_name: String? = null
        set(value) {
            field = value
            mChanged?.add("last_name")
        }

    /**
     * Profile pic of the recipient
     */
    var profile_pic: String? = null
        set(value) {
            field = value
            mChanged?.add("profile_pic")
        }

    /**
     * Organizational display name of this user
     */
    var org_display_name: String? = null
        set(value) {
            field = value
            mChanged?.add("org_display_name")
        }

    /**
     * Organizational First name of this user
     */
    var org_first_name: String? = null
        set(value) {
            field = value
            mChanged?.add("org_first_name")
        }

    /**
     * Organizational Last name of this user
     */
    var org_last_name: String? = null
        set(value) {
            field = value
            mChanged?.add("org_last_name")
        }

    /**
     * Organizational Profile pic of the recipient
     */
    var org_profile_pic: String? = null
        set(value) {
            field = value
            mChanged?.add("org_profile_pic")
        }

    /**
     * Contact type of this recipient
     */
    var contact_type: String? = null
        set(value) {
            field = value
            mChanged?.add("contact_type")
        }

    /**
     * Last seen of this recipient
     */
    var last_seen: String? = null
        set(value) {
            field = value
            mChanged?.add("last_seen")
        }

    /**
     * Whether this recipient is active or not
     */
    var online_status: String? = null
        set(value) {
            field = value
            mChanged?.add("online_status")
        }

    /**
     * Type of contact
     */
    var guest_contact_type = 0

    /**
     * Whether this contact is active or deactivated
     */
    var is_active = 0

    /**
     * Identifies this type of contact is mobile, home , work
     */
    var contact_label = -1
        set(value) {
            // The column defaults to -1 until a device contact's phone type or a stored row
            // supplies a label.
            field = value
            mChanged?.add("contact_label")
        }

    /**
     * Identifies this is a MML number or not
     */
    var isMMLNumber = TextLineMode.INITIAL_VALUE.value
        set(value) {
            // The Kotlin name differs from the column, so the tracked name is "is_mml_number",
            // matching the key used in bindTo and bindToForUpdate.
            field = value
            mChanged?.add("is_mml_number")
        }

    var serverGuestPhoneNumber: String? = null

    /**
     * Only read by bindTo. It is not parcelled, so an object rebuilt from a Parcel has it back at
     * false.
     */
    var contactFixUpNotRequired = false

    /**
     * Neither this flag nor isExpanded is written to ContentValues or to the Parcel, so both are
     * purely in-memory state.
     */
    var localIsMML = false

    var isExpanded = false

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field in
     * one method without the other corrupts every later field. Assigning through the tracked
     * setters puts those column names into mChanged whenever the set exists, so a restored object
     * can look changed.
     */
    constructor(parcel: Parcel) : this() {
        _id = parcel.readLong()
        identity_id = parcel.readLong()
        contact_id = parcel.readLong()
        phone_number = parcel.readString()
        e164_phone_number = parcel.readString()
        cli_number = parcel.readString()
        display_name = parcel.readString()
        first_name = parcel.readString()
        last_name = parcel.readString()
        profile_pic = parcel.readString()
        org_display_name = parcel.readString()
        org_first_name = parcel.readString()
        org_last_name = parcel.readString()
        org_profile_pic = parcel.readString()
        contact_type = parcel.readString()
        last_seen = parcel.readString()
        online_status = parcel.readString()
        created_on = parcel.readLong()
        updated_on = parcel.readLong()
        guest_contact_type = parcel.readInt()
        is_active = parcel.readInt()
        contact_label = parcel.readInt()
        isMMLNumber = parcel.readInt()
    }

    /**
     * Reads this recipient from the current row of mCursor
     */
    @SuppressLint("Range")
    override fun bindFrom(): Boolean {

        // Reads from the inherited mCursor, which must already be positioned on a row. A null
        // mCursor throws at the !!, and a missing column gives index -1, which makes the Cursor
        // read fail. guest_contact_type and is_active are never read back.
        _id = this.mCursor?.getLong(mCursor?.getColumnIndex("_id")!!)!!
        identity_id = this.mCursor?.getLong(mCursor?.getColumnIndex("identity_id")!!)!!

        contact_id = this.mCursor?.getLong(mCursor?.getColumnIndex("contact_id")!!)!!
        display_name = this.mCursor?.getString(mCursor?.getColumnIndex("display_name")!!)
        first_name = this.mCursor?.getString(mCursor?.getColumnIndex("first_name")!!)
        last_name = this.mCursor?.getString(mCursor?.getColumnIndex("last_name")!!)
        profile_pic = this.mCursor?.getString(mCursor?.getColumnIndex("profile_pic")!!)

        org_display_name = this.mCursor?.getString(mCursor?.getColumnIndex("org_display_name")!!)
        org_first_name = this.mCursor?.getString(mCursor?.getColumnIndex("org_first_name")!!)
        org_last_name = this.mCursor?.getString(mCursor?.getColumnIndex("org_last_name")!!)
        org_profile_pic = this.mCursor?.getString(mCursor?.getColumnIndex("org_profile_pic")!!)

        contact_type = this.mCursor?.getString(mCursor?.getColumnIndex("contact_type")!!)

        last_seen = this.mCursor?.getString(mCursor?.getColumnIndex("last_seen")!!)
        online_status = this.mCursor?.getString(mCursor?.getColumnIndex("online_status")!!)

        e164_phone_number = this.mCursor?.getString(mCursor?.getColumnIndex("e164_phone_number")!!)
        phone_number = this.mCursor?.getString(mCursor?.getColumnIndex("phone_number")!!)
        cli_number = this.mCursor?.getString(mCursor?.getColumnIndex("cli_number")!!)
        created_on = this.mCursor?.getLong(mCursor?.getColumnIndex("created_on")!!)!!
        updated_on = this.mCursor?.getLong(mCursor?.getColumnIndex("updated_on")!!)!!
        contact_label = this.mCursor?.getInt(mCursor?.getColumnIndex("contact_label")!!)!!
        isMMLNumber = this.mCursor?.getInt(mCursor?.getColumnIndex("is_mml_number")!!)!!

        return true
    }

    /**
     * Reads this recipient from the current row of the given cursor
     */
    @SuppressLint("Range")
    protected fun bindFrom(mCursor: Cursor): Boolean {

        // Unlike the no-argument bindFrom, this one does not read phone_number or
        // e164_phone_number. The values that prediction has just computed therefore survive when a
        // matching row is bound.
        _id = mCursor.getLong(mCursor.getColumnIndex("_id"))
        identity_id = mCursor.getLong(mCursor.getColumnIndex("identity_id"))
        created_on = mCursor.getLong(mCursor.getColumnIndex("created_on"))
        updated_on = mCursor.getLong(mCursor.getColumnIndex("updated_on"))

        contact_id = mCursor.getLong(mCursor.getColumnIndex("contact_id"))
        display_name = mCursor.getString(mCursor.getColumnIndex("display_name"))
        first_name = mCursor.getString(mCursor.getColumnIndex("first_name"))
        last_name = mCursor.getString(mCursor.getColumnIndex("last_name"))
        profile_pic = mCursor.getString(mCursor.getColumnIndex("profile_pic"))

        org_display_name = mCursor.getString(mCursor.getColumnIndex("org_display_name"))
        org_first_name = mCursor.getString(mCursor.getColumnIndex("org_first_name"))
        org_last_name = mCursor.getString(mCursor.getColumnIndex("org_last_name"))
        org_profile_pic = mCursor.getString(mCursor.getColumnIndex("org_profile_pic"))

        contact_type = mCursor.getString(mCursor.getColumnIndex("contact_type"))

        last_seen = mCursor.getString(mCursor.getColumnIndex("last_seen"))
        online_status = mCursor.getString(mCursor.getColumnIndex("online_status"))

        cli_number = mCursor.getString(mCursor.getColumnIndex("cli_number"))
        contact_label = mCursor.getInt(mCursor.getColumnIndex("contact_label"))
        isMMLNumber = mCursor.getInt(mCursor.getColumnIndex("is_mml_number"))

        return true
    }

    /**
     * Check if this number is private or unknown
     */
    private fun checkIsThisNumberPrivateOrUnKnown(phoneNumberArg: String): String {
        // Both the private and the unknown branch replace the number with the result of
        // extractNumberFromAlpha and store it as e164_phone_number. They set the matching display
        // name and, in both cases, the PRIVATE counter value as contact_type. Any other number is
        // returned unchanged.
        var phoneNumber = phoneNumberArg
        if (ContactsUtil.isPrivateString(phoneNumberArg)) {
            MLog.logInfo(TAG, "checkIsThisNumberPrivateOrUnKnown getPrivateNumber is EMPTY")
            phoneNumber = MessagingHelper.getInstance()?.extractNumberFromAlpha("Private").toString()
            MLog.logInfo(TAG, "checkIsThisNumberPrivateOrUnKnown  PRIVATE $phoneNumber")
            e164_phone_number = phoneNumber
            display_name = "Private"
            contact_type = MessageUtils.MessageCounters.PRIVATE.value.toString()
        } else if (ContactsUtil.isUnknownString(phoneNumber)) {
            phoneNumber = MessagingHelper.getInstance()?.extractNumberFromAlpha("Unknown").toString()
            MLog.logInfo(TAG, "checkIsThisNumberPrivateOrUnKnown  UNKNOWN $phoneNumber")
            e164_phone_number = phoneNumber
            display_name = "Unknown"
            contact_type = MessageUtils.MessageCounters.PRIVATE.value.toString()
        } else {
            MLog.logInfo(TAG, "checkIsThisNumberPrivateOrUnKnown  No change, use the original number we got")
        }
        return phoneNumber
    }

    /**
     * Display Name, Mobile Avatar, First Name and Last Name may be empty for a number.
     * Set these values if the number matches that of an existing contact.
     */
    private fun contactFixUp() {
        // Looks up the device contact by phone_number and copies its id, photo and names through
        // the tracked setters. It then scans the contact's phone-mimetype entries and takes the
        // first whose digits, after internationalising both sides, equal this number's, using its
        // phoneType as contact_label. Any exception, including a null or non-numeric phoneType, is
        // logged and swallowed, so fields copied before it stay set.
        try {
            ContactsUtil.getContact(MyIDsApplication.getAppContext(), phone_number)?.let { contact ->
                contact_id = contact._id
                profile_pic = contact.photoUri
                display_name = contact.displayName
                first_name = contact.firstName
                last_name = contact.lastName

                for (genericContactData in contact.contactData) {
                    if (genericContactData.mimetype.equals(
                            ContactsUtil.getPhoneMimetype(),
                            ignoreCase = false
                        )
                    ) {
                        val phoneNumberId = phone_number?.let {
                            E164NumberRules.internationalizeNumber(it)
                        }

                        val phoneNumberDataId = genericContactData.phoneNumber?.let {
                            E164NumberRules.internationalizeNumber(it)
                        }

                        if (PhoneUtil.keepDigits(phoneNumberDataId)
                                .equals(PhoneUtil.keepDigits(phoneNumberId), ignoreCase = false)
                        ) {
                            contact_label = genericContactData.phoneType?.toInt()!!
                            MLog.logInfo(TAG, "contactLabelValue $contact_label")
                            break
                        }
                    }
                }
            }
        } catch (e: Exception) {
            MLog.logError(TAG, "" + e.message)
        }
    }

    /**
     * A null argument throws at the !!. The replace call removes every "+" in the string, not only
     * the leading one.
     */
    private fun getPhoneNumberWithOutPlus(phone: String?): String {
        var phone1 = phone!!
        if (phone1.startsWith("+")) {
            phone1 = phone1.replace("+", "")
        }

        // trims leading and trailing whitespace and control characters
        var stringTmp: CharSequence = phone1
        var matchStartIndex = 0
        var matchEndIndex = stringTmp.length - 1
        var isStartedMatching = false
        // Walks forward past leading characters with code 32 or less, then backward past trailing
        // ones. For example, "+44 20 " becomes "44 20 " and then "44 20". An empty or all-blank
        // string leaves start past end and returns "".
        while (matchStartIndex <= matchEndIndex) {
            val index = if (isStartedMatching) matchEndIndex else matchStartIndex
            val match: Boolean = stringTmp[index].code <= 32
            if (!isStartedMatching) {
                if (!match) {
                    isStartedMatching = true
                } else {
                    matchStartIndex++
                }
            } else {
                if (!match) {
                    break
                }
                matchEndIndex--
            }
        }
        return stringTmp.subSequence(matchStartIndex, matchEndIndex + 1).toString()
    }

    /**
     * Method to check if this contact exists in the db
     */
    @SuppressLint("Range")
    private fun predictForRecipientExistence(phoneNumberArg: String) {
        // A number that ConferenceDialHelper reports as containing a separator is stored and
        // searched as given. Any other number is reduced to dialable characters for phone_number
        // and to a plus-free, trimmed form for the search. A null helper instance throws at the !!
        // before the try block, so that error reaches the caller.
        var phoneNumber = phoneNumberArg
        if (!StringUtils.isNullOrEmpty(phoneNumber)) {
            MLog.logInfoIfAllowed(TAG, "setE164_phone_number $phoneNumber")
            var internationalizeNumberValue = ConferenceDialHelper.getInstance()?.containsSeparator(phoneNumber)

            if (!internationalizeNumberValue!!) {
                phone_number = PhoneUtil.filterDialable(phoneNumber)
                phoneNumber = getPhoneNumberWithOutPlus(phone_number)
            } else {
                phone_number = phoneNumber
            }
            var cursor: Cursor? = null
            try {
                // The "%" prefix makes each LIKE a suffix match, so a stored value with extra
                // leading characters is still fetched and then rejected by the exact digits
                // comparison below.
                val queryStringArray = arrayOf("%" + phoneNumber, "%" + phoneNumber)
                MLog.logInfoIfAllowed(TAG, "phone_number before prediction$phoneNumber...$e164_phone_number")
                cursor = obtainDB(true).query(
                    "MMLRecipientContacts", null,
                    "phone_number like ? OR phone_number like ?",
                    queryStringArray, null, null, null
                )
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // Each candidate's digits are compared with the search number's digits,
                        // and the first equal row is bound, ending the loop. A candidate that is
                        // not equal resets _id to 0. A row whose value is empty is skipped without
                        // resetting anything. An error on one row is logged, and the scan moves
                        // on.
                        do {
                            try {
                                val phone = cursor.getString(cursor.getColumnIndex("phone_number"))
                                    .let { PhoneUtil.keepDigits(it) }
                                if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(phone)) {
                                    phoneNumber = PhoneUtil.keepDigits(phoneNumber) ?: phoneNumber
                                    if (phoneNumber.equals(phone, ignoreCase = true)) {
                                        MLog.logInfoIfAllowed(TAG, "phone_number prediction success")
                                        bindFrom(cursor)
                                        break
                                    }
                                    _id = 0L
                                }
                            } catch (ex: java.lang.Exception) {
                                MLog.logError(TAG, "phone_number prediction" + ex.message)
                            }
                        } while (cursor.moveToNext())
                    }
                    MLog.logInfoIfAllowed(TAG, "phone_number after prediction$phoneNumber...$e164_phone_number")
                }
            } catch (e: Exception) {
                MLog.logError(TAG, "" + e.message)
            } finally {
                // The cursor is closed on every path, including when the query or the scan throws.
                cursor?.close()
            }
        }
        MLog.logInfo(TAG, "predictForRecipientExistence $_id")
    }

    /**
     * Function to set Mobile Number
     */
    private fun setNumberForPrediction(numberArg: String?): Long {
        // Order matters here. The plus prefix is added first (never to emergency numbers), then
        // private/unknown substitution runs, then E.164 formatting (skipped for special numbers).
        // The formatted value is both stored and used for the lookup. The returned _id is whatever
        // prediction left; the constructors ignore it.
        var number = numberArg
        number = if (number != null && !PhoneUtil.isEmergencyNumber(number)) {
            E164NumberRules.addPlusPrefix(number)
        } else {
            number
        }
        if (!StringUtils.isNullOrEmpty(number)) {
            MLog.logInfoIfAllowed(TAG, "setNumberForPrediction set_phone_number $number")
            number = checkIsThisNumberPrivateOrUnKnown(number!!)
            if (!StringUtils.isNullOrEmpty(number)) {
                var e164Number: String = number
                if (!MessageUtils.isSpecialNumber(number)) {
                    val internationalizeNumber = E164NumberRules.internationalizeNumber(e164Number)
                    MLog.logInfoIfAllowed(TAG, " setNumberForPrediction internationalizeNumber $internationalizeNumber")
                    e164Number = E164NumberRules.formatNumberUsingLib(internationalizeNumber)
                }
                MLog.logInfoIfAllowed(TAG, "setNumberForPrediction format $e164Number")
                e164_phone_number = e164Number
                predictForRecipientExistence(e164Number)
            }
        }
        return _id
    }

    /**
     * Stamps updated_on, then fills a fresh ContentValues with every persisted column, whether or
     * not it changed. _id, guest_contact_type and is_active are left out, and created_on is
     * written as it currently stands.
     */
    override fun bindTo(): Boolean {
        updated_on = getTimeStamp()
        if (!contactFixUpNotRequired) {
            contactFixUp()
        }
        // The fix-up above must run before these puts so that names, photo and label copied from
        // the device contact are included.
        mValues = ContentValues()
        mValues?.put("identity_id", identity_id)
        mValues?.put("e164_phone_number", e164_phone_number)
        mValues?.put("phone_number", phone_number)
        mValues?.put("cli_number", cli_number)
        mValues?.put("contact_label", contact_label)
        mValues?.put("is_mml_number", isMMLNumber)

        mValues?.put("contact_id", contact_id)
        mValues?.put("display_name", display_name)
        mValues?.put("first_name", first_name)
        mValues?.put("last_name", last_name)
        mValues?.put("profile_pic", profile_pic)

        mValues?.put("org_display_name", org_display_name)
        mValues?.put("org_first_name", org_first_name)
        mValues?.put("org_last_name", org_last_name)
        mValues?.put("org_profile_pic", org_profile_pic)

        mValues?.put("contact_type", contact_type)

        mValues?.put("last_seen", last_seen)
        mValues?.put("online_status", online_status)
        mValues?.put("created_on", created_on)
        mValues?.put("updated_on", updated_on)

        return true
    }

    /**
     * mChanged must not be null here, or the !! throws. When nothing is tracked it returns false
     * and leaves mValues as it was. phone_number and e164_phone_number are not passed to
     * checkUpdate, so this method never includes them.
     */
    override fun bindToForUpdate(): Boolean {
        if (mChanged!!.size != 0) {
            updated_on = getTimeStamp()
            mValues = ContentValues()
            checkUpdate("identity_id", identity_id)

            checkUpdate("contact_id", contact_id)
            checkUpdate("display_name", display_name)
            checkUpdate("first_name", first_name)
            checkUpdate("last_name", last_name)
            checkUpdate("profile_pic", profile_pic)

            checkUpdate("org_display_name", org_display_name)
            checkUpdate("org_first_name", org_first_name)
            checkUpdate("org_last_name", org_last_name)
            checkUpdate("org_profile_pic", org_profile_pic)

            checkUpdate("contact_type", contact_type)

            checkUpdate("last_seen", last_seen)
            checkUpdate("online_status", online_status)

            checkUpdate("updated_on", updated_on)

            checkUpdate("cli_number", cli_number)
            checkUpdate("contact_label", contact_label)
            checkUpdate("is_mml_number", isMMLNumber)
            return true
        }
        return false
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecipientContact> = object : Parcelable.Creator<RecipientContact> {
            override fun createFromParcel(parcel: Parcel): RecipientContact {
                return RecipientContact(parcel)
            }

            override fun newArray(size: Int): Array<RecipientContact?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns an empty string, so logging or string templates show nothing for a recipient.
     */
    override fun toString(): String {
        return ""
    }

    /**
     * Must stay in step with the Parcel constructor. mChanged, contactFixUpNotRequired,
     * localIsMML, isExpanded and serverGuestPhoneNumber are not written, so they come back at
     * their defaults.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(_id)
        dest.writeLong(identity_id)
        dest.writeLong(contact_id)
        dest.writeString(phone_number)
        dest.writeString(e164_phone_number)
        dest.writeString(cli_number)
        dest.writeString(display_name)
        dest.writeString(first_name)
        dest.writeString(last_name)
        dest.writeString(profile_pic)
        dest.writeString(org_display_name)
        dest.writeString(org_first_name)
        dest.writeString(org_last_name)
        dest.writeString(org_profile_pic)
        dest.writeString(contact_type)
        dest.writeString(last_seen)
        dest.writeString(online_status)
        dest.writeLong(created_on)
        dest.writeLong(updated_on)
        dest.writeInt(guest_contact_type)
        dest.writeInt(is_active)
        dest.writeInt(contact_label)
        dest.writeInt(isMMLNumber)
    }

    /** The same columns under the names the in-call screen reads. */
    val contactId: Long
        get() = contact_id

    /**
     * These aliases have no setters; any change must go through the snake_case properties so that
     * mChanged records it.
     */
    val firstName: String?
        get() = first_name

    val lastName: String?
        get() = last_name

    val photoUri: String?
        get() = profile_pic
}
