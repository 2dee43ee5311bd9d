/*
 * Holds the data for one row of a contact list and passes it between Android components.
 * writeToParcel writes each field to a Parcel in a fixed order, and Creator reads them back in
 * that same order into the constructor. Because a Parcel carries no field names, adding, removing
 * or reordering a field means changing both sides the same way. Two companion extensions use these
 * models: one filters a list by a case-insensitive substring search, and the other builds a
 * DeletedContact with the days left before expiry.
 */
package com.sydera.myids.settings.settingstab.callsettings.domainlayer.data

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

import com.norrizo.android.common.model.exchange.BridgeContactPhone
import com.norrizo.android.common.model.exchange.BridgeContactScoredEmail
import com.sydera.myids.util.AppConstants

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.utils.ContactStatus
import com.sydera.myids.util.DateUtils
import contacts2.DeletedContact
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

import androidx.annotation.Keep

/**
 * Every property is a mutable var with a default, so callers can build a partial model and fill it
 * in later, and copy() duplicates all of them.
 */
@Keep
data class ContactListModel(
    var name: String? = "",
    var mPhotoUri: String? = "",
    var mHasPhoneNumber: Boolean = false,
    var mIconColor: Int = 0,
    var isGalContact: Boolean = false,
    var get_id: Long = 0,
    var getDisplayNameAlt: String? = "",
    var initials: String? = "",
    var displayName: String? = null,
    var companyName: String? = null,
    var jobTitle: String? = null,
    var department: String? = null,
    var surname: String? = null,
    var givenName: String? = null,
    var orgEmail: String? = null,
    var phones: ArrayList<BridgeContactPhone> = ArrayList(),
    var scoredEmailAddress: List<BridgeContactScoredEmail> = ArrayList(),
    var isFromDirectory: Boolean = false,
    var bitmap: Bitmap? = null,
    var photoContent: String? = null,
    var viewHolderType: Int = AppConstants.ContactItemType.CONTACT_ITEM_VIEW_TYPE.ordinal,
    var footerMessage: String? = null,
    var isMmlNumber: Int = -1,
    var sync2: String? = null,
    var lastUpdateTime: Long? = null,
    var deleteFrom:Int = 0,
    var phoneList:ArrayList<String> = ArrayList(),
    var emailList:ArrayList<String> = ArrayList(),
    var addressList:ArrayList<String> = ArrayList(),
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(mPhotoUri)
        // Booleans travel as the ints 1 and 0, and the reader turns any non-zero value back into
        // true.
        parcel.writeInt(if (mHasPhoneNumber) 1 else 0)
        parcel.writeInt(mIconColor)
        parcel.writeInt(if (isGalContact) 1 else 0)
        parcel.writeLong(get_id)
        parcel.writeString(getDisplayNameAlt)
        parcel.writeString(initials)
        parcel.writeString(displayName)
        parcel.writeString(companyName)
        parcel.writeString(jobTitle)
        parcel.writeString(department)
        parcel.writeString(surname)
        parcel.writeString(givenName)
        parcel.writeString(orgEmail)
        // Each list is written as its size followed by its elements, so the reader's repeat knows
        // how many to read. An empty list writes only 0.
        parcel.writeInt(phones.size)
        phones.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(scoredEmailAddress.size)
        scoredEmailAddress.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(if (isFromDirectory) 1 else 0)
        // The bitmap may be null, and writeParcelable also records a null that readParcelable
        // gives back as null.
        parcel.writeParcelable(bitmap, flags)
        parcel.writeString(photoContent)
        parcel.writeInt(viewHolderType)
        parcel.writeString(footerMessage)
        parcel.writeInt(isMmlNumber)
        parcel.writeString(sync2)
        // presence flag, followed by the value when set
        parcel.writeInt(lastUpdateTime?.let { 1 } ?: 0)
        lastUpdateTime?.let { parcel.writeLong(it) }
        parcel.writeInt(deleteFrom)
        // The three string lists come last and are read back with createStringArrayList in the
        // same order.
        parcel.writeStringList(phoneList)
        parcel.writeStringList(emailList)
        parcel.writeStringList(addressList)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ContactListModel> {
        /**
         * The arguments are positional and match the constructor's parameter order, which is also
         * the order writeToParcel uses.
         */
        override fun createFromParcel(parcel: Parcel): ContactListModel {
            return ContactListModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                ArrayList<BridgeContactPhone>().apply {
                    // An element that reads back as null is skipped, so the rebuilt list can be
                    // shorter than the count that was written.
                    repeat(parcel.readInt()) {
                        parcel.readParcelable<BridgeContactPhone>(ContactListModel::class.java.classLoader)
                            ?.let { add(it) }
                    }
                },
                ArrayList<BridgeContactScoredEmail>().apply {
                    repeat(parcel.readInt()) {
                        parcel.readParcelable<BridgeContactScoredEmail>(ContactListModel::class.java.classLoader)
                            ?.let { add(it) }
                    }
                },
                parcel.readInt() != 0,
                parcel.readParcelable(ContactListModel::class.java.classLoader),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
                parcel.readInt(),
                parcel.createStringArrayList() as ArrayList<String>,
                parcel.createStringArrayList() as ArrayList<String>,
                parcel.createStringArrayList() as ArrayList<String>
            )
        }

        override fun newArray(size: Int): Array<ContactListModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactListModel> = Creator()
    }
}

