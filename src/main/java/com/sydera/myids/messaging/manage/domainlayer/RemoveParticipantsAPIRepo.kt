package com.sydera.myids.messaging.manage.domainlayer

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import com.sydera.myids.network.whatsapp.removeuser.RemoveParticipantRequest
import com.sydera.myids.network.whatsapp.removeuser.RemoveUserResponse
import javax.inject.Inject

/**
[RemoveParticipantsAPIRepo] calls the removeParticipant API through Retrofit
 */
class RemoveParticipantsAPIRepo @Inject constructor() {
    /**
     * The tag is 23 characters, Android's log tag limit before API 26.
     */
    companion object {
        // Constant to hold the tag for logging purposes
        private const val TAG = "RemoveParticipantsAPIRe"
    }

    /**
     * Function to remove a participant through an API call.
     *
     * @param requestBody The request body object containing the details for the request.
     * @return The result of the API call, either Success or Error.
     */
    suspend fun removeParticipant(requestBody: RemoveParticipantRequest): ApiResult<RemoveUserResponse> {
        // Every outcome is returned as an ApiResult rather than thrown. Any exception from getApi,
        // the call itself or the !! below ends in the catch, with a fixed message and the
        // exception attached.
        return try {
            // Retrofit API instance
            val retrofitApi = RetrofitInstance.getApi()
            // Make the API call to remove the participant
            val removeParticipants = retrofitApi.removeMultipleParticipant(requestBody)
            // Check if the response is successful and code is OK (200 status code)
            if (removeParticipants.isSuccessful && removeParticipants.code() == 200) {
                // Only exactly 200 counts as success, so other 2xx codes such as 204 take the
                // error branch with the HTTP message. A 200 with a null body makes !! throw, and
                // the catch turns that into an error.
                MLog.i(
                    TAG, "removeParticipant: response.code: ${removeParticipants.code()}"
                )
                //returning Success() if Api is successfully executed.
                ApiResult.success(removeParticipants.body()!!)
            } else {
                // Log the message returned by the API if the request was unsuccessful
                MLog.i(TAG, "removeParticipant: message: ${removeParticipants.message()}")
                // Return an ApiResult with a fromError
                ApiResult.fromError(removeParticipants.message(), null, null)
            }
        } catch (exception: Exception) {
            // Log the error if an exception occurs
            MLog.e(TAG, "Error: ${exception.message}")
            // Return an ApiResult with a fromError
            ApiResult.fromError("unable to process request", null, exception)
        }
    }
}
