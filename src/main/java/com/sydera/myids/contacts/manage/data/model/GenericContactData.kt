/*
 * Presents one contact data row through named properties such as names, phone, email and postal
 * fields, all stored in the generic data1 to data14 columns of a wrapped DataCursor. The companion
 * instance methods choose the DataCursor from an AccountType: NativeContactsData for the native
 * account type, and ContactData for every other type. Many names share a column (data3 is
 * familyName, lastName and the custom labels), so which name is meaningful depends on the row's
 * mimetype. Query, cursor and write methods pass straight through to the wrapped cursor. Every
 * accessor dereferences mContactData with !!, so any call throws while it is null.
 */
package com.sydera.myids.contacts.manage.data.model

import contacts.AccountType
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.text.TextUtils
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.messaging.util.helper.MessageUtils
import callbacks.DataCursor

class GenericContactData
/**
 * The primary constructor leaves mContactData null. The companion only calls the secondary
 * constructors below, so every instance it returns has a cursor attached.
 */
private constructor() {

    // The backing row. Every property and operation reads or writes through it, and a copy gets
    // its own cursor rather than sharing this one.
    var mContactData: DataCursor? = null
    // True only when instance() picked NativeContactsData; usesNative() reports it.
    var mUsesNative: Boolean = false

    private constructor(cd: ContactData, usesNative: Boolean): this() {
        this.mContactData = cd
        this.mUsesNative = usesNative
    }

    // This is a separate overload only because the parameter type differs; it assigns the same two
    // fields as the ContactData constructor.
    private constructor(cd: NativeContactsData, usesNative: Boolean): this() {
        this.mContactData = cd
        this.mUsesNative = usesNative
    }

    var contactId: Long
        get() = mContactData!!.getContactId()
        set(value) { mContactData!!.setContactId(value) }

    // The getter reads the cursor directly and the setter goes through data12, so both touch the
    // same column; city, country and the other aliases below follow this pattern.
    var callUsing: String?
        get() = mContactData!!.getData12()
        set(value) { data12 = value }

    var city: String?
        get() = mContactData!!.getData7()
        set(value) { data7 = value }

    var country: String?
        get() = mContactData!!.getData10()
        set(value) { data10 = value }

    // Uses data3, the same column as familyName, lastName and customPhoneLabel, so setting any one
    // of them overwrites the others.
    var customAddressLabel: String?
        get() = data3
        set(value) { data3 = value }

    val customAddressType: Int
        get() = Phone.TYPE_CUSTOM

    var customEmailLabel: String?
        get() = data3
        set(value) { data3 = value }

    // BaseTypes.TYPE_CUSTOM is 0, so customEmailType, customPhoneType and customAddressType all
    // return 0.
    val customEmailType: Int
        get() = Email.TYPE_CUSTOM

    var customPhoneLabel: String?
        get() = mContactData!!.getData3()
        set(value) { data3 = value }

    val customPhoneType: Int
        get() = Phone.TYPE_CUSTOM

    var data1: String?
        get() = mContactData!!.getData1()
        set(value){ mContactData!!.setData1(value) }

    var data2: String?
        get() = mContactData!!.getData2()
        set(value){ mContactData!!.setData2(value) }

    var data3: String?
        get() = mContactData!!.getData3()
        set(value){ mContactData!!.setData3(value) }

    var data4: String?
        get() = mContactData!!.getData4()
        set(value){ mContactData!!.setData4(value) }

    var data5: String?
        get()= mContactData!!.getData5()
        set(value){ mContactData!!.setData5(value) }

    var data6: String?
        get() = mContactData!!.getData6()
        set(value){ mContactData!!.setData6(value) }

    var data7: String?
        get() = mContactData!!.getData7()
        set(value){ mContactData!!.setData7(value) }

    var data8: String?
        get() = mContactData!!.getData8()
        set(value){ mContactData!!.setData8(value) }

    var data9: String?
        get() = mContactData!!.getData9()
        set(value){ mContactData!!.setData9(value) }

    var data10: String?
        get() = mContactData!!.getData10()
        set(value){ mContactData!!.setData10(value) }

    var data11: String?
        get() = mContactData!!.getData11()
        set(value){ mContactData!!.setData11(value) }

    var data12: String?
        get() = mContactData!!.getData12()
        set(value){ mContactData!!.setData12(value) }

    var data13: String?
        get() = mContactData!!.getData13()
        set(value){ mContactData!!.setData13(value) }

    var data14: String?
        get() = mContactData!!.getData14()
        set(value){ mContactData!!.setData14(value) }

    // Always null and read-only, so copyGenericContactData has no fifteenth column to copy.
    val data15: String?
        get() { return null }

    var dataVersion: Int
        get() = mContactData!!.getDataVersion()
        set(value){ mContactData!!.setDataVersion(value) }

    // Trims only on read and stores the value as given. For example, setting "  Ann " keeps the
    // spaces in data1, but displayName returns "Ann". firstName, lastName and middleName behave
    // the same way, while givenName and familyName return the untrimmed column.
    var displayName: String?
        get() = data1?.trim()
        set(value) { data1 = value }

    // Read-only property; writes go through setEmailAddress, which also targets data1.
    val emailAdress: String?
        get() = mContactData!!.getData1()

    fun setEmailAddress(value: String?) { data1 = value }

    var emailType: String?
        get() = mContactData!!.getData2()
        set(value){ data2 = value }

    var familyName: String?
        get() = mContactData!!.getData3()
        set(value) { data3 = value }

    var firstName: String?
        get() = data2?.trim()
        set(value) { data2 = value }

    var formattedPhoneNumber: String?
        get() = mContactData!!.getData4()
        set(value) { data4 = value }

    var givenName: String?
        get() = mContactData!!.getData2()
        set(value) { data2 = value }

    var lastName: String?
        get() = data3?.trim()
        set(value) { data3 = value }

    var middleName: String?
        get() = data5?.trim()
        set(value) { data5 = value }

    var mimetype: String?
        get() = mContactData!!.getMimetype()
        set(value) { mContactData!!.setMimetype(value) }

    var namePrefix: String?
        get() = mContactData!!.getData4()
        set(value) { data4 = value }

    var nameSuffix: String?
        get() = mContactData!!.getData6()
        set(value) { data6 = value }

    var neighborhood: String?
        get() = mContactData!!.getData6()
        set(value) { data6 = value }

    var phoneIdentity: String?
        get() = mContactData!!.getData11()
        set(value) { data11 = value }

    // The setter writes both columns: data1 gets the raw input, and data4 gets either the same
    // text (special numbers) or E164NumberRules.formatNumber output. Because data4 is also
    // formattedPhoneNumber, namePrefix and street, setting phoneNumber replaces them. A null input
    // throws at s!!.
    var phoneNumber: String?
        get() = mContactData!!.getData1()
        set(s){
            val digits = MessageUtils.isSpecialNumber(s!!)
            data1 = s
            data4 = if (digits) s
            else E164NumberRules.formatNumber(s)
        }

    var phoneType: String?
        get() = mContactData!!.getData2()
        set(value) { data2 = value }

    var postOfficeBox: String?
        get() = mContactData!!.getData5()
        set(value) { data5 = value }

    var postalAddress: String?
        get() = mContactData!!.getData1()
        set(value) { data1 = value }

    var postalAddressType: String?
        get() = mContactData!!.getData2()
        set(value) { data2 = value }

    var postalCode: String?
        get() = mContactData!!.getData9()
        set(value) { data9 = value }

    var region: String?
        get() = mContactData!!.getData8()
        set(value) { data8 = value }

    // Shares data8 with region, so state and region always return the same value.
    var state: String?
        get() = mContactData!!.getData8()
        set(value) { data8 = value }

    var street: String?
        get() = mContactData!!.getData4()
        set(value) { data4 = value }

    // Read-only view of data14, which copyGenericContactData carries over to copies.
    val UUID: String?
        get() = data14

    val uri: Uri?
        get() = mContactData!!.getUri()

    fun usesNative(): Boolean { return mUsesNative }

    // Write-only; no getter exists, and copy() does not transfer the raw id.
    fun setRawId(value: Long) { mContactData!!.setRawId(value) }

    var isPrimary: Boolean
        get() = mContactData!!.getIsPrimary()
        set(value) { mContactData!!.setIsPrimary(value) }

    fun setCustomPhoneType(){
        // Stores "0", the string form of TYPE_CUSTOM's value 0, into data2, which phoneType shares
        // with emailType and givenName.
        this.phoneType = "0"
    }

    // The new instance's account type comes from MyIDsApplication.currentAccountTypeId(), not from
    // this object, so its cursor class can differ from this one. The new row takes this row's _id,
    // then gets mimetype, contactId, isPrimary, dataVersion and data1 to data14. The uri and raw
    // id are not copied.
    fun copy(): GenericContactData {
        val data = instance()
        data.set_id(get_did())
        return copyGenericContactData(data)
    }

    // Same as copy(), except the caller chooses the account type and therefore the cursor class.
    fun copy(contactSel: AccountType) : GenericContactData {
        val data = GenericContactData.instance(contactSel)
        data.set_id(get_did())
        return copyGenericContactData(data)
    }

    fun get(): Boolean {
        return mContactData!!.get()
    }

    fun get(id: Long): Boolean {
        return mContactData!!.get(id)
    }

    fun get(uri: String?, projection: Array<String>?, selection: String?): Boolean {
        return mContactData!!.get(uri, projection, selection)
    }

    fun insertedId(): Long {
        return mContactData!!.insertedId()
    }

    fun close(){
        mContactData!!.close()
    }

    fun get_did(): Long {
        return mContactData!!.get_id()
    }

    // Moves the wrapped cursor to its next row, after which every property reads that row's
    // values.
    fun next(): Boolean {
        return mContactData!!.next()
    }

    fun set_id(value: Long) {
        mContactData!!.set_id(value)
    }

    fun count(selection: String?, selectionArgs: Array<String>?): Int {
        return mContactData!!.count(selection, selectionArgs)
    }

    fun count(): Int {
        return mContactData!!.count()
    }

    fun delete(selection: String?, selectionArgs: Array<String>?): Int {
        return mContactData!!.delete(selection, selectionArgs)
    }

    fun delete(id: Long): Int {
        return mContactData!!.delete(id)
    }

    fun deleteAll(): Int {
        return mContactData!!.deleteAll()
    }

    fun update(selection: String?, selectionArgs: Array<String>?): Int {
        return mContactData!!.update(selection, selectionArgs)
    }

    fun update(id: Long): Int {
        return mContactData!!.update(id)
    }

    fun insert(): Boolean {
        return mContactData!!.insert()
    }

    // Overwrites clz in place and returns that same object, copying nulls too. It reads the raw
    // columns (data1, not the trimmed displayName), so whitespace survives the copy.
    fun copyGenericContactData(clz: GenericContactData): GenericContactData {
        clz.mimetype = this.mimetype
        clz.contactId = this.contactId
        clz.isPrimary = this.isPrimary
        clz.dataVersion = this.dataVersion
        clz.data1 = this.data1
        clz.data2 = this.data2
        clz.data3 = this.data3
        clz.data4 = this.data4
        clz.data5 = this.data5
        clz.data6 = this.data6
        clz.data7 = this.data7
        clz.data8 = this.data8
        clz.data9 = this.data9
        clz.data10 = this.data10
        clz.data11 = this.data11
        clz.data12 = this.data12
        clz.data13 = this.data13
        clz.data14 = this.data14
        return clz
    }

    // Produces "Last, First Middle". For example, lastName "Doe", firstName "Jane" and middleName
    // "Q" give "Doe, Jane Q". The comma appears only when both last and first names are non-empty.
    // With only middleName "Q", the builder holds " Q" and the final trim returns "Q". With all
    // three empty, it returns "".
    fun createAltDisplayName(): String {
        val b = StringBuilder()
        val lastNameStr = this.lastName
        val firstNameStr = this.firstName
        if (!TextUtils.isEmpty(lastNameStr)) {
            b.append(lastNameStr)
        }
        if (!TextUtils.isEmpty(lastNameStr) && !TextUtils.isEmpty(firstNameStr)) {
            b.append(", ")
        }
        if (!TextUtils.isEmpty(firstNameStr)) {
            b.append(firstNameStr)
        }
        val middleNameStr = this.middleName
        if (!TextUtils.isEmpty(middleNameStr)) {
            b.append(" ")
            b.append(middleNameStr)
        }
        val name = b.toString()
        return name.trim()
    }

    // With prefix "Dr", firstName "Jane", no middle name and lastName "Doe", it returns "Dr Jane
    // Doe". Leading separators are removed by the final trim, so a missing prefix and first name
    // still start the result with the middle or last name.
    fun createDisplayName(): String {
        // PREFIX  FIRSTNAME  MIDDLENAME  LASTNAME
        val b = StringBuilder()
        val prefix = this.namePrefix
        val firstName = firstName?.trim()
        val middleName = middleName?.trim()
        val lastName = lastName?.trim()
        if(!TextUtils.isEmpty(prefix)) {
            b.append(prefix)
            b.append(" ")
        }
        if(!TextUtils.isEmpty(firstName)) {
            b.append(firstName)
        }
        if(!TextUtils.isEmpty(middleName)) {
            b.append(" ")
            b.append(middleName)
        }
        if(!TextUtils.isEmpty(lastName)) {
            b.append(" ")
            b.append(lastName)
        }
        val name = b.toString()
        return name.trim()
    }


    companion object {

        /**
         * Resolves the account type from MyIDsApplication.currentAccountTypeId(), then delegates
         * to instance(AccountType).
         */
        fun instance(): GenericContactData {
            val acctTypeId = MyIDsApplication.currentAccountTypeId()
            val contactSel = AccountType.fromCode(acctTypeId)
            return instance(contactSel)
        }

        /**
         * Uses the account type that MyIDsApplication.accountTypeIdFor reports for l, mapped
         * through AccountType.fromCode.
         */
        fun instance(l: Long): GenericContactData {
            val acctTypeId = MyIDsApplication.accountTypeIdFor(l)
            val contactSel = AccountType.fromCode(acctTypeId)
            return instance(contactSel)
        }

        fun instance(contactSel: AccountType): GenericContactData {
            // Only Native yields NativeContactsData with mUsesNative true. Norrizo, Exchange and
            // any other value yield ContactData with false.
            return when (contactSel) {
                    AccountType.Norrizo ->
                        GenericContactData(ContactData(), false)
                    AccountType.Native ->
                        GenericContactData(NativeContactsData(), true)
                    AccountType.Exchange ->
                        GenericContactData(ContactData(), false)
                    else -> GenericContactData(ContactData(), false) }
        }
    }
}
