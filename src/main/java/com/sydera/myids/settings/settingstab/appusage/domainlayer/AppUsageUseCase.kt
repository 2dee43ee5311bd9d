/*
 * Builds a cycle-usage request from the application's stored IMSI and the caller's SIP password,
 * then fetches usage through the injected repository as a one-value flow run on the IO dispatcher.
 */
package com.sydera.myids.settings.settingstab.appusage.domainlayer

import app.usage.CycleUsageRequest
import app.usage.CycleUsageResponse
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.ApiResult
import com.sydera.myids.settings.settingstab.appusage.datalayer.repo.GetAppDataUsageRepo
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class AppUsageUseCase @Inject constructor(
    private val getAppDataUsageRepo: GetAppDataUsageRepo
) {

    /**
     * Returns null when the application holds no IMSI; identity is set only when non-empty.
     */
    fun buildRequest(identity: String, sipPassword: String): CycleUsageRequest? {
        val imsi = MyIDsApplication.getInstance().imsi
        var requestObj = imsi?.let {
            CycleUsageRequest(sipPassword, it)
        }
        requestObj?.let {
            if (identity.isNotEmpty()) it.identity = identity
        }
        return requestObj
    }

    suspend fun getBroadcastCall(request: CycleUsageRequest): Flow<ApiResult<CycleUsageResponse>> {
        return flow {
            // The flow emits exactly one result, whatever the repository returns, and then
            // completes.
            emit(getAppDataUsageRepo.getAppDataUsageFlow(request))
        }.flowOn(Dispatchers.IO)
    }

}
