/*
 * Requests a relation range by sending the whole RangeRequest to the shared Retrofit API and wraps
 * the reply in an ApiResult. A 200 response with a body becomes success. Any other response
 * becomes an error holding its HTTP message. Exceptions from the call or from reading the body are
 * logged and returned as a generic error.
 */
package com.sydera.myids.onboarding.datalayer.repo

import range.RangeRequest
import range.RangeResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import javax.inject.Inject
import retrofit2.Response

class RelationRangeRepo @Inject constructor() {

    companion object {
        private const val TAG = "GetRelationRangeRepo"
    }


    suspend fun fetchRelationRange(request: RangeRequest): ApiResult<RangeResponse?>{
        val dataOrException: RangeResponse?
        try {
            val rangeResponse: Response<RangeResponse>

            rangeResponse =
                RetrofitInstance.getApi().getRelationRange(
                    request
                )

           return try {
                if (rangeResponse.isSuccessful && rangeResponse.code() == 200) {
                    dataOrException = rangeResponse.body()!!
                    ApiResult.success(dataOrException)
                } else {
                    ApiResult.fromError(rangeResponse.message(), null, null)
                }
            } catch (e: Exception) {
                MLog.logError(TAG, "getRelationshipRangeFlow: ", e)
                ApiResult.fromError("unable to process request", null, e)
            }

        } catch (e: Exception) {
            MLog.logError(TAG, "getRelationshipRangeFlow: ", e)
            return ApiResult.fromError("unable to process request", null, e)
        }
    }
}
