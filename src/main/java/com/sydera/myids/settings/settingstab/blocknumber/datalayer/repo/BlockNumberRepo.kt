/*
 * Wraps two suspend network calls, one that fetches the block list and one that saves it, and
 * turns each Retrofit response into an ApiResult. Both methods count a response as a success only
 * when it is successful and its status code is exactly 200. Any exception thrown during the call
 * is caught and returned as an error result that carries the exception.
 */
package com.sydera.myids.settings.settingstab.blocknumber.datalayer.repo

import androidx.compose.runtime.internal.StabilityInferred
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import com.sydera.myids.network.getBlockList.GetBlockCallerApiResponse
import com.sydera.myids.network.getBlockList.GetBlockCallerRequest
import com.sydera.myids.network.setBlockList.SetBlockApiResponse
import com.sydera.myids.network.setBlockList.SetBlockRequest
import javax.inject.Inject

class BlockNumberRepo @Inject constructor() {

    companion object {
        private const val TAG = "BlockNumberRepo"
    }

    suspend fun getBlockList(request: GetBlockCallerRequest): ApiResult<GetBlockCallerApiResponse> {

        return try {

            val response =
                RetrofitInstance.getApi().getBlockList(request)

            // Only 200 passes. A 201 or 204 response is still "successful" in Retrofit's sense,
            // but it takes this error branch.
            if (!response.isSuccessful || response.code() != 200) {
                MLog.d(TAG, "Error : API Response")
                // The error result carries the response body, when there is one, and an empty message.
                return ApiResult(ApiResult.Status.ERROR, response.body(), "")

            } else {
                MLog.d(TAG, "Success : API Response")
                // If the body is null, `!!` throws a NullPointerException. The catch below turns
                // that into an error result.
                return ApiResult(
                    ApiResult.Status.SUCCESS,
                    response.body()!!,
                    "API response success"
                )
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Exception : API Response Error: ${e.message}")

            // This covers network failures and the null-body case above. The result has a fixed
            // message and the caught exception.
            ApiResult.fromError("unable to process request", null, e)
        }
    }

    suspend fun setBlockList(request: SetBlockRequest): ApiResult<SetBlockApiResponse> {
        return try {

            val response =
                RetrofitInstance.getApi().setBlockListAPI(request)

            // This is the same success rule as getBlockList, with the condition written the other
            // way round.
            if (response.isSuccessful && response.code() == 200) {
                MLog.d(TAG, "Success : API Response")
                return ApiResult(
                    ApiResult.Status.SUCCESS,
                    response.body()!!,
                    "API response success"
                )
            } else {
                MLog.d(TAG, "Error : API Response")
                // Unlike getBlockList, this error result carries the HTTP status message and no
                // body.
                return ApiResult.fromError(response.message(), null, null)
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Exception : API Response Error: ${e.message}")

            ApiResult.fromError("unable to process request", null, e)
        }
    }
}
