/*
 * Holds one generic contact data row (mimetype, contact id, primary flag, version and fifteen data
 * columns) and moves it between a database cursor, ContentValues and in-memory copies. bindFrom
 * reads the current cursor row by column position 0 to 19, while bindTo writes the same fields by
 * column name, from mimetype through data1 to data15. Each data column is reachable through its
 * getData/setData accessor, a phone-named property, and name, email or UUID aliases that share the
 * same storage. Writing a name alias therefore overwrites the phone field in that column.
 * createDisplayName joins the first and last name aliases into one trimmed string.
 */
package com.sydera.myids.contacts.manage.data.model

import android.content.ContentValues
import android.net.Uri
import android.provider.ContactsContract
import android.text.TextUtils
import callbacks.DataCursor
import com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider
import com.sydera.myids.localdb.ContentContainer

/**
 * Data row of a contact. Its generic data columns are also read and written
 * as phone, email, name and address fields.
 */
class ContactData() : ContentContainer(ContactsContentProvider.ContactsUris.CONTACT_DATA_URI), DataCursor {
    
    /**
     * Row id of this data row; get_id, get_did, set_id and set_did all read or write this one
     * field.
     */
    var m_did: Long = 0
    /**
     * Copies mUri once, when the object is built; the getUri() method instead reads mUri on every
     * call.
     */
    var getUri: Uri? = mUri
    var mMimetype: String? = null
    var mContactId: Long = 0
    var mIsPrimary: Boolean = false
    var mDataVersion: Int = 0
    /**
     * Column data1, also read and written as display name and email address.
     */
    var phoneNumber: String? = null
    /**
     * Column data2, kept as a String; it doubles as first name, given name and email type.
     */
    var phoneType: String? = null
    /**
     * Column data3, shared with last name and family name.
     */
    var customPhoneLabel: String? = null
    /**
     * Column data4, shared with name prefix; postOfficeBox below is data5 (middle name) and
     * neighborhood is data6 (name suffix).
     */
    var formattedPhoneNumber: String? = null
    var postOfficeBox: String? = null
    var neighborhood: String? = null
    var city: String? = null
    var state: String? = null
    var postCode: String? = null
    var country: String? = null
    var phoneIdentity: String? = null
    var callUsing: String? = null
    var mData13: String? = null
    /**
     * Column data14, shared with the UUID accessors.
     */
    var mData14: String? = null
    /**
     * Column data15; setNativeDataId stores a numeric id here as decimal text.
     */
    var data15: String? = null

    /**
     * Not written by bindTo or copied by copy(); it reaches a column only through
     * setCustomPhoneType.
     */
    var customPhoneType: Int = 0

    /**
     * Both arrays are mutable companion properties shared by every instance and hold
     * ContactsContract type codes, each starting with TYPE_CUSTOM.
     */
    companion object {
        // Phone types based on Android ContactsContract constants
        var PHONE_TYPES = intArrayOf(
            ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM,
            ContactsContract.CommonDataKinds.Phone.TYPE_HOME,
            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
            ContactsContract.CommonDataKinds.Phone.TYPE_WORK,
            ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK,
            ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME,
            ContactsContract.CommonDataKinds.Phone.TYPE_PAGER,
            ContactsContract.CommonDataKinds.Phone.TYPE_OTHER,
            ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK,
            ContactsContract.CommonDataKinds.Phone.TYPE_CAR,
            ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN,
            ContactsContract.CommonDataKinds.Phone.TYPE_ISDN,
            ContactsContract.CommonDataKinds.Phone.TYPE_MAIN,
            ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX,
            ContactsContract.CommonDataKinds.Phone.TYPE_RADIO,
            ContactsContract.CommonDataKinds.Phone.TYPE_TELEX,
            ContactsContract.CommonDataKinds.Phone.TYPE_TTY_TDD,
            ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE,
            ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER,
            ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT,
            ContactsContract.CommonDataKinds.Phone.TYPE_MMS
        )
        
        var EMAIL_TYPES = intArrayOf(
            ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM,
            ContactsContract.CommonDataKinds.Email.TYPE_HOME,
            ContactsContract.CommonDataKinds.Email.TYPE_WORK,
            ContactsContract.CommonDataKinds.Email.TYPE_OTHER,
            ContactsContract.CommonDataKinds.Email.TYPE_MOBILE
        )
    }

