/*
 * Wraps two prune calls on the Retrofit service API and turns each outcome into an ApiResult
 * instead of letting it throw. The single call spreads a NewPruneRelationShipRequest into four
 * arguments, and the batch call forwards a PruneRelationShipRequest whole. Both return the parsed
 * PruneRelationShipResponse.
 */
package com.sydera.myids.network.pruneRelationShipClient.model

import com.sydera.myids.network.AdkServiceApi
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance

class PruneRelationShipClient : PruneRelationShipApi {
    private val clientTag: String = "APIClient"
    /**
     * This is fetched once when the client is built, so every call on this instance shares it.
     */
    private var apiClient: AdkServiceApi = RetrofitInstance.getApi()

    override suspend fun pruneRelationShip(request: NewPruneRelationShipRequest): ApiResult<PruneRelationShipResponse> {
        try {
            val response = apiClient.pruneMultilineRelationship(
                request.sipPassword,
                request.deviceNumber,
                request.identity,
                request.organization
            )
            return ApiResult.success(response)

        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception becomes an error result with an empty message and the exception
            // attached, after its stack trace is printed.
            return ApiResult.error("", null, e)
        }
    }

    override suspend fun pruneRelationShipBatch(request: PruneRelationShipRequest): ApiResult<PruneRelationShipResponse> {
        try {
            // Unlike the single pruneRelationShip, this sends the request object whole rather than field
            // by field.
            val response = apiClient.pruneRelationShipAPI(
                request
            )
            return ApiResult.success(response)

        } catch (e: Exception) {
            e.printStackTrace()
            return ApiResult.error("", null, e)
        }
    }

}
