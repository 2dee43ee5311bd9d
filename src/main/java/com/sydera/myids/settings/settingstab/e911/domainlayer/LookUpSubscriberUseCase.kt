/*
 * Wraps the subscriber lookup repository call in a cold, single-value Flow whose body runs on the
 * IO dispatcher, so callers collect the ApiResult off the main thread.
 */
package com.sydera.myids.settings.settingstab.e911.domainlayer

import com.sydera.myids.network.ApiResult
import com.sydera.myids.settings.settingstab.e911.datalayer.repo.E911LookUpSubscriberRepo
import requests.E911LookUpSubscriberRequest
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.ResponseBody
class LookUpSubscriberUseCase @Inject constructor(
    private val lookUpSubscriberRepo: E911LookUpSubscriberRepo
){
    suspend fun e911GetLookUpSubscriberData(request: E911LookUpSubscriberRequest) : Flow<ApiResult<ResponseBody>>
    {
        return flow {
            // Runs only when the flow is collected; each collection repeats the repository request
            // and emits exactly one ApiResult.
            val result = lookUpSubscriberRepo.e911LookUpSubscriberRequest(request)
            emit(result)

        }.flowOn(Dispatchers.IO)
    }
}
