/*
 * Turns each result of the AllowANI get call into view-model state. On success it builds settings
 * from the payload and the given number, then passes their active flag to updateShowMyCallerId
 * with false as the second argument and marks loading as Success. On error it stores the message
 * text as an Error loading state. A null result, or any other status, also ends loading as
 * Success.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.LoadingState
import allowani.AllowAniResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for AllowANI get responses.
 */
class AllowAniResponseCollector(
    private val viewModel: CallSettingsNewViewModel,
    private val number: String?
) :
    FlowCollector<ApiResult<AllowAniResponse>?> {

    override suspend fun emit(value: ApiResult<AllowAniResponse>?) {
        MLog.d("CallSettingsNewViewModel", "inside getAllowAniResponse:")
        // value?.status is null when the emission itself is null, so a null result takes the else
        // branch and is shown as Success rather than Error.
        when (value?.status) {
            ApiResult.Status.SUCCESS -> {
                // The Success state is set inside this let, so a success with a null payload
                // leaves loadingState as it was.
                value.payload?.let { success ->
                    MLog.logInfoIfAllowed("CallSettingsNewViewModel", "getAllowAniResponse: success: $success")
                    // Passes false as the second argument, where the set path passes forAniCall =
                    // true.
                    viewModel.updateShowMyCallerId(
                        viewModel.allowAniADKHelper.buildSettings(
                            success,
                            number,
                        ).active,
                        false
                    )
                    viewModel.uiState = viewModel.uiState.copy(loadingState = LoadingState.Success)
                }
            }

            ApiResult.Status.ERROR -> {
                MLog.e("CallSettingsNewViewModel", "getAllowAniResponse: Error: $value")
                viewModel.uiState =
                    viewModel.uiState.copy(
                        loadingState =
                            LoadingState.Error(
                                value.messageText.toString(),
                            ),
                    )
            }

            else -> {
                MLog.d("CallSettingsNewViewModel", "callGetAllowAniApi: else executed")
                viewModel.uiState = viewModel.uiState.copy(loadingState = LoadingState.Success)
            }
        }
    }
}
