/*
 * Wraps the data-channel repository call in a cold Flow that emits exactly one ApiResult. The
 * suspend request runs on the IO dispatcher, so collecting on the main thread does not run the
 * network call there.
 */
package com.sydera.myids.network.onboardingclient.setDataChannel.domainlayer

import app.branding.SetDataChannelResponse
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.onboardingclient.setDataChannel.repository.SetDataChannelRepository
import device.update.UpdateUserDeviceRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SetDataChannelUseCase(private val getOrgDetailsRepo: SetDataChannelRepository) {
    fun setDataChannelApi(
        request: UpdateUserDeviceRequest
    ): Flow<ApiResult<SetDataChannelResponse>> {
        // Nothing runs until the flow is collected, and each collection sends a new request.
        return flow {
            emit(
                getOrgDetailsRepo.setDataChannelLaunchFlow(request)
            )
        }.flowOn(Dispatchers.IO)
    }
}
