/*
 * Covers the E911 status round trip in three steps. buildE911Request assembles a request from the
 * cached user and the stored global settings. getE911StatusApi sends it through the repository in
 * a single-emission Flow on Dispatchers.IO, and saveE911Status hands a response to
 * GetE911StatusADKHelper. The class keeps no state, so callers link the steps and pass the
 * response they collect into saveE911Status.
 */
package com.sydera.myids.onboarding.domainlayer

import app.e911.GetE911StatusApiResponse
import app.e911.GetE911StatusRequest
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.onboarding.datalayer.GetE911StatusADKHelper
import com.sydera.myids.onboarding.datalayer.repo.GetE911StatusRepo
import com.sydera.myids.util.AppPreferences
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetE911StatusUseCase @Inject constructor(
    private val getE911StatusRepo: GetE911StatusRepo,
    private val getE911StatusADKHelper: GetE911StatusADKHelper
) {
    /**
     * 1) Call the E911 status API flow
     */
    suspend fun getE911StatusApi(
        request: GetE911StatusRequest
    ): Flow<ApiResult<GetE911StatusApiResponse>> {
        return flow {
            emit(getE911StatusRepo.getE911StatusLaunchFlow(request))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 2) Build request
     */
    fun buildE911Request(identityId: Long, password: String): GetE911StatusRequest {
        val request = GetE911StatusRequest()

        val identity = UserCache.user
        // Result is not used; the lookup is kept for its call on the cached identity
        identity[identityId]

        // userid is read from UserCache.user itself, so identityId does not choose which number is
        // sent.
        request.userid = identity.number
        request.sip_password = password
        // Device number from prefs
        request.deviceNumber = AppPreferences.globalSettings.deviceNumber

        return request
    }

    /**
     * 3) Sync the result through the ADK helper
     */
    suspend fun saveE911Status(
        response: GetE911StatusApiResponse,
        identity: Identity,
        identityId: Long
    ) {
        // The response is not checked here; it goes to the helper together with the identity as
        // received.
        getE911StatusADKHelper.syncE911Status(response, identity, identityId)
    }
}
