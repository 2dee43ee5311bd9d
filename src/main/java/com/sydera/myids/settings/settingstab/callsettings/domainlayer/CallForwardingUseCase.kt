/*
 * Builds call-settings requests and exposes the CallForwardingRepo calls as cold flows. Each
 * suspend method returns a flow that runs nothing until it is collected. On collection it makes
 * one repository call on Dispatchers.IO and emits that single ApiResult. The create methods only
 * assemble request objects of the types these flows accept and touch no network.
 */
package com.sydera.myids.settings.settingstab.callsettings.domainlayer

import android.text.TextUtils
import app.model.MsgForwardRequest
import app.model.ResultResponse
import callsettings.CallForwardResponse
import callsettings.SettingDndRequest
import callsettings.SettingDndResponse
import callsettings.SlsForwardRequest
import com.sydera.myids.network.ApiResult
import com.sydera.myids.settings.settingstab.callsettings.datalayer.repo.CallForwardingRepo
import com.sydera.myids.util.PhoneUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CallForwardingUseCase @Inject constructor(private val callForwardingRepo: CallForwardingRepo) {

    suspend fun getSlsForwardCall(request: MsgForwardRequest): kotlinx.coroutines.flow.Flow<ApiResult<ResultResponse>> {
        // flowOn moves the repository call to the IO dispatcher, so the collector's own context,
        // such as the main thread, is never blocked by it.
        return flow {
            emit(callForwardingRepo.getSlsFowardFlow(request))
        }.flowOn(Dispatchers.IO)
    }

    fun createSlsQuery(deviceName: String?, sipPassword: String?, identity: String?): MsgForwardRequest {
        val msgForwardRequest = MsgForwardRequest()
        msgForwardRequest.device_number = deviceName
        msgForwardRequest.sip_password = sipPassword
        msgForwardRequest.identity = identity
        return msgForwardRequest
    }

    suspend fun setDndCall(request: SettingDndRequest): kotlinx.coroutines.flow.Flow<ApiResult<SettingDndResponse>> {
        return flow {
            emit(callForwardingRepo.setDNDStatus(request))
        }.flowOn(Dispatchers.IO)
    }

    fun createDndRequest(
        deviceNumber: String,
        sip_password: String?,
        identity: String?,
        dndValue: String
    ): SettingDndRequest {
        // Arguments are positional in the order password, device number, identity, value, which
        // differs from this method's parameter order, so changing either side must keep them
        // aligned.
        return SettingDndRequest(
            sip_password,
            deviceNumber,
            identity,
            dndValue
        )
    }

    suspend fun setSlsForwardCall(request: SlsForwardRequest): kotlinx.coroutines.flow.Flow<ApiResult<CallForwardResponse>> {
        return flow {
            emit(callForwardingRepo.setSlsFowardFlow(request))
        }.flowOn(Dispatchers.IO)
    }

    fun createSlsForwardRequest(
        identity: String?,
        sip_password: String?,
        device_number: String?,
        sls_forwarding_number: String?
    ): SlsForwardRequest {

        var destinationNumber = sls_forwarding_number
        // Null and empty numbers are passed through unchanged.
        if (TextUtils.isEmpty(sls_forwarding_number).not()) {
            // Only numbers containing "+" go through keepDigits. A number like "555-0100" is sent
            // as is, dash included.
            if (sls_forwarding_number?.contains("+") == true){
                destinationNumber = PhoneUtil.keepDigits(sls_forwarding_number)
            }
        }
        // Positional order here is password, device number, identity, destination, not the
        // parameter order of this method.
        return SlsForwardRequest(sip_password, device_number, identity, destinationNumber)
    }

}
