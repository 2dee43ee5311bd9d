/*
 * Fetches data-channel data through Retrofit and maps the HTTP response and its returnValue code
 * to an ApiResult, turning exceptions into errors.
 */
package com.sydera.myids.settings.settingstab.callsettings.datalayer.repo

import app.api.datachannel.GetDataChannelApiResponse
import app.api.datachannel.GetDataChannelsRequest
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import javax.inject.Inject
import retrofit2.Response

class GetDataChannelRepo @Inject constructor() {

    suspend fun getDataChannelFlow(request: GetDataChannelsRequest): ApiResult<GetDataChannelApiResponse> {
        var response: Response<GetDataChannelApiResponse>
        try {
            MLog.logInfoIfAllowed(TAG, "getSlsRequest: $request")
            response = RetrofitInstance.getApi().getDataChannel(request)
        } catch (e: Exception) {
            return ApiResult.fromError("unable to process request", e = e)
        }
        try {
            return if (response.isSuccessful && response.code() == 200) {
                // Success needs HTTP 200 and a returnValue of "0". Any other code becomes the
                // error message, so "5" yields "5" and a null body yields "null".
                if (response.body()?.returnValue.equals("0", ignoreCase = true)) {
                    ApiResult.success(response.body()!!)
                } else {
                    ApiResult.fromError(message = "${response.body()?.returnValue}")
                }
            } else {
                // For a non-200 reply, the HTTP reason phrase becomes the error message.
                ApiResult.fromError(message = response.message())
            }
        } catch (e: Exception) {
            return ApiResult.fromError("unable to process request", e = e)
        }
    }

    companion object {
        private const val TAG = "GetAppDataUsageRepo"
    }
}
