/*
 * Sends a call transfer request through the shared Retrofit API's AMI endpoint and reports the
 * outcome as an ApiResult. transferCallHard fills a CallTransferRequest, with its blind field set
 * to "1". Only an HTTP 200 reply reaches wrapResponse, which logs the transfer target through
 * CallUtil and returns success. Other replies become error results, and thrown exceptions become
 * ERROR results carrying the exception message.
 */
package com.sydera.myids.network.callTransferHardService

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.AdkServiceApi
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import com.sydera.myids.network.callTranferSoftService.CallTransferRequest
import com.sydera.myids.util.CallUtil
import app.model.ResultResponse

class CallTransferHardClient : CallTransferHardApi {
    private var apiService: AdkServiceApi =
        RetrofitInstance.getApi()

    override suspend fun transferCallHard(
        transferer: String,
        connectedWith: String,
        transferTo: String
    ): ApiResult<ResultResponse> {
        return try {
            val request = CallTransferRequest().apply {
                this.transferer = transferer
                this.connected_with = connectedWith
                this.transfer_to = transferTo
                this.blind = "1"
            }
            val response = apiService.transferCallViaAmi(request)
            // isSuccessful accepts any 2xx code, so this check sends 201 or 204 replies to the
            // error branch.
            if (response.isSuccessful && response.code()==200) {
                // A null body makes the !! throw, which the catch turns into an ERROR result
                // rather than a crash.
                wrapResponse(response.body()!!,transferTo)
            } else {
                ApiResult.fromError(response.message(), response, null)
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Error: ${e.message}")
            ApiResult(ApiResult.Status.ERROR, null, e.message)
        }
    }
    private fun wrapResponse(
        response: ResultResponse,
        transferTo: String
    ): ApiResult<ResultResponse> {

        CallUtil.logTransferCall2(transferTo)
       return  ApiResult.success(
           data = response
        )
    }


    companion object {
        private const val TAG = "CallTransferHardClient"
    }
}
