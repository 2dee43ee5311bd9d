/*
 * Sends the terms-and-conditions request through the Retrofit API and wraps the outcome in an
 * ApiResult, turning HTTP failures and thrown exceptions into error results.
 */
package com.sydera.myids.onboarding.datalayer

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import com.sydera.myids.network.tandc.TermsAndConditionRequest
import javax.inject.Inject
import okhttp3.ResponseBody

class TermsAndConditionRepo @Inject constructor() {
        companion object{
         private const val TAG = "TermsAndConditionRepo"
        }
     suspend fun getTermsAndConditions(request: TermsAndConditionRequest) : ApiResult<ResponseBody> {
      return try {
       val api =  RetrofitInstance.getApi(true)
          val response = api.acceptTermsAndCondition(request)

         // Handle response
         if (response.isSuccessful && response.code() == 200) {
            // Only HTTP 200 counts as success, so other 2xx codes become errors. A null body makes
            // !! throw, and the catch turns that into an ERROR result.
            ApiResult.success(response.body()!!)
         } else {
            // Not successful (200 was expected)
            ApiResult.fromError(response.message(), null, null)
         }

      } catch (e: Exception) {
         // Handle other errors (e.g., no internet)
         MLog.logError(TAG, "Error: ${e.message}")
         ApiResult(ApiResult.Status.ERROR, null, e.message)
      }
   }
}
