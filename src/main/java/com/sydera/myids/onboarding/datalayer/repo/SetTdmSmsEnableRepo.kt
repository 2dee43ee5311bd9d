/*
 * Sends one request to enable TDM SMS through the shared Retrofit API and wraps the outcome in an
 * ApiResult, so callers get a success or error value instead of a raw Response or a thrown
 * Exception.
 */
package com.sydera.myids.onboarding.datalayer.repo

import app.model.ResultResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import com.sydera.myids.network.setTDMSmsEnable.SetTDMSmsEnableRequest
import javax.inject.Inject

class SetTdmSmsEnableRepo @Inject constructor() {

    suspend fun setTdmSmsEnabledFlow(requestModel : SetTDMSmsEnableRequest): ApiResult<ResultResponse> {
        return try {
            val result = RetrofitInstance.getApi().setTDMSmsEnable(requestModel)
            when {
                // Only status 200 counts as success, so another 2xx code such as 204 goes to the
                // error branch with the HTTP status message.
                result.isSuccessful && result.code() == 200 -> {
                    // A null body makes this throw, and the catch block below turns that into the
                    // generic error result.
                    val data = result.body()!!
                    ApiResult.success(data)
                }
                else -> ApiResult.fromError(result.message(), null, null)
            }
        } catch (e: Exception) {
            MLog.e(TAG, "setTdmSmsEnabledFlow: ", e)
            ApiResult.fromError("unable to process request", null, e)
        }
    }

    companion object {
        private const val TAG = "GetIdentityInfoRepo"
    }
}
