/*
 * Calls the user lookup endpoint for a list of numbers and returns an ApiResult instead of
 * throwing. Each call builds the service from the shared cached Retrofit instance, and any
 * exception, including a null response or body, is logged and becomes one generic error.
 */
package com.sydera.myids.home.repo

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import com.sydera.myids.network.UserLookupApi
import javax.inject.Inject

class GetLookupRepo @Inject constructor() {

    companion object{
        private const val TAG = "GetLookupRepo"
    }
    suspend fun callLookUpApiLaunchFlow(
        request: LookUpNumberRequest,
        market: String?,
        source: String?,
        token: String?
    ): ApiResult<LookUpResponse>{
        try {
            val userLookupApi = RetrofitInstance.cacheRetrofit
                .create(UserLookupApi::class.java)
            val accessToken = "Bearer $token"
            val response = userLookupApi.lookUpUser(
                source, request, accessToken, market, "MultiLine"
            )!!
            // Other 2xx codes such as 204 also fail here and carry the HTTP status message.
            return if(response.isSuccessful && response.code() == 200){
                ApiResult.success(response.body()!!)
            }else{
                ApiResult(
                    ApiResult.Status.ERROR,null,
                    response.message()
                )
            }

        }catch (e: Exception){
            MLog.e(TAG,"callLookUpApiLaunchFlow: ", e)
        }
        return ApiResult(
            ApiResult.Status.ERROR,null,
            "unable to process request"
        )
    }
}
