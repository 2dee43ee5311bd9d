/*
 * Fetches call-log entries by passing each CallSyncRequest field as its own argument to getCalls
 * on the default Retrofit API, then reduces the reply to an ApiResult. Replies other than 200
 * carry the HTTP message. Any exception, whether from the network call or from a missing body,
 * becomes a fixed message with the exception attached.
 */
package com.sydera.myids.onboarding.datalayer.repo

import app.calllog.model.CallLogSyncResponse
import app.calllog.model.CallSyncRequest
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import javax.inject.Inject

class GetCallSyncRepo @Inject constructor(
) {
    /**
     * Success needs HTTP 200 and jsonMemberReturn equal to 0. Any other value is passed on as
     * the error text, so 5 becomes "5".
     */
    suspend fun getCallSyncFlow(callSyncRequest: CallSyncRequest): ApiResult<CallLogSyncResponse> {
        return try {
            // Arguments are positional, so their order must match the parameters of getCalls.
            val response = RetrofitInstance.getApi().getCalls(
                callSyncRequest.identity,
                callSyncRequest.deviceNumber,
                callSyncRequest.sipPassword,
                callSyncRequest.offset,
                callSyncRequest.limit,
                callSyncRequest.ver,
                callSyncRequest.createdAt
            )
            // Logs the whole response object as soon as the call returns, before its status is
            // checked.
            MLog.logInfoIfAllowed(TAG, "CallLogSyncResponse : $response")
            if (response.isSuccessful && response.code() == 200) {
                val res = response.body()
                if (res?.jsonMemberReturn == 0) {
                    ApiResult.success(response.body()!!)
                } else {
                    // If the body is null, res?.jsonMemberReturn is null and this !! throws, so
                    // the catch below returns the generic error instead.
                    val error = response.body()?.jsonMemberReturn!!
                    ApiResult.fromError(error.toString(), null, null)
                }
            } else {
                ApiResult.fromError(response.message(), null, null)
            }
        } catch (e: Exception) {
            ApiResult.fromError("unable to process request", null, e)
        }
    }

    companion object {
        private const val TAG = "GetCallSyncRepo"
    }
}
