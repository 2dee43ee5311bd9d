/*
 * Prepares and submits E911 personal-information requests. buildPersonalInfoRequest fills an
 * AddE911SubscriberRequest from caller values, and e911PersonalInfoData sends such a request
 * through the repository. The send happens inside a cold Flow that runs on the IO dispatcher and
 * emits one ApiResult.
 */
package com.sydera.myids.settings.settingstab.e911.domainlayer

import com.sydera.myids.network.ApiResult
import com.sydera.myids.settings.settingstab.e911.datalayer.repo.E911PersonalInfoRepo
import e911.AddE911SubscriberRequest
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.ResponseBody
class PersonalInfoUseCase @Inject constructor(
    private val personalInfoRepo: E911PersonalInfoRepo
){
    suspend fun e911PersonalInfoData(request: AddE911SubscriberRequest) : Flow<ApiResult<ResponseBody>>
    {
        return flow {
            // Nothing is sent until the returned flow is collected; collecting it twice sends the
            // request twice.
            val result = personalInfoRepo.e911PersonalInfoRequest(request)
            emit(result)

        }.flowOn(Dispatchers.IO)
    }

    fun buildPersonalInfoRequest(userId: String?,sipPassword: String?,deviceNumber: String?,
                                 userInfo: String):AddE911SubscriberRequest
    {
        // The nullable id, password and device number are assigned as given, null included; only
        // userInfo must be non-null.
        val  addE911SubscriberRequest = AddE911SubscriberRequest()
        addE911SubscriberRequest.userid = userId
        addE911SubscriberRequest.sipPassword = sipPassword
        addE911SubscriberRequest.deviceNumber = deviceNumber
        addE911SubscriberRequest.userInfo = userInfo
        return addE911SubscriberRequest


    }
}
