/*
 * Holds one row of a recents list as a mutable data class that can be passed between Android
 * components through a Parcel. writeToParcel writes every constructor field in a fixed order, and
 * the CREATOR companion reads them back in that same order through the primary constructor. The
 * two methods must therefore be edited together whenever a field is added, removed or reordered.
 * equals and hashCode both cover every field, including UI state such as isSelected,
 * isCheckBoxVisible and the optional Bitmap, so two rows that differ only in selection are
 * unequal.
 */
package com.sydera.myids.datacalls.recentstabs.datalayer.data

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.sydera.myids.util.TextLineMode
import androidx.annotation.Keep

@Keep
data class RecentDataModel(
    var id: Long = 0,
    var identity: Long? = 0,
    var recipientName: String? = "",
    var recipientE164PhoneNumber: String? = "",
    var recipientContact: Long = 0,
    var read: Int = 0,
    var count: Int = 0,
    var missedCount: Int = 0,
    var time: String = "",
    var callStatus: String = "",
    var displayName: String? = "",
    var name: String? = "",
    var date: String = "",
    var isAllowCallOrMessage: Boolean = false,
    var isNativeSyncNotAllowed: Boolean = false,
    var callImage: Int = 0,
    var recipientPhoneNumber: String? = "",
    var rowType: Int = 0,
    var lastDate: Long = 0,
    var contactPhotoUri: String = "",
    var isSelected: Boolean = false,
    var isCheckBoxVisible: Boolean = false,
    var missed:Int=0,
    var contactLabel:String="-1",
    var recipientContactId: Long=0L,
    var colorCode: Int = 0,
    var isMMLNumber: Int = TextLineMode.INITIAL_VALUE.value,
    var isMLIIconVisible: Boolean = false,
    var profileBitMap: Bitmap? = null
) : Parcelable{

    /**
     * Checks the fields one by one in declaration order and returns false at the first mismatch.
     * Nullable fields such as identity compare equal when both are null, and null never equals 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecentDataModel) return false

        if (id != other.id) return false
        if (identity != other.identity) return false
        if (recipientName != other.recipientName) return false
        if (recipientE164PhoneNumber != other.recipientE164PhoneNumber) return false
        if (recipientContact != other.recipientContact) return false
        if (read != other.read) return false
        if (count != other.count) return false
        if (missedCount != other.missedCount) return false
        if (time != other.time) return false
        if (callStatus != other.callStatus) return false
        if (displayName != other.displayName) return false
        if (name != other.name) return false
        if (date != other.date) return false
        if (isAllowCallOrMessage != other.isAllowCallOrMessage) return false
        if (isNativeSyncNotAllowed != other.isNativeSyncNotAllowed) return false
        if (callImage != other.callImage) return false
        if (recipientPhoneNumber != other.recipientPhoneNumber) return false
        if (rowType != other.rowType) return false
        if (lastDate != other.lastDate) return false
        if (contactPhotoUri != other.contactPhotoUri) return false
        if (isSelected != other.isSelected) return false
        if (isCheckBoxVisible != other.isCheckBoxVisible) return false
        if (missed != other.missed) return false
        if (contactLabel != other.contactLabel) return false
        if (recipientContactId != other.recipientContactId) return false
        if (colorCode != other.colorCode) return false
        if (isMMLNumber != other.isMMLNumber) return false
        if (isMLIIconVisible != other.isMLIIconVisible) return false
        // Both bitmaps being null counts as a match; otherwise Bitmap's own equals decides.
        if (profileBitMap != other.profileBitMap) return false

        return true
    }


    /**
     * Starts from id's hash, then for each further field multiplies the running value by 31 and
     * adds that field's hash, with null counting as 0. Int overflow wraps silently. It covers the
     * same fields as equals, which keeps the two consistent. Because every field is a var,
     * changing one on an instance stored in a hash-based collection changes its hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        // Example: id = 0 gives 0, then identity = 5 gives 31 * 0 + 5 = 5, and identity = null
        // gives 31 * 0 + 0 = 0.
        result = 31 * result + (identity?.hashCode() ?: 0)
        result = 31 * result + (recipientName?.hashCode() ?: 0)
        result = 31 * result + (recipientE164PhoneNumber?.hashCode() ?: 0)
        result = 31 * result + recipientContact.hashCode()
        result = 31 * result + read.hashCode()
        result = 31 * result + count.hashCode()
        result = 31 * result + missedCount.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + callStatus.hashCode()
        result = 31 * result + (displayName?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + date.hashCode()
        result = 31 * result + isAllowCallOrMessage.hashCode()
        result = 31 * result + isNativeSyncNotAllowed.hashCode()
        result = 31 * result + callImage.hashCode()
        result = 31 * result + (recipientPhoneNumber?.hashCode() ?: 0)
        result = 31 * result + rowType.hashCode()
        result = 31 * result + lastDate.hashCode()
        result = 31 * result + contactPhotoUri.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + isCheckBoxVisible.hashCode()
        result = 31 * result + missed.hashCode()
        result = 31 * result + contactLabel.hashCode()
        result = 31 * result + recipientContactId.hashCode()
        result = 31 * result + colorCode.hashCode()
        result = 31 * result + isMMLNumber.hashCode()
        result = 31 * result + isMLIIconVisible.hashCode()
        result = 31 * result + (profileBitMap?.hashCode() ?: 0)
        return result
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that the Parcelable
     * framework looks up.
     */
    companion object CREATOR : Parcelable.Creator<RecentDataModel> {
        override fun createFromParcel(parcel: Parcel): RecentDataModel {
            // Arguments are positional and follow the constructor, so each read must match the
            // type and position of its write. For identity, a flag of 0 yields null and no long is
            // read. For example, the sequence 1, 42 yields 42. For non-null String fields, a null
            // in the parcel would throw at the !! operator. Booleans are true for any nonzero int.
            return RecentDataModel(
                parcel.readLong(),
                parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt() !=0,
                parcel.readInt() !=0,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() !=0,
                parcel.readParcelable(RecentDataModel::class.java.classLoader)
            )
        }

        /**
         * Returns an array of nulls that the caller fills in.
         */
        override fun newArray(size: Int): Array<RecentDataModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0, reporting no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here defines the layout that createFromParcel reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // presence flag for the nullable identity, followed by its value when set
        parcel.writeInt(identity?.let { 1 }?:0)
        // Written only when present, which is why the reader checks the flag first. The default
        // value 0 is written as flag 1 followed by 0, so it stays distinct from null.
        identity?.let{parcel.writeLong(it)}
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
        // Booleans are stored as 1 or 0.
        parcel.writeInt(if (isAllowCallOrMessage) 1 else 0)
        parcel.writeInt(if (isNativeSyncNotAllowed) 1 else 0)
        parcel.writeInt(callImage)
        parcel.writeString(recipientPhoneNumber)
        parcel.writeInt(rowType)
        parcel.writeLong(lastDate)
        parcel.writeString(contactPhotoUri)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (isCheckBoxVisible) 1 else 0)
        parcel.writeInt(missed)
        parcel.writeString(contactLabel)
        parcel.writeLong(recipientContactId)
        parcel.writeInt(colorCode)
        parcel.writeInt(isMMLNumber)
        parcel.writeInt(if (isMLIIconVisible) 1 else 0)
        // A null Bitmap is written as a null marker and comes back as null.
        parcel.writeParcelable(profileBitMap, flags)
    }
}
