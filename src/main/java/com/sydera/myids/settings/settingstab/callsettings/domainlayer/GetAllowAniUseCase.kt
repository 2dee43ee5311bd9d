/*
 * Wraps the repository's get and set allow-ANI calls as flows that run on the IO dispatcher, and
 * builds their requests from the stored device number and caller-given values. Callers build a
 * request first, then collect the flow that the call returns.
 */
package com.sydera.myids.settings.settingstab.callsettings.domainlayer

import allowani.AllowAniRequest
import allowani.AllowAniResponse
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.setAllowANI.SetAllowAniResponse
import com.sydera.myids.network.setAllowANI.SetAllowRequest
import com.sydera.myids.settings.settingstab.callsettings.datalayer.repo.GetAllowAniRepo
import com.sydera.myids.util.AppPreferences
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetAllowAniUseCase @Inject constructor(
    private val getAllowAniRepo: GetAllowAniRepo
) {
    /**
     * The line's device number, read once when the use case is constructed, so later changes to it
     * are not seen by this instance. Both builders put it in their device_number field.
     */
    val userIdentifier: String? = AppPreferences.globalSettings.deviceNumber
    /**
     * Nothing runs until the flow is collected; each collection calls the repository again and
     * emits its one ApiResult.
     */
    suspend fun getAllowAniCall(allowAniReq: AllowAniRequest): Flow<ApiResult<AllowAniResponse>> {
        return flow { emit(getAllowAniRepo.getAllowAniFlow(allowAniReq)) }.flowOn(Dispatchers.IO)
    }
    /**
     * Both nullable arguments pass through unchecked, so nulls reach the request as given.
     */
    fun buildAllowAniRequest(deviceNumber: String?,identity:String?): AllowAniRequest {
        return AllowAniRequest(deviceNumber,userIdentifier ,identity)
    }

    suspend fun setAllowAniCall(setAllowRequest: SetAllowRequest): Flow<ApiResult<SetAllowAniResponse>> {
        return flow { emit(getAllowAniRepo.setAllowAniFlow(setAllowRequest))}.flowOn(Dispatchers.IO)
    }
    /**
     * The SIP password and number come from the given identity, not from stored preferences.
     */
    fun buildSetAllowAniRequest(identity:Identity, value:String): SetAllowRequest {
        return SetAllowRequest(identity.sipPassword,userIdentifier,identity.number ,value)
    }
}
