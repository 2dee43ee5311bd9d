/*
 * Reports a transfer's status by building a request from an AMI host and a target, then posting it
 * through the shared Retrofit API. A 200 response with a body becomes SUCCESS. Any other code
 * becomes an error carrying the HTTP message. A thrown exception is logged and returned as ERROR.
 */
package com.sydera.myids.network.transferCallStatus

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import com.sydera.myids.network.StatusResponse

class TransferCallStatusClient : TransferCallStatusApi {
    private val TAG = "TransferCallStatusClient"
    /**
     * Created once, when the client is constructed, and reused by every call.
     */
    private var service = RetrofitInstance.getApi()

    private fun wrapResponse(response: StatusResponse): ApiResult<StatusResponse> =
        ApiResult.Companion.success(response)

    override suspend fun transferCallStatus(
        ami_host: String,
        transfer_to: String
    ): ApiResult<StatusResponse> =
        try {
            // The parameters are copied into the request's properties, which carry the same names.
            val transferCallStatusRequest = TransferCallStatusRequest().apply {
                this.ami_host = ami_host
                this.transfer_to = transfer_to
            }
            val response = service.transferCallViaAmiStatus2(transferCallStatusRequest)
            // A 201, for example, counts as a failure because only 200 is accepted.
            if (response.isSuccessful && response.code() == 200) {
                wrapResponse(response.body()!!)
            } else {
                // Only the HTTP message is passed here, not the response.
                ApiResult.Companion.fromError(response.message(), null, null)
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Error: ${e.message}")
            ApiResult(ApiResult.Status.ERROR, null, e.message)
        }

}
