/*
 * Exposes the repository's create-call request as a cold flow that emits a single ApiResult each
 * time it is collected, with the request running on the IO dispatcher.
 */
package com.sydera.myids.settings.settingstab.help.rundiagnostics.domanlayer.usecase

import app.callmodel.RDCreateCallsRequest
import app.callmodel.RDCreateCallsResponse
import com.sydera.myids.network.ApiResult
import com.sydera.myids.settings.settingstab.help.rundiagnostics.datalayer.repository.RunDiagnosticsRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CreateCallUseCase @Inject constructor(
    private val createCallRepository: RunDiagnosticsRepository
) {
    suspend fun createCallApi(request: RDCreateCallsRequest):
            Flow<ApiResult<RDCreateCallsResponse>> {
        // Nothing is sent until the flow is collected, so collecting it twice sends the request
        // twice. flowOn moves only the upstream repository call off the collector's dispatcher.
        return flow {
            val result = createCallRepository.runDiagnosticsCreateCall(request)
            emit(result)
        }.flowOn(Dispatchers.IO)
    }
}
