/*
 * Calls the org-details endpoint and maps the HTTP response and its return code into an ApiResult.
 * Thrown exceptions also become error results, with the message or an empty string.
 */
package com.sydera.myids.network.onboardingclient.evaluateOrgID.repository

import app.orgid.EvaluateOrgIdRequest
import app.orgid.EvaluateOrgIdResponse
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance

class GetOrgDetailsRepo {

    private val tag = "VerifyInfoRepo"

    suspend fun orgDetailsLaunchFlow(evaluateOrgIdRequest: EvaluateOrgIdRequest): ApiResult<EvaluateOrgIdResponse> {
        return try {
            val response =  RetrofitInstance.getApi().getOrgDetails(evaluateOrgIdRequest)
            // Only an exact 200 passes here, so another 2xx such as 204 falls to the error branch
            // with the HTTP message.
            if (response.isSuccessful && response.code() == 200) {
                // A return value starting with "0" means the request succeeded
                if (response.body()?._return?.startsWith("0") == true) {
                    ApiResult.success(response.body()!!)
                } else {
                    // If the body or its return value is null, the !! throws and the catch below
                    // turns it into an error result.
                    ApiResult.fromError(response.body()?._return!!, null,null)
                }
            } else {
                ApiResult.fromError(response.message(), null,null)
            }
        } catch (e: Exception) {
            e.message?.let {
                ApiResult.fromError(it, null, e)
            } ?: ApiResult.fromError("",null, e )
        }
    }
}
