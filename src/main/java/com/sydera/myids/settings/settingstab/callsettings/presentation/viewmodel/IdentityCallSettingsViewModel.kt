/*
 * Fetches and updates per-identity call settings over the network and hands the mapped results to
 * the UI through LiveData. Each public call builds a request with a use case and launches a
 * coroutine in viewModelScope. That coroutine collects the use case's flow and switches on the
 * ApiResult status of each emission. A successful payload is turned into a UI model by
 * CallSettingsMapper or GetDataChannelADKHelper and then written to a private MutableLiveData.
 * clearEvents sets every published value back to null so observers can tell when no result is
 * pending.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel

import allowani.AllowAniRequest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.setAllowANI.SetAllowRequest
import com.sydera.myids.networkframework.service.events.CallMechanismSetResponse
import com.sydera.myids.networkframework.service.events.CountedLabelEvent
import com.sydera.myids.networkframework.service.events.MessageCounter
import com.sydera.myids.networkframework.service.events.NotificationItem
import com.sydera.myids.settings.settingstab.callsettings.datalayer.CallSettingsMapper
import com.sydera.myids.settings.settingstab.callsettings.datalayer.GetDataChannelADKHelper
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.GetAllowAniUseCase
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.GetDataChannelUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import app.api.datachannel.GetDataChannelsRequest
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The lateinit use cases and helpers below must be injected before any API method runs; otherwise
 * the first access throws UninitializedPropertyAccessException.
 */
@HiltViewModel
class IdentityCallSettingsViewModel @Inject constructor() : ViewModel()
{
    companion object
    {
        private const val TAG = "IdentityCallSettingsViewModel"
    }

    @Inject
    lateinit var getDataChannelUseCase: GetDataChannelUseCase

    @Inject
    lateinit var getDataChannelADKHelper: GetDataChannelADKHelper

    @Inject
    lateinit var getAllowAniUseCase: GetAllowAniUseCase

    @Inject
    lateinit var getAllowAniADKHelper: CallSettingsMapper


    var requestTime: Long = 0L

    /**
     * Each result is a private mutable holder paired with a read-only public view, so only this
     * class writes it. The types are nullable because null means no pending event after
     * clearEvents.
     */
    private val mutableAllowAniResult = MutableLiveData<CallMechanismSetResponse?>()
    val allowAniResult: LiveData<CallMechanismSetResponse?> = mutableAllowAniResult

    private val mutableDataChannelResult = MutableLiveData<NotificationItem?>()
    val dataChannelResult: LiveData<NotificationItem?> = mutableDataChannelResult

    private val mutableSetAllowAniResult = MutableLiveData<CountedLabelEvent?>()
    val setAllowAniResult: LiveData<CountedLabelEvent?> = mutableSetAllowAniResult

    private val mutableErrorEvent = MutableLiveData<MessageCounter?>()
    val errorEvent: LiveData<MessageCounter?> = mutableErrorEvent

    var allowAniEnabled = true


    /**
     * Resets all result and error events to null.
     */
    fun clearEvents()
    {
        // Assigning value is synchronous and must happen on the main thread. Active observers
        // receive null right away, so every observer has to ignore a null value.
        mutableErrorEvent.value = null
        mutableAllowAniResult.value = null
        mutableDataChannelResult.value = null
        mutableSetAllowAniResult.value = null
    }

    fun disableAllowAni()
    {
        allowAniEnabled = false
    }

    /**
     * Sends a set Allow ANI request and publishes the mapped result on success.
     *
     * @param allowAni The Allow ANI state that was requested.
     * @param identity The target identity.
     * @param value The value passed on to the request.
     */
    fun setAllowAni(allowAni: Boolean, identity: Identity, value: String)
    {
        // The coroutine is cancelled when the ViewModel is cleared. Calling this again starts an
        // independent coroutine, so results can arrive in any order and the last assignment wins.
        viewModelScope.launch {
            val setAllowRequest: SetAllowRequest =
                getAllowAniUseCase.buildSetAllowAniRequest(identity, value)
            getAllowAniUseCase.setAllowAniCall(setAllowRequest)
                .collect { setAllowANIResponse ->
                    MLog.logDebug(TAG, "inside setAllowAniResponse:")
                    // The safe call makes a null emission yield a null status, so it falls through
                    // to the else branch rather than throwing.
                    when (setAllowANIResponse?.resultStatus)
                    {
                        ApiResult.Status.SUCCESS ->
                        {
                            // The status matched SUCCESS, so the response is non-null here. A null
                            // payload skips the let block and publishes nothing, which leaves the
                            // previous value in place.
                            val setAllowAniResponse = setAllowANIResponse.payload
                            setAllowAniResponse?.let {
                                MLog.logDebug(TAG, "setAllowAniResponse: success: $it")
                                // The mapped result combines the server payload with the allowAni
                                // flag passed in by the caller, not a value read back from the
                                // response.
                                mutableErrorEvent.value =
                                    getAllowAniADKHelper.buildAllowAni(it, allowAni)
                            }
                        }

                        // Here an error is only logged and no value is published. The get calls
                        // below publish a mapping built from null instead.
                        ApiResult.Status.ERROR ->
                        {
                            MLog.logError(TAG, "setAllowAniResponse: Error: $setAllowANIResponse")
                        }

                        else ->
                        {
                            // Covers a null emission and any status other than SUCCESS or ERROR;
                            // it only logs.
                            MLog.logDebug(TAG, "setAllowAni: else executed")
                        }
                    }
                }
        }
    }

