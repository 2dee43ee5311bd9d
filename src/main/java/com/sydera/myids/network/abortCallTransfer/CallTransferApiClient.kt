/*
 * Sends an abort-call-transfer request through the shared Retrofit API and wraps the outcome in an
 * ApiResult. Any Exception thrown while building or sending the request is logged and returned as
 * an error result rather than rethrown.
 */
package com.sydera.myids.network.abortCallTransfer

import app.call.AbortCallTransferRequest
import app.call.CallInfo2
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.AdkServiceApi
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance

class CallTransferApiClient : AbortCallTransferApi {
    private val logTag = "ApiClient"
    /**
     * The API instance is taken once, when the client is built, and reused for every call.
     */
    private var api: AdkServiceApi = RetrofitInstance.getApi()

    override suspend fun abortCallTransfer(transferer: String?, amiServer: String?, callAction: String?,
                                           channel: String): ApiResult<CallInfo2> {
        try {
            val request = AbortCallTransferRequest(transferer, amiServer, callAction, channel)
            val response: CallInfo2 = api.transferCallViaAmiXml2(request)
            return ApiResult.success(response)
        } catch (e: Exception) {
            MLog.e(logTag, e.message)
            e.printStackTrace()
            // The error result carries an empty message and no response, so the caught exception
            // is its only detail.
            return ApiResult.fromError("", null, e)
        }
    }
}
