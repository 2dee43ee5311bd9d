/*
 * Handles the Data Channel get result and chains it into the AllowANI fetch. A successful payload
 * is logged with its resolved data channel, and then callGetAllowAniApi runs with the settings
 * model's SIP password and number. An error stores its message as an Error loading state. A null
 * result or any other status ends loading as Success.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.LoadingState
import app.api.datachannel.GetDataChannelApiResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for get Data Channel API call.
 */
class DataChannelResponseCollector(
    private val viewModel: CallSettingsNewViewModel
) :
    FlowCollector<ApiResult<GetDataChannelApiResponse>?> {
    override suspend fun emit(value: ApiResult<GetDataChannelApiResponse>?) {
        MLog.d("CallSettingsNewViewModel", "inside getDataChannelResponse:")
        when (value?.status) {
            ApiResult.Status.SUCCESS -> {
                // Loading is marked Success before the payload check, so even a payload-less
                // success ends loading, and anything the chained call sets comes after this.
                viewModel.uiState = viewModel.uiState.copy(loadingState = LoadingState.Success)
                value.payload?.let { success ->
                    MLog.logInfoIfAllowed(
                        "CallSettingsNewViewModel",
                        "getDataChannelResponse: success: $success"
                    )
                    // The string template is built before MLog.d runs, so resolveDataChannel runs
                    // whatever the log level.
                    MLog.d(
                        "CallSettingsNewViewModel",
                        "getDataChannelAPI response :: ${viewModel.getDataChannelADKHelper.resolveDataChannel(success)}"
                    )

                    // The AllowANI fetch starts only after a successful Data Channel payload; an
                    // error, null or other status never triggers it.
                    viewModel.callGetAllowAniApi(
                        viewModel.settingsModel.sipPassword,
                        viewModel.settingsModel.number
                    )
                }
            }

            ApiResult.Status.ERROR -> {
                MLog.e("CallSettingsNewViewModel", "getDataChannelResponse: Error: $value")
                viewModel.uiState =
                    viewModel.uiState.copy(
                        loadingState =
                            LoadingState.Error(
                                value.messageText.toString()
                            ),
                    )
            }

            else -> {
                MLog.d("CallSettingsNewViewModel", "getDataChannelAPI: else executed")
                viewModel.uiState = viewModel.uiState.copy(loadingState = LoadingState.Success)
            }
        }
    }
}
