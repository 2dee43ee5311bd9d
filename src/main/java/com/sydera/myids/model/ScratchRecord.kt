/*
 * Represents one row of the scratch table: a row id, an identity, a type and fifteen free-form
 * string columns, named for Gson by SerializedName and tied to ScratchContentProvider's content
 * URI through ContentContainer. bindFrom loads the fields from the inherited cursor's current row
 * by column position. bindTo writes them into the inherited mValues by column name.
 * deleteAllForIdentity removes rows through the inherited resolver, while copy and setContactId
 * change fields only in memory.
 */
package com.sydera.myids.model

import android.content.ContentValues
import com.google.gson.annotations.SerializedName
import com.sydera.myids.localdb.ContentContainer
import com.sydera.myids.localdb.provider.ScratchContentProvider

class ScratchRecord(
    @field:SerializedName("_id")
    var _id: Long,

    @field:SerializedName("identity")
    var identity: Long,

    @field:SerializedName("type")
    var type: Int,

    @field:SerializedName("data1")
    var data1: String?,

    @field:SerializedName("data2")
    var data2: String?,

    @field:SerializedName("data3")
    var data3: String?,

    @field:SerializedName("data4")
    var data4: String?,

    @field:SerializedName("data5")
    var data5: String?,

    @field:SerializedName("data6")
    var data6: String?,

    @field:SerializedName("data7")
    var data7: String?,

    @field:SerializedName("data8")
    var data8: String?,

    @field:SerializedName("data9")
    var data9: String?,

    @field:SerializedName("data10")
    var data10: String?,

    @field:SerializedName("data11")
    var data11: String?,

    @field:SerializedName("data12")
    var data12: String?,

    @field:SerializedName("data13")
    var data13: String?,

    @field:SerializedName("data14")
    var data14:String?,

    @field:SerializedName("data15")
    var data15:String?

) : ContentContainer(ScratchContentProvider.ScratchContract.contentUri)
{
    /**
     * Sets every field to zero or null; copy starts from this and then overwrites each field.
     */
    constructor() : this(0, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)

    /**
     * Reads by position, so the cursor's columns must come in the order _id, identity, type, data1
     * through data15 (indexes 0 to 17). A null cursor throws at the first !!.
     */
    override fun bindFrom():Boolean {
        _id = mCursor!!.getLong(0)
        identity = mCursor!!.getLong(1)
        type = mCursor!!.getInt(2)
        data1 = mCursor?.getString(3)
        data2 = mCursor?.getString(4)
        data3 = mCursor?.getString(5)
        data4 = mCursor?.getString(6)
        data5 = mCursor?.getString(7)
        data6 = mCursor?.getString(8)
        data7 = mCursor?.getString(9)
        data8 = mCursor?.getString(10)
        data9 = mCursor?.getString(11)
        data10= mCursor?.getString(12)
        data11 = mCursor?.getString(13)
        data12 = mCursor?.getString(14)
        data13 = mCursor?.getString(15)
        data14 = mCursor?.getString(16)
        data15 = mCursor?.getString(17)

        return true
    }

    /**
     * Leaves _id out, so the values written carry no row id; always returns true.
     */
    override fun bindTo():Boolean {
        mValues = ContentValues().apply {
            put("identity", identity)
            put("type", type)
            put("data1", data1)
            put("data2", data2)
            put("data3", data3)
            put("data4", data4)
            put("data5", data5)
            put("data6", data6)
            put("data7", data7)
            put("data8",data8)
            put("data9", data9)
            put("data10", data10)
            put("data11", data11)
            put("data12",data12)
            put("data13", data13)
            put("data14", data14)
            put("data15", data15)
        }
        return true
    }

    /**
     * Copies only the eighteen row fields into a fresh record, so none of this record's inherited
     * cursor or values state carries over.
     */
    fun copy(): ScratchRecord {
        val record = ScratchRecord()
        record._id = _id
        record.identity = identity
        record.type = type
        record.data1 = data1
        record.data2 = data2
        record.data3 = data3
        record.data4 = data4
        record.data5 = data5
        record.data6 = data6
        record.data7 = data7
        record.data8 = data8
        record.data9 = data9
        record.data10 = data10
        record.data11 = data11
        record.data12 = data12
        record.data13 = data13
        record.data14 = data14
        record.data15 = data15
        return record
    }

    fun deleteAllForIdentity(identityValue: Long):Int {
        // bindTo always returns true, so the delete always runs. The filter uses identityValue,
        // not this record's identity, and the result is the number of rows the resolver deleted.
        if(bindTo()) {
            return mResolver!!.delete(mUri!!,
                "identity" + "=?", arrayOf(identityValue.toString()))
        }
        return 0
    }

    fun setContactId(contactId: Long) {
        // Stored as decimal text, so 42 becomes "42", replacing whatever data1 held.
        data1 = contactId.toString()
    }
}
