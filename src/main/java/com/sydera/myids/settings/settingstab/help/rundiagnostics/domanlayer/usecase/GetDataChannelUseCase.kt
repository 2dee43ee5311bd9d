/*
 * Turns the repository's data channel lookup into a flow that emits one ApiResult per collection,
 * with the network call moved to the IO dispatcher.
 */
package com.sydera.myids.settings.settingstab.help.rundiagnostics.domanlayer.usecase

import app.api.datachannel.GetDataChannelApiResponse
import app.api.datachannel.GetDataChannelsRequest
import com.sydera.myids.network.ApiResult
import com.sydera.myids.settings.settingstab.help.rundiagnostics.datalayer.repository.RunDiagnosticsRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetDataChannelUseCase @Inject constructor(
    private val createCallRepository: RunDiagnosticsRepository
) {

    /**
     * Although this function is suspend, it only builds the flow. The lookup starts when the
     * returned flow is collected.
     */
    suspend fun getDataChannelFlow(request: GetDataChannelsRequest)
            : Flow<ApiResult<GetDataChannelApiResponse>> {

        return flow {
            val result = createCallRepository.getChannelDataCall(request)
            emit(result)
        }.flowOn(Dispatchers.IO)
    }
}
