/*
 * Sends a remove-participants request through the service API from RetrofitInstance and turns
 * either the HTTP response or any exception thrown during the call into an ApiResult.
 */
package com.sydera.myids.network.whatsapp.removeuser

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.AdkServiceApi
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class RemoveParticipantClient : RemoveUserApi {
    private val tag = "RemoveParticipantClient"

    val job = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.Default + job)

    private var api: AdkServiceApi

    init {
        api = RetrofitInstance.getApi()
    }
    override suspend fun removeParticipants(removeParticipantRequest: RemoveParticipantRequest): ApiResult<RemoveUserResponse> {
        try {
            return api.removeMultipleParticipant(removeParticipantRequest).let {
                // Only status 200 counts as success, so a 201 or 204 takes the error branch with
                // the HTTP status message even though isSuccessful is true.
                if (it.isSuccessful && it.code() == 200) {
                    // A null body makes !! throw, and the catch below turns that into an error
                    // result.
                    ApiResult.success(it.body()!!)
                } else {
                    ApiResult.fromError(it.message(), null,null)
                }
            }
        } catch (e: Exception) {
            MLog.e(tag, "Error: ${e.message}")
            return ApiResult(ApiResult.Status.ERROR, null, e.message)
        }
    }
}
