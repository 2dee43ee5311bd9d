package com.sydera.myids.messaging.manage.domainlayer

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.messaging.manage.datalayer.model.ReportSpamRequest
import com.sydera.myids.messaging.manage.datalayer.model.ReportSpamResponseModel
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import javax.inject.Inject
import retrofit2.Response

/**
[ReportSpamAPIRepo] is called reportSpamAPI to perform report spam through API Call
 */
class ReportSpamAPIRepo @Inject constructor() {
    companion object {
        // Define a TAG for logging purposes
        private const val TAG = "RemoveParticipantsAPIRe"
    }
    // Coroutines and  a try-catch block to handle exceptions.
    suspend fun reportSpamAPICall(requestBody: ReportSpamRequest): ApiResult<ReportSpamResponseModel> {
        return try {
            // Call the API to report spam
            val retrofitApiService = RetrofitInstance.getApi()
            // The body type is nullable, so a 200 with an empty body reaches the !! below as null.
            val reportSpamAPIResponse: Response<ReportSpamResponseModel?> =
                retrofitApiService.reportSpam(requestBody)

            // Check if the API call was successful
            if (reportSpamAPIResponse.isSuccessful && reportSpamAPIResponse.code() == 200) {
                // Success needs exactly 200. Other 2xx codes also take the error branch.
                MLog.i(
                    TAG,
                    "reportSpamAPICall: response.code: ${reportSpamAPIResponse.code()}"
                )
                // A null body throws NullPointerException here, and the catch returns it as an
                // error.
                ApiResult.success(reportSpamAPIResponse.body()!!)
            } else {
                MLog.i(TAG, "reportSpamAPICall: message: ${reportSpamAPIResponse.message()}")
                ApiResult.fromError(reportSpamAPIResponse.message(), null, null)
            }
        } catch (exception: Exception) {
            MLog.e(TAG, "Error: ${exception.message}")
            // Failures from getApi, the request or the !! all end here with the same message, with
            // the exception passed along.
            ApiResult.fromError("unable to process request", null, exception)
        }
    }
}
