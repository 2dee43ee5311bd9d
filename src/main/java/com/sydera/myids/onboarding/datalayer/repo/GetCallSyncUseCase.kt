/*
 * Builds a call-log sync request from stored global settings and the user cache, then runs it
 * through GetCallSyncRepo inside a flow on the IO dispatcher. Callers build the request first and
 * then pass it to getCallSyncInfo.
 */
package com.sydera.myids.onboarding.datalayer.repo

import app.calllog.model.CallLogSyncResponse
import app.calllog.model.CallSyncRequest
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.network.ApiResult
import com.sydera.myids.util.AppPreferences
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetCallSyncUseCase @Inject constructor(
    private val getCallSyncRepo: GetCallSyncRepo
) {

    fun buildCallSyncRequest(): CallSyncRequest {
        val globalSettings = AppPreferences.getGlobalSettings()
        return CallSyncRequest().apply {
            // Each !! here throws if the device number, identity or SIP password is missing, and
            // nothing in this class catches it.
            deviceNumber = globalSettings.deviceNumber!!
            identity = UserCache.getInstance().identity!!
            sipPassword = globalSettings.sipPassword!!
            offset = 0
            ver = 1
            limit = 150
            // Only sync calls created after the last stored timestamp, if any
            if (!globalSettings.callLogCreatedAt.isNullOrEmpty()) {
                // When the stored value is null or empty, createdAt keeps the default that
                // CallSyncRequest gives it.
                createdAt = globalSettings.callLogCreatedAt!!
            }
        }
    }


    suspend fun getCallSyncInfo(callSyncRequest: CallSyncRequest): Flow<ApiResult<CallLogSyncResponse>> =
        flow {
            val response = getCallSyncRepo.getCallSyncFlow(callSyncRequest = callSyncRequest)
            emit(response)
        }.flowOn(Dispatchers.IO)
}
