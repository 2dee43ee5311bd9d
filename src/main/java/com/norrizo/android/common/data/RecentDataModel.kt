/*
 * Holds one row of recent call or message data for a recipient, and can move between components as
 * a Parcelable or through Java serialization. All values live in the primary constructor's mutable
 * properties, which also drive the data-class equality, copy and toString. Parcel transfer depends
 * on strict ordering: writeToParcel writes the 26 constructor properties in one fixed sequence,
 * and the Parcel constructor reads them back in that same sequence through CREATOR.
 */
package com.norrizo.android.common.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * RecentData Model
 */
data class RecentDataModel(
    var id: Long = 0,//recent id
    var identity: Long? = 0,
    var recipientName: String? = "",
    var recipientE164PhoneNumber: String? = "",
    var recipientContact: Long = 0,
    var read: Int = 0,
    var count: Int = 0,
    var missedCount: Int = 0,
    var time: String? = "",
    var callStatus: String? = "",
    var displayName: String? = "",
    var name: String? = "",
    var date: String? = "",
    var isAllowCallOrMessage: Boolean = false,
    var isNativeSyncNotAllowed: Boolean = false,
    var callImage: Int = 0,
    var recipientPhoneNumber: String? = "", //recipient phone number
    var rowType: Int = 0,
    var lastDate: Long = 0,
    var contactPhotoUri: String? = "",
    var isSelected: Boolean = false,
    var isCheckBoxVisible: Boolean = false,
    var missed: Int = 0,
    var contactLabel: String? = "-1",
    var recipientContactId: Long = 0,
    var colorCode: Int = 0

) : Parcelable, Serializable {

    /**
     * Declared outside the primary constructor, so it is left out of equals, hashCode, copy and
     * the parcel.
     */
    private var recentDataModelList: List<RecentDataModel>? = null

    /**
     * Each read must line up position by position with the matching write in writeToParcel.
     * Adding, removing or reordering a property on only one side shifts every value after it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readInt(),)


    /**
     * Android calls this companion to rebuild instances on the receiving side of a parcel.
     */
    companion object CREATOR : Parcelable.Creator<RecentDataModel> {

        override fun createFromParcel(parcel: Parcel): RecentDataModel {
            return RecentDataModel(parcel)
        }

        // Returns an array of the requested size with every slot null, for the framework to fill.
        override fun newArray(size: Int): Array<RecentDataModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero means the parcel contains no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // Uses writeValue, not writeLong, because identity is nullable and writeLong cannot store
        // null.
        parcel.writeValue(identity)
        parcel.writeString(recipientName)
        parcel.writeString(recipientE164PhoneNumber)
        parcel.writeLong(recipientContact)
        parcel.writeInt(read)
        parcel.writeInt(count)
        parcel.writeInt(missedCount)
        parcel.writeString(time)
        parcel.writeString(callStatus)
        parcel.writeString(displayName)
        parcel.writeString(name)
        parcel.writeString(date)
        // Booleans travel as bytes, and the reader treats any nonzero byte as true. For example,
        // isAllowCallOrMessage = true writes 1, which reads back as true.
        parcel.writeByte(if (isAllowCallOrMessage) 1 else 0)
        parcel.writeByte(if (isNativeSyncNotAllowed) 1 else 0)
        parcel.writeInt(callImage)
        parcel.writeString(recipientPhoneNumber)
        parcel.writeInt(rowType)
        parcel.writeLong(lastDate)
        parcel.writeString(contactPhotoUri)
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeByte(if (isCheckBoxVisible) 1 else 0)
        parcel.writeInt(missed)
        parcel.writeString(contactLabel)
        parcel.writeLong(recipientContactId)
        parcel.writeInt(colorCode)
    }
}