    /**
     * The init block runs before any secondary constructor body, so the full constructor runs
     * init() twice.
     */
    init {
        init()
    }

    private fun init() {
        customPhoneType = 0
    }

    /**
     * Creates a data row from all of its column values
     */
    constructor(
        m_did: Long,
        mimetype: String?,
        contactId: Int,
        isPrimary: Boolean,
        dataVersion: Int,
        phoneNumber: String?,
        phoneType: String?,
        customPhoneLabel: String?,
        formattedPhoneNumber: String?,
        postOfficeBox: String?,
        neighborhood: String?,
        city: String?,
        state: String?,
        postCode: String?,
        country: String?,
        phoneIdentity: String?,
        callUsing: String?,
        data13: String?,
        data14: String?,
        data15: String?
    ) : this() {
        this.m_did = m_did
        mMimetype = mimetype
        // The Int parameter is widened to Long, so this constructor cannot take ids beyond the Int
        // range.
        mContactId = contactId.toLong()
        mIsPrimary = isPrimary
        mDataVersion = dataVersion
        this.phoneNumber = phoneNumber
        this.phoneType = phoneType
        this.customPhoneLabel = customPhoneLabel
        this.formattedPhoneNumber = formattedPhoneNumber
        this.postOfficeBox = postOfficeBox
        this.neighborhood = neighborhood
        this.city = city
        this.state = state
        this.postCode = postCode
        this.country = country
        this.phoneIdentity = phoneIdentity
        this.callUsing = callUsing
        mData13 = data13
        mData14 = data14
        this.data15 = data15
        // None of the assignments above touch customPhoneType, so this second reset leaves it at
        // 0.
        init()
    }

    /**
     * Stores the custom phone type as the phone type
     */
    fun setCustomPhoneType() {
        // Converts the int to text for data2; with the default 0 this stores "0".
        phoneType = customPhoneType.toString()
    }

    /**
     * Reads all columns of the current cursor row
     */
    override fun bindFrom(): Boolean {
        // Requires mCursor to be set and positioned on a row, since each !! throws on null;
        // columns are read by index, not by name.
        m_did = mCursor!!.getLong(0)
        mMimetype = mCursor!!.getString(1)
        mContactId = mCursor!!.getLong(2)
        // Only exactly 1 gives true; 0, 2 or any other value gives false.
        mIsPrimary = mCursor!!.getInt(3) == 1
        mDataVersion = mCursor!!.getInt(4)
        phoneNumber = mCursor!!.getString(5)
        phoneType = mCursor!!.getString(6)
        customPhoneLabel = mCursor!!.getString(7)
        formattedPhoneNumber = mCursor!!.getString(8)
        postOfficeBox = mCursor!!.getString(9)
        neighborhood = mCursor!!.getString(10)
        city = mCursor!!.getString(11)
        state = mCursor!!.getString(12)
        postCode = mCursor!!.getString(13)
        country = mCursor!!.getString(14)
        phoneIdentity = mCursor!!.getString(15)
        callUsing = mCursor!!.getString(16)
        mData13 = mCursor!!.getString(17)
        mData14 = mCursor!!.getString(18)
        data15 = mCursor!!.getString(19)
        // Always reports success; a missing or short cursor surfaces as an exception instead.
        return true
    }

    /**
     * Writes all fields into new content values
     */
    override fun bindTo(): Boolean {
        // Builds a fresh ContentValues on each call, replacing any earlier one; null fields are
        // stored as null entries rather than skipped.
        mValues = ContentValues()
        mValues!!.put("mimetype", mMimetype)
        // m_did is not written, so the row id never appears in these values.
        mValues!!.put("contact_id", mContactId)
        mValues!!.put("is_primary", mIsPrimary)
        mValues!!.put("data_version", mDataVersion)
        mValues!!.put("data1", phoneNumber)
        mValues!!.put("data2", phoneType)
        mValues!!.put("data3", customPhoneLabel)
        mValues!!.put("data4", formattedPhoneNumber)
        mValues!!.put("data5", postOfficeBox)
        mValues!!.put("data6", neighborhood)
        mValues!!.put("data7", city)
        mValues!!.put("data8", state)
        mValues!!.put("data9", postCode)
        mValues!!.put("data10", country)
        mValues!!.put("data11", phoneIdentity)
        mValues!!.put("data12", callUsing)
        mValues!!.put("data13", mData13)
        mValues!!.put("data14", mData14)
        mValues!!.put("data15", data15)
        return true
    }

