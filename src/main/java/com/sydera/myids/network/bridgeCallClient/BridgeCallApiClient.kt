/*
 * Sends a bridge-call request through the shared Retrofit service and wraps the reply in an
 * ApiResult. The four number fields are reduced to digits and trimmed before sending, while
 * identity and password pass through unchanged. Any exception, non-200 status or body failure
 * becomes an error result, and only coroutine cancellation escapes.
 */
package com.sydera.myids.network.bridgeCallClient

import bridgecall.BridgeCallRequest
import bridgecall.BridgeCallResponse
import com.sydera.myids.network.AdkServiceApi
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import com.sydera.myids.util.PhoneUtil
import kotlin.coroutines.cancellation.CancellationException

class BridgeCallApiClient : BridgeCallApi {

    val logTag = "ApiClient"

    private var apiService: AdkServiceApi = RetrofitInstance.getApi()

    override suspend fun bridgeCall(request: BridgeCallRequest): ApiResult<BridgeCallResponse> {
        val response = try {
            apiService.bridgeMultiline(
                request.identity,
                PhoneUtil.keepDigits(request.deviceNumber)?.trim(),
                PhoneUtil.keepDigits(request.primaryNumber)?.trim(),
                PhoneUtil.keepDigits(request.number)?.trim(),
                request.password,
                PhoneUtil.keepDigits(request.value)?.trim()
            )
        } catch (e: CancellationException) {
            // CancellationException is itself an Exception, so this clause must stay ahead of the
            // generic one or cancellation would be swallowed as an error.
            throw e
        } catch (e: Exception) {
            return ApiResult.fromError("unable to process request", null, e)
        }

        return try {
            if (response.isSuccessful) {
                if (response.code() == 200) {
                    // A 200 reply with no body makes the !! throw, and the catch below turns that
                    // into an error result.
                    val responseData = response.body()!!
                    ApiResult.success(responseData)
                } else {
                    ApiResult.fromError(response.message(), null, null)
                }
            } else {
                ApiResult.fromError(response.message(), null, null)
            }
        } catch (e: Exception) {
            return ApiResult.fromError("unable to process request", null, e)
        }
    }

}
