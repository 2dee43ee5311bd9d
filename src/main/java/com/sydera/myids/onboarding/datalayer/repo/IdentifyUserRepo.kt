/*
 * Sends a user identification call through the shared Retrofit API and returns the outcome as an
 * ApiResult instead of throwing. The request's app, user name and token go out as separate
 * arguments. A 200 response with a body becomes success. Any other response becomes an error with
 * its HTTP message, and exceptions become a generic error.
 */
package com.sydera.myids.onboarding.datalayer.repo

import identify.IdentifyUserRequest
import identify.IdentifyUserResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import javax.inject.Inject
import retrofit2.Response

class IdentifyUserRepo @Inject constructor() {

    companion object {
        private const val TAG = "IdentifyUserRepo"
    }

    suspend fun identifyUserAPI(request: IdentifyUserRequest): ApiResult<IdentifyUserResponse?> {
        val dataOrException: IdentifyUserResponse?
        val response: Response<IdentifyUserResponse>
        try {

            MLog.logInfoIfAllowed(TAG, "UserAuthRequest: $request")
            // This 16000L value is passed as maxTimeout to getApi, while the other repos here call
            // getApi without one.
            val longTimeout = 16000L
            // The arguments are positional, so their order must match the parameters of
            // identify (app, user name, token).
            response = RetrofitInstance.getApi(maxTimeout = longTimeout).identify(

                request.app, request.exchUserName, request.accessToken

            )

            return try {
                // isSuccessful already accepts any 2xx code, so the extra check means only exactly
                // 200 succeeds; a 201 or 204 goes to the error branch.
                if (response.isSuccessful && response.code() == 200) {
                    dataOrException = response.body()!!
                    ApiResult.success(dataOrException)
                } else {
                    ApiResult.fromError(response.message(), null, null)
                }

            } catch (e: Exception) {
                ApiResult.fromError("unable to process request", null, e)
            }

        }catch (e: Exception) {
            return ApiResult.fromError("unable to process request", null, e)
        }
    }
}
