/*
 * Fetches the time the user last called E911 and checks the reply. The request is built from the
 * working number, the cached user id and the remote-config SIP password, then sent through the
 * shared Retrofit service. A reply counts as success when it is HTTP 200 and its return field is
 * 0, ignoring case. If both timestamps are present, they are parsed and compared along the way.
 */
package com.sydera.myids.network.e911LastCalled

import android.text.TextUtils
import app.e911.GetE911StatusRequest
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.network.AdkServiceApi
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import com.sydera.myids.util.DateUtils
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.RemoteConfig

class GetE911LastCalledClient : E911LastCalledApi {

    private val logTag = "GetE911LastCalledClient"
    private var apiService: AdkServiceApi = RetrofitInstance.getApi()

    override suspend fun e911LastedCalled(): ApiResult<GetE911LastCalledResponse> {

        // The request is built outside the try, so a failure here reaches the caller instead of
        // becoming an error result.
        val requestData = GetE911StatusRequest()
        val workingNumber = MyIDsApplication.userInfo.number
        requestData.userid = UserCache.instance.userId.toString()
        val remoteConfig: RemoteConfig? = MyIDsApplication.remoteConfig
        val gsettings = remoteConfig?.globalSettings
        // A missing remote config or global settings leaves the SIP password null rather than
        // failing.
        requestData.sip_password = gsettings?.sipPassword
        requestData.deviceNumber = PhoneUtil.keepDigits(workingNumber)

        return try {
            val response = apiService.getLastCalledE911(requestData)
            if (response.isSuccessful) {
                if (response.code() == 200) {
                    // Validate last called
                    val e911LastCalledResponse = response.body()!!
                    if (e911LastCalledResponse._return.equals("0", ignoreCase =  true)) {
                        if (!TextUtils.isEmpty(e911LastCalledResponse.current_time)
                            && !TextUtils.isEmpty(e911LastCalledResponse.e911_last_called)) {

                            // Both timestamps are epoch seconds held as text, and a non-numeric
                            // value throws NumberFormatException, which the catch turns into an
                            // error result.
                            val castCurrentTime = e911LastCalledResponse.current_time?.toLong()
                            val currentTimeDateTime = DateUtils.fromEpochSeconds(castCurrentTime!!)

                            val castLastCalledTime = e911LastCalledResponse.e911_last_called?.toLong()
                            val lastCalledTimeDateTime = DateUtils.fromEpochSeconds(castLastCalledTime!!)

                            DateUtils.checkElapsedTime(lastCalledTimeDateTime, currentTimeDateTime)

                        }
                        // Success is returned even when either timestamp is empty and the
                        // comparison was skipped.
                        ApiResult.success(e911LastCalledResponse)
                    } else {
                        // Any other return value becomes the error message.
                        ApiResult.fromError(e911LastCalledResponse._return!!)
                    }
                } else {
                    ApiResult.fromError(response.message(), response = response)
                }
            } else {
                ApiResult.fromError(response.message(), response = response)
            }
        } catch (ex: Exception) {
            MLog.e(logTag, "Error: ${ex.message}")
            ApiResult.fromError(message = "",  e =ex)
        }
    }
}
