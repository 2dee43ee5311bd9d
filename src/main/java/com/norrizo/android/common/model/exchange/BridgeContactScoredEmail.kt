package com.norrizo.android.common.model.exchange

import android.os.Parcel
import android.os.Parcelable

/**
 * An e-mail address of a directory contact with the relevance score and selection likelihood the
 * Graph people search gives it. Parcelled in field order; a null score is written as a flag.
 */
data class BridgeContactScoredEmail(
    var address: String? = null,
    var relevanceScore: Double? = null,
    var selectionLikelihood: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeInt(if (relevanceScore != null) 1 else 0)
        relevanceScore?.let { parcel.writeDouble(it) }
        parcel.writeString(selectionLikelihood)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BridgeContactScoredEmail> {
        override fun createFromParcel(parcel: Parcel): BridgeContactScoredEmail =
            BridgeContactScoredEmail(
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString()
            )

        override fun newArray(size: Int): Array<BridgeContactScoredEmail?> = arrayOfNulls(size)
    }
}
