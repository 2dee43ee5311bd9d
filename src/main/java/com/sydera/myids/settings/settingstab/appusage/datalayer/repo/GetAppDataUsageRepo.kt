/*
 * Fetches cycle usage from the network API and wraps it in ApiResult. The result is a success only
 * when the HTTP call succeeds with status 200 and returnVal equals "0", ignoring case. Otherwise
 * the error carries the returnVal or the HTTP message. Exceptions are logged and turned into a
 * generic error result.
 */
package com.sydera.myids.settings.settingstab.appusage.datalayer.repo

import app.usage.CycleUsageRequest
import app.usage.CycleUsageResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import javax.inject.Inject

class GetAppDataUsageRepo @Inject constructor() {


    suspend fun getAppDataUsageFlow(
        requestData: CycleUsageRequest
    ): ApiResult<CycleUsageResponse> {
        return try {
            MLog.g(TAG, "getSlsRequest: $requestData")
            val api = RetrofitInstance.getApi(false)
            val response = api.getCycleUsage(requestData)
            try {
                val body = response.body()
                if (response.isSuccessful && response.code() == 200) {
                    // A null body or returnVal fails this test, so the !! in the else branch
                    // throws, and the inner catch turns that into the generic error.
                    if ((body?.returnVal).equals("0", ignoreCase = true)
                    ) {
                        ApiResult.success(body!!)
                    } else {
                        // For example, a returnVal of "404" becomes an error whose message is
                        // "404".
                        ApiResult.fromError(body?.returnVal!!.toString(), null, null)
                    }
                } else {
                    // Any other 2xx code, such as 204, also lands here with the HTTP status
                    // message.
                    ApiResult.fromError(response.message(), null, null)
                }
            }catch (e: Exception) {
                MLog.e(TAG, "getAppDataUsage Exception : ", e)
                ApiResult.fromError("unable to process request", null, e)
            }
        } catch (e: Exception) {
            MLog.e(TAG, "getAppDataUsage Exception : ", e)
            ApiResult.fromError("unable to process request", null, e)
        }
    }

    companion object {
        private const val TAG = "GetAppDataUsageRepo"
    }
}
