/*
 * Implements LeaveConversationApi by sending a LeaveConversationRequest to the deleteParticipant
 * endpoint and wrapping the reply in an ApiResult. A 200 with a body is a success. Any other
 * status gives an error carrying the response message. A thrown exception is logged and becomes an
 * ERROR result instead of reaching the caller.
 */
package com.sydera.myids.network.whatsapp.leaveConversation

import androidx.compose.runtime.internal.StabilityInferred
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.AdkServiceApi
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@StabilityInferred(parameters = 0)
class LeaveConversationClient:LeaveConversationApi {
    /**
     * Because this is a SupervisorJob, a child launched in scope that fails does not cancel its
     * siblings; scope runs its work on the IO dispatcher.
     */
    val job = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.IO + job)

    private val logTag: String = LeaveConversationClient::class.java.simpleName
    private var client: AdkServiceApi = RetrofitInstance.getApi()

    override suspend fun leaveConversation(request: LeaveConversationRequest): ApiResult<LeaveConversationResponse> {
        return try {
            val response = client.deleteParticipant(request)
            if (response.isSuccessful) {
                when (response.code()) {
                    200 -> {
                        ApiResult.success(response.body()!!)
                    }
                    else -> {
                        ApiResult.fromError(response.message(), null, null)
                    }
                }
            } else {
                ApiResult.fromError(response.message(), null, null)
            }
        } catch (e: Exception) {
            MLog.e(logTag, "Error: ${e.message}")
            ApiResult(ApiResult.Status.ERROR, null, e.message)
        }
    }
}
