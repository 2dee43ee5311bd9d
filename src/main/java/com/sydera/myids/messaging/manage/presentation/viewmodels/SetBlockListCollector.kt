/*
 * Handles the result of a set-block-list request for the one phone number fixed at construction.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.setBlockList.SetBlockApiResponse
import kotlinx.coroutines.flow.FlowCollector

class SetBlockListCollector(
    private val viewModel: MessageChatScreenBaseViewModel,
    private val number: String
) : FlowCollector<ApiResult<SetBlockApiResponse>> {

    /**
     * Each emitted result is handled as it arrives; apart from the number, no state is kept
     * between emissions.
     */
    override suspend fun emit(value: ApiResult<SetBlockApiResponse>) {
        handleSetBlockListResult(value)
    }

    private fun handleSetBlockListResult(result: ApiResult<SetBlockApiResponse>) {
        when (result.resultStatus) {
            ApiResult.Status.SUCCESS -> {
                MLog.i(
                    "MessageChatViewModel",
                    " Success set block number list  : "
                )
                // Only a success reaches the view model, and it carries the number this collector
                // was built for.
                viewModel.onSetBlockListSuccess(number)
            }
            // Errors are only logged and never reach the view model.
            ApiResult.Status.ERROR -> {
                MLog.i(
                    "MessageChatViewModel",
                    " Error set block number list : "
                )
            }
        }
    }
}
