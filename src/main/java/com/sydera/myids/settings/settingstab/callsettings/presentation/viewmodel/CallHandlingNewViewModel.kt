/*
 * Holds the state of the call-handling settings screen in a Compose mutable state: the sequential
 * and simultaneous ring toggles, a list of extension entries, a save flag and a loading state. On
 * construction it reads the cached user and starts a broadcast-extension fetch. It then either
 * loads the device list from the server when online, or parses the stored JSON list when offline,
 * and sets the toggles from the cached broadcastExtensions value. The delete, sort and
 * ring-pattern actions set loading to Loading and collect a use-case flow in viewModelScope. Each
 * emission sets Success and, on SUCCESS, patches the state, always by copying the current state
 * into a new one.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel

import android.text.TextUtils
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.model.ExtensionList
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.settings.settingstab.callsettings.datalayer.CallForwardingADKHelper
import com.sydera.myids.settings.settingstab.callsettings.datalayer.CallHandlingADKHelper
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.CallHandlingUseCase
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.CallHandlingUIState
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.LoadingStateCallHandling
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.util.CallHandlingUtil
import com.sydera.myids.util.AppPreferences
import ringpattern.BroadcastCallResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class CallHandlingNewViewModel @Inject constructor(
    private val callHandlingUseCase: CallHandlingUseCase,
    private val callHandlingADKHelper: CallHandlingADKHelper,
    private val callForwardingADKHelper: CallForwardingADKHelper

) : ViewModel() {
    /**
     * Single source of the screen state. It must be declared above the init block, because init
     * runs in declaration order and already calls updateUiState; the uiState getter below has no
     * backing field, so init can read it safely.
     */
    private val uiStateHolder = mutableStateOf(CallHandlingUIState())

    companion object{
        // Log tag for most calls here; the calls that report broadcast-extension results log under
        // the literal "CallHandlingFragment" instead.
        const val TAG = "CallForwardingNewViewModel"
    }
    /**
     * Replaced by the cached user in init and read by every request builder below.
     * getBroadcastExtension reassigns it from the cache after a successful response, so later
     * requests use the refreshed user.
     */
    var identity: Identity = Identity()

    init {
        identity = UserCache.instance.getUser()
        getBroadcastExtension(
            AppPreferences.globalSettings.deviceNumber,
            identity.sipPassword,
            "parallel"
        )
        val context = MyIDsApplication.getContext()

        // With a null context neither branch runs, so the list keeps the default from
        // CallHandlingUIState().
        if (context != null) {
            if (NetworkChangeCallback.isConnected(context)) {
                loadNativeUserDevices()
            }else{
                MLog.logInfo(TAG,"arrangeSequentialOrderList Called offline")
                // Offline fallback: the list comes from the JSON stored on the cached identity,
                // and a parse failure yields an empty list.
                val nativeUserDeviceList : List<ExtensionList> = arrangeSequentialOrderList()
                updateUiState(uiState.copy(callHandlingData = uiState.callHandlingData.copy(nativeUserDeviceList = nativeUserDeviceList)))
            }
        }
        checkBroadcastExtensionVisibility(identity)
    }

    val uiState: CallHandlingUIState
        get() = uiStateHolder.value

    //UI Data updates------------------------------------------------

    /**
     * Updates the current UI state with new data.
     *
     * @param newState The new UI state to set.
     */
    private fun updateUiState(newState: CallHandlingUIState) {
        uiStateHolder.value = newState
    }

    /**
     * Each toggle setter is its own state write, so callers set the sequential and simultaneous
     * values in pairs to keep exactly one of them on.
     */
    fun updateSequentialRingValue(status: Boolean) {
        MLog.logInfo(TAG,"updateSequentialRingValue: $status")
        updateUiState(uiState.copy(callHandlingData = uiState.callHandlingData.copy(sequentialRingValue = status)))
    }

    fun updateSimultaneousRingValue(status: Boolean) {
        MLog.logInfo(TAG,"updateSimultaneousRingValue: $status")
        updateUiState(uiState.copy(callHandlingData = uiState.callHandlingData.copy(simultaneousRingValue = status)))
    }

    fun updateBroadcastExtensionValue(status: Boolean) {
        updateUiState(uiState.copy(callHandlingData = uiState.callHandlingData.copy(broadcastExtension = status)))
    }

    /**
     * Replaces the whole list, for example after the user reorders it; sortNumbers later sends
     * whatever order this list holds.
     */
    fun updateExtensionList(extensionLists: List<ExtensionList>) {
        updateUiState(uiState.copy(callHandlingData = uiState.callHandlingData.copy(nativeUserDeviceList = extensionLists)))
    }

    /**
     * Enables the Save button of the sequential list once its order was changed.
     */
    fun setSaveEnabled(enabled: Boolean) {
        updateUiState(uiState.copy(callHandlingData = uiState.callHandlingData.copy(saveEnableValue = enabled)))
    }


    /**
     * Loads the list of native user devices.
     */
    fun loadNativeUserDevices() {
        // Sends the identity id, the device number as userId and the SIP password; the results
        // land in nativeUserDeviceList through getListNativeUserDevice.
        getListNativeUserDevice(
            identity.get_id(),
            AppPreferences.globalSettings.deviceNumber,
            identity.sipPassword
        )
    }


    /**
     * Updates the broadcast call status for the user by sending the provided value.
     *
     * **Purpose:**
     * - Updates the broadcast call status (e.g., "true" or "false").
     */
    fun updateRingPatternStatus(bcCallStatus: String) {
        // Local copy of the field, so number and password are read from the same Identity object.
        val identity = identity
        val number: String? = identity.number
        val password: String? = identity.sipPassword
        updateRingPattern(
            number,
            AppPreferences.globalSettings.deviceNumber,
            password,
            bcCallStatus
        )
    }

    /**
     * Sorts the list of call numbers by generating an index map and sending it to the sorting API.
     */
    fun sortNumbers() {
        // Loading is cleared in callSortListAPI on the first emission of the sort call.
        updateUiState(uiState.copy(loadingStateCallHandling = LoadingStateCallHandling.Loading))
        // The index map is built from the list's current order, so the server receives the order
        // shown on screen at the moment of the call.
        val numberIndexMap = CallHandlingUtil.buildNumberIndexMap(uiState.callHandlingData.nativeUserDeviceList)
        callSortListAPI(
            identity.number,
            AppPreferences.globalSettings.deviceNumber,
            identity.sipPassword,
            numberIndexMap
        )
    }

    /**
     * Deletes a phone number from the call forwarding list by sending a delete request.
     */
    fun deleteNumberConfirmation(pos: Int, deleteNumber: String) {
        MLog.logInfo(TAG,"deleteNumberConfirmation: $pos")
        // Success is set on every emission, whatever its status, so an ERROR result also ends the
        // loading state.
        updateUiState(uiState.copy(loadingStateCallHandling = LoadingStateCallHandling.Loading))
        viewModelScope.launch {
            val number: String? = identity.number
            val password: String? = identity.sipPassword
            val param = callHandlingUseCase.buildDeleteNumberRequest(number, AppPreferences.globalSettings.deviceNumber, password, deleteNumber)
            callHandlingUseCase.getDeleteNumberCall(param).collect { result ->
                MLog.logDebug(TAG,"inside getDeleteNumberResponse:")
                updateUiState(uiState.copy(loadingStateCallHandling = LoadingStateCallHandling.Success))
                when (result.resultStatus) {
                    ApiResult.Status.SUCCESS -> {
                        result.payload?.let { response ->
                            MLog.logInfoIfAllowed(TAG,"getDeleteNumberResponse: success: $response")
                            // The helper call sits only inside this log message, so whatever it
                            // does runs each time a SUCCESS payload arrives.
                            MLog.logInfo(TAG,"Testingggg deleteBroadcastNumber :: "+callHandlingADKHelper.normalizeNumberResponse(result,pos,deleteNumber))
                            val updatedList = uiState.callHandlingData.nativeUserDeviceList.toMutableList()
                            MLog.logInfo(TAG,"Testingggg Before removal: ${updatedList.toList()}")
                            // An entry is removed only when both its position and its number
                            // match. For example, with entries (1,"100") and (2,"200"), pos=2 with
                            // "200" removes the second entry, while pos=1 with "200" removes
                            // nothing. Null entries are always kept.
                            updatedList.removeIf {
                                it != null &&
                                        it.positionText == pos &&
                                        it.iteamText == deleteNumber
                            }
                            MLog.logInfo(TAG,"Testingggg After removal: ${updatedList.toList()}")
                            // Writes a copy of the list, so the previous state's list object is
                            // never mutated.
                            updateUiState(uiState.copy(callHandlingData = uiState.callHandlingData.copy(nativeUserDeviceList = updatedList)))
                        }
                    }

                    ApiResult.Status.ERROR -> {
                        MLog.logError(TAG,"getDeleteNumberResponse: Error: $result")
                    }
                }
            }
        }
    }


    //APIs Calls------------------------------------------------

    /**
     * Fetches the list of native user devices (phone numbers) from the server.
     *
     * **Purpose:**
     * - Retrieves the current list of phone numbers for call forwarding.
     * - Updates internal data with the retrieved list.
     */
    private fun getListNativeUserDevice(id: Long, userId: String?, sipPass: String?) {
        // No Loading state is set for this request, and the result's status does not touch the
        // loading state.
        viewModelScope.launch {
            val param = callHandlingUseCase.buildListNativeRequest(id, userId, sipPass)
            callHandlingUseCase.listNativeCall(param).collect { result ->
                MLog.logDebug(TAG,"inside listNativeDeviceResponse:")
                when (result.resultStatus) {
                    ApiResult.Status.SUCCESS -> {
                        result.payload?.let { response ->
                            MLog.logInfoIfAllowed(TAG,"listNativeDeviceResponse: success: $response")
                            // The response goes to the helper first, and the list that follows is
                            // read from the identity field rather than from this payload.
                            callHandlingADKHelper.onGetBcCallExtNumbers(response)

                            val extensionsJson = identity.extensionsSequentialNumbers
                            // A null value or the string "false" in any letter case means no
                            // stored list, and the list becomes empty.
                            val nativeUserDeviceList: List<ExtensionList> = if (extensionsJson != null && !extensionsJson.equals("false", ignoreCase = true)) {
                                val type = object : TypeToken<List<ExtensionList>>() {}.type
                                Gson().fromJson(extensionsJson, type)
                            } else {
                                ArrayList()
                            }
                            updateUiState(uiState.copy(callHandlingData = uiState.callHandlingData.copy(nativeUserDeviceList = nativeUserDeviceList)))
                        }
                    }

                    ApiResult.Status.ERROR -> {
                        // Errors are logged only when the result carries a payload; a payload-less
                        // error is dropped silently.
                        result.payload?.let { response ->
                            MLog.logError(TAG,"listNativeDeviceResponse: Error: $result")
                        }
                    }
                }
            }
        }
    }

    /**
     * Updates the broadcast call status for the user.
     *
     * **Parameters:**
     * - `number`: The phone number.
     * - `userId`: The user's ID.
     * - `sipPass`: The user's SIP password.
     * - `bcCallStatus`: The broadcast call status ("true" or "false").
     */
    private fun updateRingPattern(
        number: String?,
        userId: String?,
        sipPass: String?,
        bcCallStatus: String
    ) {
        // Loading is set before launch; the first emission of the collected flow turns it back to
        // Success before its status is checked.
        updateUiState(uiState.copy(loadingStateCallHandling = LoadingStateCallHandling.Loading))
        viewModelScope.launch {
            val param = callHandlingUseCase.buildUpdateRingPatternRequest(number, userId, sipPass, bcCallStatus)
            callHandlingUseCase.updateRingPatternCall(param).collect { result ->
                updateUiState(uiState.copy(loadingStateCallHandling = LoadingStateCallHandling.Success))
                when (result.resultStatus) {
                    ApiResult.Status.SUCCESS -> {
                        result.payload?.let { response ->
                            MLog.logDebug(TAG,"getSortNumberListApiResponse: success: $response")
                            // The helper combines the response with the requested status, and the
                            // combined value drives the toggles below.
                            updateBcCallExtResult(callForwardingADKHelper.copyWithNumber(response, bcCallStatus))
                        }
                    }

                    ApiResult.Status.ERROR -> {
                        result.payload?.let { response ->
                            MLog.logError(TAG,"getSortNumberListApiResponse: Error: $response")
                        }
                    }
                }
            }
        }
    }

    /**
     * Updates the sequential ring status based on the UpdateBCCallExtResponse.
     */
    private fun updateBcCallExtResult(response : BroadcastCallResponse?) {
        // A null response leaves both the identity and the toggles unchanged.
        if (response != null) {
            // Status code "0" is success; TextUtils.equals also returns false when statusCode is
            // null.
            if (TextUtils.equals(response.statusCode, "0")) {
                MLog.logInfo("CallHandlingFragment", "UpdateBcCallExtResult response got success!!")
                val bcCallExt = response.returnValue
                // The returned value is stored on the identity and persisted through update with
                // its id before the toggles change.
                identity.broadcastExtensions = bcCallExt
                identity.update(identity.get_id())
                // A "true" value in any case selects simultaneous ring. Any other returned value
                // selects sequential ring.
                if (bcCallExt.equals("true", ignoreCase = true)) {
                    updateSequentialRingValue(false)
                    updateSimultaneousRingValue(true)
                } else {
                    updateSimultaneousRingValue(false)
                    updateSequentialRingValue(true)
                }
            } else {
                MLog.logInfo(
                    "CallHandlingFragment",
                    "UpdateBcCallExtResult response got failed!!"
                )
                //In case of failure keeping BroadCastExt as it is previously.
                //Updating the SequentialRing and Simultaneous ring according to the BroadCastExt value.
                val bcCallExtStr = identity.broadcastExtensions
                // Same mapping as above, but from the previously stored value; a null stored value
                // selects sequential ring.
                if (bcCallExtStr != null && bcCallExtStr.equals("true", ignoreCase = true)) {
                    updateSequentialRingValue(false)
                    updateSimultaneousRingValue(true)
                } else {
                    updateSequentialRingValue(true)
                    updateSimultaneousRingValue(false)
                }
            }
        }
    }

    /**
     * Reads the sequential extensions list from the saved JSON data.
     *
     * @return The parsed `ExtensionList` objects, or an empty list.
     */
    private fun arrangeSequentialOrderList(): MutableList<ExtensionList> {
        // Starts empty, so an absent value, "false" or an exception during parsing all return an
        // empty mutable list.
        var extensionList:MutableList<ExtensionList> = mutableListOf()
        try {
            val extensionsString = identity.extensionsSequentialNumbers
            if (extensionsString != null && !extensionsString.equals("false", ignoreCase = true)) {
                val type = object : TypeToken<List<ExtensionList>>() {}.type
                // Gson builds the elements from the JSON field names of ExtensionList; the
                // TypeToken keeps the element type that List would otherwise lose at runtime.
                extensionList = Gson().fromJson(extensionsString, type)
            }
        } catch (e: Exception) {
            MLog.logError(TAG,"arrangeSequentialOrderList exception : " + e.message)
        }
        return extensionList
    }

    /**
     * Sends a sort number list request to the API and saves the current list on success.
     */
    private fun callSortListAPI(
        number: String?,
        userId: String?,
        sipPass: String?,
        numberIndexMap: HashMap<String, Int>
    ) {
        // Loading was set by sortNumbers, the only caller; this call only sets Success.
        viewModelScope.launch {
            val param = callHandlingUseCase.buildSortNumberRequest(number, userId, sipPass, numberIndexMap)
            callHandlingUseCase.getSortNumberListCall(param).collect { result ->
                updateUiState(uiState.copy(loadingStateCallHandling = LoadingStateCallHandling.Success))
                when (result.resultStatus) {
                    ApiResult.Status.SUCCESS -> {
                        result.payload?.let { response ->
                            MLog.logInfoIfAllowed(TAG,"getSortNumberListApiResponse: success: $response")
                            // Saves the list as it stands when the response arrives, not as it was
                            // when the request was built, so reorders made in between are
                            // included.
                            CallHandlingUtil.saveChangedData(uiState.callHandlingData.nativeUserDeviceList.toMutableList())
                        }
                    }

                    ApiResult.Status.ERROR -> {
                        result.payload?.let { response ->
                            MLog.logError(TAG,"getSortNumberListApiResponse: Error: $response")
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks if the broadcast extension is enabled and updates the ring pattern accordingly.
     *
     * **Parameters:**
     * - `identity`: The identity object associated with the user.
     */
    private fun checkBroadcastExtensionVisibility(identity: Identity) {
        // Only the exact string "true" counts here. Null, "TRUE" or any other value selects
        // sequential ring, unlike the case-insensitive checks in updateBcCallExtResult.
        if (identity.broadcastExtensions == "true") {
            updateSimultaneousRingValue(true)
            updateSequentialRingValue(false)
            MLog.logInfo(
                "CallHandlingFragment",
                "broadcastExtension check visibility  " + identity.broadcastExtensions
            )
        } else {
            updateSimultaneousRingValue(false)
            updateSequentialRingValue(true)
            MLog.logInfo(
                "CallHandlingFragment",
                "broadcastExtension check visibility " + identity.broadcastExtensions
            )
        }
    }

    /**
     * Fetches the broadcast extension status from the API.
     *
     * **Parameters:**
     * - `userId`: The user's ID.
     * - `sipPass`: The user's SIP password.
     * - `type`: The request type (e.g. "parallel").
     */
    private fun getBroadcastExtension(userId: String?, sipPass: String?, type: String) {
        viewModelScope.launch {
            // The number comes from a fresh cache read rather than the identity field, while
            // userId is the device number passed by init.
            val user = UserCache.instance.getUser()

            val param = callHandlingUseCase.buildBroadcastExtensionRequest(user.number, userId, sipPass, type)
            callHandlingUseCase.getBroadcastExtensionCall(param).collect { result ->
                MLog.logDebug(TAG,"inside getBroadcastExtensionResponse:")
                when (result.resultStatus) {
                    ApiResult.Status.SUCCESS -> {
                        result.payload?.let { response ->
                            MLog.logDebug(TAG,"getBroadcastExtensionResponse: success: $response")
                        }
                        // Runs on any SUCCESS status, even when the payload is null.
                        callHandlingADKHelper.updateCallHandlingResult(result)
                        // The user is re-read from the cache so the toggle check sees whatever the
                        // cache holds after the helper has run; this also replaces the identity
                        // used by later requests.
                        identity = UserCache.instance.getUser()
                        checkBroadcastExtensionVisibility(identity)
                    }

                    // On error the toggles keep the values set from the cache in init.
                    ApiResult.Status.ERROR -> {
                        result.payload?.let { response ->
                            MLog.logError(TAG,"getBroadcastExtensionResponse: Error: $response")
                        }
                    }
                }
            }
        }
    }

}
