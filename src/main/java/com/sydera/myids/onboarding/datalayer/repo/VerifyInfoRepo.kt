/*
 * Sends the request's fields to the verifyInfo endpoint and turns the reply into an ApiResult. A
 * call succeeds only with HTTP 200 and a body whose _return equals "0", ignoring case. Any other
 * _return value becomes the error message, other HTTP codes report the HTTP message, and
 * exceptions map to a fixed message with the exception attached.
 */
package com.sydera.myids.onboarding.datalayer.repo

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import app.branding.VerifyInfoRequest
import app.branding.VerifyInfoResponse
import javax.inject.Inject

/**
 * Repository for the VerifyInfo API.
 */
class VerifyInfoRepo @Inject constructor() {

    companion object {
        private const val TAG = "VerifyInfoRepo"
    }

    suspend fun verifyInfoLaunchFlow(request: VerifyInfoRequest): ApiResult<VerifyInfoResponse> {
        try {

            val response = RetrofitInstance.getApi(forSettings = true)
                .verifyInfo(
                    request.app_sms_hash,
                    request.cltoken,
                    request.username,
                    request.password,
                    request.market_code,
                    request.capabilities
            )

            // The username is logged before the response is examined, whatever the outcome.
            MLog.g(TAG, "verifyInfoLaunchFlow: ${request.username}")

            when {
                response.isSuccessful && response.code() == 200 -> {
                    // A null body makes _return null, so the else branch's !! throws. The catch
                    // reports that as "unable to process request".
                    if (response.body()?._return.equals("0", true)) {
                        return ApiResult.success(response.body()!!)
                    } else {
                        return ApiResult.fromError(response.body()?._return!!, null, null)
                    }
                }
                else -> return ApiResult.fromError(response.message(), null, null)
            }

        } catch (e: Exception) {
            // Every exception, from the network call or from a !! on a null body, ends here with
            // the same message, and the cause is passed along.
            return ApiResult.fromError("unable to process request", null, e)
        }
    }
}
