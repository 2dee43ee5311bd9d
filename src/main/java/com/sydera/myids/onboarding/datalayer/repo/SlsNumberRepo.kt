/*
 * Fetches SLS numbers by logging the GetSlsRequest and sending it to the shared Retrofit API.
 * Success needs two things: a 200 response, and a body whose _return equals "0", ignoring case.
 * Any other _return value becomes the error text. Non-200 responses give their HTTP message, and
 * exceptions become a generic error without being logged.
 */
package com.sydera.myids.onboarding.datalayer.repo

import app.sls.GetSlsRequest
import app.sls.GetSlsResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import javax.inject.Inject
import retrofit2.Response

class SlsNumberRepo @Inject constructor() {

    companion object {
        private const val TAG = "GetSlSNumberRepo"
    }


    suspend fun fetchSlsNumbers(request: GetSlsRequest): ApiResult<GetSlsResponse?> {
        val dataOrException: GetSlsResponse?

        val response: Response<GetSlsResponse>

        try {
            MLog.logInfoIfAllowed(TAG, "getSlsRequest: $request")
            response = RetrofitInstance.getApi().getSlsones(
                request,
            )

            return try {
                if (response.isSuccessful && response.code() == 200) {
                    // A return value of "0" marks a successful lookup; anything else is passed on as the error
                    if(response.body()?._return.equals("0", ignoreCase = true)) {
                        dataOrException = response.body()!!
                        ApiResult.success(dataOrException)
                    }else{
                        // For example, a 200 body with _return "5" returns an error whose message
                        // is "5". A null body fails the equals check above, and then !! throws
                        // here, so the result is the generic error from the catch below.
                        ApiResult.fromError(response.body()?._return!!.toString(), null, null)
                    }

                } else {
                    ApiResult.fromError(response.message(), null, null)
                }

            } catch (e: Exception) {
                ApiResult.fromError("unable to process request", null, e)
            }

        } catch (e: Exception) {
            return ApiResult.fromError("unable to process request", null, e)
        }

    }
}
