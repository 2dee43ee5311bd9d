/*
 * A Hilt view model that keeps the call forwarding screen state in a Compose MutableState and
 * exposes a switch StateFlow and a toast SharedFlow. On construction it either requests the
 * current forwarding number from the server when the device is online, or fills the state from the
 * cached identity when offline. Saving first validates the number, then either raises the DND
 * alert or sends the set request. A successful set sends a DND-off request, and a successful DND
 * response may emit the carrier charges toast. Server responses arrive through inner FlowCollector
 * classes, which pass them to the helper and then refresh the UI state from the identity field.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel

import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import callsettings.CallForwardResponse
import callsettings.SettingDndResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.networkframework.service.events.DeviceRecord
import com.sydera.myids.settings.settingstab.callsettings.datalayer.CallForwardingADKHelper
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.CallForwardingUseCase
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.CallForwardingUIState
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.LoadingStateCallForwarding
import com.sydera.myids.util.AppPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.model.ResultResponse

/**
 * ViewModel for managing call forwarding settings in the new settings module.
 * Handles all business logic for call forwarding feature.
 * 
 * Provides:
 * - UI state management for call forwarding screen
 * - Input validation for forwarding numbers
 * - API interaction for SLS forwarding and DND
 * - Toast and error message emission
 */
@HiltViewModel
class CallForwardingNewViewModel @Inject constructor(
    private val callForwardingUseCase: CallForwardingUseCase,
    private val callForwardingADKHelper: CallForwardingADKHelper
) : ViewModel() {

    companion object {
        /**
         * Log tag for most messages here, though the alert and DND paths log under other tags.
         */
        const val TAG = "CallForwardingNewViewModel"
    }

    /**
     * Every writer copies the current value and assigns a whole new state object, so each update
     * replaces the value instead of mutating it; it is read through currentUiState and written
     * through setUiState or the update methods.
     */
    private val uiState: MutableState<CallForwardingUIState> = mutableStateOf(CallForwardingUIState())

    /**
     * Starts true. It is forced to false when loading begins and set to identity.callForward after
     * a set response.
     */
    private val _switchState = MutableStateFlow(true)
    val switchState: StateFlow<Boolean> = _switchState

    /**
     * Created with no replay, so a message emitted while nothing is collecting is lost rather than
     * held for a later collector.
     */
    private val _toastMessage = MutableSharedFlow<String>()
    val toastMessage: SharedFlow<String> = _toastMessage.asSharedFlow()

    /**
     * Replaced by UserCache.user in init; the response collectors read callForward and
     * forwardedNumber from this field, not from the cache.
     */
    var identity: Identity = Identity()

    /**
     * Returns the current UI state for call forwarding screen.
     */
    fun currentUiState(): CallForwardingUIState = uiState.value

    init {
        identity = UserCache.user
        // With no application context nothing is loaded, and the state keeps its defaults.
        val context = MyIDsApplication.appContext
        if (context != null) {
            if (NetworkChangeCallback.isConnected(context)) {
                // The server query needs the stored device number; if it is null, no request is
                // made and the state stays at its defaults.
                val number = AppPreferences.getGlobalSetting().deviceNumber
                if (number != null) {
                    callGetSlsForwardingNumber(number, identity.sipPassword, identity.number)
                }
            } else {
                // Offline, the cached identity values fill the switch and the displayed number
                // instead.
                updateCallForwardingSwitch(identity.callForward)
                identity.forwardedNumber?.let { updateCallForwardingNumber(E164NumberRules.formatForDisplay(it)) }
            }
        }
    }

    /**
     * Validates and processes a call forwarding number input.
     * Checks for empty, invalid country code, self-forwarding, same as identity, and dialable/allowed checks.
     * Updates the error flag and message based on validation result.
     * 
     * @param number The forwarding number to validate
     * @return true if number is valid for saving
     */
    fun isCallForwardingNumberValid(number: String): Boolean {
        // With a null context the whole check block is skipped and the method falls through to the
        // success path, clearing the error and returning true.
        val context = MyIDsApplication.appContext
        context?.let {
            // Empty input is rejected before normalization with the forwarding-number error.
            if (TextUtils.isEmpty(number)) {
                updateDoNotDisturb(true)
                updateErrorMessage(context.resources.getString(R.string.forwarding_number_error))
                return false

            } else {
                // Use E164NumberRules for number processing
                val phoneNumber = E164NumberRules.normalizeNumber(number)
                // The check runs on the normalized form, so the input must carry a country code
                // prefix after normalizing.
                if (!E164NumberRules.hasCountryCodePrefix(phoneNumber)) {
                    updateDoNotDisturb(true)
                    updateErrorMessage(context.resources.getString(R.string.error_invalid_country_code))
                    return false
                } else {
                    // The plus sign is removed before comparing with the stored device number. For
                    // example, a normalized "+15551234567" becomes "15551234567" and is rejected
                    // when the device number is stored as that same string.
                    val forwardNumer = phoneNumber.replace("+", "")
                    val devicesNumber = AppPreferences.getGlobalSetting().deviceNumber
                    if (forwardNumer == devicesNumber) {
                        MLog.logDebug(TAG, "CInput Number and Device number both are same")
                        updateDoNotDisturb(true)
                        val error = context.resources.getString(R.string.cant_forward_to_device_number)
                        updateErrorMessage(error)
                        return false
                    }
                    val identityNumber = context.resources.getString(R.string.cannot_forward_calls_for)
                    // The same plus-stripped comparison is made against the cached identity
                    // number.
                    if(phoneNumber.replace("+","")==identity.number){
                        MLog.logDebug(TAG,"CInput Number and Identity number are same")
                        // The message template is filled with the none-selected string as its
                        // argument.
                        val identityNumberWarning = java.lang.String.format(identityNumber, context.resources.getString(R.string.none_selected))
                        updateDoNotDisturb(true)
                        updateErrorMessage(identityNumberWarning)
                        return false
                    }
                    // The dialable and allowed checks share one error message, so the user cannot
                    // tell which check failed.
                    if (!AppPreferences.isDialable(phoneNumber)) {
                        updateDoNotDisturb(true)
                        updateErrorMessage(context.resources.getString(R.string.there_is_a_problem_with_the_number))
                        return false
                    }

                    if (!AppPreferences.isAllowedNumber(phoneNumber)) {
                        updateDoNotDisturb(true)
                        updateErrorMessage(context.resources.getString(R.string.there_is_a_problem_with_the_number))
                        return false
                    }

                }
            }
        }
        // Reached only when every check passed, or when no context was available; clears the flag
        // and the message.
        updateDoNotDisturb(false)
        updateErrorMessage("")
        return true
    }

    /**
     * Sets the flag raised when the entered number is invalid.
     */
    fun updateDoNotDisturb(enable: Boolean) {
        // Despite the name, this sets the text field error flag. Validation passes true on each
        // rejection and false on success.
        uiState.value = uiState.value.copy(
            callForwardingData = uiState.value.callForwardingData.copy(callForwardingTextViewError = enable),
        )
    }

    /**
     * Updates the call forwarding number in UI state.
     * 
     * @param number The number to display
     */
    fun updateCallForwardingNumber(number: String) {
        MLog.logDebug(TAG, "updateCallForwardingNumber: $number")
        uiState.value = uiState.value.copy(
            callForwardingData = uiState.value.callForwardingData.copy(callForwardingNumber = number),
        )
    }

    /**
     * Updates the call forwarding switch state.
     * 
     * @param isOn True to enable call forwarding
     */
    fun updateCallForwardingSwitch(isOn: Boolean) {
        MLog.logDebug(TAG, "updateCallForwardingSwitch: $isOn")
        uiState.value = uiState.value.copy(
            callForwardingData = uiState.value.callForwardingData.copy(callForwardingEnable = isOn),
        )
    }

    /**
     * Updates the error message in UI state.
     */
    private fun updateErrorMessage(errorMessage: String) {
        uiState.value = uiState.value.copy(
            callForwardingData = uiState.value.callForwardingData.copy(callForwardingErrorMsg = errorMessage),
        )
    }

    /**
     * Updates the loading state.
     * When loading, turns the switch on in UI state and resets the switch flow to false.
     */
    fun updateLoadingState(loading: Boolean) {
        // The loading state is written first, and the copy below reads the updated value, so both
        // changes are kept.
        uiState.value = uiState.value.copy(
            loadingStateCallForwarding = if (loading) LoadingStateCallForwarding.Loading else LoadingStateCallForwarding.Success,
        )
        // A false argument only marks Success and leaves the switch values untouched. A true
        // argument also forces the enable field on and the switch flow off.
        if (loading) {
            uiState.value = uiState.value.copy(
                callForwardingData = uiState.value.callForwardingData.copy(
                    callForwardingEnable = loading,
                ),
            )
            _switchState.value = false
        }
    }

    /**
     * Updates visibility of the call forwarding disclaimer alert.
     */
    fun updateShowCallForwardingAlert(enable: Boolean) {
        // Logs under a tag other than TAG.
        MLog.logDebug("CallSettingsNewViewModel", "updateShowCallForwardingAlert() enable = $enable")
        uiState.value = uiState.value.copy(
            callForwardingData = uiState.value.callForwardingData.copy(showCallForwardingAlert = enable),
        )
    }

    /**
     * Emits a toast message to be shown in the UI.
     */
    private fun emitToastMessage(message: String) {
        // Launched in viewModelScope so callers that cannot suspend can emit; a pending emit is
        // cancelled when the view model is cleared.
        viewModelScope.launch {
            _toastMessage.emit(message)
        }
    }

    /**
     * Shows disclaimer toast if number is set (not when deleting).
     */
    private fun showCallForwardingToastMsg(isSetNumber: Boolean = false) {
        // The parameter defaults to false, so a call without arguments shows nothing.
        if (isSetNumber) {
            viewModelScope.launch {
                val context = MyIDsApplication.appContext
                // Throws if the application context is null at this point.
                val toastMessage = context!!.getString(R.string.carriers_may_charge)
                emitToastMessage(toastMessage)
            }
        }
    }

    /**
     * Validates the number, then shows the forwarding alert if DND is on, otherwise saves the number.
     */
    fun doNotDisturb(number: String) {
        // DND is read from UserCache.user at call time, not from the identity field.
        val dndEnable = UserCache.user.doNotDisturb

        if(isCallForwardingNumberValid(number)){
            MLog.logInfo("CallSettingsScreen", "dndStatus :: $dndEnable")
            // With DND on, the number is not saved here; the alert is raised and saving is left to
            // the alert's handling.
            if (dndEnable) {
                updateShowCallForwardingAlert(enable = true)
            } else {
                saveNumber(number)
            }
        }
    }

    /**
     * Initiates save flow for forwarding number.
     */
    fun saveNumber(number: String) {
        // A null SIP password is sent as an empty string, and the number is sent as typed, not in
        // its normalized form.
        val sipPassword = UserCache.user.sipPassword?: ""
        callSetSlsForwardingNumber(UserCache.user.number,  sipPassword, AppPreferences.getGlobalSetting().deviceNumber, number)
    }

    /**
     * Calls API to get current SLS forwarding number.
     */
    private fun callGetSlsForwardingNumber(deviceNumber: String, sipPassword: String?, identityNumber: String?) {
        viewModelScope.launch {
            // Loading is shown before the query is built; SlsForwardCollector sets Success on
            // every branch, including a null result.
            setUiState(currentUiState().copy(loadingStateCallForwarding = LoadingStateCallForwarding.Loading))
            val mutableMap = callForwardingUseCase.createSlsQuery(deviceNumber, sipPassword, identityNumber)
            callForwardingUseCase.getSlsForwardCall(mutableMap).collect(SlsForwardCollector())
        }
    }

    /**
     * Calls API to set SLS forwarding number.
     */
    fun callSetSlsForwardingNumber(identityNumber: String?, sipPassword: String?, deviceNumber: String?, forwardNumber: String? = "") {
        viewModelScope.launch {
            // Loading is cleared by SetSlsForwardCollector on the first emitted result, whatever
            // its status.
            setUiState(currentUiState().copy(loadingStateCallForwarding = LoadingStateCallForwarding.Loading))
            val mutableMap = callForwardingUseCase.createSlsForwardRequest(identityNumber, sipPassword, deviceNumber, forwardNumber)
            callForwardingUseCase.setSlsForwardCall(mutableMap).collect(SetSlsForwardCollector(forwardNumber))
        }
    }

    /**
     * Sends the DND request for the identity when global settings are available.
     */
    private fun setDnd(identity: Identity?) {
        val sipPassword = identity?.sipPassword ?: ""
        val number = identity?.number
        // Without remote-config global settings no DND request is sent, so nothing further happens
        // after a successful set.
        MyIDsApplication.remoteConfig?.globalSettings?.let { globalSettings ->
            val deviceNumber = globalSettings.deviceNumber.toString()
            val id = identity?.let{it._id}
            viewModelScope.launch {
                // DND is always requested as "false" here, which turns DND off after forwarding is
                // saved.
                val mutableMap = callForwardingUseCase.createDndRequest(deviceNumber, sipPassword, number, "false")
                callForwardingUseCase.setDndCall(mutableMap).collect(SetDndCollector(id))
            }
        }
    }

    /**
     * Updates the entire UI state for call forwarding screen.
     */
    private fun setUiState(uiState: CallForwardingUIState) {
        this.uiState.value = uiState
    }

    /**
     * Handles success/error from SLS forward set API.
     * Updates device data channel and refreshes UI state.
     */
    private inner class SetSlsForwardCollector(private val number: String?) : FlowCollector<ApiResult<CallForwardResponse>> {
        override suspend fun emit(value: ApiResult<CallForwardResponse>) {
            MLog.logDebug(TAG, "inside getSlsForwardResponse:")
            // Success is set before the status is examined, so any emitted result ends the loading
            // state, even one with a null payload.
            setUiState(currentUiState().copy(loadingStateCallForwarding = LoadingStateCallForwarding.Success))
            when (value.resultStatus) {
                ApiResult.Status.SUCCESS -> value.payload?.let { payload ->
                    MLog.logDebug(TAG, "setSlsForwardResponse: success: $payload")
                    val originalNumber = UserCache.user.number
                    // The UI refresh and the follow-up DND request run only when the user number
                    // exists and the helper returns a non-null device number.
                    if (originalNumber != null) {
                        val updatedDeviceNumber =
                            callForwardingADKHelper.processCallForwardingResponse(value, originalNumber, number)
                        if (updatedDeviceNumber != null) {
                            setCallForwardingResponse(number, ApiResult.Status.SUCCESS)
                        }
                    }
                }
                // An error result that carries a payload goes through the same helper path, but it
                // ends in the failure toast instead of the DND request.
                ApiResult.Status.ERROR -> value.payload?.let { payload ->
                    MLog.logError(TAG, "getDataChannelResponse: Error: $value")
                    val originalNumber = UserCache.user.number
                    if (originalNumber != null) {
                        val updatedDeviceNumber =
                            callForwardingADKHelper.processCallForwardingResponse(value, originalNumber, number)
                        if (updatedDeviceNumber != null) {
                            setCallForwardingResponse(number, ApiResult.Status.ERROR)
                        }
                    }
                }
            }
        }
    }

    /**
     * Updates UI state after the set-number operation and sets DND on success.
     */
    private fun setCallForwardingResponse(number: String?, status: ApiResult.Status) {
        // Only success triggers the DND request. The collector has already moved loadingState
        // to Success for every response.
        if (status == ApiResult.Status.SUCCESS) {
            setUiState(currentUiState().copy(loadingStateCallForwarding = LoadingStateCallForwarding.Success))
            setDnd(identity)
        } else {
            // The toast text is a literal string, not a string resource.
            emitToastMessage("setSlsForwardCall API failure")
        }
        MLog.logInfoIfAllowed(TAG, "setCallForwardingResponse callForward -> ${identity.callForward}")
        MLog.logInfoIfAllowed(TAG, "setCallForwardingResponse forwardedNumber -> ${identity.forwardedNumber}")

        // The switch state and the switch flow are both taken from identity.callForward after the
        // helper has processed the response.
        updateCallForwardingSwitch(identity.callForward)
        if (number != null) {
            // The number is displayed as it was passed, without display formatting.
            updateCallForwardingNumber(number)
        }
        _switchState.value = identity.callForward


    }

    /**
     * Handles success/error from DND API; shows the charges toast when a forwarded number is set.
     */
    private inner class SetDndCollector(private val id: Number?) : FlowCollector<ApiResult<SettingDndResponse>> {
        override suspend fun emit(value: ApiResult<SettingDndResponse>) {
            MLog.logDebug(TAG, "inside setDNDResponse:")
            // A result whose payload is null is ignored in both branches.
            when (value.resultStatus) {
                ApiResult.Status.SUCCESS -> value.payload?.let { payload ->
                    MLog.logDebug(TAG, "setDNDResponse: success: $payload")
                    if (id != null) {
                        // Both branches record the DND state as false for this identity id; the id
                        // is converted to Long first.
                        callForwardingADKHelper.updateDndState(value, id.toLong(), false)
                    }
                    // The charges toast appears only on success when the identity holds a
                    // non-empty forwarded number.
                    showCallForwardingToastMsg(identity.forwardedNumber?.isNotEmpty() ?: false)
                }
                ApiResult.Status.ERROR -> value.payload?.let { payload ->
                    MLog.logError(TAG, "setDNDResponse: Error: $payload")
                    if (id != null) {
                        callForwardingADKHelper.updateDndState(value, id.toLong(), false)
                    }
                }
            }
        }
    }

    /**
     * Handles success/error from SLS get API; updates model and UI fields.
     */
    private inner class SlsForwardCollector : FlowCollector<ApiResult<ResultResponse>?> {
        override suspend fun emit(value: ApiResult<ResultResponse>?) {
            MLog.logDebug(TAG, "inside getSlsForwardResponse:")

            // A null result has a null status and falls through to the else branch.
            when (value?.resultStatus) {
                ApiResult.Status.SUCCESS -> value.payload?.let { payload ->
                    MLog.logInfoIfAllowed(TAG, "getSlsForwardResponse: success: $payload")

                    // The record fields are filled, and the helper is called, only when the user
                    // number is non-null; otherwise an empty record is built.
                    val deviceData = DeviceRecord().apply {
                        val originalNumber = UserCache.user.number
                        if (originalNumber != null) {
                            model = payload.returnValue
                            firmware = payload.desc
                            deviceId = payload.number
                            location = originalNumber
                            callForwardingADKHelper.updateForwardingNumber(this)
                        }
                    }
                    updateCallForwardingSwitch(identity.callForward)
                    setUiState(currentUiState().copy(loadingStateCallForwarding = LoadingStateCallForwarding.Success))
                    // The displayed number comes from the payload's number field, so a payload
                    // with no number leaves the old display.
                    deviceData.deviceId?.let { deviceId ->
                        updateCallForwardingNumber(E164NumberRules.formatForDisplay(deviceId))
                    }
                }
                // The switch and loading updates below run on every error, even when the payload
                // is null.
                ApiResult.Status.ERROR -> {
                    value.payload?.let { payload ->
                        MLog.logError(TAG, "getSlsForwardResponse: Error: $value")
                        val deviceData = DeviceRecord().apply {
                            val originalNumber = UserCache.user.number
                            if (originalNumber != null) {
                                model = payload.returnValue
                                firmware = payload.desc
                                deviceId = payload.number
                                location = originalNumber
                                callForwardingADKHelper.updateForwardingNumber(this)
                            }
                        }
                    }
                    updateCallForwardingSwitch(identity.callForward)
                    setUiState(currentUiState().copy(loadingStateCallForwarding = LoadingStateCallForwarding.Success))
                    // On error the display falls back to the cached forwarded number rather than
                    // any value from the response.
                    identity.forwardedNumber?.let { forwardedNumber ->
                        updateCallForwardingNumber(E164NumberRules.formatForDisplay(forwardedNumber))
                    }
                }
                else -> {
                    // Covers a null result and any status other than SUCCESS or ERROR; it only
                    // ends loading.
                    MLog.logDebug(TAG, "callGetSLSForwardingNumber: else executed")
                    setUiState(currentUiState().copy(loadingStateCallForwarding = LoadingStateCallForwarding.Success))
                }
            }
        }
    }
}
