/*
 * Holds the contact-settings screen state. Each read-only property asks the injected helper afresh
 * on every access, and each setter hands the user's choice straight back to it. Two paths run in
 * coroutines. updateIdentity rewrites the cached user for Exchange contacts and then posts true to
 * loading. updateUserSelectContactToDB collects a flow from the use case and posts each status to
 * state. The helper and use case are lateinit field injections, so touching them before injection
 * throws UninitializedPropertyAccessException.
 */
package com.sydera.myids.settings.settingstab.contactsetting.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.contact.ContactSettingDbStatus
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.home.presentation.viewmodels.SatelliteViewModel
import com.sydera.myids.home.repo.StatusRepository
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.proclets.ProcletManager
import com.sydera.myids.settings.settingstab.contactsetting.datalayer.ContactSettingHelper
import com.sydera.myids.settings.settingstab.contactsetting.domianlayer.usecase.ContactSyncUseCase
import com.sydera.myids.util.RecentlyDeletedSetting
import contacts.AccountType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

@HiltViewModel
class ContactSettingsViewModel @Inject
constructor(satelliteNetworkStateRepository: StatusRepository) :
    SatelliteViewModel(satelliteNetworkStateRepository) {
    // Kept private and mutable so only this class posts statuses; observers get the read-only
    // state view.
    private var stateLiveData = MutableLiveData<ContactSettingDbStatus>()
    val state: LiveData<ContactSettingDbStatus> = stateLiveData
    private val loadingLiveData = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingLiveData

    var selectedIdentity: String = ""
    @Inject
    lateinit var contactSettingHelper: ContactSettingHelper

    @Inject
    lateinit var contactSyncUseCase: ContactSyncUseCase

    val contactSettings: Identity
        get() = contactSettingHelper.getSettings()

    val displayOrder: String
        get() = contactSettingHelper.getPrimaryDisplayOrder()

    val sortOrder: String
        get() = contactSettingHelper.getSecondaryDisplayOrder()

    val isEnabled: Boolean
        get() = contactSettingHelper.isEnabled()
    val syncLabel: String
        get() = contactSettingHelper.getSyncLabel()

    fun getSyncLabelIndex(syncLabel: String): Int {
        return contactSettingHelper.getSyncLabelCode(syncLabel)
    }
    // The index is handed to the helper's setSortOrder.
    fun setSyncLabelIndex(index :Int) {
        contactSettingHelper.setSortOrder(index)
    }

    val tertiaryDisplayOrder: String
        get() = contactSettingHelper.getTertiaryDisplayOrder()
    var allSelected = false

    // Switches the current user's contacts source to Exchange with modern auth.
    fun updateIdentity() {
        // Runs on the IO dispatcher, so loading must use postValue rather than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            val remoteConfigClient = MyIDsApplication.remoteConfig
            val globalSettings = remoteConfigClient?.globalSettings
            // If remoteConfig is null, this call is skipped and exchangeUser below becomes null.
            globalSettings?.setExchangeContactsEnabled(true)
            val identity = UserCache.getUser()
            identity.contactsUse =
                    AccountType.Exchange.code
            identity.exchangeUser=globalSettings?.getExchangeUser()
            identity.exchangeModernAuth=true
            // Persists under the identity's own id, only after all three fields have been set.
            identity.update(identity.get_id())
            // Posted only after the update returns. Nothing in this class sets loading back to
            // false.
            loadingLiveData.postValue(true)
        }
    }

    fun updateSelection(selectedString: String) {
        contactSettingHelper.setSelectedContact(selectedString)
    }
    fun updateUserSelectContactToDB(identity:String) {
        // Runs on viewModelScope, so collection is cancelled when the ViewModel is cleared.
        viewModelScope.launch {

            contactSyncUseCase.updateUserSelectContactToDB(identity)
                    .onCompletion {
                        MLog.i(TAG, "exchange contact setup done")
                                // Skipped if getInstance returns null. The release key is this
                                // class's TAG.
                                ProcletManager.getInstance()?.release(TAG)
                    }
                    .collect { state ->
                        stateLiveData.postValue(state)
                    }
        }
    }

    // Called with no argument, this passes false to resetContacts.
    fun setEnabled(enabled : Boolean = false) {
        contactSettingHelper.resetContacts(enabled)
    }
    fun disableRecentlyDeleted()
    {
        val remoteConfigClient = MyIDsApplication.remoteConfig
        val globalSettings =  remoteConfigClient?.globalSettings
        // Stores the disable value through saveRingCount. Nothing is saved if remoteConfig is
        // null.
        globalSettings?.saveRingCount(RecentlyDeletedSetting.RECENTLY_DELETED_DISABLE.value)
    }

    fun setDisplayOrder(displayOrder: String) {
        // The display order is stored as the helper's secondary display order.
        contactSettingHelper.setSecondaryDisplayOrder(displayOrder)
    }

    fun setSortOrder(displayOrder: String) {
        // The sort order is stored as the helper's tertiary display order.
        contactSettingHelper.setTertiaryDisplayOrder(displayOrder)
    }
    fun setSortByFirstName(sortByFirstName: String)
    {
        contactSettingHelper.setSortByFirstName(sortByFirstName)
    }
    fun setSortByLastName(sortByLastName: String)
    {
        contactSettingHelper.setSortByLastName(sortByLastName)
    }

    companion object {
        private const val TAG = "ContactSettingsViewMode"
    }


}
