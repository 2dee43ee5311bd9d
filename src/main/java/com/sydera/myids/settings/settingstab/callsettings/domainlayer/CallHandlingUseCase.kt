/*
 * Wraps the call-handling repository so that each network call runs as a cold flow on
 * Dispatchers.IO and emits one value, the repository's result. The class also builds the request
 * objects those calls take. A caller builds a request with a build method, passes it to the
 * matching call method, and collects the flow. The only state is the injected repository, so the
 * methods can be called in any order.
 */
package com.sydera.myids.settings.settingstab.callsettings.domainlayer

import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.sortBroadCastCallExtNumber.SortBroadExtApiResponse
import com.sydera.myids.network.sortBroadCastCallExtNumber.SortBroadExtRequest
import com.sydera.myids.settings.settingstab.callsettings.datalayer.repo.CallHandlingRepo
import app.device.dto.AddNativeUserDeviceRequest
import app.callbroadcast.DeleteBroadcastCallExtNoRequest
import app.broadcast.GetBroadcastRequest
import nativedevice.ListNativeDeviceRequest
import ringpattern.RingPatternRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import javax.inject.Inject

class CallHandlingUseCase @Inject constructor(
    private val callHandlingRepo: CallHandlingRepo
) {
    /**
     * The repository call does not run here. It runs each time the returned flow is collected,
     * moved onto Dispatchers.IO by flowOn, and the flow emits just that one result.
     */
    suspend fun addNumberApiCall(callingApiRequestData: AddNativeUserDeviceRequest) =
        flow {
            emit(callHandlingRepo.addNumberApiCall(callingApiRequestData))

        }.flowOn(Dispatchers.IO)


    /**
     * phoneNumber is the number being added and goes into addDeviceNumber, while deviceNumber goes
     * into its own field. Nullable credentials are passed through unchanged.
     */
    fun buildAddNumberRequest(
        identity: String?,
        sipPassword: String?,
        deviceNumber: String?,
        phoneNumber: String
    ): AddNativeUserDeviceRequest {

        val addNumberRequest = AddNativeUserDeviceRequest()
        addNumberRequest.identity = identity
        addNumberRequest.sipPassword = sipPassword
        addNumberRequest.deviceNumber = deviceNumber
        addNumberRequest.addDeviceNumber = phoneNumber
        return addNumberRequest

    }


    fun buildDeleteNumberRequest(
        identity: String?,
        sipPassword: String?,
        deviceNumber: String?,
        deleteNumber: String
    ): DeleteBroadcastCallExtNoRequest {

        // Arguments are given by position as identity, deviceNumber, sipPassword, deleteNumber,
        // which is not this method's parameter order. deviceNumber and sipPassword are both
        // String?, so swapping them would still compile.
        return DeleteBroadcastCallExtNoRequest(
            identity, deviceNumber, sipPassword, deleteNumber
        )
    }


    fun buildBroadcastExtensionRequest(
        identity: String?,
        sipPassword: String?,
        deviceNumber: String?,
        fieldSet: String
    ): GetBroadcastRequest {

        // Uses the same positional order as the delete request, with fieldSet last.
        return GetBroadcastRequest(identity, deviceNumber, sipPassword, fieldSet)
    }

    suspend fun getBroadcastExtensionCall(broadCastingCallExtensionRequest: GetBroadcastRequest) =
        flow {
            emit(callHandlingRepo.getBroadcastExtensionCall(broadCastingCallExtensionRequest))
        }.flowOn(Dispatchers.IO)


    suspend fun getDeleteNumberCall(deleteNumberRequest: DeleteBroadcastCallExtNoRequest) =
        flow {
            emit(callHandlingRepo.getDeleteNumberCall(deleteNumberRequest))
        }.flowOn(Dispatchers.IO)


    /**
     * This is the only call method that declares its flow type,
     * Flow<ApiResult<SortBroadExtApiResponse>>.
     */
    suspend fun getSortNumberListCall(sortBroadCastingExtCallNumberReq: SortBroadExtRequest): Flow<ApiResult<SortBroadExtApiResponse>> =
        flow {
            emit(callHandlingRepo.getSortNumberListCall(sortBroadCastingExtCallNumberReq))
        }.flowOn(Dispatchers.IO)


    suspend fun listNativeCall(request: ListNativeDeviceRequest) =
        flow {
            emit(callHandlingRepo.listNativeCall(request))
        }.flowOn(Dispatchers.IO)

    /**
     * Unlike the other builders, this one does not take a device number from the caller. It reads
     * the number from an Identity loaded for userId.
     */
    fun buildListNativeRequest(
        userId: Long,
        identity: String?,
        sipPassword: String?
    ): ListNativeDeviceRequest {
        val identityNumber = Identity()
        // get's return value is ignored. identityNumber.number is read afterwards, so this call
        // has to run first.
        identityNumber.get(userId)
        val request = ListNativeDeviceRequest()
        request.identity = identity
        request.sipPassword = sipPassword
        request.deviceNumber = identityNumber.number

        return request

    }


    fun buildSortNumberRequest(
        identity: String?,
        sipPassword: String?,
        deviceNumber: String?,
        sortExtNumber: HashMap<String, Int>
    ): SortBroadExtRequest {

        val sortNumberRequest = SortBroadExtRequest()
        sortNumberRequest.identity = identity
        sortNumberRequest.deviceNumber = deviceNumber
        sortNumberRequest.sip_password = sipPassword
        // The String to Int map is assigned to hashMap as given.
        sortNumberRequest.hashMap = sortExtNumber
        return sortNumberRequest

    }


    fun buildUpdateRingPatternRequest(
        identity: String?,
        deviceNumber: String?,
        sipPassword: String?,
        ringPattern: String?
    ): RingPatternRequest {

        // Arguments go in as identity, deviceNumber, sipPassword, ringPattern, the constructor's order.
        return RingPatternRequest(identity, deviceNumber, sipPassword, ringPattern)

    }


    suspend fun updateRingPatternCall(broadcastRingPatternRequest: RingPatternRequest) =
        flow {
            // The repository method is getUpdateRingPatternCall. The flow emits whatever it
            // returns.
            emit(callHandlingRepo.getUpdateRingPatternCall(broadcastRingPatternRequest))
        }.flowOn(Dispatchers.IO)
}
