/*
 * Backs the call settings screen. On creation it loads the cached user Identity into settingsModel
 * and derives a Compose-observed CallSettingsUIState: which call options are available, which are
 * selected, and the switch positions. If a device number exists and the network is up, it also
 * starts a data channel request. User actions come in through the public update and call methods.
 * These copy uiState, write changed settings to the Identity through update(get_id()) and schedule
 * SetDataChannelWorker.configure. Toast keys go out through a shared flow. Response collectors are
 * built with this view model, so uiState, settingsModel and fallbackActive are state they share
 * with it.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel

import android.app.Application
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.network.onboardingclient.setDataChannel.SetDataChannelWorker
import com.sydera.myids.settings.settingstab.callsettings.datalayer.CallSettingsMapper
import com.sydera.myids.settings.settingstab.callsettings.datalayer.GetDataChannelADKHelper
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.GetAllowAniUseCase
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.GetDataChannelUseCase
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.CallSettingsUIState
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.LoadingState
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.util.CallSettingOption
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.model.Identity
import analytics.AnalyticsManager
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * The injected use cases build requests and return flows that this class collects with dedicated
 * collector objects. The two helpers are internal rather than private, so other code in the module
 * can reach them through this instance.
 */
@HiltViewModel
class CallSettingsNewViewModel @Inject constructor(
    private val getDataChannelUseCase: GetDataChannelUseCase,
    internal val getDataChannelADKHelper: GetDataChannelADKHelper,
    private val getAllowAniUseCase: GetAllowAniUseCase,
    internal val allowAniADKHelper: CallSettingsMapper,
    application: Application,
) : AndroidViewModel(application) {

    /**
     * Each update replaces the whole state with a copy, so Compose sees a new value. Only this
     * class (through updateUiState) and its response collectors assign it.
     */
    var uiState: CallSettingsUIState by mutableStateOf(CallSettingsUIState())
        /**
         * Code in this module may assign uiState; the screen can only read it.
         */
        internal set
    /**
     * With no replay and no buffer, emit suspends until every current subscriber takes the value.
     * If nobody is collecting at that moment, the key is dropped, not queued.
     */
    private val toastMessages = MutableSharedFlow<String>()
    /**
     * Read-only view of toastMessages for the screen to collect.
     */
    val toastMessagesFlow: SharedFlow<String> = toastMessages.asSharedFlow()

    /**
     * Holds the application context weakly. If get() returns null, initialData skips both the
     * connectivity check and the data channel request.
     */
    val contextRef: WeakReference<Context> = WeakReference(application.applicationContext)
    /**
     * Starts as an empty Identity, but init runs after this initializer and replaces it with
     * UserCache.user.
     */
    var settingsModel: Identity = Identity()

    // set while a fallback switch is in progress
    internal var fallbackActive: Boolean = false

    /**
     * Placed after all property initializers, so contextRef and settingsModel already exist when
     * initialData runs.
     */
    init {
        initialData()
    }

    /**
     * Only two cases act. isWifiOnlySwitch wins if both flags are true and runs performWifiOnly
     * with the toast. isFallbackSwitch starts a fallback switch unless one is already running. Any
     * other call, such as the one from updateShowMyCallerId, only writes the log line.
     */
    internal fun addSettingsLogsCallSettings(
        option: CallSettingOption,
        value: String,
        isFallbackSwitch: Boolean = false,
        isWifiOnlySwitch: Boolean = false
    ) {
        // Runs on IO because performWifiOnly persists the Identity synchronously on its calling
        // thread.
        viewModelScope.launch(Dispatchers.IO) {
            MLog.d(TAG, "addSettingsLogsCallSettings() $option = $value")
            if (isWifiOnlySwitch) {
                performWifiOnly(settingsModel, value, true)
            } else if (isFallbackSwitch && !fallbackActive) {
                // The flag is raised before performFallbackSwitch launches, so a second request
                // that arrives before the first finishes is skipped.
                fallbackActive = true
                performFallbackSwitch(settingsModel, true)
            }
        }
    }

    private fun getDataChannelAPI(deviceNumber: String, number: String?) {
        MLog.d(
            TAG,
            "getDataChannelAPI( deviceNumber : $deviceNumber and number : $number ) Called..."
        )
        // Launched on viewModelScope's default dispatcher and cancelled when the view model is
        // cleared. collect suspends until the use case's flow completes.
        viewModelScope.launch {
            val dataChannelRequest =
                getDataChannelUseCase.buildDataChannelRequest(deviceNumber = deviceNumber, identifier = number)
            val result = getDataChannelUseCase.getDataChannelCall(dataChannelRequest)

            result.collect(DataChannelResponseCollector(this@CallSettingsNewViewModel))
        }

    }

    /**
     * Shows the transparent loading overlay first, then sends the new value; enabled is the text
     * "true" or "false".
     */
    fun callSetAniForCallerId(callerID: Boolean) {
        MLog.d(TAG, "callSetAniForCallerId() callerId = $callerID")
        updateUiState(
            uiState.copy(loadingState = LoadingState.TransparentLoading)
        )
        setAllowAni(callerId = callerID, model = settingsModel, enabled = "$callerID")
    }

    /**
     * Sets the loading state before the request is launched. Each check call below copies only
     * callSettings, so every later copy carries that loadingState forward unchanged.
     */
    internal fun initialData() {
        MLog.d(TAG, "getInitialData() called...")
        settingsModel = UserCache.user
        val deviceNo = MyIDsApplication.getApp().userDeviceNo
        // With no device number, no context or no connection, no request is made and loadingState
        // keeps its default.
        if (deviceNo != null) {
            contextRef.get()?.let {
                val isConnected: Boolean = NetworkChangeCallback.isConnected(it)
                if (isConnected) {
                    updateUiState(
                        uiState.copy(loadingState = LoadingState.Loading)
                    )
                    getDataChannelAPI(deviceNumber = deviceNo, number = settingsModel.getNumber())
                }
            }
        }

        // Availability flags are derived before selections. The selection setters launch
        // coroutines, so their values reach uiState later, after their IO step, not by the time
        // this method returns.
        checkMakeCallOptionAvailable(settingsModel)
        checkReceiveCallOptionAvailable(settingsModel)
        checkWifiOnlyOptionAvailable(settingsModel)
        checkWifiOnly(settingsModel)
        checkMakeCallSelected(settingsModel)
        checkReceiveCallSelected(settingsModel)
        checkCallerIdOptionAvailable(settingsModel)
        checkRingOnMultiLineOptionAvailable(settingsModel)
        checkRingOnMultiLine(settingsModel)
    }

    /**
     * The phone number is passed to the collector along with this view model.
     */
    internal fun callGetAllowAniApi(deviceNumber: String?, number: String?) {
        MLog.d(TAG, "callGetAllowAniApi() API Called...")
        viewModelScope.launch {
            val allowAniRequest =
                getAllowAniUseCase.buildAllowAniRequest(deviceNumber = deviceNumber, identity = number)
            val result = getAllowAniUseCase.getAllowAniCall(allowAniRequest)
            result.collect(AllowAniResponseCollector(this@CallSettingsNewViewModel, number))
        }
    }

    /**
     * Runs on IO. callerId goes to the collector so it knows which value was requested.
     */
    private fun setAllowAni(callerId: Boolean, model: Identity, enabled: String) {
        MLog.d(TAG, "setAllowAni() API Called...")
        viewModelScope.launch(Dispatchers.IO) {
            val setAllowAniRequest =
                getAllowAniUseCase.buildSetAllowAniRequest(
                    identity = model,
                    value = enabled
                )
            val result = getAllowAniUseCase.setAllowAniCall(setAllowAniRequest)
            result.collect(SetAllowAniResponseCollector(this@CallSettingsNewViewModel, callerId))
        }
    }

    /**
     * The Identity is written on IO; the toast, worker scheduling and flag reset then run back on
     * the scope's dispatcher. fallbackActive is cleared only after the worker is configured.
     */
    private fun performFallbackSwitch(model: Identity, showToast: Boolean = false) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                model.update(model.get_id())
            }
            showInBoundToastMsg(showToast)
            SetDataChannelWorker.configure(UserCache.user.get_id(), true)
            fallbackActive = false
        }
    }

    /**
     * Runs entirely on the caller's thread. It resets the call mode to the first configured mode
     * and clears the changed flag. Example: E911 supported with status 0 persists the Identity and
     * does nothing more. Without E911 support, the worker is always configured, and toasts appear
     * only when wifi only is on.
     */
    private fun performWifiOnly(model: Identity, wifiOnlyValue: String, showToast: Boolean) {
        MLog.i(TAG, "performWifiOnly() WifiOnly switch status : $wifiOnlyValue")
        // Only "true", in any letter case, gives true; any other text turns wifi only off.
        val wifiOnly = wifiOnlyValue.toBoolean()
        model.setWifiOnly(wifiOnly)
        model.setCallMode(AppPreferences.getCallModes().getValueFromIndex(0))
        model.setCallModeChanged(false)
        // Persisted before the branches, so the local change is kept even in the E911 case that
        // schedules no worker.
        model.update(model.get_id())
        if (AppPreferences.globalSettings.isE911Support) {
            // A status of 0 means E911 has not been initiated, and then no worker is scheduled.
            if (model.getE911Status() != 0) {
                MLog.d(TAG, "E911 feature state is initiated already")
                if (wifiOnly) {
                    MLog.d(TAG, "Wifi only switch value is true, so we need to call adk here")
                    showWifiOnlyToastMsg()
                    showInBoundToastMsg(showToast)
                } else {
                    MLog.i(TAG, "Wifi only switch value is false, so no need to call adk here")
                }
                SetDataChannelWorker.configure(UserCache.user.get_id(), true)
            } else {
                MLog.d(TAG, "E911 feature is not initiated")
            }
        } else {
            if (wifiOnly) {
                MLog.d(TAG, "Wifi only switch value is true, so we need to call adk here")
                showWifiOnlyToastMsg()
                showInBoundToastMsg(showToast)
            } else {
                MLog.d(TAG, "Wifi only switch value is false, so no need to call adk here")
            }
            SetDataChannelWorker.configure(UserCache.user.get_id(), true)
        }
    }

    /**
     * Applies one call setting to the cached identity (see updateIdentitySettingLambda).
     * inboundToast is used by the inbound and fallback options, wifiOnly by WifiOnly only.
     */
    internal suspend fun updateCallOption(
        option: CallSettingOption,
        value: String,
        inboundToast: Boolean,
        wifiOnly: Boolean = false
    ) {
        // The lambda takes wifiOnly before inboundToast, which is the reverse of this method's
        // parameter order.
        updateIdentitySettingLambda(option, this, value, wifiOnly, inboundToast)
    }

    /**
     * Exposes the private performWifiOnly to module code; the write still happens on the caller's
     * thread.
     */
    internal fun forwardWifiOnly(model: Identity, wifiOnlyValue: String, showToast: Boolean) {
        performWifiOnly(model, wifiOnlyValue, showToast)
    }

    /**
     * Exposes the private inbound toast to module code; nothing is emitted when showToast is
     * false.
     */
    internal fun forwardInBoundToast(showToast: Boolean) {
        showInBoundToastMsg(showToast)
    }

    /**
     * Like addSettingsLogsCallSettings, the flag is set before the fallback coroutine starts.
     */
    internal fun forwardFallbackSwitch(model: Identity, showToast: Boolean) {
        // The current flag is not checked, so this starts a switch even while another one is
        // running.
        fallbackActive = true
        performFallbackSwitch(model, showToast)
    }

    /**
     * Assigns uiState for this class; the response collectors assign it directly.
     */
    private fun updateUiState(callSettingsNewUIState: CallSettingsUIState) {
        // Assigning a new value makes Compose recompose readers of uiState.
        uiState = callSettingsNewUIState
    }

    // -------------------------------------------------------------------
    // -------------------------TOAST MESSAGES----------------------------
    // -------------------------------------------------------------------

    private fun showCallerIdToastMsg(enabled: Boolean) {
        // emit suspends, so it runs in a coroutine; nothing is sent when enabled is false.
        if (enabled) {
            viewModelScope.launch {
                // The emitted text is the option's toString, and the screen decides what to show
                // for it.
                CallSettingOption.CallerIdSettingsToast.toString().let {
                    toastMessages.emit(it)
                }
            }
        }
    }

    /**
     * The default of false makes calls without an argument do nothing.
     */
    private fun showInBoundToastMsg(enabled: Boolean = false) {
        if (enabled) {
            viewModelScope.launch {
                CallSettingOption.InBoundSettingToast.toString().let {
                    toastMessages.emit(it)
                }
            }
        }
    }

    /**
     * Unlike the other two toast methods, this one has no flag and always emits.
     */
    private fun showWifiOnlyToastMsg() {
        viewModelScope.launch {
            CallSettingOption.WifiOnlySettingToast.toString().let {
                toastMessages.emit(it)
            }
        }
    }

    // -------------------------------------------------------------------
    // --------------------------ALL LOGIC--------------------------------
    // -------------------------------------------------------------------

    private fun updateMakeCallMinuteEnable(enabled: Boolean) {
        MLog.d(TAG, "updateMakeCallMinuteEnable() enable = $enabled")
        // Nested copies change only makeCallUsing.isMinuteEnable and keep every other field,
        // including loadingState.
        updateUiState(
            uiState.copy(
                callSettings = uiState.callSettings.copy(
                    makeCallUsing = uiState.callSettings.makeCallUsing.copy(
                        isMinuteEnable = enabled
                    )
                )
            )
        )
    }

    private fun updateMakeCallDataEnable(enabled: Boolean) {
        MLog.d(TAG, "updateMakeCallDataEnable() enable = $enabled")
        updateUiState(
            uiState.copy(
                callSettings = uiState.callSettings.copy(
                    makeCallUsing = uiState.callSettings.makeCallUsing.copy(
                        isDataEnable = enabled
                    )
                )
            )
        )
    }

    /**
     * Controls the third make-call choice, the data/minutes switch, fed from
     * isMakeCallDataMinutesAvailable.
     */
    private fun updateMakeCallDataMinutesEnable(enabled: Boolean) {
        MLog.d(TAG, "updateMakeCallDataMinutesEnable() enable = $enabled")
        updateUiState(
            uiState.copy(
                callSettings = uiState.callSettings.copy(
                    makeCallUsing = uiState.callSettings.makeCallUsing.copy(
                        isDataMinuteSwitchEnable = enabled
                    )
                )
            )
        )
    }

    private fun updateReceiveCallMinuteEnable(enabled: Boolean) {
        MLog.d(TAG, "updateReceiveCallMinuteEnable() enable = $enabled")
        updateUiState(
            uiState.copy(
                callSettings = uiState.callSettings.copy(
                    receiveCallUsing = uiState.callSettings.receiveCallUsing.copy(
                        isMinuteEnable = enabled
                    )
                )
            )
        )
    }

    private fun updateReceiveCallDataEnable(enabled: Boolean) {
        MLog.d(TAG, "updateReceiveCallDataEnable() enable = $enabled")
        updateUiState(
            uiState.copy(
                callSettings = uiState.callSettings.copy(
                    receiveCallUsing = uiState.callSettings.receiveCallUsing.copy(
                        isDataEnable = enabled
                    )
                )
            )
        )
    }

    /**
     * The receive side's third flag is isTryDataMinuteEnable, fed from the inbound fallback
     * permission.
     */
    private fun updateReceiveCallDataMinutesEnabled(enabled: Boolean) {
        MLog.d(TAG, "updateReceiveCallDataMinutesEnabled() enable = $enabled")
        updateUiState(
            uiState.copy(
                callSettings = uiState.callSettings.copy(
                    receiveCallUsing = uiState.callSettings.receiveCallUsing.copy(
                        isTryDataMinuteEnable = enabled
                    )
                )
            )
        )
    }

    /**
     * wifiOnlyOn is the switch position, while wifiOnlyEnabled says whether the switch can be used
     * at all.
     */
    private fun updateWifiOnlyEnable(enabled: Boolean) {
        MLog.d(TAG, "updateWifiOnlyEnable() enable = $enabled")
        updateUiState(
            uiState.copy(
                callSettings = uiState.callSettings.copy(
                    wifiOnlyOn = enabled
                )
            )
        )
    }

    /**
     * The toast appears only when forAniCall is true. The log call sets neither switch flag, so it
     * only logs.
     */
    internal fun updateShowMyCallerId(callerId: Boolean, forAniCall: Boolean = false) {
        MLog.d(TAG, "updateShowMyCallerId() callerId = $callerId")
        showCallerIdToastMsg(forAniCall)
        addSettingsLogsCallSettings(
            CallSettingOption.IdentityShowCallerId,
            callerId.toString()
        )
        updateUiState(
            uiState.copy(
                callSettings = uiState.callSettings.copy(
                    showMyCallerId = callerId
                )
            )
        )
    }

    /**
     * This and the following public setters only toggle dialog or alert flags for the screen;
     * nothing is persisted.
     */
    fun updateShowRingOnMultiApiFailurePopup(enabled: Boolean) {
        MLog.d(TAG, "updateShowRingOnMultiApiFailurePopup() enable = $enabled")
        updateUiState(
            uiState.copy(
                callSettings = uiState.callSettings.copy(
                    showRingOnMultiApiFailurePopup = enabled
                )
            )
        )
    }

    fun updateShowCallHandlingAlert(enabled: Boolean) {
        MLog.d(TAG, "updateShowCallHandlingAlert() enable = $enabled")
        updateUiState(
            uiState.copy(
                callSettings = uiState.callSettings.copy(
                    showCallHandlingAlert = enabled
                )
            )
        )
    }

    /**
     * Every call, including those during the initial load and the wifi-only forcing, runs the
     * selection work on IO. The label changes in uiState only after that work returns.
     */
    fun updateMakeCallSelected(selected: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Constructs the helper with the value and this view model, then invokes it.
                UpdateMakeCallSelectedCoroutine(selected, this@CallSettingsNewViewModel)()
            }
            updateUiState(
                uiState.copy(
                    callSettings = uiState.callSettings.copy(
                        makeCallUsing = uiState.callSettings.makeCallUsing.copy(
                            makeCallSelected = selected
                        )
                    )
                )
            )
        }
    }

    /**
     * isInitial marks a choice the user made: only that is stored and sent, with the inbound toast.
     */
    fun updateReceiveCallSelected(selected: String, isInitial: Boolean = false) {
        MLog.d(TAG, "updateReceiveCallSelected() selected = $selected")
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                MLog.d(TAG, "updateReceiveCallSelected() isInitial = $isInitial")
                // When isInitial is false the IO switch still happens but does nothing, and only
                // the label is updated.
                if (isInitial) UpdateReceiveCallSelectedCoroutine(selected, this@CallSettingsNewViewModel, isInitial)()
            }
            updateUiState(
                uiState.copy(
                    callSettings = uiState.callSettings.copy(
                        receiveCallUsing = uiState.callSettings.receiveCallUsing.copy(
                            receiveCallSelected = selected

                        )
                    )
                )
            )
        }

    }

    fun updateRingOnMultiLine(enabled: Boolean) {
        MLog.d(TAG, "updateRingOnMultiLine() enable = $enabled")
        updateUiState(
            uiState.copy(
                callSettings = uiState.callSettings.copy(
                    ringOnMultiline = enabled
                )
            )
        )
    }

    fun updateAssociateSimNumberDialog(enabled: Boolean) {
        MLog.d(TAG, "updateAssociateSimNumberDialog() enable = $enabled")
        updateUiState(
            uiState.copy(
                callSettings = uiState.callSettings.copy(
                    associateSimNumberDialog = enabled
                )
            )
        )
    }

    fun updateShowAlertForTeams(enabled: Boolean) {
        MLog.d(TAG, "updateShowAlertForTeams() enable = $enabled")
        updateUiState(
            uiState.copy(
                callSettings = uiState.callSettings.copy(
                    showAlertForTeams = enabled
                )
            )
        )
    }

    fun updateShowWifiConnectionAlert(enabled: Boolean) {
        MLog.d(TAG, "updateShowWifiConnectionAlert() enable = $enabled")
        updateUiState(
            uiState.copy(
                callSettings = uiState.callSettings.copy(
                    showWifiConnectionAlert = enabled
                )
            )
        )
    }

    /**
     * Data availability comes from the outboundCallsAllowData property, while the other two come
     * from methods.
     */
    private fun checkMakeCallOptionAvailable(model: Identity) {
        MLog.d(TAG, "checkMakeCallOptionAvailable() Called...")
        updateMakeCallMinuteEnable(model.isMakeCallMinutesAvailable())
        updateMakeCallDataEnable(model.outboundCallsAllowData)
        updateMakeCallDataMinutesEnable(model.isMakeCallDataMinutesAvailable())
    }

    private fun checkReceiveCallOptionAvailable(model: Identity) {
        MLog.d(TAG, "checkReceiveCallOptionAvailable() Called...")
        updateReceiveCallMinuteEnable(model.getInboundCallsAllowMinutes())
        updateReceiveCallDataEnable(model.getInboundCallsAllowData())
        updateReceiveCallDataMinutesEnabled(model.getInboundCallsAllowFallback())
    }

    /**
     * Example: inbound data allowed and outbound data not allowed gives wifiOnlyEnabled = false.
     */
    private fun checkWifiOnlyOptionAvailable(model: Identity) {
        MLog.d(TAG, "checkWifiOnlyOptionAvailable() Called...")
        // wifi only needs data for both receiving and making calls
        if (model.getInboundCallsAllowData() && model.outboundCallsAllowData) {
            MLog.d(TAG, "checkWifiOnlyOptionAvailable() wifiOnlyEnabled = true")
            updateUiState(
                uiState.copy(
                    callSettings = uiState.callSettings.copy(
                        wifiOnlyEnabled = true
                    )
                )
            )
        } else {
            MLog.d(TAG, "checkWifiOnlyOptionAvailable() wifiOnlyEnabled = false")
            updateUiState(
                uiState.copy(
                    callSettings = uiState.callSettings.copy(
                        wifiOnlyEnabled = false
                    )
                )
            )
        }
    }

    /**
     * When wifi only is on, both selections are forced to Data. The receive side passes false, so
     * it is only shown, not sent again.
     */
    private fun checkWifiOnly(model: Identity) {
        MLog.d(TAG, "checkWifiOnly() wifiOnly = ${model.isWifiOnly}")
        if (model.isWifiOnly) {
            updateWifiOnlyEnable(true)
            updateMakeCallSelected("Data")
            updateReceiveCallSelected("Data", false)
        } else {
            updateWifiOnlyEnable(false)
        }
    }

    /**
     * Turning the switch on forces both selections to Data, but turning it off leaves them as they
     * are. The switch state flips at once, while the Identity write runs later on IO.
     */
    fun callWifiOnlyUpdate(wifiOnlyEnabled: Boolean) {
        MLog.d(TAG, "callWifiOnlyUpdate() wifiOnlyEnable = $wifiOnlyEnabled")
        if (wifiOnlyEnabled) {
            updateMakeCallSelected("Data")
            updateReceiveCallSelected("Data", false)
        }
        addSettingsLogsCallSettings(
            CallSettingOption.WifiOnly,
            wifiOnlyEnabled.toString(),
            isWifiOnlySwitch = true
        )
        updateUiState(
            uiState.copy(
                callSettings = uiState.callSettings.copy(
                    wifiOnlyOn = wifiOnlyEnabled
                )
            )
        )
    }

    /**
     * The out mechanism maps 0 to Minutes, 1 to Data and 2 to the switch option; any other value,
     * such as 5, falls back to Minutes.
     */
    private fun checkMakeCallSelected(model: Identity) {
        MLog.d(TAG, "checkMakeCallSelected() callMechanismOut :: ${model.getCallMechanismOut()}")
        when (model.getCallMechanismOut()) {
            0L -> updateMakeCallSelected("Minutes")
            1L -> updateMakeCallSelected("Data")
            2L -> updateMakeCallSelected("Show Data/Minutes Switch")
            else -> updateMakeCallSelected("Minutes")
        }
    }

    /**
     * The in mechanism maps 0, 1 and 2 the same way, with 2 meaning try data first; anything else
     * shows Minutes.
     */
    private fun checkReceiveCallSelected(model: Identity) {
        MLog.d(TAG, "checkReceiveCallSelected() callMechanismOut :: ${model.getCallMechanismOut()}")
        when (model.getCallMechanismIn()) {
            0L -> updateReceiveCallSelected("Minutes", false)
            1L -> updateReceiveCallSelected("Data", false)
            2L -> updateReceiveCallSelected(
                "Try Data First, Then Minutes", false
            )

            else -> updateReceiveCallSelected("Minutes", false)
        }
    }

    /**
     * The switch is usable when CLI restriction is allowed. Its position is the inverse of the
     * block flag, so blocking true shows caller ID off.
     */
    private fun checkCallerIdOptionAvailable(model: Identity) {
        MLog.d(TAG, "checkCallerIdOptionAvailable() showMyCallerIdEnable :: ${model.getAllowCliRestriction()}")
        updateUiState(
            uiState.copy(
                callSettings = uiState.callSettings.copy(
                    showMyCallerIdEnable = model.getAllowCliRestriction(),
                    showMyCallerId = !model.getBlockCallerId()
                )
            )
        )
    }


    /**
     * Comparing with true turns anything but true, null included, into off.
     */
    private fun checkRingOnMultiLine(model: Identity) {
        MLog.d(TAG, "checkRingOnMultiLine() showMyCallerIdEnable :: ${model.getRingOnMultiline()}")
        updateUiState(
            uiState.copy(
                callSettings = uiState.callSettings.copy(
                    ringOnMultiline = model.getRingOnMultiline() == true
                )
            )
        )
    }

    /**
     * teamsCallingEnable gates the ring-on-multi-line option and uses the same true-only
     * comparison.
     */
    private fun checkRingOnMultiLineOptionAvailable(model: Identity) {
        MLog.d(
            TAG,
            "checkRingOnMultiLineOptionAvailable() teamsCallingEnabled :: ${model.getTeamsCallingEnabled()}"
        )
        updateUiState(
            uiState.copy(
                callSettings = uiState.callSettings.copy(
                    teamsCallingEnable = model.getTeamsCallingEnabled() == true
                )
            )
        )
    }

    /**
     * inBoundOnly is passed as isRingOnMultiLine and forE911TS43Work as dOverride, which is null
     * unless given.
     */
    fun enqueueSetDataChannel(
        inBoundOnly: Boolean,
        forE911TS43Work: Boolean? = null
    ) {
        // Reads UserCache.user at call time, not settingsModel.
        SetDataChannelWorker.configure(
            UserCache.user.get_id(),
            true,
            isRingOnMultiLine = inBoundOnly,
            dOverride = forE911TS43Work
        )
    }

    /**
     * Returns -1 when E911 is unsupported, so callers can tell that apart from any status the
     * Identity reports.
     */
    fun getE911CurrentIdentityStatus(): Int {
        MLog.d(TAG, "getE911CurrentIdentityStatus() Called...")
        MLog.d(
            TAG,
            "e911Support :: ${AppPreferences.globalSettings.isE911Support}"
        )
        MLog.d(TAG, "e911Status :: ${settingsModel.getE911Status()}")
        return if (AppPreferences.globalSettings.isE911Support) {
            settingsModel.getE911Status()
        } else -1
    }

    /**
     * Only records an analytics event: the E911 event for an E911 identity, otherwise the battery
     * event.
     */
    fun showE911Dialog() {
        if (settingsModel.isE911Identity())
            AnalyticsManager.trackEvent(
                AnalyticsEventNames.settingsE911
            )
        else
            AnalyticsManager.trackEvent(
                AnalyticsEventNames.settingsBattery
            )
    }

    companion object {
        /**
         * Log tag used by every MLog call in this class.
         */
        const val TAG: String = "CallSettingsNewViewModel"
    }

    /**
     * Turns Teams calling (ringing on the user's other lines) on or off at the server, as the
     * call settings fragment's switch does; sendRaw sends the value as given.
     */
    fun setFallbackActive(active: Boolean, sendRaw: Boolean) {
        MLog.d(TAG, "setFallbackActive() active = $active")
        // Passes both arguments straight to CallUtil.enableDataChannel; this does not read or
        // change the fallbackActive field.
        com.sydera.myids.util.CallUtil.enableDataChannel(active, sendRaw)
    }
}
