package com.sydera.myids.settings.settingstab.callsettings.domainlayer.data

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.utils.ContactStatus
import com.sydera.myids.util.DateUtils
import contacts2.DeletedContact
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

private const val TAG = "ContactListModel"

suspend fun ContactListModel.Companion.toContactListModelsFilter(
    searchStr: String,
    contactListModels: List<ContactListModel>
): List<ContactListModel> {
    return try {
        MLog.d(TAG, "toContactListModelsFilter")

        // The returned items come from copy(), not the input instances.
        contactListModels.map { it.copy() }.mapNotNull { contactListModel ->
            coroutineContext.ensureActive()

            // An empty search string matches every non-null field and every list entry. Only
            // contacts with all fields null and all lists empty are dropped.
            val searchStringLowerCase = searchStr.lowercase(Locale.ROOT)
            val name = contactListModel.name?.lowercase()?.contains(searchStringLowerCase) ?: false
            val displayName = contactListModel.displayName?.lowercase()?.contains(searchStringLowerCase) ?: false
            val jobTitle = contactListModel.jobTitle?.lowercase()?.contains(searchStringLowerCase) ?: false

            val companyName = contactListModel.companyName?.lowercase()?.contains(searchStringLowerCase) ?: false
            val department = contactListModel.department?.lowercase()?.contains(searchStringLowerCase) ?: false
            val phoneNumbers = contactListModel.phoneList.any { phone ->
                phone.lowercase().contains(searchStringLowerCase)
            }

            val emailAddress = contactListModel.emailList.any { email ->
                email.lowercase().contains(searchStringLowerCase)
            }

            val address = contactListModel.addressList.any { addressItem ->
                addressItem.lowercase().contains(searchStringLowerCase)
            }

            if (name || displayName || phoneNumbers || jobTitle || address || emailAddress || companyName || department) {
                contactListModel
            } else {
                null
            }
        }
    } catch (e: Exception) {
        // Cancellation from ensureActive must be rethrown. Otherwise the catch below would swallow
        // it and return an empty list.
        if (e is CancellationException) throw e
        MLog.e(TAG, "contactListModelsFilter: Exception: ${e.message}")
        // Any other failure yields an empty list instead of an error.
        ArrayList()
    }
}

/**
 * Throws if lastUpdateTime is null. daysLeft subtracts whole elapsed days from maxDaysToExpire, so
 * a contact updated 3.5 days ago gives 30 - 3 = "27".
 */
fun ContactListModel.Companion.toDeletedContact(contactList: ContactListModel) =
    DeletedContact(
        name = contactList.name,
        daysLeft = (maxDaysToExpire - ((System.currentTimeMillis() - contactList.lastUpdateTime!!) / milliSecondInOneDay).toInt()).toString(),
        _id = contactList.get_id,
        contactImage = contactList.mPhotoUri ?: contactList.photoContent,
        deleteFrom = if (contactList.deleteFrom == ContactStatus.DELETED_FROM_APP.value) "Mobile App" else "External App",
        lastUpdateTime = contactList.lastUpdateTime?.let { DateUtils.formatMonthDayTime(it) }
    )

private const val maxDaysToExpire= 30
/**
 * 86,400,000 milliseconds.
 */
private const val milliSecondInOneDay= 24 * 60 * 60 * 1000L
