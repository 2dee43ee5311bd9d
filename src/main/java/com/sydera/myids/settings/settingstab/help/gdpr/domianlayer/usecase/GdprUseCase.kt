/*
 * Wraps the repository's GDPR call in a cold Flow that emits exactly one ApiResult, the
 * repository's single outcome, and runs the call on the IO dispatcher.
 */
package com.sydera.myids.settings.settingstab.help.gdpr.domianlayer.usecase

import com.sydera.myids.network.ApiResult
import gdpr.GdprRequest
import gdpr.GdprResponse
import com.sydera.myids.settings.settingstab.help.gdpr.datalayer.repository.GdprRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GdprUseCase @Inject constructor() {
    companion object {
        const val NAME = "GdprUseCase"
    }

    /**
     * GdprRepository
     **/
    @Inject
    lateinit var gdprRepo: GdprRepository

    /**
     * gdprApiCall calls the repository and emits its result.
     * Returns ApiResult.
     **/
    fun gdprApiCall(gdprRequest: GdprRequest): Flow<ApiResult<GdprResponse>> =
        flow {
            // The flow body runs again on every collect, so each collector triggers its own
            // network call.
            val gdprApiResult: ApiResult<GdprResponse> =  gdprRepo.callGdprApi(gdprRequest)
            emit(gdprApiResult)
        }.flowOn(Dispatchers.IO)
}
