/*
 * Posts a GetE911StatusRequest to getE911 on the default Retrofit API and wraps the reply in an
 * ApiResult. No return code in the body is checked, so any HTTP 200 counts as success.
 */
package com.sydera.myids.onboarding.datalayer.repo

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import app.e911.GetE911StatusApiResponse
import app.e911.GetE911StatusRequest
import javax.inject.Inject

class GetE911StatusRepo @Inject constructor(
) {
    suspend fun getE911StatusLaunchFlow(request: GetE911StatusRequest): ApiResult<GetE911StatusApiResponse> {
        return try {
            val response = RetrofitInstance.getApi().getE911(request)
            MLog.logInfoIfAllowed(TAG, "getE911StatusLaunchFlow: $request")
            if (response.isSuccessful && response.code() == 200) {
                ApiResult.success(response.body()!!)
            } else {
                ApiResult.fromError(response.message(), null, null)
            }
        } catch (e: Exception) {
            // A 200 reply with a null body throws at the !! above and is logged here before the
            // generic error is returned.
            MLog.logError(TAG, "getE911StatusLaunchFlow: ", e)
            ApiResult.fromError("unable to process request", null, e)

        }
    }

    companion object {
        private const val TAG = "GetIdentityInfoRepo"
    }
}
