/*
 * Fetches cycle usage for a given identity and SIP password and exposes the mapped result as
 * LiveData. getCycleUsage builds a request through AppUsageUseCase, gets a flow of ApiResult from
 * getBroadcastCall and collects it in viewModelScope with AppUsageCollector. The collector turns
 * each success into a CustomDataModel via AppUsageMapper and each error into a message-text model,
 * writing both to the private MutableLiveData that result exposes. The use case and mapper are
 * lateinit injected fields, so injection must finish before getCycleUsage runs.
 */
package com.sydera.myids.settings.settingstab.appusage.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.usage.CycleUsageResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.onboarding.datalayer.CustomDataModel
import com.sydera.myids.onboarding.datalayer.DisplayMode
import com.sydera.myids.settings.settingstab.appusage.datalayer.AppUsageMapper
import com.sydera.myids.settings.settingstab.appusage.domainlayer.AppUsageUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

@HiltViewModel
class AppUsageViewModel @Inject constructor() : ViewModel() {

    companion object {

        private const val TAG = "AppUsageViewModel"

    }

    @Inject
    lateinit var appUsageUseCase: AppUsageUseCase

    @Inject
    lateinit var getAppDataUsageADKHelper: AppUsageMapper

    /**
     * Only AppUsageCollector writes here; observers read it through the read-only result.
     */
    private val responseObject = MutableLiveData<CustomDataModel<CycleUsageResponse>>()
    val result: LiveData<CustomDataModel<CycleUsageResponse>> = responseObject

    fun getCycleUsage(identity: String, sipPassword: String) {
        viewModelScope.launch {
            // The !! means a null request from buildRequest ends the coroutine with a
            // NullPointerException before any call is made.
            val appDataUsage = appUsageUseCase.buildRequest(identity, sipPassword)!!
            val appUsageCollector = appUsageUseCase.getBroadcastCall(appDataUsage)
            // collect suspends until the flow completes, so results are handled one at a time in
            // emission order, and collection stops when viewModelScope is cancelled.
            appUsageCollector.collect(AppUsageCollector())
        }
    }

    // Publishes each usage result to the LiveData, or an error message model on failure.
    private inner class AppUsageCollector : FlowCollector<ApiResult<CycleUsageResponse>?> {
        override suspend fun emit(value: ApiResult<CycleUsageResponse>?) {
            handleResponse(value)
        }

        private suspend fun handleResponse(body: ApiResult<CycleUsageResponse>?) {
            MLog.i(TAG, "inside response:")
            // A null body or any status other than SUCCESS or ERROR only logs and leaves result
            // unchanged.
            when (body?.resultStatus) {
                ApiResult.Status.SUCCESS -> {
                    val response = body.payload
                    // A success with a null payload publishes nothing.
                    if (response != null) {
                        MLog.d(TAG, "getAppDataResponse: success: $response")
                        val customDataModel = getAppDataUsageADKHelper.mapResponse(response)
                        // The raw response is attached to the mapped model so observers get it
                        // alongside the mapped fields.
                        customDataModel.model = response

                        responseObject.value = customDataModel


                    }
                }
                ApiResult.Status.ERROR -> {
                    MLog.d(TAG, "getAppDataResponse: Error: ${body.messageText}")
                    // An error replaces any earlier value with a model whose display mode is
                    // MESSAGE_TEXT, carrying the server message.
                    responseObject.value = CustomDataModel(false,
                        null,
                        body.messageText!!, false, displayType = DisplayMode.MESSAGE_TEXT
                    )
                }

                else -> {
                    MLog.i(TAG, "GetCycle Usage Else...")
                }
            }

        }

    }


}
