/*
 * Fetches message threads through the service from RetrofitInstance and turns the result into an
 * ApiResult, so callers of ThreadsApi get a status and message rather than a raw response.
 */
package com.sydera.myids.network.message_api.threads_api

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.messaging.manage.datalayer.model.SynchThread
import com.sydera.myids.network.AdkServiceApi
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance

class GetThreadsClient : ThreadsApi {
    private val tag = "GetThreadsClient"
    private var client: AdkServiceApi = RetrofitInstance.getApi()


    override suspend fun getThreads(request: GetThreadsRequest): ApiResult<SynchThread> {
        return try {
            val response = client.getThreads(request)
            // A response counts as a success only if it is successful and its code is exactly 200,
            // so a 201 or 204 goes to the fromError branch with the HTTP message.
            if (response.isSuccessful && response.code() == 200) {
                val threads = response.body()
                if (threads != null) {
                    ApiResult(ApiResult.Status.SUCCESS, threads, "API Success.")
                } else {
                    // threads is null on this branch, so the error result carries no payload.
                    ApiResult(ApiResult.Status.ERROR, threads, "No data")
                }
            } else {
                return ApiResult.fromError<SynchThread>(response.message(), null, null)
            }
        } catch (ex: Exception) {
            // Any exception thrown by the call is logged and returned as an ERROR result with the
            // exception message and no payload.
            MLog.logError(tag, "Error: ${ex.message}")
            ApiResult(ApiResult.Status.ERROR, null, ex.message)
        }

    }

}
