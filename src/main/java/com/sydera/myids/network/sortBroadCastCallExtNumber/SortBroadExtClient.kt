/*
 * Sends a sort request through the shared Retrofit service and wraps the outcome in ApiResult: the
 * body on success, the HTTP message on other responses, and the exception message when anything
 * throws.
 */
package com.sydera.myids.network.sortBroadCastCallExtNumber

import androidx.compose.runtime.internal.StabilityInferred
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.AdkServiceApi
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance

@StabilityInferred(parameters = 0)
class SortBroadExtClient : SortBroadCastCallExtNumberApi {

    private val tag = "sortBroadExtClient"
    private var apiService: AdkServiceApi = RetrofitInstance.getApi()

    override suspend fun sortBroadCastCallExtNumber(request: SortBroadExtRequest): ApiResult<SortBroadExtApiResponse> {

        return try {
            // A null in any of the four request fields throws NullPointerException here, and the
            // catch below turns it into an ERROR result.
            val response = apiService.sortNativeUserDevice(
                request.identity!!,
                request.sip_password!!,
                request.deviceNumber!!,
                request.hashMap!!
            )

            // isSuccessful accepts any 2xx code, but a 201 or 204 still goes to the error branch.
            if (response.isSuccessful && response.code() == 200) {
                ApiResult(
                    ApiResult.Status.SUCCESS,
                    response.body()!!, "API response success"
                )
            } else {
                ApiResult.fromError(response.message(), null, null)
            }
        } catch (e: Exception) {
            MLog.e(tag, "Error: ${e.message}")
            ApiResult(
                ApiResult.Status.ERROR,
                null, e.message
            )
        }
    }

}
