/*
 * Runs the call-handling settings requests: listing native devices, fetching the broadcast
 * extension, deleting a broadcast call extension number, sorting extension numbers and updating
 * the ring pattern. Each public method launches a coroutine on viewModelScope, asks the injected
 * use case to build a request, then collects the use case's result flow. On each emission it
 * branches on the result status and, mostly on success, posts a value into a private
 * MutableLiveData that the UI observes through its public getter. Most error branches only log, so
 * observers keep their last value.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ringpattern.BroadcastCallResponse
import app.callbroadcast.CallExtResponse
import nativedevice.GetBcCallExtNumResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult.Status.ERROR
import com.sydera.myids.network.ApiResult.Status.SUCCESS
import com.sydera.myids.network.sortBroadCastCallExtNumber.SortBroadExtApiResponse
import com.sydera.myids.settings.settingstab.callsettings.datalayer.CallForwardingADKHelper
import com.sydera.myids.settings.settingstab.callsettings.datalayer.CallHandlingADKHelper
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.CallHandlingUseCase
import com.sydera.myids.util.AppPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Hilt creates this ViewModel, and the lateinit fields below must be set before any method runs,
 * or accessing them throws UninitializedPropertyAccessException.
 */
@HiltViewModel
class CallHandlingViewModel @Inject constructor() : ViewModel() {
    companion object {
        private const val TAG = "CallHandlingViewModel"
    }

    /**
     * Builds each request and returns the flow of results that every method below collects.
     */
    @Inject
    lateinit var callHandlingUseCase: CallHandlingUseCase

    @Inject
    lateinit var callHandlingADKHelper: CallHandlingADKHelper

    @Inject
    lateinit var callForwardingADKHelper: CallForwardingADKHelper

    /**
     * Holds the helper-mapped device list and is updated only by a successful list call with a
     * non-null payload.
     */
    private val _nativeDeviceList = MutableLiveData<GetBcCallExtNumResponse>()
    val nativeDeviceList: LiveData<GetBcCallExtNumResponse> get() = _nativeDeviceList

    /**
     * Set on both outcomes: helper text on success, the result's messageText on error.
     */
    private val _broadcastExtensionMessage = MutableLiveData<String>()
    val broadcastExtensionMessage: LiveData<String> get() = _broadcastExtensionMessage

    /**
     * Receives a mapped response on success and an empty CallExtResponse on error, so observers
     * get a value either way.
     */
    private val _deleteNumberResult = MutableLiveData<CallExtResponse>()

    val deleteNumberResult: LiveData<CallExtResponse> get() = _deleteNumberResult

    /**
     * Holds the raw sort payload exactly as returned on success.
     */
    private val _sortNumberList = MutableLiveData<SortBroadExtApiResponse>()
    val sortNumberList: MutableLiveData<SortBroadExtApiResponse> get() = _sortNumberList

    /**
     * Holds the ring pattern payload after callForwardingADKHelper merges in the requested ring
     * number.
     */
    private val _broadcastCallResponse = MutableLiveData<BroadcastCallResponse>()
    val broadcastCallResponse: LiveData<BroadcastCallResponse> get() = _broadcastCallResponse

    /**
     * getListNativeUserDevice() - Implement List Native device API
     */

    fun getListNativeUserDevice(cachedId: Long, identity: String?, sipPassword: String?) {
        // Being tied to viewModelScope, the collection is cancelled when the ViewModel is cleared,
        // and later results are dropped.
        viewModelScope.launch {
            val listNativeRequest = callHandlingUseCase.buildListNativeRequest(
                cachedId,
                identity,
                sipPassword
            )
            // The when below has no else branch, so statuses other than SUCCESS and ERROR are
            // ignored.
            callHandlingUseCase.listNativeCall(listNativeRequest)
                .collect { result ->
                    MLog.d(TAG, "inside listNativeDeviceResponse:")
                    when (result.resultStatus) {
                        SUCCESS -> {
                            // A success with a null payload leaves the list unchanged.
                            result.payload?.let {
                                MLog.g(TAG, "listNativeDeviceResponse: success: $it")
                                it.let { success ->
                                    val mResponse = callHandlingADKHelper.onGetBcCallExtNumbers(success)
                                    // Set on the main-safe LiveData setter inside the collecting
                                    // coroutine.
                                    _nativeDeviceList.value = mResponse
                                }
                            }
                        }
                        // Errors are only logged, and only when a payload is present.
                        ERROR -> {
                            result.payload?.let {
                                MLog.e(TAG, "listNativeDeviceResponse: Error: $result")
                            }
                        }
                    }
                }
        }
    }

    /**
     * getBroadcastExtension() - Implement Get Broadcast Extension API
     */

