/*
 * Sends a terms-and-conditions request through the settings API, using acceptTermsAndCondition,
 * and wraps the reply in an ApiResult.
 */
package com.sydera.myids.onboarding.datalayer.repo

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import com.sydera.myids.network.tandc.TermsAndConditionRequest
import javax.inject.Inject
import okhttp3.ResponseBody

/**
 * Repository for the Terms and Conditions API.
 */
class TermsAndConditionRepo @Inject constructor() {

companion object {
    private const val TAG = "TermsAndConditionRepo"
}

    suspend fun getTermsAndConditions(request: TermsAndConditionRequest): ApiResult<ResponseBody> {

        try {

            val response = RetrofitInstance.getApi(forSettings = true)
                .acceptTermsAndCondition(request)

            // Only status 200 succeeds. Other 2xx codes and all failures go to fromError with the
            // HTTP message.
            return if (response.isSuccessful&& response.code() == 200) {
                ApiResult(ApiResult.Status.SUCCESS, response.body()!!,"API response success")
            } else {
                ApiResult.fromError(response.message(), null, null)
            }

        } catch (e: Exception) {
            MLog.e(TAG, "Error: ${e.message}")
            return ApiResult(ApiResult.Status.ERROR, null, e.message)

        }

    }
}
