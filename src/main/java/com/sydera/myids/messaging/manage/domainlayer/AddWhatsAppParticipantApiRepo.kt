/*
 * Calls the remote add-multiple-participant endpoint with the fields of an AddWhatsAppUserParams
 * and turns the reply into an ApiResult. A 200 reply yields a success wrapping the parsed body.
 * Any other status yields an error carrying the response message, and so does any thrown exception
 * other than cancellation. Callers can therefore branch on the result instead of catching.
 */
package com.sydera.myids.messaging.manage.domainlayer

import app.model2.AddParticipant
import app.model2.AddWhatsAppUserParams
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

class AddWhatsAppParticipantApiRepo @Inject constructor() {
    companion object {
        private const val TAG = "AddWhatsAppParticipantA"
    }

    /**
     * Runs the request on the caller's coroutine context. Every outcome, including a thrown
     * exception, is returned as an ApiResult; only coroutine cancellation is propagated to the caller.
     */
    suspend fun addWhatsappParticipants(params: AddWhatsAppUserParams): ApiResult<AddParticipant> {
        try {
            val response = RetrofitInstance.getApi().addMultipleParticipant(
                params.identity,
                params.device_number,
                params.sip_password,
                params.format,
                params.receiver,
                params.thread,
                params.new_participants,
                params.share_chat_history,
                params.last_message,
                params.ver
            )

            // Only a status of exactly 200 counts as success. Another 2xx status, such as 204,
            // passes isSuccessful but still falls to the error branch.
            return if (response.isSuccessful && response.code() == 200) {
                MLog.i(
                    TAG,
                    "addWhatsappParticipants: response.code(), " + response.code()
                )
                // A null body makes the non-null assertion throw, and the catch below turns that
                // into the generic error result.
                ApiResult.success(response.body()!!)
            } else {
                MLog.e(
                    TAG,
                    "addWhatsappParticipants: response.message(): " + response.message()
                )
                ApiResult.fromError(response.message(), null, null)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            MLog.e(TAG, "Error: " + e.message)
            return ApiResult.fromError("unable to process request", null, e)
        }
    }
}
