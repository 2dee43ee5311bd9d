/*
 * Submits E911 subscriber details through the shared Retrofit API and reports the outcome as an
 * ApiResult. The SIP password, device number and user id are sent along with the user info in one
 * call. A 200 yields the body, any other status yields an error holding only the HTTP message, and
 * a thrown Exception yields a fixed-message error.
 */
package com.sydera.myids.settings.settingstab.e911.datalayer.repo

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import javax.inject.Inject
import okhttp3.ResponseBody
import e911.AddE911SubscriberRequest

class E911PersonalInfoRepo @Inject constructor() {

    companion object {
        private const val TAG = "E911PersonalInfoRepo"
    }

    suspend fun e911PersonalInfoRequest(request: AddE911SubscriberRequest): ApiResult<ResponseBody> {
        try {
            MLog.logInfoIfAllowed(TAG, "E911PersonalInfoRequest: deviceNumber=${request.deviceNumber}, userid=${request.userid}")
            val apiService = RetrofitInstance.getApi()
            val response = apiService.addE911Subscriber(request.sipPassword, request.deviceNumber, request.userid,request.userInfo)
            return if (response.isSuccessful && response.code() == 200) {
                ApiResult.success(response.body()!!)
            } else {
                ApiResult.fromError(response.message(), response = null, e = null)
            }
        } catch (e: java.lang.Exception) {
            MLog.logError(TAG, "Error: ${e.message}")
            return ApiResult.fromError("unable to process request", response = null, e = e)
        }
    }
}
