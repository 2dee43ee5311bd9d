/*
 * Passes each report-spam result from the API flow into the view model's report-spam LiveData.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.messaging.manage.datalayer.model.ReportSpamResponseModel
import com.sydera.myids.network.ApiResult
import kotlinx.coroutines.flow.FlowCollector

class ReportSpamCollector(private val viewModel: MessageChatScreenBaseViewModel) :
    FlowCollector<ApiResult<ReportSpamResponseModel>> {
    override suspend fun emit(value: ApiResult<ReportSpamResponseModel>) {
        handleReportSpamResult(value)
    }

    /**
     * This is not a suspending function and uses setValue, which LiveData allows only on the main
     * thread, so the flow must be collected there.
     */
    private fun handleReportSpamResult(result: ApiResult<ReportSpamResponseModel>) {
        when (result.resultStatus) {
            ApiResult.Status.SUCCESS -> {
                viewModel.getReportSpamLiveData().setValue(result.payload)
                MLog.i("MessageChatViewModel", "reportSpamAPICall: Status.SUCCESS, ${result.payload}")
            }
            ApiResult.Status.ERROR ->  {
                // An error posts null, so observers cannot tell it apart from a success that
                // carries a null payload.
                viewModel.getReportSpamLiveData().setValue(null)
                MLog.i("MessageChatViewModel", "Failed reportSpamAPICall Status.ERROR ")
            }

        }
    }

}