    /**
     * Creates a copy of this ContactData with all current field values
     */
    fun copy(): ContactData {
        // A new object built by the no-argument constructor, so its mUri is the default data URI
        // and customPhoneType stays 0; the cursor and values are not carried over.
        val contactData = ContactData()
        contactData.m_did = m_did
        contactData.mMimetype = mMimetype
        contactData.mContactId = mContactId
        contactData.mIsPrimary = mIsPrimary
        contactData.mDataVersion = mDataVersion
        contactData.phoneNumber = phoneNumber
        contactData.phoneType = phoneType
        contactData.customPhoneLabel = customPhoneLabel
        contactData.formattedPhoneNumber = formattedPhoneNumber
        contactData.postOfficeBox = postOfficeBox
        contactData.neighborhood = neighborhood
        contactData.city = city
        contactData.state = state
        contactData.postCode = postCode
        contactData.country = country
        contactData.phoneIdentity = phoneIdentity
        contactData.callUsing = callUsing
        contactData.mData13 = mData13
        contactData.mData14 = mData14
        contactData.data15 = data15
        return contactData
    }
    
    /**
     * Creates display name from first and last name, trimmed of leading and trailing control and space characters
     */
    fun createDisplayName(): String {
        // For first "Ann" and last "Lee" this gives "Ann Lee". First name only gives "Ann", last
        // name only gives "Lee", and both null or empty give "".
        var displayName: String = ""
        val firstName = getFirstName()
        val lastName = getLastName()
        if (!TextUtils.isEmpty(firstName)) {
            if (!TextUtils.isEmpty(lastName)) {
                displayName = firstName + " "
            } else {
                displayName = firstName.orEmpty()
            }
        }
        if (!TextUtils.isEmpty(lastName)) {
            displayName += lastName
        }

        // TextUtils.isEmpty is false for a name of only spaces, so such names still reach the
        // trimming below.
        if (!TextUtils.isEmpty(displayName)) {
            var start: Int = 0
            // Any character at or below ' ' counts as unprintable. start moves past leading ones,
            // and once a printable one is found, end moves back past trailing ones.
            var end: Int = displayName.length - 1
            var startDone: Boolean = false
            // For " Ann\t" start stops at 1 and end at 3, giving "Ann". For "  " start passes end
            // at 2, giving an empty string.
            do {
                // Looks at the start character while leading characters are still being skipped,
                // then at the end character.
                val isPrintable: Boolean =
                    displayName[if (startDone) end else start] > ' '
                if (!startDone) {
                    if (!isPrintable) {
                        start++
                    } else {
                        startDone = true
                    }
                } else if (isPrintable) {
                    break
                } else {
                    end--
                }
            } while (start <= end)

            // end is inclusive, so end + 1 is passed as the exclusive bound.
            return (displayName as CharSequence).subSequence(start, end + 1).toString()
        }

        // Reached only when neither name part was present.
        return displayName
    }

    ///// Getters /////

    override fun getContactId(): Long = mContactId
    override fun getData1(): String? = phoneNumber
    override fun getData10(): String? = country
    override fun getData11(): String? = phoneIdentity
    override fun getData12(): String? = callUsing
    override fun getData13(): String? = mData13
    override fun getData14(): String? = mData14
    override fun getData2(): String? = phoneType
    override fun getData3(): String? = customPhoneLabel
    override fun getData4(): String? = formattedPhoneNumber
    override fun getData5(): String? = postOfficeBox
    override fun getData6(): String? = neighborhood
    override fun getData7(): String? = city
    override fun getData8(): String? = state
    override fun getData9(): String? = postCode
    override fun getDataVersion(): Int = mDataVersion
    /**
     * Reads the data1 field, the same one that holds phoneNumber.
     */
    fun getDisplayName(): String? = phoneNumber
    fun getFamilyName(): String? = customPhoneLabel
    /**
     * getFirstName and getGivenName both return data2.
     */
    fun getFirstName(): String? = phoneType
    fun getGivenName(): String? = phoneType
    override fun getIsPrimary(): Boolean = mIsPrimary
    fun getLastName(): String? = customPhoneLabel
    fun getMiddleName(): String? = postOfficeBox
    override fun getMimetype(): String? = mMimetype
    fun getNamePrefix(): String? = formattedPhoneNumber
    fun getNameSuffix(): String? = neighborhood
    /**
     * Same value as getData14.
     */
    fun getUUID(): String? = getData14()
    override fun getUri(): Uri? = mUri
    fun get_did(): Long = m_did
    /**
     * Returns the same m_did as get_did.
     */
    override fun get_id(): Long = m_did

