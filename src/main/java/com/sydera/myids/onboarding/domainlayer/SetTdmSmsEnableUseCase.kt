package com.sydera.myids.onboarding.domainlayer

import app.model.ResultResponse
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.setTDMSmsEnable.SetTDMSmsEnableRequest
import com.sydera.myids.onboarding.datalayer.repo.SetTdmSmsEnableRepo
import com.sydera.myids.util.AppPreferences
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SetTdmSmsEnableUseCase @Inject constructor(
    private val setTdmSmsEnableRepo: SetTdmSmsEnableRepo
) {

    /**
     * Method to call Set TDM SMS enable service
     */
    suspend fun setTdmSmsEnabledApi(): Flow<ApiResult<ResultResponse>> {
        // The request is built inside the flow block, so preferences and the user cache are read
        // at collection time, and flowOn runs that and the repo call on the IO dispatcher.
        return flow {
            emit(setTdmSmsEnableRepo.setTdmSmsEnabledFlow(buildRequest()))
        }.flowOn(Dispatchers.IO)

    }

    /**
     * Fills a new request from the device number, the SIP password, the line (user id) and the TDM
     * SMS flag as "true" or "false".
     */
    private fun buildRequest(): SetTDMSmsEnableRequest {
        val request = SetTDMSmsEnableRequest()
        request.device_number = AppPreferences.globalSettings.deviceNumber
        request.sip_password = AppPreferences.globalSettings.sipPassword
        request.identity = UserCache.user.getUserId()
        request.value = AppPreferences.globalSettings.isTdmSmsEnabled().toString()
        return request
    }


    companion object {
        private const val TAG = "GetRelationshipRangeUse"
    }

}
