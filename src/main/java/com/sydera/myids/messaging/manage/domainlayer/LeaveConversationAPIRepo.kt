package com.sydera.myids.messaging.manage.domainlayer

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import com.sydera.myids.network.whatsapp.leaveConversation.LeaveConversationRequest
import com.sydera.myids.network.whatsapp.leaveConversation.LeaveConversationResponse
import javax.inject.Inject

/**
 * A class responsible for handling API requests related to leave conversation in MyIDs.
 */
class LeaveConversationAPIRepo @Inject constructor() {
    /**
     * Sends a request to delete a WhatsApp participant using the provided [LeaveConversationRequest].
     *
     * @param request The request data for deleting a WhatsApp participant.
     * @return ApiResult holding the LeaveConversationResponse when the API call succeeds, or an error ApiResult otherwise.
     */
    suspend fun leaveConversationRequest(request: LeaveConversationRequest): ApiResult<LeaveConversationResponse?> {
        /**
         * Handles the API call logic for delete whatsapp participant request.
         */
        return try {
            val response = RetrofitInstance.getApi().deleteParticipant(request)
            // Only an exact 200 counts as success. Other 2xx codes such as 204 pass isSuccessful
            // but still take the error branch.
            if (response.isSuccessful && response.code() == 200) {
                MLog.i(TAG, "leaveConversationRequest: code: ${response.code()}")
                // A 200 with no body throws here. The catch below turns that into the generic
                // error result.
                ApiResult.success(data = response.body()!!)
            } else {
                MLog.i(TAG, "leaveConversationRequest: message: ${response.message()}")
                ApiResult.fromError(response.message(), null, null)
            }
        } catch (e: Exception) {
            // Any Exception, including network failures, becomes an error result carrying the
            // exception, so callers get a result instead of a throw.
            MLog.e(TAG, "Error: ${e.message}")
            ApiResult.fromError("unable to process request", null, e)
        }
    }
    companion object {
        /**
         * Kept to 23 characters, the length limit Android applies to log tags on older API levels.
         */
        private const val TAG = "LeaveConversationAPIRep"
    }
}
