/*
 * Sends an E911 subscriber lookup through the shared Retrofit API and turns the outcome into an
 * ApiResult. The request's password, account id, user id and XML go out as separate call
 * arguments. Only an HTTP 200 counts as success, and any Exception thrown along the way becomes an
 * error result instead of reaching the caller.
 */
package com.sydera.myids.settings.settingstab.e911.datalayer.repo

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import javax.inject.Inject
import requests.E911LookUpSubscriberRequest
import okhttp3.ResponseBody

 class E911LookUpSubscriberRepo @Inject constructor() {

    companion object {
        private const val TAG = "E911PersonalInfoRepo"
    }

    suspend fun e911LookUpSubscriberRequest(request: E911LookUpSubscriberRequest): ApiResult<ResponseBody> {
        try {
            MLog.logInfoIfAllowed(
                TAG,
                "lookupE911SubscribeRequest: deviceNumber=${request.accountId}, userid=${request.userId}"
            )
            val apiService = RetrofitInstance.getApi()
            val response = apiService.lookupE911subscriber(
                request.password,
                request.accountId,
                request.userId,
                request.requestXml
            )
            // isSuccessful accepts any 2xx status, so the extra code check turns, for example, a
            // 204 into an error result.
            return if (response.isSuccessful && response.code() == 200) {
                ApiResult.success(response.body()!!)
            } else {
                ApiResult.fromError(response.message(), response = null, e = null)
            }
        } catch (e: java.lang.Exception) {
            MLog.logError(TAG, "Error: ${e.message}")
            return ApiResult.fromError(
                "unable to process request", response = null, e = e
            )
        }
    }
}
