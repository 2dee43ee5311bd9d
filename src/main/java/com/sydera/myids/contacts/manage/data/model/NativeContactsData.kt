/*
 * Maps one row of the Android ContactsContract.Data table to fields and back, and serves the
 * DataCursor getters and setters. bindFrom reads cursor positions 0 to 25 in the order of the
 * companion projection, which adds contact-level columns such as lookup and display_name to the
 * row's own columns. bindTo builds a full ContentValues of the row's own columns. bindToForUpdate
 * hands columns to checkUpdate and returns false unless a setter has first recorded a column name
 * in mChanged, as every tracked setter here does.
 */
package com.sydera.myids.contacts.manage.data.model

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import callbacks.DataCursor
import com.sydera.myids.localdb.ContentContainer

class NativeContactsData : ContentContainer, DataCursor {

    /**
     * Row id; neither bindTo nor bindToForUpdate writes it.
     */
    private var _id = 0L
    private var mimetype: String? = null
    var rawContactId = 0L
        private set
    private var isPrimary = 0
    var isSuperPrimary = 0
        private set
    private var dataVersion = 0

    private var data1: String? = null
    private var data2: String? = null
    private var data3: String? = null
    private var data4: String? = null
    private var data5: String? = null
    private var data6: String? = null
    private var data7: String? = null
    private var data8: String? = null
    private var data9: String? = null
    private var data10: String? = null
    private var data11: String? = null
    private var data12: String? = null
    private var data13: String? = null
    private var data14: String? = null
    /**
     * Blob column; stays null until set, and bindFrom sets it to null for a null or non-blob cell.
     */
    private var data15: ByteArray? = null


    private var contactId = 0L
    override fun setNativeDataId(nativeDataId: Long) {}
    /**
     * Records raw_contact_id in mChanged like the other tracked setters, so bindToForUpdate
     * returns true afterwards.
     */
    override fun setRawId(rawContactId: Long) {
        mChanged!!.add("raw_contact_id")
        this.rawContactId = rawContactId
    }

    /**
     * These four are filled only by the full constructor or by bindFrom from the joined columns;
     * their setters are private and record no change.
     */
    var lookupKey: String? = null
        private set
    var displayName: String? = null
        private set
    var photoId = 0L
        private set
    var inVisibleGroup = 0
        private set


    /**
     * Sets every field directly and records nothing in mChanged; unlike the data15 field, the
     * data15 argument must be non-null.
     */
    constructor(id: Long, mimetype: String?, rawContactId: Long,
                isPrimary: Int, isSuperPrimary: Int, dataVersion: Int,
                data1: String?, data2: String?, data3: String?,
                data4: String?, data5: String?, data6: String?,
                data7: String?, data8: String?, data9: String?,
                data10: String?, data11: String?, data12: String?,
                data13: String?, data14: String?, data15: ByteArray,
                contactIdParm: Long, lookupKeyParm: String?, displayNameParm: String?,
                photoIdParm: Long, inVisible: Int) : super(ContactsContract.Data.CONTENT_URI) {
        this._id = id
        this.mimetype = mimetype
        this.rawContactId = rawContactId
        this.isPrimary = isPrimary
        this.isSuperPrimary = isSuperPrimary
        this.dataVersion = dataVersion
        this.data1 = data1
        this.data2 = data2
        this.data3 = data3
        this.data4 = data4
        this.data5 = data5
        this.data6 = data6
        this.data7 = data7
        this.data8 = data8
        this.data9 = data9
        this.data10 = data10
        this.data11 = data11
        this.data12 = data12
        this.data13 = data13
        this.data14 = data14
        this.data15 = data15
        this.contactId = contactIdParm
        this.lookupKey = lookupKeyParm
        this.displayName = displayNameParm
        this.photoId = photoIdParm
        this.inVisibleGroup = inVisible
    }

    /**
     * Empty container for the Data URI, filled later through bindFrom or the setters.
     */
    public constructor() : super(ContactsContract.Data.CONTENT_URI)

    override val projection: Array<String>?
        get() = NativeContactsData.projection

