/*
 * Backs the contact settings screen. It holds Compose state for the UI flags, two source strings
 * and LiveData for the database result and the sync trigger. A click handler first stores a
 * pending source. When no confirmed source exists ("Unknown"), it applies the choice at once
 * through selectContactSource and setupContactSyncIntoDb, which writes the user id through the use
 * case. The result is posted to contactStatus, and on success observeLiveData promotes the pending
 * source to the selected one. On the Exchange path, updateIdentity posts true to syncStatus, and
 * that observer then runs startContactSync.
 */
package com.sydera.myids.settings.settingstab.contactsetting.presentation.viewmodel

import android.text.TextUtils
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.contact.ContactSettingDbStatus
import contactsettings.ContactSettingsUiState
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.SatelliteHelper
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.home.presentation.viewmodels.SatelliteViewModel
import com.sydera.myids.home.repo.StatusRepository
import com.sydera.myids.networkframework.service.proclets.ProcletManager
import com.sydera.myids.settings.settingstab.contactsetting.datalayer.ContactSettingHelper
import com.sydera.myids.settings.settingstab.contactsetting.domianlayer.usecase.ContactSyncUseCase
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AlarmManagerUtil
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.DateUtils
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.RecentlyDeletedSetting
import com.sydera.myids.util.showShortToast
import com.sydera.myids.util.startExchangeContactSync
import activity.ActivityHelper
import contacts.AccountType
import contacts.ContactSourceChange
import analytics.AnalyticsManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.sydera.myids.model.Identity

/**
 * Hilt builds this ViewModel with the status repository passed to SatelliteViewModel and the
 * helper and use case kept as public properties, so callers outside can reach the helper directly.
 */
