/*
 * Requests identity details by passing the fields of a GetIdentityRequest one by one to
 * getIdentity on the default Retrofit API, and maps the reply to an ApiResult. Success needs HTTP
 * 200 and a return code whose text form is "0". Any thrown exception is logged and turned into a
 * fixed message.
 */
package com.sydera.myids.onboarding.datalayer.repo

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import javax.inject.Inject
import app.calling.settings.GetIdentityRequest
import app.calling.settings.GetIdentityResponse

class GetIdentityInfoRepo @Inject constructor(
) {
    suspend fun getIdentityLaunchFlow(request: GetIdentityRequest): ApiResult<GetIdentityResponse> {
        return try {
            // Arguments are positional, so their order must match the parameter order of
            // getIdentity.
            val response = RetrofitInstance.getApi().getIdentity(
                request.app_type, request.app_version,
                request.capabilities, request.device_number,
                request.device_type, request.sip_password,
                request.otp, request.encdn,
                request.encem, request.subscriptions,
                request.app
            )
            MLog.logInfoIfAllowed(TAG, "getIdentityLaunchFlow: $request")
            if (response.isSuccessful && response.code() == 200) {
                // The code is compared as text, so a numeric 0 passes. A null body or null code
                // gives null here, which does not equal "0".
                if (response.body()?.returnCode?.toString().equals("0", ignoreCase = true)) {
                    ApiResult.success(response.body()!!)
                } else {
                    // This branch does not throw on a null body, because toString on null yields
                    // "null", which becomes the error text. A code of 3 yields "3".
                    ApiResult.fromError(response.body()?.returnCode.toString(), null, null)
                }
            } else {
                ApiResult.fromError(response.message(), null, null)
            }
        } catch (e: Exception) {
            MLog.logError(TAG, "getIdentityLaunchFlow: Exception: ", e)
            ApiResult.fromError("unable to process request", null, e)
        }
    }

    companion object {
        private const val TAG = "GetIdentityInfoRepo"
    }
}
