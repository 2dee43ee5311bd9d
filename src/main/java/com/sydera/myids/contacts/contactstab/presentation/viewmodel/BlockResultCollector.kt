/*
 * Collects the result of a block-list request for a fixed list of numbers and reports it through
 * the view model. On success it records the numbers as blocked locally and posts a success status
 * shown as message text. On error it posts a failure status shown as a toast. Any other status
 * leaves both the local data and the status unchanged.
 */
package com.sydera.myids.contacts.contactstab.presentation.viewmodel

import android.util.Log
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.setBlockList.SetBlockApiResponse
import com.sydera.myids.onboarding.datalayer.CustomDataModel
import com.sydera.myids.onboarding.datalayer.DisplayMode
import kotlinx.coroutines.flow.FlowCollector

class BlockResultCollector(
    private val blockedNumbers: List<String>,
    private val viewModel: ContactsViewModel
) : FlowCollector<ApiResult<SetBlockApiResponse>> {

    override suspend fun emit(result: ApiResult<SetBlockApiResponse>) {
        handleBlockResult(result)
    }

    private suspend fun handleBlockResult(result: ApiResult<SetBlockApiResponse>) {
        when (result.resultStatus) {
            ApiResult.Status.SUCCESS -> {
                Log.d("ContactsViewModel", "contact blocked :$blockedNumbers ")
                // The local block list is written only after the server reports success, so a
                // failed request never marks the numbers as blocked locally.
                viewModel.recentDBHelper
                    .blockNumbers(blockedNumbers, viewModel.contactSourceId)
                // The value stays empty; isSuccess and displayType carry the outcome.
                viewModel._onboardingStatus.value =
                    CustomDataModel(value = "", isSuccess = true, displayType = DisplayMode.MESSAGE_TEXT)
            }

            ApiResult.Status.ERROR -> {
                MLog.logDebug("ContactsViewModel", "contact Block failed ")
                viewModel._onboardingStatus.value =
                    CustomDataModel(value = "", isSuccess = false, displayType = DisplayMode.TOAST)
            }
        }
    }
}
