/*
 * Reads and writes the allow-ANI setting through Retrofit and turns every outcome into an
 * ApiResult. Each method keeps the network call and the reply check in separate try blocks, so
 * exceptions from either step come back as the same "unable to process request" error instead of
 * propagating. The read path trusts a status field in the decoded body, while the write path
 * receives a raw Response and must also check the HTTP code.
 */
package com.sydera.myids.settings.settingstab.callsettings.datalayer.repo

import allowani.AllowAniRequest
import allowani.AllowAniResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import com.sydera.myids.network.setAllowANI.SetAllowAniResponse
import com.sydera.myids.network.setAllowANI.SetAllowRequest
import javax.inject.Inject
import retrofit2.Response

class GetAllowAniRepo @Inject constructor() {

    suspend fun getAllowAniFlow(request: AllowAniRequest): ApiResult<AllowAniResponse> {
        var networkCall: AllowAniResponse
        try {
            MLog.logInfoIfAllowed(TAG, "getAllowAniRequest: $request")
            networkCall = RetrofitInstance.getApi().getAllowANI(request)
        } catch (e: java.lang.Exception) {
            return ApiResult.fromError("unable to process request", e = e)
        }
        try {
            // Success needs a status equal to "success" ignoring case, so "SUCCESS" passes; a null
            // or different status gives an error with an empty message.
            return if (networkCall.status.equals("success", ignoreCase = true)) {
                ApiResult.success(networkCall)
            } else {
                ApiResult.fromError(message = "")
            }
        } catch (e: java.lang.Exception) {
            return ApiResult.fromError("unable to process request", e = e)
        }
    }

    suspend fun setAllowAniFlow(request: SetAllowRequest): ApiResult<SetAllowAniResponse> {
        var networkCall: Response<SetAllowAniResponse>
        try {
            MLog.logInfoIfAllowed(TAG, "setAllowAniRequest: $request")
            // This call uses the settings variant of the API (forSettings = true), unlike the read
            // call above.
            networkCall = RetrofitInstance.getApi(forSettings = true).setAllowANI(request)
        } catch (e: java.lang.Exception) {
            return ApiResult.fromError("unable to process request", e = e)
        }
        try {
            MLog.logInfoIfAllowed(TAG, "setAllowAniResponse: $networkCall")
            // Only an exact 200 counts, so a 204 goes to the error branch. A null body makes desc
            // null and fails the check below, which means the !! is reached only with a non-null
            // body.
            return if (networkCall.isSuccessful && networkCall.code() == 200) {
                if (networkCall.body()?.desc.equals("success", ignoreCase = true)) {
                    ApiResult.success(networkCall.body()!!)
                } else {
                    ApiResult.fromError(message = "")
                }
            } else {
                ApiResult.fromError(message = "")
            }
        } catch (e: java.lang.Exception) {
            return ApiResult.fromError("unable to process request", e = e)
        }
    }

    companion object {
        private const val TAG = "GetAllowAniRepo"
    }
}
