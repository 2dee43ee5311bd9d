/*
 * Fetches data channels: the builder assembles a request, and the call runs the repository fetch
 * on the IO dispatcher as a one-value flow.
 */
package com.sydera.myids.settings.settingstab.callsettings.domainlayer

import app.api.datachannel.GetDataChannelApiResponse
import app.api.datachannel.GetDataChannelsRequest
import com.sydera.myids.network.ApiResult
import com.sydera.myids.settings.settingstab.callsettings.datalayer.repo.GetDataChannelRepo
import com.sydera.myids.util.AppPreferences
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetDataChannelUseCase @Inject constructor(
    private val getDataChannelRepo: GetDataChannelRepo
) {
    /**
     * Each collection calls the repository again.
     */
    suspend fun getDataChannelCall(dataChannel: GetDataChannelsRequest): Flow<ApiResult<GetDataChannelApiResponse>> {
        return flow { emit(getDataChannelRepo.getDataChannelFlow(dataChannel))
        }.flowOn(Dispatchers.IO)
    }

    fun buildDataChannelRequest(deviceNumber: String, identifier:String?): GetDataChannelsRequest {
        return GetDataChannelsRequest().apply {
            this.deviceNumber=deviceNumber
            // Read from the stored identity each time a request is built, not taken from the
            // identifier argument.
            this.sip_password=AppPreferences.identity.sipPassword
            this.identity=identifier
        }
    }
}
