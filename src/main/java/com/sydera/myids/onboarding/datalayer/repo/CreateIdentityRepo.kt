/*
 * Sends a create-identity request through the shared Retrofit API, passing forSettings = false,
 * and maps the reply to an ApiResult. Success needs HTTP 200 and a return field of "0". Any other
 * return value becomes the error text, other HTTP statuses give the HTTP message, and any thrown
 * exception gives a fixed message.
 */
package com.sydera.myids.onboarding.datalayer.repo

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import app.api.model.CreateIdentityRequest
import app.api.model.CreateIdentityResponse
import javax.inject.Inject

class CreateIdentityRepo @Inject constructor(
) {
    suspend fun createIdentityFlow(createIdentityRequest: CreateIdentityRequest): ApiResult<CreateIdentityResponse> {
        return try {
            val response = RetrofitInstance.getApi(forSettings = false).createIdentity(createIdentityRequest)
            MLog.logInfoIfAllowed(TAG,"createIdentityRequest sent")
            if (response.isSuccessful && response.code() == 200) {
                if (response.body()?._return.equals("0", ignoreCase = true)) {
                    ApiResult.success(response.body()!!)
                } else {
                    // A return of "12" gives error text "12". With a null body, the !! throws and
                    // the catch below handles it.
                    ApiResult.fromError(response.body()?._return!!.toString(), null, null)
                }
            } else {
                ApiResult.fromError(response.message(), null, null)
            }
        } catch (e: Exception) {
            ApiResult.fromError("unable to process request", null, e)
        }
    }

    companion object {
        private const val TAG = "CreateIdentityRepo"
    }
}