private const val TAG = "ContactListModel"

/**
 * Returns the models whose text fields or lists contain searchStr, keeping their input order.
 * Cancellation is rethrown, and any other exception gives an empty list.
 */
suspend fun ContactListModel.Companion.toContactListModelsFilter(
    searchStr: String,
    contactListModels: List<ContactListModel>
): List<ContactListModel> {
    return try {
        MLog.d(TAG, "toContactListModelsFilter")

        // Each model is copied first, so the results are new instances. The copy is shallow, and
        // its lists are the same objects as the originals'.
        contactListModels.map { it.copy() }.mapNotNull { contactListModel ->
            coroutineContext.ensureActive()

            // Kotlin's lowercase() also uses Locale.ROOT, so both sides compare the same way. For
            // example, "Ann" matches "JoANNa". An empty search string is contained in any non-null
            // field, so it keeps every model except those whose text fields are all null and whose
            // lists are all empty.
            val searchStringLowerCase = searchStr.lowercase(Locale.ROOT)
            val name = contactListModel.name?.lowercase()?.contains(searchStringLowerCase) ?: false
            val displayName = contactListModel.displayName?.lowercase()?.contains(searchStringLowerCase) ?: false
            val jobTitle = contactListModel.jobTitle?.lowercase()?.contains(searchStringLowerCase) ?: false

            val companyName = contactListModel.companyName?.lowercase()?.contains(searchStringLowerCase) ?: false
            val department = contactListModel.department?.lowercase()?.contains(searchStringLowerCase) ?: false
            // Phone numbers are compared as plain text, with no formatting removed. "555" matches
            // "(555) 123", but "5551" does not match "555-1234".
            val phoneNumbers = contactListModel.phoneList.any { phone ->
                phone.lowercase().contains(searchStringLowerCase)
            }

            val emailAddress = contactListModel.emailList.any { email ->
                email.lowercase().contains(searchStringLowerCase)
            }

            val address = contactListModel.addressList.any { addressItem ->
                addressItem.lowercase().contains(searchStringLowerCase)
            }

            // One match in any field is enough to keep the model. A null here makes mapNotNull
            // drop it.
            if (name || displayName || phoneNumbers || jobTitle || address || emailAddress || companyName || department) {
                contactListModel
            } else {
                null
            }
        }
    } catch (e: Exception) {
        // Rethrowing lets a coroutine cancel normally, including the exception that ensureActive
        // throws.
        if (e is CancellationException) throw e
        MLog.e(TAG, "contactListModelsFilter: Exception: ${e.message}")
        ArrayList()
    }
}

/**
 * Requires lastUpdateTime to be non-null, because the !! throws otherwise. Whole days since the
 * update are found by integer division and subtracted from 30. For example, 3.5 days ago gives 3
 * and then "27". The profile image falls back to photoContent only when mPhotoUri is null, not
 * when it is empty.
 */
fun ContactListModel.Companion.toDeletedContact(contactList: ContactListModel) =
    DeletedContact(
        name = contactList.name,
        dayLeftToExpire = (maxDaysToExpire - ((System.currentTimeMillis() - contactList.lastUpdateTime!!) / milliSecondInOneDay).toInt()).toString(),
        id = contactList.get_id,
        profileImage = contactList.mPhotoUri ?: contactList.photoContent,
        deleteFrom = if (contactList.deleteFrom == ContactStatus.DELETED_FROM_APP.value) "Mobile App" else "External App",
        deleteTime = contactList.lastUpdateTime?.let { DateUtils.formatMonthDayTime(it) }
    )

private const val maxDaysToExpire= 30
/**
 * The L makes this 86,400,000 a Long, so the elapsed-time division is done in Long arithmetic.
 */
private const val milliSecondInOneDay= 24 * 60 * 60 * 1000L
