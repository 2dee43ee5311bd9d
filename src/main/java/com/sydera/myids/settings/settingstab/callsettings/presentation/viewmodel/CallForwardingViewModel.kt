/*
 * Drives the call settings screen's Do Not Disturb and forwarding-number requests, and hands their
 * results to the UI through LiveData. Each public method starts a coroutine in viewModelScope,
 * builds a request through the injected use case, and collects the returned flow of ApiResult
 * values. A SUCCESS or ERROR result with a non-null payload goes through the same steps: it is
 * passed to the ADK helper and the outcome is posted to one of three private MutableLiveData
 * fields, each exposed as a read-only LiveData. A result with a null payload posts nothing.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.networkframework.service.events.DeviceRecord
import com.sydera.myids.settings.settingstab.callsettings.datalayer.CallForwardingADKHelper
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.CallForwardingUseCase
import callsettings.CallForwardResponse
import callsettings.SettingDndResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class CallForwardingViewModel @Inject constructor() : ViewModel() {

    /**
     * Hilt fills this field after construction, so reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var callForwardingUseCase: CallForwardingUseCase

    @Inject
    lateinit var callForwardingADKHelper : CallForwardingADKHelper


    companion object {
        private const val TAG = "CallForwardingViewModel"
    }



    /**
     * Holds the record built from each forwarding-number query result; observers read it through
     * forwardingEvents.
     */
    private val mutableForwardingEvents: MutableLiveData<DeviceRecord> = MutableLiveData()
    val forwardingEvents: LiveData<DeviceRecord>
        get() = mutableForwardingEvents

    private val mutableForwardingResult: MutableLiveData<CallForwardResponse?> = MutableLiveData()
    val forwardingResult: LiveData<CallForwardResponse?>
        get() = mutableForwardingResult

    private val mutableDndResult: MutableLiveData<SettingDndResponse?> = MutableLiveData()
    val dndResult: LiveData<SettingDndResponse?>
        get() = mutableDndResult
    var dndEnabled = false


    /*********************************** DND *******************************************/
    fun setDND(selectedDevice: Identity?, isDndEnabled: Boolean) {
        // With no selected device the password falls back to an empty string, while the number and
        // the id stay null.
        val sipPassword = selectedDevice?.sipPassword ?: ""
        val phoneNumber = selectedDevice?.number
        val identity = selectedDevice?._id
        val globalSettings = MyIDsApplication.remoteConfig?.globalSettings
        // When remote config or its global settings are null, no request is sent and dndResult
        // never changes, so observers get no reply.
        if (globalSettings != null) {
            val adminInstance = globalSettings.deviceNumber

            // The string template turns the configured device number into the String the request
            // builder takes.
            val deviceNumber = "$adminInstance"
            // viewModelScope runs on the main dispatcher, so the LiveData value assignments below
            // happen on the main thread, which setValue requires.
            viewModelScope.launch {
                val dndRequest = callForwardingUseCase.createDndRequest(
                    deviceNumber,
                    sipPassword,
                    phoneNumber,
                    isDndEnabled.toString()
                )
                // collect suspends until the flow completes, so every emission is handled in turn
                // and can overwrite dndResult.
                callForwardingUseCase.setDndCall(dndRequest).collect { result ->
                    MLog.d(TAG, "inside setDNDResponse:")
                    when(result.resultStatus){
                        ApiResult.Status.SUCCESS -> {
                            result.payload?.let {
                                MLog.d(TAG, "setDNDResponse: success: $it")
                                // Only an identity with an id gets a DND state
                                val response = identity?.let { id ->
                                    callForwardingADKHelper.updateDndState(result, id, isDndEnabled)
                                }
                                // With no device id the helper is skipped and null is posted, so
                                // observers must accept a null response.
                                mutableDndResult.value = response
                            }
                        }
                       // Same steps as SUCCESS: the helper gets the whole result, which carries
                       // its status, along with the id and the requested state.
                       ApiResult.Status.ERROR -> {
                            result.payload?.let {
                                MLog.e(TAG, "setDNDResponse: Error: $it")
                                val response = identity?.let { id ->
                                    callForwardingADKHelper.updateDndState(result, id, isDndEnabled)
                                }
                                mutableDndResult.value = response
                            }
                        }
                    }

                }
            }
        }
    }

    fun callGetSLSForwardingNumber(sipPassword: String?, imsi: String?, identity: String?) {
        viewModelScope.launch {
            val slsForwardRequest = callForwardingUseCase.createSlsQuery(sipPassword, imsi, identity)
            // Each emission leads to one post to forwardingEvents, unless its payload is null.
            callForwardingUseCase.getSlsForwardCall(slsForwardRequest).collect() { result ->
                MLog.d(TAG, "inside getSlsForwardResponse:")
                // Safe-call on result, so a null emission takes the null branch and is only
                // logged.
                when (result?.resultStatus) {
                    ApiResult.Status.SUCCESS -> {
                        result.payload?.let {
                            MLog.logInfoIfAllowed(TAG, "getSlsForwardResponse: success: $it")
                            // Payload returnValue becomes the model, desc the firmware, and number
                            // the device id, and the cached user name becomes the location. If the
                            // user name is null, the helper is skipped and an empty DeviceRecord
                            // is still posted.
                            val deviceRecord = DeviceRecord()
                            val location = UserCache.getUserName()
                            if (location != null) {
                                deviceRecord.setModel(it.returnValue)
                                deviceRecord.setFirmware(it.desc)
                                deviceRecord.setDeviceId(it.number)
                                deviceRecord.setLocation(location)
                                callForwardingADKHelper.updateForwardingNumber(deviceRecord)
                            }
                            mutableForwardingEvents.value = deviceRecord
                        }
                    }
                    // Built the same way as the SUCCESS record, so observers get a record on
                    // failure too.
                    ApiResult.Status.ERROR -> {
                        result.payload?.let {
                            MLog.e(TAG, "getSlsForwardResponse: Error: $result")
                            val deviceRecord = DeviceRecord()
                            val location = UserCache.getUserName()
                            if (location != null) {
                                deviceRecord.setModel(it.returnValue)
                                deviceRecord.setFirmware(it.desc)
                                deviceRecord.setDeviceId(it.number)
                                deviceRecord.setLocation(location)
                                callForwardingADKHelper.updateForwardingNumber(deviceRecord)
                            }
                            mutableForwardingEvents.value = deviceRecord
                        }
                    }
                    null -> {
                        MLog.d(TAG, "callGetSLSForwardingNumber: else executed")
                    }
                }
            }
        }
    }

    fun callSetSLSForwardingNumber(
        sipPassword: String?,
        imsi: String?,
        identity: String?,
        number: String?
    ) {
        viewModelScope.launch {
            // The number to forward to is also handed to the helper below with the response.
            val slsForwardRequest = callForwardingUseCase.createSlsForwardRequest(sipPassword, imsi, identity, number)
            callForwardingUseCase.setSlsForwardCall(slsForwardRequest).collect(){ result ->
                MLog.d(TAG, "inside getSlsForwardResponse:")
                when(result.resultStatus){
                    ApiResult.Status.SUCCESS -> {
                        result.payload?.let {
                            MLog.d(TAG, "setSlsForwardResponse: success: $it")
                            val location = UserCache.getUserName()
                            // The helper runs only with a cached user name; otherwise null is
                            // posted to forwardingResult.
                            val responseCallForward= if (location != null) {
                                callForwardingADKHelper.processCallForwardingResponse(result, location, number)
                            } else {
                                null
                            }
                            mutableForwardingResult.value = responseCallForward
                        }
                    }
                    // The helper gets the ERROR result with the same arguments, so any difference
                    // in handling depends on the result's status.
                    ApiResult.Status.ERROR -> {
                        result.payload?.let {
                            MLog.e(TAG, "getDataChannelResponse: Error: $result")
                            val location = UserCache.getUserName()
                            val responseCallForward= if (location != null) {
                                callForwardingADKHelper.processCallForwardingResponse(result, location, number)
                            } else {
                                null
                            }
                            mutableForwardingResult.value = responseCallForward
                        }
                    }
                }

            }
        }
    }
}
