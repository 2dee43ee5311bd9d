/*
 * Sends a log CDR request through the shared Retrofit service and turns every outcome into an
 * ApiResult. Only HTTP 200 gives SUCCESS with the body. Other 2xx codes and unsuccessful responses
 * go to ApiResult.fromError with the HTTP status message. Any thrown exception is logged under tag
 * and returned as ERROR with its message.
 */
package com.sydera.myids.network.log_cdr

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.AdkServiceApi
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import java.net.HttpURLConnection

class LogCdrClient : LogCdrApi {

    private val tag = "LogCdrInterface"

    private var apiClient: AdkServiceApi = RetrofitInstance.getApi()

    @Suppress("TooGenericExceptionCaught")
    override suspend fun fetchLogCdr(request: LogCdrRequest): ApiResult<LogCdrApiResponse> {
        return try {
            val response = apiClient.getLogCdr(request)
            if (response.isSuccessful) {
                when (response.code()) {
                    HttpURLConnection.HTTP_OK -> {
                        // If a 200 arrives with no body, the !! below throws, and the catch turns
                        // that into an ERROR result.
                        ApiResult(
                            ApiResult.Status.SUCCESS,
                            response.body()!!,
                            "API response success"
                        )
                    }
                    else -> ApiResult.fromError(response.message(), null, null)
                }
            } else {
                ApiResult.fromError(response.message(), null, null)
            }
        } catch (e: Exception) {
            MLog.e(tag, "Error: ${e.message}")
            ApiResult(ApiResult.Status.ERROR, null, e.message)
        }
    }
}
