/*
 * Fetches the relationship number. getRelationshipNumberApi returns a cold Flow that, on each
 * collection, builds a RelationshipNumberRequest from the stored global settings and emits the
 * single result of fetchRelationNumber, all on Dispatchers.IO.
 */
package com.sydera.myids.onboarding.domainlayer

import app.branding.RelationshipNumberRequest
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.getRelationNumber.RelationshipNumberResponse
import com.sydera.myids.onboarding.datalayer.repo.RelationNumberRepo
import com.sydera.myids.util.AppPreferences
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetRelationshipNumberUseCase @Inject constructor(
    private val getRelationshipNumberRepo: RelationNumberRepo
) {

    /**
     * Builds and returns a Flow that emits the result of fetchRelationNumber(request)
     */
    suspend fun getRelationshipNumberApi(): Flow<ApiResult<RelationshipNumberResponse?>> {
        return flow {
            // The request is built inside the flow, so the settings are read when the flow is
            // collected, not when getRelationshipNumberApi is called.
            val request = createRelationshipRequest()
            emit(getRelationshipNumberRepo.fetchRelationNumber(request))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Builds the relationship number request from the global settings, using "" for missing values.
     */
    private fun createRelationshipRequest(): RelationshipNumberRequest {
        val globalSettings = AppPreferences.globalSettings
        // Each null setting falls back to "", so a null sipPassword is sent as sip_password = "",
        // and none of the three request fields is null.
        val sipPassword = globalSettings.sipPassword ?: ""
        val defaultOrgId = globalSettings.getDefaultOrgId() ?: ""
        val storedDeviceNumber = globalSettings.storedDeviceNumber ?: ""

        return RelationshipNumberRequest().apply {
            device_number = storedDeviceNumber
            organization_id = defaultOrgId
            this.sip_password = sipPassword
        }
    }
}
