/*
 * Builds report-spam requests from stored preferences and the cached user number, then sends them
 * through ReportSpamAPIRepo on the IO dispatcher. Callers build a request first, then collect the
 * returned flow, which emits one ApiResult.
 */
package com.sydera.myids.messaging.manage.domainlayer

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.messaging.manage.datalayer.model.ReportSpamRequest
import com.sydera.myids.messaging.manage.datalayer.model.ReportSpamResponseModel
import com.sydera.myids.network.ApiResult
import com.sydera.myids.util.AppPreferences
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
This class is used for the report spam message functionality
 */
class ReportSpamUseCase @Inject constructor(
    private val reportSpamAPIRepo: ReportSpamAPIRepo,
) {
    companion object {
        // Define a TAG for logging purposes
        private const val TAG = "ReportSpamUseCase"
    }

     //  build data request for report data spam
    fun buildReportSpamRequest(threadId: String, participantNumber: String): ReportSpamRequest {
        val reportSpamRequest = ReportSpamRequest()
        // Each !! throws if its value is null, so call this only after the device number, SIP
        // password and cached user number are set.
        reportSpamRequest.deviceNumber = AppPreferences.getUserPreferences().getDeviceNumber()!!
        reportSpamRequest.thread = threadId
        reportSpamRequest.sipPassword = AppPreferences.getUserPreferences().getSipPassword()!!
        // Destination is the current user's own number, while source is the participant being
        // reported.
        reportSpamRequest.destination = UserCache.getInstance().number!!
        reportSpamRequest.source = participantNumber
        return reportSpamRequest
    }

    //  calling reportSpamAPI api to report the spam message
    suspend fun reportSpamAPI(requestBody: ReportSpamRequest): Flow<ApiResult<ReportSpamResponseModel>> {
        MLog.i(TAG, "reportSpamAPI: flow called")
        // Nothing runs until the flow is collected, and the repo catches exceptions, so failures
        // arrive as ApiResult errors.
        return flow {
            val result = reportSpamAPIRepo.reportSpamAPICall(requestBody)
            emit(result)
        }.flowOn(Dispatchers.IO)
    }
}
