/*
 * Calls two server endpoints: one fetches deleted-message data for a request's identity, device
 * and timestamp, and the other sets read status on the server. Each method keeps failures of the
 * call itself apart from failures while reading the response. Both log exceptions under a shared
 * tag and return an ApiResult instead of throwing.
 */
package com.sydera.myids.messaging.messagestab.datalayer.repo

import androidx.compose.runtime.internal.StabilityInferred
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.messaging.messagestab.datalayer.models.GetDeletedMessageResponse
import com.sydera.myids.messaging.messagestab.datalayer.models.GetMessagePullToRefreshRequest
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import com.sydera.myids.network.sms_read_status.SetSmsStatusApiResponse
import com.sydera.myids.network.sms_read_status.SetSmsStatusRequest
import retrofit2.Response
import javax.inject.Inject

class MessageReadRepo @Inject constructor() {

    companion object {
        private const val TAG = "RegisterVvmApiRepo"
    }

    suspend fun getDeletedMessagesData(request: GetMessagePullToRefreshRequest):
            ApiResult<GetDeletedMessageResponse> {
        // Declared as a val outside the first try so the second block can read it. The early
        // return in the first catch guarantees it is assigned by then.
        val response: Response<GetDeletedMessageResponse>
        try {
            // The access token is sent as a Bearer header, while the request's other fields are
            // passed one by one as separate arguments.
            response = RetrofitInstance.getApi().getDeletedMessageDeltaAPI("Bearer ${UserCache.getInstance().getAccessToken()}", request.identity,
                request.sip_password, request.deviceNumber, request.deviceType,
                request.timestamp, request.ver)
        }catch (e: Exception){
            MLog.logError(TAG, "GetDeletedMessageResponse exception : ", e)
            return ApiResult.fromError("unable to process request",null,e)
        }
        try {
            return if (response.isSuccessful && response.code() == 200) {
                // Unlike messageReadApi, the body is not null-checked, so a 200 with no body
                // yields SUCCESS holding null data.
                ApiResult(ApiResult.Status.SUCCESS, response.body())
            } else {
                // Any status other than 200, including other 2xx codes, returns the HTTP status
                // message as the error.
                ApiResult.fromError(response.message(),null,null)
            }
        }catch (e: Exception){
            MLog.logError(TAG, "GetDeletedMessageResponse exception : ", e)
            return ApiResult.fromError("unable to process request",null,e)
        }
    }

    suspend fun messageReadApi(request: SetSmsStatusRequest): ApiResult<SetSmsStatusApiResponse> {
        lateinit var response: Response<SetSmsStatusApiResponse?>
        return try {
            response = RetrofitInstance.getApi().setReadStatus(request)
            try {
                if (response.isSuccessful && response.code() == 200) {
                    // A null body makes !! throw, and the catch below turns it into the generic
                    // error.
                    ApiResult.success(response.body()!!)
                } else {
                    ApiResult.fromError(response.message(), null, null)
                }
            } catch (e: Exception) {
                MLog.logError(TAG, "messageReadApi:Exception: ", e)
                ApiResult.fromError("unable to process request", null, e)
            }
        }catch (e: Exception){
            MLog.logError(TAG, "messageReadApi:Exception: ", e)
            ApiResult.fromError("unable to process request", null, e)
        }
    }
}
