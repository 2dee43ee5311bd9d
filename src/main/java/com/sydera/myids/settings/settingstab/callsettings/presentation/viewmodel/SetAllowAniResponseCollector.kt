/*
 * Handles the result of setting AllowANI. A success is applied on the Main dispatcher through
 * setAllowAniSuccessLambda with the requested allowAni flag, while errors and other statuses are
 * only logged. Whatever the status, loading then ends as Success, so a failed set shows no Error
 * state.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.LoadingState
import com.sydera.myids.network.setAllowANI.SetAllowAniResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Collector for AllowANI set responses.
 */
class SetAllowAniResponseCollector(
    private val viewModel: CallSettingsNewViewModel,
    private val allowAni: Boolean
) : FlowCollector<ApiResult<SetAllowAniResponse>?> {

    override suspend fun emit(value: ApiResult<SetAllowAniResponse>?) {
        MLog.d("CallSettingsNewViewModel", "inside setAllowAniResponse:")

        when (value?.status) {
            // withContext suspends until the success handling finishes, so the Success state below
            // is written only after updateShowMyCallerId has run.
            ApiResult.Status.SUCCESS -> withContext(Dispatchers.Main) {
                setAllowAniSuccessLambda(value, viewModel, allowAni)
            }

            ApiResult.Status.ERROR -> {
                MLog.e("CallSettingsNewViewModel", "setAllowAniResponse: Error: $value")
            }

            else -> MLog.d("CallSettingsNewViewModel", "setAllowAni: else executed")
        }
        viewModel.uiState =
            viewModel.uiState.copy(loadingState = LoadingState.Success)
    }
}
