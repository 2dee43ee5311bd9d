/*
 * Parcelable holder for a promotional message type and status flag, written by writeToParcel and
 * rebuilt by Creator in the same field order.
 */
package com.sydera.myids.messaging.manage.datalayer.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Keeps the class and its members through code shrinking.
 */
@Keep
data class PromotionalMessageModel(var promotionalMessageType: Int = 0,
                                   var promotionalMessageStatus: Boolean = false) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(promotionalMessageType)
        // Parcel has no boolean write here, so true is stored as 1 and false as 0.
        dest.writeInt(if (promotionalMessageStatus) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PromotionalMessageModel> {
        override fun createFromParcel(parcel: Parcel): PromotionalMessageModel {
            // Reads in write order, type first; any nonzero second int becomes true.
            return PromotionalMessageModel(parcel.readInt(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<PromotionalMessageModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromotionalMessageModel> = Creator()
    }
}