    /**
     * Returns this object as its ContentContainer.
     */
    override fun self(): ContentContainer = this

    ///// Setters /////

    override fun setContactId(id: Long) {
        mContactId = id
    }

    override fun setData1(phoneNumber: String?) {
        this.phoneNumber = phoneNumber
    }

    override fun setData10(data10: String?) {
        country = data10
    }

    override fun setData11(data11: String?) {
        phoneIdentity = data11
    }

    override fun setData12(data12: String?) {
        callUsing = data12
    }

    override fun setData13(data13: String?) {
        mData13 = data13
    }

    override fun setData14(data14: String?) {
        mData14 = data14
    }

    override fun setData2(phoneType: String?) {
        this.phoneType = phoneType
    }

    override fun setData3(customPhoneLabel: String?) {
        this.customPhoneLabel = customPhoneLabel
    }

    override fun setData4(formattedPhoneNumber: String?) {
        this.formattedPhoneNumber = formattedPhoneNumber
    }

    override fun setData5(postOfficeBox: String?) {
        this.postOfficeBox = postOfficeBox
    }

    override fun setData6(neighborhood: String?) {
        this.neighborhood = neighborhood
    }

    override fun setData7(city: String?) {
        this.city = city
    }

    override fun setData8(state: String?) {
        this.state = state
    }

    override fun setData9(postCode: String?) {
        this.postCode = postCode
    }

    override fun setDataVersion(version: Int) {
        mDataVersion = version
    }

    /**
     * Writes data1, replacing any phone number or email address stored there.
     */
    fun setDisplayName(displayName: String?) {
        setData1(displayName)
    }

    /**
     * Stores into data1 directly, the same field setDisplayName and setData1 use.
     */
    fun setEmailAddress(emailAddress: String?) {
        phoneNumber = emailAddress
    }

    /**
     * Writes data2, shared with phone type and first name.
     */
    fun setEmailType(emailType: String?) {
        phoneType = emailType
    }

    /**
     * setFamilyName and setLastName both write data3.
     */
    fun setFamilyName(lastName: String?) {
        setData3(lastName)
    }

    /**
     * setFirstName and setGivenName both write data2.
     */
    fun setFirstName(firstName: String?) {
        setData2(firstName)
    }

    fun setGivenName(firstName: String?) {
        setData2(firstName)
    }

    override fun setIsPrimary(value: Boolean) {
        mIsPrimary = value
    }

    fun setLastName(lastName: String?) {
        setData3(lastName)
    }

    /**
     * Writes data5, the postOfficeBox field.
     */
    fun setMiddleName(middleName: String?) {
        setData5(middleName)
    }

    override fun setMimetype(mimeType: String?) {
        mMimetype = mimeType
    }

    fun setNamePrefix(namePrefix: String?) {
        setData4(namePrefix)
    }

    fun setNameSuffix(nameSuffix: String?) {
        setData6(nameSuffix)
    }

    /**
     * For id 42 this stores "42"; the value replaces whatever data15 held.
     */
    override fun setNativeDataId(id: Long) {
        data15 = id.toString()
    }

    override fun setRawId(id: Long) {
        // Raw ids are not stored for data rows
    }

    /**
     * Writes the same field as setData14.
     */
    fun setUUID(id: String?) {
        mData14 = id
    }

    fun set_did(m_did: Long) {
        this.m_did = m_did
    }

    /**
     * Same effect as set_did.
     */
    override fun set_id(id: Long) {
        m_did = id
    }

}
