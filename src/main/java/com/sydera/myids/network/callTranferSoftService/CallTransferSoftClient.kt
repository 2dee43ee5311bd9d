/*
 * Sends a soft call transfer through the shared Retrofit service and turns the outcome into an
 * ApiResult. On a 200 reply the transfer is logged through CallUtil before the body is wrapped as
 * a success. Other replies and thrown exceptions become error results.
 */
package com.sydera.myids.network.callTranferSoftService

import androidx.compose.runtime.internal.StabilityInferred
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.AdkServiceApi
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import com.sydera.myids.util.CallUtil
import kotlin.coroutines.cancellation.CancellationException

@StabilityInferred(parameters = 0)
class CallTransferSoftClient : CallTransferSoftApi {
    private val TAG: String = "CallTransferSoftClient"
    private var service: AdkServiceApi

    init {
        service = RetrofitInstance.getApi();
    }

    private fun wrapSuccess(
        response: CallTransferSoftResponse, transferTo: String?
    ): ApiResult<CallTransferSoftResponse> {
        CallUtil.logTransferCall2(transferTo)
        return ApiResult.success(response)
    }

    override suspend fun transferCallSoft(
        transferer: String,
        connectedWith: String,
        transferTo: String
    ): ApiResult<CallTransferSoftResponse> {
        return try {
            val request = CallTransferRequest().apply {
                this.transfer_to = transferTo
                this.transferer = transferer
                // Always sends blind as "0", so callers cannot ask for a blind transfer here.
                this.blind = "0"
                this.connected_with = connectedWith
            }

            val response = service.transferCallViaAmiSoft(request)
            // Only status 200 counts as success; any other 2xx code falls to the error branch with
            // the HTTP message.
            if (response.isSuccessful && response.code() == 200) {
                // If a 200 reply has no body, the !! throws, and the generic catch below turns
                // that into an error result.
                wrapSuccess(response.body()!!, transferTo)
            } else {
                ApiResult.fromError(response.message(), null, null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            MLog.e(TAG, "Error: " + e.message)
            return ApiResult(ApiResult.Status.ERROR, null, e.message)
        }
    }
}
