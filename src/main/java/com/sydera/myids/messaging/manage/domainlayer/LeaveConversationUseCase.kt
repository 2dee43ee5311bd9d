/*
 * Builds a leave-conversation request from the stored profile, the settings and the cached user,
 * then sends it through LeaveConversationAPIRepo inside a cold Flow that emits a single ApiResult
 * on Dispatchers.IO. Nothing is sent until the flow is collected, and the request fields are read
 * at that moment.
 */
package com.sydera.myids.messaging.manage.domainlayer

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.whatsapp.leaveConversation.LeaveConversationRequest
import com.sydera.myids.network.whatsapp.leaveConversation.LeaveConversationResponse
import com.sydera.myids.util.AppPreferences
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class LeaveConversationUseCase
@Inject
constructor(private val leaveConversationAPIRepo: LeaveConversationAPIRepo) {
    private fun buildRequest(threadId: String, recipient: String): LeaveConversationRequest {
        val request = LeaveConversationRequest()
        request.deviceNumber = MyIDsApplication.getUserProfile().getDeviceNumber()
        request.sip_password = AppPreferences.getSettings().getSipPassword()
        request.identity = UserCache.getUser().number
        // Unlike the other fields, this one can end up null: if MessagingHelper.getInstance()
        // returns null, the safe call leaves receiver null rather than throwing.
        request.receiver = MessagingHelper.getInstance()?.buildWhatsAppAddress(recipient)
        request.thread = threadId
        return request
    }

    /**
     * Sends a request to leave the given conversation.
     * @param threadId conversation's id
     * @param recipient the address the request is sent for
     * @return Flow emitting the ApiResult of the request.
     */
    suspend fun leaveConversationRequest(
        threadId: String,
        recipient: String
    ): Flow<ApiResult<LeaveConversationResponse?>> {
        MLog.i(TAG, "leaveConversationRequest flow called :threadId: $threadId ")
        return flow {
            // buildRequest runs inside the flow block, so it executes on the IO dispatcher when
            // the flow is collected; HTTP failures and exceptions from the repository call arrive
            // as an error ApiResult rather than being thrown.
            emit(leaveConversationAPIRepo.leaveConversationRequest(request = buildRequest(threadId, recipient)))
        }.flowOn(Dispatchers.IO)
    }

    companion object {
        private const val TAG = "LeaveConversationUseCas"
    }
}
