/*
 * Wraps the diagnostics repository's push-test call in a cold Flow. On each collection the flow
 * makes one repository call on the IO dispatcher and emits its ApiResult.
 */
package com.sydera.myids.settings.settingstab.help.rundiagnostics.domanlayer.usecase

import com.sydera.myids.network.ApiResult
import com.sydera.myids.settings.settingstab.help.rundiagnostics.datalayer.repository.RunDiagnosticsRepository
import evtevan.RecentsQuery
import evtevan.RecentsResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class PushNotificationUseCase @Inject constructor(
    private val createCallRepository: RunDiagnosticsRepository
) {
    /**
     * Building the flow makes no request. Each collection runs the block again and calls the
     * repository once more. flowOn moves only this upstream call onto Dispatchers.IO, and the
     * collector keeps its own context.
     */
    suspend fun pushNotificationApiTest(recentQuery: RecentsQuery): Flow<ApiResult<RecentsResponse>> = flow {
        val result = createCallRepository.callPushTestApi(recentQuery)
        emit(result)
    }.flowOn(Dispatchers.IO)

}
