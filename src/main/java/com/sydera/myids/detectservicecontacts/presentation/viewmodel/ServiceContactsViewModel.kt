/*
 * Keeps a screen's list of detected service contacts in step with the device's address book and
 * with the list stored in preferences. getDetectedServiceContacts runs
 * updateContactsPrefsIfDeleted off the main thread, writes its result back to preferences and then
 * publishes it through contactsState. Selection changes and removals always assign a new list to
 * contactsState, so collectors of contacts receive a fresh value. A separate shared flow carries
 * delete-alert events, and a state flow carries the empty-screen flag.
 */
package com.sydera.myids.detectservicecontacts.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.content.Context
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.detectservicecontacts.datalayer.data.ServiceContactHelper
import com.sydera.myids.model.Relationship
import com.sydera.myids.util.AppPreferences
import contacts3.ServiceContactModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ServiceContactsViewModel : ViewModel() {

    private val logTag = "ServiceContactsViewModel"
    private var emptyUiStatusFlow = MutableStateFlow(false)
    val emptyUiStatus: StateFlow<Boolean> = emptyUiStatusFlow.asStateFlow()
    private var contactsLiveData =  MutableLiveData<List<ServiceContactModel>>()
    /**
     * This flow has no replay, so an alert emitted while nothing is collecting is dropped rather
     * than delivered later.
     */
    private val deleteAlertEvents = MutableSharedFlow<Boolean>()
    val deleteAlert: SharedFlow<Boolean> = deleteAlertEvents.asSharedFlow()

    private val detectedContactsData = MutableLiveData<ArrayList<ServiceContactModel>?>()
    val detectedContactsLiveData: MutableLiveData<ArrayList<ServiceContactModel>?> =
        detectedContactsData

    private val contactsState = MutableStateFlow<List<ServiceContactModel>>(emptyList())
    val contacts: StateFlow<List<ServiceContactModel>> = contactsState.asStateFlow()

    /**
     * The !! makes construction throw a NullPointerException if the application context is not yet
     * available.
     */
    private val appContext: Context = MyIDsApplication.getAppContext()!!

    fun selectAll(isSelected: Boolean) {
        viewModelScope.launch {
            MLog.d(logTag, "Select all contacts: $isSelected")
            // Every contact gets the same flag. If every entry already matches, the new list is
            // equal to the old one and StateFlow does not emit.
            contactsState.value = contactsState.value.toMutableList().map { it.copy(isSelected = isSelected) }
        }
    }

    private var allSelected = false
    fun getAllSelected() = allSelected
    fun setAllSelected(selected: Boolean){
        allSelected = selected
    }

    fun getContactsLiveData(): MutableLiveData<List<ServiceContactModel>> {
        return contactsLiveData
    }

    /**
     * Only the reference is swapped. Observers attached to the previous LiveData stay on it and
     * see no further updates.
     */
    fun setContactsLiveData(contacts: MutableLiveData<List<ServiceContactModel>>) {
        this.contactsLiveData = contacts
    }

    fun updateContact(contact: ServiceContactModel) {
        viewModelScope.launch {
            MLog.d(logTag, "Toggling selection for contact ID: ${contact.contactId}")
            val updatedList = contactsState.value.toMutableList()
            // indexOf matches by equals. A caller holding an instance whose fields differ from the
            // stored entry gets -1, and the change is only logged.
            val index = updatedList.indexOf(contact)

            if (index != -1) {
                // The new flag is the inverse of the passed contact's flag, not of the stored
                // entry's.
                val updatedContact = contact.copy(isSelected = !contact.isSelected)
                updatedList[index] = updatedContact
                contactsState.value = updatedList
                MLog.d(logTag, "Contact updated at index $index: $updatedContact")
            } else {
                MLog.e(logTag, "Contact not found in list: $contact")
            }
        }
    }

    // Drops stored contacts that no longer exist on the device and keeps only their service numbers.
    suspend fun updateContactsPrefsIfDeleted(): List<ServiceContactModel> {
        return withContext(Dispatchers.Default) {
            MLog.d(logTag, "Updating contacts - checking deleted ones and matching service numbers")
            val storedContacts = AppPreferences.prefs.getCachedItems()
            val storedIds = storedContacts.map { it.contactId }

            // Any id missing from this map gives null. Null fails the == true check below, so that
            // contact is dropped just like one reported as absent.
            val existenceMap = ServiceContactHelper.checkContactsExist(getAppContext(), storedIds)

            // Relation numbers are normalized the same way as contact numbers, so formatting
            // differences do not stop a match. The set gives fast membership checks.
            val serviceNumbers = Relationship()
                .getRelationNumbers()
                .map { ServiceContactHelper.normalizeNumber(it) }
                .toSet()

            val validContacts = storedContacts.filter {
                existenceMap[it.contactId] == true
            }

            MLog.d(logTag, "Valid contacts after checking existence: ${validContacts.size}")

            // For example, if a contact now has numbers A and B and only normalized A is a
            // relation number, it is kept with numbers [A] and keeps its previous isSelected. A
            // contact with no matching number is discarded.
            val finalList = validContacts.mapNotNull { contact ->
                val updatedContact =
                    ServiceContactHelper.getContactWithAllNumbers(getAppContext(), contact.contactId)

                if (updatedContact != null) {
                    val filteredNumbers = updatedContact.numbers
                        .map { ServiceContactHelper.normalizeNumber(it) }
                        .filter { it in serviceNumbers }

                    if (filteredNumbers.isNotEmpty()) {
                        MLog.d(logTag, "Contact ID ${contact.contactId} matched numbers: $filteredNumbers")
                        ServiceContactModel(
                            contactId = contact.contactId,
                            name = updatedContact.name,
                            numbers = filteredNumbers,
                            isSelected = contact.isSelected
                        )
                    } else {
                        MLog.d(logTag, "Contact ID ${contact.contactId} has no matched numbers")
                        null
                    }
                } else {
                    MLog.d(logTag, "Contact ID ${contact.contactId} no longer exists in device")
                    null
                }
            }

            // The store is overwritten even when the list is empty, so removed contacts do not
            // come back from the cache.
            AppPreferences.prefs.setStoredItemList(ArrayList(finalList))
            MLog.d(logTag, "Final matched contacts stored: ${finalList.size}")

            // The flag is only ever cleared here and is never set to true.
            if (finalList.isEmpty()) {
                AppPreferences.prefs.setDuplicateServiceContactFlag(false)
                MLog.d(logTag, "No valid service contacts found. Flag set to false.")
            }

            finalList
        }
    }

    fun updateDeleteContactAlert(showAlert: Boolean) {
        viewModelScope.launch {
            MLog.d(logTag, "Delete contact alert updated: $showAlert")
            deleteAlertEvents.emit(showAlert)
        }
    }

    /**
     * Unlike the other setters, this updates the flow at once on the caller's thread, without
     * launching a coroutine.
     */
    fun setEmptyUiStatus(isEmpty: Boolean) {
        MLog.d(logTag, "Empty UI status updated: $isEmpty")
        emptyUiStatusFlow.value = isEmpty
    }

    fun getAppContext(): Context {
        return appContext
    }

    fun getDetectedServiceContacts() {
        viewModelScope.launch {
            MLog.d(logTag, "Fetching detected service contacts")
            // The work suspends on Dispatchers.Default. The assignment that follows runs back on
            // viewModelScope's dispatcher.
            val updatedList = updateContactsPrefsIfDeleted()
            contactsState.value = updatedList
            MLog.d(logTag, "Service contacts updated: ${contactsState.value.size} contacts")
        }
    }

    /**
     * Only the helper's deletion runs here. contactsState and the stored list are updated through
     * removeContact instead.
     */
    fun onDeleteConfirmed(contactIds: List<Long>) {
        viewModelScope.launch {
            ServiceContactHelper.deleteContacts(contactIds)
        }
    }

    fun removeContact(selectedContactIds: List<Long>) {
        viewModelScope.launch {
            MLog.d(logTag, "Removing contacts with IDs: $selectedContactIds")

            // The state is filtered first, and that same filtered list is then persisted, so the
            // screen and the store hold the same contacts.
            val updatedList = contactsState.value.toMutableList().filterNot {
                it.contactId in selectedContactIds
            }
            contactsState.value = updatedList

            val newList = ArrayList(updatedList)
            AppPreferences.prefs.setStoredItemList(newList)
            MLog.d(logTag, "Remaining contacts after deletion: ${newList.size}")

            // An empty list clears the duplicate flag, the same as after a refresh.
            if (newList.isEmpty()) {
                AppPreferences.prefs.setDuplicateServiceContactFlag(false)
                MLog.d(logTag, "No duplicate service contacts remain. Flag set to false.")
            }
        }
    }
}