    /**
     * Requests the Allow ANI setting and publishes the mapped result; on error the
     * result is mapped from a missing response.
     *
     * @param deviceNumber The target device number.
     * @param value The value passed on to the request and the mapping.
     */
    fun callGetAllowAniApi(deviceNumber: String?, value: String?)
    {
        // The flow may emit more than once, and each emission is handled independently by the when
        // block below.
        viewModelScope.launch {
            val getAllowAniRequest: AllowAniRequest =
                getAllowAniUseCase.buildAllowAniRequest(deviceNumber, value)
            getAllowAniUseCase.getAllowAniCall(getAllowAniRequest)
                .collect { getAllowAniResponse ->
                    MLog.logDebug(TAG, "inside getAllowAniResponse:")
                    when (getAllowAniResponse?.resultStatus)
                    {
                        ApiResult.Status.SUCCESS ->
                        {
                            val allowAniResponse = getAllowAniResponse.payload
                            allowAniResponse?.let {
                                MLog.logInfoIfAllowed(TAG, "getAllowAniResponse: success: $it")
                                // The same value given to the request is passed to buildSettings,
                                // so both the request and the mapping see it.
                                mutableSetAllowAniResult.value =
                                    getAllowAniADKHelper.buildSettings(it, value)
                            }
                        }

                        ApiResult.Status.ERROR ->
                        {
                            MLog.logError(TAG, "getAllowAniResponse: Error: $getAllowAniResponse")
                            // On error, buildSettings receives null with the same value, so
                            // observers still get a result rather than waiting with nothing.
                            mutableSetAllowAniResult.value =
                                getAllowAniADKHelper.buildSettings(null, value)
                        }

                        else ->
                        {
                            // A null emission or an unmatched status publishes nothing, and any
                            // earlier setting result stays in place.
                            MLog.logDebug(TAG, "callGetAllowAniApi: else executed")
                        }
                    }
                }
        }
    }


    /**
     * Requests the data channels of the device number and publishes the resolved result;
     * on error the result is resolved from a missing response.
     */
    fun getDataChannelAPI(
        deviceNumber: String,
        value: String?
    ) {

        // deviceNumber is non-null here, while callGetAllowAniApi accepts a nullable one.
        // Cancellation follows viewModelScope, as in the other calls.
        viewModelScope.launch {
            val getDataChannelRequest: GetDataChannelsRequest =
                getDataChannelUseCase.buildDataChannelRequest(deviceNumber, value)

            getDataChannelUseCase.getDataChannelCall(getDataChannelRequest)
                .collect { getDataChannelResponse ->
                    MLog.logDebug(TAG, "inside getDataChannelResponse:")
                    when (getDataChannelResponse?.resultStatus) {
                        ApiResult.Status.SUCCESS -> {
                            val dataChannelsResponse = getDataChannelResponse.payload
                            dataChannelsResponse?.let {
                                MLog.logInfoIfAllowed(
                                    TAG,
                                    "getDataChannelResponse: success: $it"
                                )
                                // resolveDataChannel turns the response payload into the
                                // NotificationItem that observers of dataChannelResult receive.
                                mutableDataChannelResult.value =
                                    getDataChannelADKHelper.resolveDataChannel(it)
                            }
                        }

                        ApiResult.Status.ERROR -> {
                            MLog.logError(
                                TAG,
                                "getDataChannelResponse: Error: $getDataChannelResponse"
                            )
                            // A failed call is resolved from null, so dataChannelResult receives
                            // whatever resolveDataChannel produces for a missing response. The
                            // outcome depends on that helper.
                            mutableDataChannelResult.value =
                                getDataChannelADKHelper.resolveDataChannel(null)
                        }

                        else -> {
                            // Handles null emissions and unmatched statuses with a log only,
                            // leaving dataChannelResult unchanged.
                            MLog.logDebug(TAG, "getDataChannelAPI: else executed")
                        }
                    }
                }
        }
    }
}
