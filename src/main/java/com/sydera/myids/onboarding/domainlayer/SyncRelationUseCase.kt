/*
 * Builds a sync-relations request from the device number held by the application instance and the
 * SIP password from global settings. It passes the request to the repository inside a cold flow,
 * which runs on the IO dispatcher and emits one ApiResult.
 */
package com.sydera.myids.onboarding.domainlayer

import app.relationship.sync.SyncRelationsRequest
import app.relationship.sync.SyncRelationsResponse
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.ApiResult
import com.sydera.myids.onboarding.datalayer.repo.SyncRelationRepo
import com.sydera.myids.util.AppPreferences
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SyncRelationUseCase @Inject constructor(
    private val syncRelationRepo: SyncRelationRepo
) {

    /**
     * Method to call Sync relation service
     */
    suspend fun syncRelationApi(): Flow<ApiResult<SyncRelationsResponse>> {
        return flow {
            // buildRequest runs inside the flow block, so the device number and password are read
            // again each time the flow is collected.
            emit(syncRelationRepo.syncRelationFlow(buildRequest()))
        }.flowOn(Dispatchers.IO)

    }

    private fun buildRequest(): SyncRelationsRequest {
        val deviceNumber = MyIDsApplication.getInstance().getDeviceNumber()
        val sipPwd = AppPreferences.globalSettings.sipPassword
        return SyncRelationsRequest(deviceNumber,sipPwd)
    }


    companion object {
        private const val TAG = "GetRelationshipRangeUse"
    }

}
