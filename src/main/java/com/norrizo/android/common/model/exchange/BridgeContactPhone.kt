package com.norrizo.android.common.model.exchange

import android.os.Parcel
import android.os.Parcelable

/**
 * One phone number of a contact with its type label as the source gave it (a Graph type name, or
 * the mapped type code). Parcelled as type, then number.
 */
data class BridgeContactPhone(
    var type: String? = null,
    var number: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(number)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BridgeContactPhone> {
        override fun createFromParcel(parcel: Parcel): BridgeContactPhone =
            BridgeContactPhone(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<BridgeContactPhone?> = arrayOfNulls(size)
    }
}