@HiltViewModel
class ContactSettingsViewModelNew @Inject constructor(
    satelliteNetworkStateRepository: StatusRepository,
    val contactSettingHelper: ContactSettingHelper,
    val contactSyncUseCase: ContactSyncUseCase
) : SatelliteViewModel(satelliteNetworkStateRepository) {

    var flagSet = false
    var selectedIdentity: String = ""

    /**
     * Created with no replay or buffer, so an emit with no active collector is dropped and a late
     * subscriber never sees it. Values are short keys such as "NoInternet" or "ExchangeStarted",
     * not display text.
     */
    private val mutableToastEvents = MutableSharedFlow<String>()
    val toastEvents: SharedFlow<String> = mutableToastEvents.asSharedFlow()

    private val uiStateHolder = mutableStateOf(ContactSettingsUiState())
    /**
     * contactSourceHolder is the pending pick set by the click handlers. selectedSourceHolder only
     * takes that value when the database write reports success, and the handlers test it for
     * "Unknown".
     */
    private val contactSourceHolder = mutableStateOf("Unknown")
    private val selectedSourceHolder = mutableStateOf("Unknown")

    /**
     * Fed by postValue from updateUserSelectContactToDB, so it can be set from any thread, and
     * read through liveContactStatusChange in observeLiveData.
     */
    private var contactStatus = MutableLiveData<ContactSettingDbStatus>()
    val liveContactStatusChange: LiveData<ContactSettingDbStatus> = contactStatus

    /**
     * Set to true only by updateIdentity. A true value makes observeLiveData run startContactSync.
     */
    private val syncStatus = MutableLiveData<Boolean>()
    val onNewContactSourceStatus: LiveData<Boolean> = syncStatus

    fun getCurrentUiState(): ContactSettingsUiState = uiStateHolder.value

    fun getCurrentIdentity(): Identity = contactSettingHelper.getSettings()

    /**
     * The stored primary display order must be decimal digits. Integer.parseInt throws
     * NumberFormatException otherwise, and since init calls this, the ViewModel would fail to
     * construct.
     */
    fun getSelectedAccountName(): String =
        AccountType.labelForCode(Integer.parseInt(contactSettingHelper.getPrimaryDisplayOrder()))

    fun getSelectedSource(): String = selectedSourceHolder.value

    fun getContactSource(): String = contactSourceHolder.value

    fun isContactSyncEnabled(): Boolean = contactSettingHelper.isEnabled()

    fun getSyncLabel(): String = contactSettingHelper.getSyncLabel()

    /**
     * Order matters: the UI state is loaded first, then the selected source is seeded from the
     * stored account name and copied into the pending source so both start equal. The observers
     * are attached last, after the state they write to exists.
     */
    init {
        AnalyticsManager.trackEvent(AnalyticsEventNames.contactSettingsScreen2)
        refreshUiState()
        setSelectedSource(getSelectedAccountName())
        setContactSource(getSelectedSource())
        observeLiveData()
        collectFlowBus()
    }

    private fun setUiState(state: ContactSettingsUiState) {
        uiStateHolder.value = state
    }

    private fun setSelectedSourceState(source: String) {
        selectedSourceHolder.value = source
    }

    private fun setContactSourceState(source: String) {
        contactSourceHolder.value = source
    }

    /**
     * Copies the current state, so transient flags such as dialogs and loading survive while the
     * persisted contact fields are reloaded from the identity and helper.
     */
    fun refreshUiState() {
        val identity = getCurrentIdentity()
        setUiState(
            getCurrentUiState().copy(
                importNativeContacts = identity.contactsAllowImportNative,
                useNativeContacts = identity.contactsAllowUseNative,
                useExchangeContacts = identity.contactsAllowUseExchange,
                satelliteWarning = SatelliteHelper.isSatelliteRestricted,
                selectedContactSource = getSelectedAccountName(),
                sortBy = contactSettingHelper.getTertiaryDisplayOrder(),
                displayMode = contactSettingHelper.getSecondaryDisplayOrder()
            )
        )
    }

    fun trackEvent(event: String) {
        AnalyticsManager.trackEvent(event)
    }

    /**
     * Only the UI state changes here. setSortBy does the reverse, writing the helper without
     * touching the UI, and setSortByState is its UI-side counterpart.
     */
    fun setDisplayMode(displayMode: String) {
        setUiState(getCurrentUiState().copy(displayMode = displayMode))
    }

    fun setSortBy(sortBy: String) {
        contactSettingHelper.setSortBy(sortBy)
    }

    fun setShowSwitchDialog(value: Boolean) {
        setUiState(getCurrentUiState().copy(showSwitchDialog = value))
    }

    fun setExchangeSwitch(value: Boolean) {
        setUiState(getCurrentUiState().copy(showExchangeSwitch = value))
    }

    fun setConfirmDialog(value: Boolean) {
        setUiState(getCurrentUiState().copy(showConfirmDialog = value))
    }

    fun setInfoDialog(value: Boolean) {
        setUiState(getCurrentUiState().copy(showInfoDialog = value))
    }

    fun setLoading(value: Boolean) {
        setUiState(getCurrentUiState().copy(loading = value))
    }

    fun setSortByState(sortBy: String) {
        setUiState(getCurrentUiState().copy(sortBy = sortBy))
    }

    fun setSelectedContactSource(currentSelectedContactSource: String) {
        setUiState(getCurrentUiState().copy(selectedContactSource = currentSelectedContactSource))
    }

    fun setSelectedSource(source: String) {
        setSelectedSourceState(source)
    }

    fun setContactSource(source: String) {
        setContactSourceState(source)
    }

    fun setDisplayOrder(displayOrder: String) {
        contactSettingHelper.setPrimaryDisplayOrder(displayOrder)
    }

    fun setSortOrder(value: Int) {
        contactSettingHelper.setSortOrder(value)
    }

    fun saveSelectedContact(selectedString: String) {
        contactSettingHelper.setSelectedContact(selectedString)
    }

    fun resetContacts(deleteIdentities: Boolean = false) {
        contactSettingHelper.resetContacts(deleteIdentities)
    }

    /**
     * The reset branch is skipped only when userSelect equals the Exchange code written as a
     * number. Names like "Exchange" always enter it. Example: "Native" resets contacts without
     * deleting identities, clears exchange data, shows "Native" as selected, publishes the change,
     * then calls setupContactSyncIntoDb("Native"). "Exchange" resets and publishes but keeps
     * exchange data and the shown source.
     */
    fun selectContactSource(userSelect: String) {
        if (!isExchangeSource(userSelect)) {
            resetContacts()
            if (userSelect != "Exchange") {
                UserCache.user().clearExchangeData2()
            }
            if (userSelect != "Exchange") {
                setSelectedContactSource(userSelect)
            }
            publishContactSourceChange()
        }
        setupContactSyncIntoDb(userSelect)
    }

    /**
     * Three paths: the Good flavor activates Exchange on the current identity; the Intune flavor
     * updates the identity only with a network, otherwise shows a toast, or nothing if no context
     * exists; any other build clears stored credentials and may open the info dialog.
     */
    fun saveIdentity() {
        val identity = getCurrentIdentity()
        if (MyIDsApplication.remoteConfig?.featureFlags?.isGoodFlavor == true) {
            activateExchange(identity)
            return
        }
        if (MyIDsApplication.remoteConfig?.featureFlags?.isIntuneFlavor == true) {
            if (NetworkChangeCallback.isNetworkAvailable(MyIDsApplication.currentContext)) {
                updateIdentity()
                return
            }
            val noNetworkMessage = MyIDsApplication.currentContext
                ?.getString(R.string.settings_contacts_setup_no_internet)
                ?: return
            MyIDsApplication.currentContext?.showShortToast(noNetworkMessage)
            return
        }

        // True if any one of user, password or server URL is present, so partial credentials are
        // also cleared.
        val hasExchangeCredentials =
            !TextUtils.isEmpty(identity.exchangeUser) ||
                !TextUtils.isEmpty(identity.exchangePassword) ||
                !TextUtils.isEmpty(identity.exchangeServerUrl)
        if (hasExchangeCredentials) {
            identity.clearExchangeData2()
        }
        if (TextUtils.isEmpty(identity.exchangeUser) ||
            TextUtils.isEmpty(identity.exchangePassword) ||
            TextUtils.isEmpty(identity.exchangeServerUrl)
        ) {
            // Reached if any of the three fields is empty after the clear; the selected source
            // name is turned into a code before being stored as the user state.
            intIdentityExchangeCredentials(AccountType.codeFromName(getSelectedSource()))
        }
    }

    /**
     * "Native" and "Norrizo" take the same path: drop the stored exchange config, then write the
     * current user id. Any other string does nothing.
     */
    private fun setupContactSyncIntoDb(selectContactType: String) {
        MLog.i(TAG, "setupContactSyncIntoDb :: $selectContactType")
        when (selectContactType) {
            "Native" -> {
                AppPreferences.contactPreferences.exchangeConfigured = false
                AppPreferences.contactPreferences.exchangeConfig = null
                updateUserSelectContactToDB(UserCache.user()._id.toString())
            }

            "Norrizo" -> {
                AppPreferences.contactPreferences.exchangeConfigured = false
                AppPreferences.contactPreferences.exchangeConfig = null
                updateUserSelectContactToDB(UserCache.user()._id.toString())
            }

            "Exchange" -> {
                // First request, with setup neither running nor done: only the Exchange switch is
                // shown and nothing is saved. A later request marks setup done, stores the label,
                // activates Exchange and updates the identity, which through syncStatus leads to
                // startContactSync.
                if (!AppPreferences.isExchangeSetupRunning && !AppPreferences.isExchangeSetupDone) {
                    setUiState(getCurrentUiState().copy(showExchangeSwitch = true))
                    return
                }
                AppPreferences.isExchangeSetupDone = true
                MyIDsApplication.currentContext
                    ?.getString(R.string.settings_contacts_exchange)
                    ?.let(::saveSelectedContact)
                activateExchange(getCurrentIdentity())
                updateIdentity()
            }
        }
    }

    /**
     * syncTime is read twice: once converted with toLong for DateUtils.formatCallTime, where a
     * non-numeric value throws NumberFormatException, and once passed as text to
     * AppPreferences.formatDate.
     */
    fun getSyncDescription(): String {
        val globalSettings = MyIDsApplication.remoteConfig?.globalSettings
        // Nullable parts are concatenated as is. A missing context or syncTime (empty once a sync
        // has reset it) shows up as the text "null" in the result.
        return MyIDsApplication.currentContext?.getString(R.string.last_sync) + " " +
            globalSettings?.syncTime?.ifEmpty { null }?.let { DateUtils.formatCallTime(it.toLong()) } +
            " " +
            MyIDsApplication.currentContext?.getString(R.string.at) +
            " " +
            globalSettings?.syncTime?.ifEmpty { null }?.let(AppPreferences::formatDate)
    }

    fun getSyncLabelCode(syncLabel: String): Int = contactSettingHelper.getSyncLabelCode(syncLabel)

    /**
     * Any current value other than "Norrizo" or "Exchange" is treated as Native. Any next value not
     * matched explicitly falls to the remaining option.
     */
    fun getConfirmMessage(currentSelectContactType: String, nextSelectContactType: String): Int {
        return when (currentSelectContactType) {
            "Norrizo" ->
                if (nextSelectContactType == "Native") {
                    R.string.confirm_switch_contact_from_norrizo_to_native
                } else {
                    R.string.confirm_switch_contact_from_norrizo_to_exchange
                }

            "Exchange" ->
                if (nextSelectContactType == "Native") {
                    R.string.confirm_switch_contact_from_exchange_to_native
                } else {
                    R.string.confirm_switch_contact_from_exchange_to_norrizo
                }

            else ->
                if (nextSelectContactType == "Exchange") {
                    // The "second" text is chosen when an Exchange setup is already running at the
                    // moment of asking.
                    if (AppPreferences.isExchangeSetupRunning) {
                        R.string.confirm_switch_contact_from_native_to_exchange_second
                    } else {
                        R.string.confirm_switch_contact_from_native_to_exchange
                    }
                } else {
                    R.string.confirm_switch_contact_from_native_to_norrizo
                }
        }
    }

    /**
     * Each call launches two new collectors in viewModelScope. init already calls it once, so
     * another call would handle every value twice.
     */
    fun observeLiveData() {
        liveContactStatusChange.asFlow().onEach { statue ->
            if (statue.status) {
                setSortOrder(AccountType.codeFromName(getContactSource()))
                MLog.g(TAG, "putIdentitySetting ${getContactSource()}")
                setSelectedSourceState(getContactSource())
                MLog.i(TAG, "Contact Source changed successfully !!")
            } else {
                MLog.i(TAG, "Contact Source change failed !!")
            }
        }.launchIn(viewModelScope)

        onNewContactSourceStatus.asFlow().onEach {
            MLog.i(TAG, "contactSourceUpdateStatue updated")
            // Only true starts a sync; updateIdentity is the only code here that posts to this
            // LiveData.
            if (it) {
                startContactSync()
            }
        }.launchIn(viewModelScope)
    }

    private fun collectFlowBus() {
        viewModelScope.launch {
            // The emitted value is ignored; each emission re-reads
            // SatelliteHelper.isSatelliteRestricted into the warning flag.
            satelliteStatus.collect {
                MLog.i(TAG, "function called from flow bus")

                setUiState(
                    getCurrentUiState().copy(
                        satelliteWarning = SatelliteHelper.isSatelliteRestricted
                    )
                )
            }
        }
    }

    fun updateUserSelectContactToDB(identity: String) {
        viewModelScope.launch {
            // Every emitted status is posted to contactStatus. onCompletion runs once the flow
            // ends, normally or by exception, and only then triggers the proclet sync.
            contactSyncUseCase.updateUserSelectContactToDB(identity).onCompletion {
                MLog.i(TAG, "exchange contact setup done")
                ProcletManager.getInstance()?.triggerSync(
                    "ContactSettingsViewModelNew"
                )
            }.collect {
                contactStatus.postValue(it)
            }
        }
    }

    private fun publishContactSourceChange() {
        viewModelScope.launch {
            MLog.i(TAG, "contactSourceChangeFlowBus")
            FlowBus.publish(ContactSourceChange(true))
        }
    }

    /**
     * Writes the Exchange code, resets the sync state, persists the identity under its own id, and
     * only then starts ActivityHelper, so the helper sees the saved values.
     */
    private fun activateExchange(identity: Identity) {
        MyIDsApplication.userState.state = 1
        identity.contactsUse = AccountType.Exchange.code
        identity.exchangeSyncState = "0"
        identity.update(identity._id)
        ActivityHelper(MyIDsApplication.appContext, identity, 1).activate()
    }

    private fun intIdentityExchangeCredentials(index: Int) {
        // The user state is set before the flavor checks, so Good and Intune builds keep it even
        // though they return without showing the dialog.
        MyIDsApplication.userState.state = index
        MLog.i(TAG, "IntIdentityExchangeCredentials")
        if (MyIDsApplication.remoteConfig?.featureFlags?.isGoodFlavor == true) {
            return
        }
        if (MyIDsApplication.remoteConfig?.featureFlags?.isIntuneFlavor == true) {
            return
        }
        setUiState(getCurrentUiState().copy(showInfoDialog = true))
    }

    private fun isExchangeSource(source: String): Boolean =
        source == AccountType.Exchange.code.toString()

    /**
     * Example: with the selected source "Unknown", the choice "Native" is applied at once through
     * selectContactSource; with any confirmed source, only loading is turned on here. The native
     * contact list is prepared before either path.
     */
    fun onNativeClicked() {
        disableRecentlyDeleted()
        trackEvent(AnalyticsEventNames.contactSettingsDoNotSync)
        PhoneUtil.initNativeContactList()
        setContactSource("Native")
        if (getSelectedSource() == "Unknown") {
            selectContactSource(getContactSource())
        } else {
            setLoading(true)
        }
    }

    fun onNorrizoClicked() {
        disableRecentlyDeleted()
        trackEvent(AnalyticsEventNames.contactsSettingsDoNotSync2)
        setContactSource("Norrizo")
        if (getSelectedSource() == "Unknown") {
            selectContactSource(getContactSource())
        } else {
            setLoading(true)
        }
    }

    fun disableRecentlyDeleted() {
        val globalSettings = MyIDsApplication.remoteConfig?.globalSettings
        globalSettings?.saveRingCount(RecentlyDeletedSetting.RECENTLY_DELETED_DISABLE.value)
    }

    /**
     * Without a network, only the "NoInternet" toast key is emitted and the pending source stays
     * as it was; recently deleted is disabled either way.
     */
    fun onExchangeClicked() {
        disableRecentlyDeleted()
        if (NetworkChangeCallback.isNetworkAvailable(MyIDsApplication.currentContext)) {
            trackEvent(AnalyticsEventNames.contactSettingsExchangeContacts2)
            setContactSource("Exchange")
            if (getSelectedSource() == "Unknown") {
                selectContactSource(getContactSource())
            } else {
                setLoading(true)
            }
        } else {
            emitToast("NoInternet")
        }
    }

    fun onContactSelected(selectedString: String) {
        saveSelectedContact(selectedString)
    }

    /**
     * Passes true for deleteIdentities. The Exchange sync start is skipped while setup is running,
     * but the sort order, database write, toast, shown source and change event still happen.
     */
    fun startContactSync() {
        resetContacts(true)
        if (!AppPreferences.isExchangeSetupRunning) {
            MLog.i(TAG, "startContactSync")
            MyIDsApplication.currentContext?.startExchangeContactSync()
        }
        setSortOrder(AccountType.codeFromName(getContactSource()))
        updateUserSelectContactToDB(UserCache.user()._id.toString())
        emitToast("ExchangeStarted")
        setSelectedContactSource(getContactSource())
        publishContactSourceChange()
    }

    fun updateIdentity() {
        // Runs on the IO dispatcher, hence postValue. The identity comes from UserCache, switched
        // to Exchange with the stored exchange user and modern auth, and posting true then
        // triggers startContactSync on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val globalSettings = MyIDsApplication.remoteConfig?.globalSettings
            globalSettings?.setExchangeContactsEnabled(true)
            val identity = UserCache.user()
            identity.contactsUse = AccountType.Exchange.code
            identity.exchangeUser = globalSettings?.getExchangeUser()
            identity.exchangeModernAuth = true
            identity.update(identity._id)
            syncStatus.postValue(true)
        }
    }

    fun emitToast(type: String) {
        // Launched in a coroutine so callers need not suspend; with no collector, the key is lost.
        viewModelScope.launch {
            mutableToastEvents.emit(type)
        }
    }

    fun setIntervalPickerShown(value: Boolean) {
        // Only UI state; nothing here saves the picked interval.
        setUiState(getCurrentUiState().copy(intervalPickerShown = value))
    }

    /** The picked sync interval label; saveSelectedContact stores it. */
    fun setInterval(interval: String) {
        setUiState(getCurrentUiState().copy(selectedInterval = interval))
    }

    fun setExactAlarmDialogShown(value: Boolean) {
        setUiState(getCurrentUiState().copy(exactAlarmDialogShown = value))
    }

    fun setExactAlarmRequested(value: Boolean) {
        setUiState(getCurrentUiState().copy(exactAlarmRequested = value))
    }

    fun setStatusMessage(message: String) {
        setUiState(getCurrentUiState().copy(statusMessage = message))
    }

    /**
     * Uses the application context rather than currentContext, so the check does not depend on
     * which screen is active.
     */
    fun canRequestExactAlarm(): Boolean =
        AlarmManagerUtil.checkExactAlarmPermission(MyIDsApplication.appContext, TAG)

    /** The Exchange sign-in came back allowed: the identity is switched to Exchange and synced. */
    fun onExactAlarmGranted() {
        // Takes the same updateIdentity path as the Exchange case of setupContactSyncIntoDb,
        // ending in startContactSync.
        updateIdentity()
    }

    /** The sign-in was refused: the pending pick falls back to the given source. */
    fun onExactAlarmDenied(source: String) {
        // Only the pending source changes; the selected source and the UI state keep their values.
        setContactSource(source)
    }

    companion object {
        private const val TAG = "ContactSettingsViewModelNew"
    }
}
