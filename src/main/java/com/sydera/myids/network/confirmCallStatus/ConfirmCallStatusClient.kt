/*
 * Sends a transfer-type call status confirmation to the backend and turns every outcome into an
 * ApiResult. confirmCallStatus fills a ConfirmCallStatusRequest and calls the shared Retrofit
 * service. It returns success only for an HTTP 200 with a body; other responses and thrown
 * exceptions become error results.
 */
package com.sydera.myids.network.confirmCallStatus

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.AdkServiceApi
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import com.sydera.myids.network.StatusResponse

class ConfirmCallStatusClient : ConfirmCallStatusApi {
    private val logTag = "ConfirmCallStatusClient"

    private var apiService: AdkServiceApi = RetrofitInstance.getApi()

    private fun toSuccessResponse(response: StatusResponse): ApiResult<StatusResponse> {
        return ApiResult.success(response)
    }

    /**
     * The call action is fixed to transfer, so only the other three fields change with the
     * arguments.
     */
    override suspend fun confirmCallStatus(transferer: String, amiServer: String, channel: String): ApiResult<StatusResponse> {

        return try {
            val requestData = ConfirmCallStatusRequest()
            requestData.call_action = "transfer"
            requestData.transferer = transferer
            requestData.ami_server = amiServer
            requestData.channel = channel

            val response = apiService.confirmCallStatus(requestData)
            if (response.isSuccessful) {
                // A 2xx code other than 200, such as 204, still falls into the error branch.
                if (response.code() == 200) {
                    val transferResponse = response.body()!!
                    return toSuccessResponse(transferResponse)
                } else {
                    ApiResult.fromError(response.message())
                }
            } else {
                ApiResult.fromError(response.message())
            }
        } catch (ex: Exception) {
            MLog.e(logTag, "Error: ${ex.message}")
            ApiResult(ApiResult.Status.ERROR, null, ex.message)
        }

    }


}
