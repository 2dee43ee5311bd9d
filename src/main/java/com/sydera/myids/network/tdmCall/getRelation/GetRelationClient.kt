/*
 * Fetches relation data for a device-update request and maps the HTTP outcome onto ApiResult,
 * never letting an exception escape.
 */
package com.sydera.myids.network.tdmCall.getRelation

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import device.update.UpdateUserDeviceRequest
import relation.GetRelationResponse

class GetRelationClient : GetRelationApi {

    override suspend fun getRelation(request: UpdateUserDeviceRequest): ApiResult<GetRelationResponse> =
        try {
            // The API handle is fetched on every call rather than kept in a field.
            val service = RetrofitInstance.getApi()
            val response = service.getRelation(request)
            if (response.isSuccessful && response.code() == 200) {
                ApiResult.Companion.success(response.body()!!)
            } else {
                // Passes the whole response with an empty message, so fromError works from the
                // response itself.
                ApiResult.Companion.fromError("", response, null)
            }
        } catch (e: Exception) {
            // A null exception message becomes an empty string.
            ApiResult.Companion.fromError(e.message ?: "", null, e)
        }
}
