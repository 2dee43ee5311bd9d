/*
 * Calls two E911 endpoints through the shared Retrofit API and wraps each outcome in an ApiResult.
 * Accepting the terms sends no request data and returns the raw body. Setting the E911 status
 * sends a request object and returns a parsed SetE911StatusResponse. Both treat only HTTP 200 as
 * success and turn thrown Exceptions into a fixed-message error.
 */
package com.sydera.myids.settings.settingstab.e911.datalayer.repo

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import javax.inject.Inject
import okhttp3.ResponseBody
import app.e911.SetE911StatusRequest
import app.e911.SetE911StatusResponse

class E911TermsConditionRepo @Inject constructor() {

    companion object {
        private const val TAG = "TermsConditionRepo"
    }

    suspend fun e911TermsConditionStatusRequest(): ApiResult<ResponseBody> {
        try {
            // The terms call gets the API with the true argument, while setE911Status uses the
            // no-argument form.
            val apiService = RetrofitInstance.getApi(true)
            val response = apiService.acceptE911TermsAndConditions()
            return if (response.isSuccessful && response.code() == 200) {
                ApiResult.success(response.body()!!)
            } else {
                ApiResult.fromError(response.message(), response = null, e = null)
            }
        } catch (e: java.lang.Exception) {
            MLog.logError(TAG, "T&C api Exception ${e.message}")
            return ApiResult.fromError("unable to process request" ,response = null, e = e)
        }
    }

    suspend fun setE911Status(request: SetE911StatusRequest): ApiResult<SetE911StatusResponse> {
        try {
            // The whole request object is logged through its string form, subject to the same
            // logging gate as the other info logs.
            MLog.logInfoIfAllowed(TAG, "setE911Status request: $request")
            val apiService = RetrofitInstance.getApi()
            val response = apiService.setE911Status(request)
            return if (response.isSuccessful && response.code() == 200) {
                ApiResult.success(response.body()!!)
            } else {
                ApiResult.fromError(response.message(), response = null, e = null)
            }
        } catch (e: java.lang.Exception) {
            MLog.logError(TAG, "setE911Status exception: ${e.message}")
            return ApiResult.fromError("unable to process request", response = null, e = e)
        }
    }
}
