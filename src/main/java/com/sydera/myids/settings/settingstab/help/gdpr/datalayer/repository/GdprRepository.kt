/*
 * Sends a GdprRequest through the Retrofit AdkServiceApi and turns the outcome into an ApiResult.
 * An exception from the call becomes an error result carrying that exception. A response counts as
 * success only when it is successful and its status is exactly 200; any other response uses its
 * HTTP message as the error text.
 */
package com.sydera.myids.settings.settingstab.help.gdpr.datalayer.repository

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.AdkServiceApi
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import gdpr.GdprRequest
import gdpr.GdprResponse
import javax.inject.Inject

class GdprRepository @Inject constructor() {
    private var api: AdkServiceApi = RetrofitInstance.getApi()
    companion object{
        private const val TAG = "GdprRepo"
    }
    /**
     *  callGdprApi is the method that initiates the api call.
     *  Returns Success or Error.
     **/
    suspend fun callGdprApi(gdprRequest: GdprRequest): ApiResult<GdprResponse> {
        val apiResponse = try {
            api.gdprInfo(gdprRequest)
        } catch (e: Exception) {
            MLog.e(TAG ,"callGdprApi: ", e)
            return ApiResult.fromError("unable to process request",null,e)
        }
        return try {
            // A 200 with a null body throws at the !! and is caught below, so it yields the
            // generic error rather than a success.
            if (apiResponse.isSuccessful && apiResponse.code() == 200) {
                ApiResult(ApiResult.Status.SUCCESS, apiResponse.body()!!, "API response success")
            } else {
                ApiResult.fromError(apiResponse.message(), null, null)
            }
        } catch (e: Exception) {
            MLog.e(TAG ,"callGdprApi: ", e)
            ApiResult.fromError("unable to process request", null,e)
        }

    }

}