    fun getBroadcastExtension(identity: String?,deviceNumber: String?,fieldset: String) {
        viewModelScope.launch {
            // The caller's own number comes from UserCache, not from the identity argument, and is
            // passed as the first request field.
            val userNumber = UserCache.getUser()
            val broadcastExtensionRequest = callHandlingUseCase.buildBroadcastExtensionRequest(
                userNumber.number,
                identity,
                deviceNumber,
                fieldset
            )
            callHandlingUseCase.getBroadcastExtensionCall(broadcastExtensionRequest)
                .collect { result ->
                    MLog.d(TAG, "inside getBroadcastExtensionResponse:")
                    when (result.resultStatus) {
                        SUCCESS -> {
                            result.payload?.let {
                                MLog.d(TAG, "getBroadcastExtensionResponse: success: $it")
                            }
                            // The helper receives the whole result, so this runs even when the
                            // payload is null.
                            _broadcastExtensionMessage.value = callHandlingADKHelper.updateCallHandlingResult(result)
                        }
                        ERROR -> {
                            result.payload?.let {
                                MLog.e(TAG, "getBroadcastExtensionResponse: Error: $it")
                            }
                            // Observers cannot tell an error message from a success message by
                            // type, since both arrive as String.
                            _broadcastExtensionMessage.value = result.messageText
                        }
                    }
                }
        }
    }


    /**
     * deleteNumberConfirmation() - Implement API to delete Broadcast Call Extension number
     */
    fun deleteNumberConfirmation(position: Int, deleteNumber: String, selectedIdentity: Identity?) {
        viewModelScope.launch {

            // A null selectedIdentity sends null number and null SIP password to the request
            // builder.
            val identityNumber = selectedIdentity?.number
            val sipPassword = selectedIdentity?.sipPassword

            // Read from the global settings at call time, so a later change to deviceNumber
            // affects only later deletions.
            val isFallback = AppPreferences.globalSettings.deviceNumber

            // Arguments go in the order number, deviceNumber value, SIP password, number to
            // delete.
            val deleteNumberRequest = callHandlingUseCase.buildDeleteNumberRequest(
                identityNumber, isFallback, sipPassword, deleteNumber
            )
            callHandlingUseCase.getDeleteNumberCall(deleteNumberRequest)
                .collect { result ->
                    MLog.d(TAG, "inside getDeleteNumberResponse:")
                    when (result.resultStatus) {
                        SUCCESS -> {
                            result.payload?.let {
                                MLog.g(TAG, "getDeleteNumberResponse: success: $it")
                                // Passing position and deleteNumber lets the helper tie the
                                // response back to the list row that was removed.
                                _deleteNumberResult.value =
                                    callHandlingADKHelper.normalizeNumberResponse(
                                        result, position, deleteNumber
                                    )
                            }
                        }
                        ERROR -> {
                            // Logs the whole result, since the payload may be null here.
                            MLog.e(TAG, "getDeleteNumberResponse: Error: $result")
                            // EMPTY CALL_EXT_RESPONSE FOR ERROR.
                            _deleteNumberResult.value =
                                CallExtResponse()
                        }
                    }
                }
        }
    }

    /**
     * Sends the new ordering of extension numbers, one Int per number key, for the given identity
     * and device.
     */
    fun callSortListAPI(identity: String?, deviceNumber: String?,
                        sipPassword: String?,sortExtNumber: HashMap<String, Int>) {
        viewModelScope.launch {
            // The builder takes the SIP password before the device number, unlike the parameter
            // order of this method.
            val sortNumberListRequest = callHandlingUseCase.buildSortNumberRequest(
                identity,
                sipPassword,
                deviceNumber,
                sortExtNumber
            )
            callHandlingUseCase.getSortNumberListCall(sortNumberListRequest).collect { result ->
                when (result.resultStatus) {
                    SUCCESS -> {
                        result.payload?.let {
                            // Stored before logging, and only when the success payload is
                            // non-null.
                            _sortNumberList.value = it
                            MLog.g(TAG, "getSortNumberListApiResponse: success: $it")
                        }
                    }
                    ERROR -> {
                        // A failed sort leaves sortNumberList unchanged, so the UI keeps the
                        // previous order.
                        result.payload?.let {
                            MLog.e(TAG, "getSortNumberListApiResponse: Error: $it")
                        }
                    }
                }
            }
        }
    }


    /**
     * Updates the ring pattern of one identity and device to the given ring number.
     */
    fun updateRingPattern(identity: String?,deviceNumber: String?,
                        sipPassword: String?,ringNumber: String?) {
        viewModelScope.launch {
            // The builder takes the device number before the SIP password here, unlike
            // buildSortNumberRequest.
            val ringPatternRequest = callHandlingUseCase.buildUpdateRingPatternRequest(
                identity,
                deviceNumber,
                sipPassword,
                ringNumber
            )
            callHandlingUseCase.updateRingPatternCall(ringPatternRequest).collect { result ->
                when (result.resultStatus) {
                    SUCCESS -> {
                        result.payload?.let {
                            MLog.d(TAG, "getSortNumberListApiResponse: success: $it")
                            // copyWithNumber combines the returned payload with ringNumber, which
                            // may be null.
                            _broadcastCallResponse.value = callForwardingADKHelper.copyWithNumber(it,ringNumber)
                        }
                    }
                    // Errors only log, so broadcastCallResponse keeps its previous value after a
                    // failed update.
                    ERROR -> {
                        result.payload?.let {
                            MLog.e(TAG, "getSortNumberListApiResponse: Error: $it")
                        }
                    }
                }
            }
        }
    }

}
