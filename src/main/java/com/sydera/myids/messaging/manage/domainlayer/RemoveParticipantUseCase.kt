package com.sydera.myids.messaging.manage.domainlayer

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.whatsapp.removeuser.RemoveParticipantRequest
import com.sydera.myids.network.whatsapp.removeuser.RemoveUserResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
[RemoveParticipantUseCase] is used to hold removeParticipant API
 @see RemoveParticipantsAPIRepo
 */
class RemoveParticipantUseCase @Inject constructor(
    private val removeParticipantsAPIRepo: RemoveParticipantsAPIRepo
) {
    /**
     * The flow returned below is cold: the repository call runs on the IO dispatcher each time it
     * is collected, and never if it isn't, while the log line runs as soon as removeParticipantAPI
     * is called. The tag is 23 characters, Android's log tag limit before API 26.
     */
    companion object {
        // Define a TAG for logging purposes
        private const val TAG = "RemoveParticipantUseCas"
    }

    /**
     * Suspend function to remove a participant through an API call.
     *
     * @param request The request object containing the details needed to remove the participant.
     * @return A Flow emitting the result of the API call, either a success with a RemoveUserResponse or an error.
     */
    suspend fun removeParticipantAPI(request: RemoveParticipantRequest): Flow<ApiResult<RemoveUserResponse>> {
        // Log that the flow has been initiated
        MLog.i(TAG, "removeParticipantAPI: flow called")

        // Use Kotlin's Flow to perform the API call asynchronously and handle the result
        return flow {
            // Call the repository function to remove the participant
            val result = removeParticipantsAPIRepo.removeParticipant(request)
            // Emit the result of the API call into the flow
            emit(result)
        }.flowOn(Dispatchers.IO)  // Ensure that the flow runs on the IO thread (background)
    }
}
