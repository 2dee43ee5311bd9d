/*
 * Builds authenticated requests to read and update the caller block list and passes them to
 * BlockNumberRepo, with each call wrapped in a cold Flow. Credentials come from the UserCache
 * user. The read request takes its device number from AppPreferences, while the update request
 * takes it from the application's device info. Collecting a returned flow runs the repository call
 * on Dispatchers.IO and emits its single ApiResult. Nothing runs until collection, and each
 * collection repeats the call.
 */
package com.sydera.myids.datacalls.recentstabs.domainlayer.usecase

import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.getBlockList.GetBlockCallerApiResponse
import com.sydera.myids.network.getBlockList.GetBlockCallerRequest
import com.sydera.myids.network.setBlockList.SetBlockApiResponse
import com.sydera.myids.network.setBlockList.SetBlockRequest
import com.sydera.myids.settings.settingstab.blocknumber.datalayer.repo.BlockNumberRepo
import com.sydera.myids.util.AppPreferences

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class BlockNumberUseCase @Inject constructor(private val blockNumberRepo: BlockNumberRepo) {


    /**
     * A new request is built on each call, so it uses the credentials cached at that moment.
     */
    private fun buildBlockRequest(): GetBlockCallerRequest {
        val request = GetBlockCallerRequest()
        request.device_number = AppPreferences.instance.preferences().deviceNumber()
        request.identity = UserCache.instance.user.identity()
        request.password = UserCache.instance.user.password()
        return request
    }

    suspend fun getBlockCallerAPI(): kotlinx.coroutines.flow.Flow<ApiResult<GetBlockCallerApiResponse>> {
        return flow {
            // Built inside the flow body, so credentials are read when the flow is collected, not
            // when getBlockCallerAPI is called.
            val request: GetBlockCallerRequest =
                buildBlockRequest()
            emit(blockNumberRepo.getBlockList(request))
        }.flowOn(Dispatchers.IO)
    }

    //Build the set block request
    fun buildSetBlockRequest(
        blockedNumbers: String,
        blockStatus: String
    ): SetBlockRequest {
        val setBlockRequest = SetBlockRequest()
        setBlockRequest.identity = UserCache.instance.user.identity()
        setBlockRequest.password = UserCache.instance.user.password()
        setBlockRequest.device_number = MyIDsApplication.instance.deviceInfo().phoneNumber()
        // blockStatus goes into type and blockedNumbers into value unchanged; no checks are done
        // here.
        setBlockRequest.type = blockStatus
        setBlockRequest.value = blockedNumbers
        return setBlockRequest
    }


    suspend fun setBlockListAPI(
        setBlockRequest: SetBlockRequest
    ): kotlinx.coroutines.flow.Flow<ApiResult<SetBlockApiResponse>> {
        return flow {
            // The request is sent exactly as given; building it with buildSetBlockRequest is up to
            // the caller.
            emit(blockNumberRepo.setBlockList(setBlockRequest))
        }.flowOn(Dispatchers.IO)
    }

}
