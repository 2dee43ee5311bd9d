/*
 * Sends the terms-and-conditions request through the settings variant of the shared Retrofit API
 * and wraps the outcome in an ApiResult. Exceptions are logged and returned as an ERROR result
 * instead of being rethrown.
 */
package com.sydera.myids.network.tandc

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import okhttp3.ResponseBody

class TermsAndConditionsClient : TermsAndConditionsApi {
    private val TAG = "TermsAndConditionsClient"
    private var service = RetrofitInstance.getApi(forSettings = true)

    override suspend fun getTermsAndConditions(termsAndConditionRequest: TermsAndConditionRequest): ApiResult<ResponseBody> = try {
            val response = service.acceptTermsAndCondition(termsAndConditionRequest)
            // Only status 200 counts as success, so a 204 falls to the error branch and is
            // reported with its HTTP message.
            if (response.isSuccessful && response.code() == 200) {
                // A null body makes !! throw, and the catch below turns that into an ERROR result.
                ApiResult(ApiResult.Status.SUCCESS, response.body()!!, "API response success")
            } else {
                ApiResult.Companion.fromError(response.message(), null, null)
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Error: ${e.message}")
            ApiResult(ApiResult.Status.ERROR, null, e.message)
        }
}
