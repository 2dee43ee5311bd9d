/*
 * Loads cycle usage for the cached user and exposes it as a StateFlow of ViewState, plus helpers
 * that turn a CycleUsageResponse into display strings. getCycleUsage moves the state from Empty to
 * Loading, builds a request from UserCache's identity and SIP password, and collects the use
 * case's flow with BroadcastUsageCollector, which maps each result to Success or Error. The text
 * helpers do not touch that state and format whatever response they are given.
 */
package com.sydera.myids.settings.settingstab.appusage.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.usage.CycleUsageResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.network.ApiResult
import com.sydera.myids.onboarding.datalayer.CustomDataModel
import com.sydera.myids.settings.settingstab.appusage.datalayer.AppUsageMapper
import com.sydera.myids.settings.settingstab.appusage.domainlayer.AppUsageUseCase
import com.sydera.myids.settings.util.SettingUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MyUsageViewModel @Inject constructor() : ViewModel() {


    companion object {

        private const val TAG = "AppUsageViewModel"

    }

    @Inject
    lateinit var appUsageUseCase: AppUsageUseCase

    @Inject
    lateinit var getAppDataUsageADKHelper: AppUsageMapper

    /**
     * Starts as Empty until the first getCycleUsage call; a StateFlow ignores a value equal to the
     * current one, so an identical Success is not re-emitted.
     */
    private val _state = MutableStateFlow<ViewState<CustomDataModel<CycleUsageResponse>>>(ViewState.Empty)
    val state: StateFlow<ViewState<CustomDataModel<CycleUsageResponse>>> = _state



    fun getCycleUsage() {

        MLog.i(TAG, "getCycleUsage function called")
        viewModelScope.launch {
            // Loading is set before the request; if the collector never publishes Success or
            // Error, the state stays Loading.
            _state.value = ViewState.Loading
            val email = UserCache.user.identity!!
            val token = UserCache.user.sipPassword!!
            val appDataUsage = appUsageUseCase.buildRequest(email, token)!!
            val appUsageCollector = appUsageUseCase.getBroadcastCall(appDataUsage)
            appUsageCollector.collect(BroadcastUsageCollector())
        }
    }

    /**
     * Data amounts are strings that may hold thousands separators, so commas are removed before
     * toLong, e.g. "1,024" and "5,120" become 1024 and 5120, each formatted and joined by a slash.
     * A value that is not a number after stripping throws NumberFormatException. With no limit
     * only the used amount is shown; with no usage the result is "0" even if a limit exists.
     */
    fun getDataText(response: CycleUsageResponse?): String {
        MLog.i(TAG, "getDataText function called")
        val dataValue = response?.data
        val dataLimitValue = response?.dataLimit
        return if (dataValue != null && dataLimitValue != null) {
            val dataUsed = dataValue.replace(",", "").toLong()
            val dataLimit = dataLimitValue.replace(",", "").toLong()
            "${SettingUtil.formatNumberForDisplay(dataUsed)}/${
                SettingUtil.formatNumberForDisplay(
                    dataLimit
                )
            }"
        } else if (dataValue != null) {
            val dataUsed = dataValue.replace(",", "").toLong()
            SettingUtil.formatNumberForDisplay(dataUsed).toString()
        } else
            "0"
    }

    /**
     * Unlike getDataText, values are interpolated as-is with no comma removal or formatting, e.g.
     * 12 and 100 give "12/100"; a missing limit gives just the count, a missing count gives "0".
     */
    fun getMessageText(response: CycleUsageResponse?): String {
        MLog.i(TAG, "getMessageText function called")
        val messagesValue = response?.messages
        val messageLimitValue = response?.messageLimit
        return if (messagesValue != null && messageLimitValue != null) {
            "$messagesValue/$messageLimitValue"
        } else if (messagesValue != null) {
            messagesValue.toString()
        } else
            "0"
    }
    /**
     * Same rules as getMessageText, applied to voice minutes and voice limit.
     */
    fun getMinutesText(response: CycleUsageResponse?): String {
        MLog.i(TAG, "getMinutesText function called")
        val voiceMinutesValue = response?.voiceMinutes
        val voiceLimitValue = response?.voiceLimit
        return if (voiceMinutesValue != null && voiceLimitValue != null) {
            "$voiceMinutesValue/$voiceLimitValue"
        } else if (voiceMinutesValue != null) {
            voiceMinutesValue.toString()
        } else
            "0"
    }

    // Maps each usage result to a ViewState and publishes it.
    private inner class BroadcastUsageCollector : FlowCollector<ApiResult<CycleUsageResponse>?> {
        override suspend fun emit(value: ApiResult<CycleUsageResponse>?) {
            handleResponse(value)
        }

        private suspend fun handleResponse(body: ApiResult<CycleUsageResponse>?) {
            MLog.i(TAG, "inside  getBroadcastCall response:")
            // A null body or any other status only logs, so the state remains Loading.
            when (body?.resultStatus) {
                ApiResult.Status.SUCCESS -> {
                    val response = body.payload
                    // A success with a null payload publishes nothing and leaves the state at
                    // Loading.
                    if (response != null) {
                        MLog.i(TAG, "APIResult.Status.SUCCESS function called:")
                        val customDataModel = getAppDataUsageADKHelper.mapResponse(response)
                        customDataModel.model = response
                        _state.value = ViewState.Success(customDataModel)
                    }
                }
                ApiResult.Status.ERROR -> {
                    MLog.d(TAG, "getAppDataResponse: Error: ${body.messageText}")
                    // A null server message falls back to "Unknown error" so Error always carries
                    // text.
                    _state.value = ViewState.Error(body.messageText ?: "Unknown error")
                }

                else -> {
                    MLog.i(TAG, "GetCycle Usage Else...")
                }
            }

        }

    }

    /**
     * Empty, Loading and Error extend ViewState<Nothing>, which covariance lets stand for any
     * ViewState<T>; Success holds a CustomDataModel<CycleUsageResponse> whatever T is.
     */
    sealed class ViewState<out T> {
        data object Empty : ViewState<Nothing>()
        data object Loading : ViewState<Nothing>()
        data class Success<out T>(val data: CustomDataModel<CycleUsageResponse>) : ViewState<T>()
        data class Error(val message: String) : ViewState<Nothing>()
    }


}