    override fun bindFrom() // get the values from the cursor
            : Boolean {
        // Each index must match its column's position in projection: lookup is 20, contact_id 24
        // and data15 25, so inserting a column into projection shifts every later index here.
        _id = mCursor!!.getLong(0)
        mimetype = mCursor!!.getString(1)
        rawContactId = mCursor!!.getLong(2)
        isPrimary = mCursor!!.getInt(3)
        isSuperPrimary = mCursor!!.getInt(4)
        dataVersion = mCursor!!.getInt(5)

        data1 = mCursor!!.getString(6)
        data2 = mCursor!!.getString(7)
        data3 = mCursor!!.getString(8)
        data4 = mCursor!!.getString(9)
        data5 = mCursor!!.getString(10)
        data6 = mCursor!!.getString(11)
        data7 = mCursor!!.getString(12)
        data8 = mCursor!!.getString(13)
        data9 = mCursor!!.getString(14)
        data10 = mCursor!!.getString(15)
        data11 = mCursor!!.getString(16)
        data12 = mCursor!!.getString(17)
        data13 = mCursor!!.getString(18)
        data14 = mCursor!!.getString(19)
        lookupKey = mCursor!!.getString(20)
        displayName = mCursor!!.getString(21)
        photoId = mCursor!!.getLong(22)
        inVisibleGroup = mCursor!!.getInt(23)
        contactId = mCursor!!.getLong(24)

        // data15 is read only when the cell holds a blob. A null or non-blob cell sets it to
        // null.
        data15 = if (mCursor!!.getType(25) == Cursor.FIELD_TYPE_BLOB) mCursor!!.getBlob(25) else null
        return true
    }

    /**
     * Writes mimetype, raw_contact_id, the two primary flags, data_version and data1 to data15;
     * _id and the joined columns lookup, display_name, photo_id, in_visible_group and contact_id
     * are left out. Always returns true.
     */
    override fun bindTo() // set the values
            : Boolean {
        // A fresh ContentValues on each call, so values from an earlier bind don't carry over.
        mValues = ContentValues()

        mValues!!.put("mimetype", mimetype)
        mValues!!.put("raw_contact_id", this.rawContactId)
        mValues!!.put("is_primary", isPrimary)
        mValues!!.put("is_super_primary", isSuperPrimary)
        mValues!!.put("data_version", dataVersion)
        mValues!!.put("data1", data1)
        mValues!!.put("data2", data2)
        mValues!!.put("data3", data3)
        mValues!!.put("data4", data4)
        mValues!!.put("data5", data5)

        mValues!!.put("data6", data6)
        mValues!!.put("data7", data7)
        mValues!!.put("data8", data8)
        mValues!!.put("data9", data9)
        mValues!!.put("data10", data10)
        mValues!!.put("data11", data11)
        mValues!!.put("data12", data12)
        mValues!!.put("data13", data13)


        mValues!!.put("data14", data14)

        mValues!!.put("data15", data15)
        return true
    }

    /**
     * When mChanged is empty this returns false and leaves the previous mValues in place.
     * Otherwise it starts a fresh ContentValues and passes the same columns as bindTo, plus
     * display_name and photo_id, to checkUpdate; _id, contact_id, lookup and in_visible_group are
     * not passed.
     */
    override fun bindToForUpdate() // set the values
            : Boolean {
        if (mChanged!!.size != 0) {
            mValues = ContentValues()
            checkUpdate("mimetype", mimetype)
            checkUpdate("raw_contact_id", this.rawContactId)
            checkUpdate("is_primary", isPrimary)
            checkUpdate("is_super_primary", isSuperPrimary)
            checkUpdate("data_version", dataVersion)
            checkUpdate("data1", data1)
            checkUpdate("data2", data2)
            checkUpdate("data3", data3)
            checkUpdate("data4", data4)
            checkUpdate("data5", data5)

            checkUpdate("data6", data6)
            checkUpdate("data7", data7)
            checkUpdate("data8", data8)
            checkUpdate("data9", data9)
            checkUpdate("data10", data10)
            checkUpdate("data11", data11)
            checkUpdate("data12", data12)
            checkUpdate("data13", data13)


            checkUpdate("data14", data14)

            checkUpdate("data15", data15)
            checkUpdate("display_name", displayName)
            checkUpdate("photo_id", photoId)
            return true
        } else return false
    }

    override fun setMimetype(mimetype: String?) {
        mChanged!!.add("mimetype")
        this.mimetype = mimetype
    }

    override fun setIsPrimary(set: Boolean) {
        mChanged!!.add("is_primary")
        isPrimary = if (set) 1 else 0
    }

