/*
 * Asks the backend for a diagnostic call by passing the caller's credentials and numbers to the
 * shared service and wrapping the reply.
 */
package com.sydera.myids.network.createCall

import app.callmodel.RDCreateCallsRequest
import app.callmodel.RDCreateCallsResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.AdkServiceApi
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance

class RDCreateCallsClient: CreateCallApi {

    private val logTag = "RDCreateCallsApiServices"
    private var apiService: AdkServiceApi = RetrofitInstance.getApi()

    override suspend fun runDiagnosticsCreateCall(
        userid: String?,
        sipPassword: String?,
        from: String?,
        to: String?,
        deviceNumber: String?): ApiResult<RDCreateCallsResponse> {
        return try {
            val request = RDCreateCallsRequest(userid, sipPassword, from, to, deviceNumber)
            val call = apiService.createCall(request)  //  here create calls service is called

            // Whatever the service returns counts as success, and only a thrown exception produces
            // an error.
            return ApiResult.success(call)

        } catch (ex: Exception) {
            MLog.g(logTag, ex.message)
            ex.printStackTrace()
            // The error carries an empty message, so callers must read the exception for details.
            ApiResult.fromError(message = "",  e =ex)
        }

    }
}
