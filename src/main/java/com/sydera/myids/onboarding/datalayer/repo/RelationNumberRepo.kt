/*
 * Fetches a relationship number by passing the request's device number, SIP password and
 * organization id to the shared Retrofit API, and returns the outcome as an ApiResult instead of
 * throwing. Only a 200 response with a body counts as success. Other responses return their HTTP
 * message as the error. Exceptions are logged under TAG and become a generic error.
 */
package com.sydera.myids.onboarding.datalayer.repo

import app.branding.RelationshipNumberRequest
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import com.sydera.myids.network.getRelationNumber.RelationshipNumberResponse
import javax.inject.Inject
import retrofit2.Response

class RelationNumberRepo @Inject constructor() {

    companion object {
        private const val TAG = "GetRelationshipNumberRe"
    }

     suspend fun fetchRelationNumber(request: RelationshipNumberRequest): ApiResult<RelationshipNumberResponse?> {
       try {
           val response: Response<RelationshipNumberResponse>
           var dataOrException: RelationshipNumberResponse?

           response = RetrofitInstance.getApi().getRelationshipNumber(
               request.device_number,
               request.sip_password,
               request.organization_id
           )

           return try {
               if (response.isSuccessful && response.code() == 200) {
                   // If a 200 response has no body, the !! throws, and the inner catch turns that
                   // into the generic error rather than returning a null success.
                   dataOrException = response.body()!!
                   ApiResult.success(dataOrException)

               } else {
                   ApiResult.fromError(response.message(), null, null)
               }


           } catch (e: Exception) {
               MLog.logError(TAG, "getRelationshipNumberFlow: ", e)
               ApiResult.fromError("unable to process request", null, e)

           }
       }catch (e: Exception) {
       MLog.logError(TAG, "getRelationshipNumberFlow: ", e)
       return ApiResult.fromError("unable to process request", null, e)
       }
    }
}