    override fun setDataVersion(dataversion: Int) {
        mChanged!!.add("data_version")
        this.dataVersion = dataversion
    }

    override fun setData1(data: String?) {
        mChanged!!.add("data1")
        this.data1 = data
    }

    override fun setData2(data: String?) {
        mChanged!!.add("data2")
        this.data2 = data
    }

    override fun setData3(data: String?) {
        mChanged!!.add("data3")
        this.data3 = data
    }

    override fun setData4(data: String?) {
        mChanged!!.add("data4")
        this.data4 = data
    }

    override fun setData5(data: String?) {
        mChanged!!.add("data5")
        this.data5 = data
    }

    override fun setData6(data: String?) {
        mChanged!!.add("data6")
        this.data6 = data
    }

    override fun setData7(data: String?) {
        mChanged!!.add("data7")
        this.data7 = data
    }

    override fun setData8(data: String?) {
        mChanged!!.add("data8")
        this.data8 = data
    }

    override fun setData9(data: String?) {
        mChanged!!.add("data9")
        this.data9 = data
    }

    override fun setData10(data: String?) {
        mChanged!!.add("data10")
        this.data10 = data
    }

    override fun setData11(data: String?) {
        mChanged!!.add("data11")
        this.data11 = data
    }

    override fun setData12(data: String?) {
        mChanged!!.add("data12")
        this.data12 = data
    }

    override fun setData13(data: String?) {
        mChanged!!.add("data13")
        this.data13 = data
    }

    override fun setData14(data: String?) {
        mChanged!!.add("data14")
        this.data14 = data
    }

    /**
     * Not an override, unlike the other data setters, and it takes only a non-null array.
     */
    fun setData15(data: ByteArray) {
        mChanged!!.add("data15")
        this.data15 = data
    }

    /**
     * Recording contact_id makes mChanged non-empty, so bindToForUpdate returns true; the
     * contact_id value itself is written by neither bind method.
     */
    override fun setContactId(contactId: Long) {
        mChanged!!.add("contact_id")
        this.contactId = contactId
    }

    override fun get_id(): Long {
        return this._id
    }

    override fun set_id(_id: Long) {
        mChanged!!.add("_id")
        this._id = _id
    }

    override fun getMimetype(): String? {
        return mimetype
    }

    /**
     * Only the stored value 1 reads as true; setIsPrimary stores 1 or 0, but a row read with any
     * other value, e.g. 2, reads as false.
     */
    override fun getIsPrimary(): Boolean {
        return isPrimary == 1
    }

    override fun getDataVersion(): Int {
        return dataVersion
    }

    override fun getData1(): String? {
        return data1
    }

    override fun getData2(): String? {
        return data2
    }

    override fun getData3(): String? {
        return data3
    }

    override fun getData4(): String? {
        return data4
    }

    override fun getData5(): String? {
        return data5
    }

    override fun getData6(): String? {
        return data6
    }

    override fun getData7(): String? {
        return data7
    }

    override fun getData8(): String? {
        return data8
    }

    override fun getData9(): String? {
        return data9
    }

    override fun getData10(): String? {
        return data10
    }

    override fun getData11(): String? {
        return data11
    }

    override fun getData12(): String? {
        return data12
    }

    override fun getData13(): String? {
        return data13
    }

    override fun getData14(): String? {
        return data14
    }

    /**
     * Throws NullPointerException when data15 is null, e.g. on an object from the empty
     * constructor or after bindFrom met a non-blob cell.
     */
    fun getData15(): ByteArray {
        return data15!!
    }

    override fun getContactId(): Long {
        return contactId
    }

    /**
     * Returns this object as its ContentContainer for DataCursor callers.
     */
    override fun self(): ContentContainer {
        return this
    }

    override fun getUri(): Uri? {
        return mUri
    }

    companion object {
        /**
         * The order is the contract for bindFrom's positional reads: the joined columns lookup
         * through contact_id follow data14, and data15 comes last.
         */
        val projection = arrayOf(
            "_id",
            "mimetype",
            "raw_contact_id",
            "is_primary",
            "is_super_primary",
            "data_version",
            "data1",
            "data2",
            "data3", "data4",
            "data5",
            "data6",
            "data7",
            "data8",
            "data9", "data10",
            "data11",
            "data12",
            "data13",
            "data14",
            "lookup",
            "display_name",
            "photo_id",
            "in_visible_group",
            "contact_id",
            "data15"
        )
    }
}
