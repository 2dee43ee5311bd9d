/*
 * Sends a VVM registration request through the shared Retrofit API and wraps the reply in an
 * ApiResult. Only a 200 reply counts as success, and its body is force-unwrapped. Any other status
 * returns the HTTP status message. An exception is logged and mapped to a fixed message, with the
 * exception attached.
 */
package com.sydera.myids.onboarding.datalayer.repo

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import app.vvm2.RegisterVVMRequest
import app.vvm2.RegisterVVMResponse
import javax.inject.Inject

class RegisterVvmRepo @Inject constructor() {

    companion object {
        private const val TAG = "GetIdentityInfoRepo"
    }

    suspend fun getRegisterVvmFlow(request: RegisterVVMRequest): ApiResult<RegisterVVMResponse> {
        try {
            val response = RetrofitInstance.getApi().registerVVM(request)
            // Because this log line runs after the call, a call that throws never logs the request
            // here.
            MLog.logInfoIfAllowed(TAG, "getRegisterVvmFlow: $request")
            return if (response.isSuccessful && response.code() == 200) {
                MLog.d(TAG, "registerVvmApi success...")
                ApiResult.success(response.body()!!)
            } else {
                MLog.d(TAG, "registerVvmApi error ${response.message()}")
                ApiResult.fromError(response.message())
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "getRegisterVvmFlow Exception : ", ex)
            return ApiResult.fromError("unable to process request", e = ex)
        }
    }

}
