/*
 * Wraps the participant-adding request in a cold Flow and assembles its parameters from the
 * signed-in user's cache and stored preferences. Callers get an AddWhatsAppUserParams from
 * buildParams and pass it to addWhatsappParticipants, which hands it to the repository. The flow
 * emits a single ApiResult per collection.
 */
package com.sydera.myids.messaging.manage.domainlayer

import app.model2.AddParticipant
import app.model2.AddWhatsAppUserParams
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.network.ApiResult
import com.sydera.myids.util.AppPreferences
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class AddWhatsAppParticipantUseCase @Inject constructor(
    private val whatsAppOptInAPIRepo: AddWhatsAppParticipantApiRepo
) {
    companion object {
        private const val TAG = "AddWhatsAppParticipantU"
    }

    suspend fun addWhatsappParticipants(params: AddWhatsAppUserParams): Flow<ApiResult<AddParticipant>> {
        MLog.i(TAG, "addWhatsappParticipants: Flow called")
        // Nothing runs until the flow is collected, and each collection sends a new request.
        // flowOn moves that work to the IO dispatcher while the collector stays on its own
        // context.
        return flow {
            emit(
                whatsAppOptInAPIRepo.addWhatsappParticipants(params)
            )
        }.flowOn(Dispatchers.IO)
    }

    fun buildParams(
        whatsAppGuestNumber: String,
        serverThreadId: String,
        participantToWhatsappChatAPI: String,
        shareChatHistory: Boolean,
        lastMessage: Long
    ): AddWhatsAppUserParams {
        // The user's number, the SIP password and the stored device number are asserted non-null,
        // so calling this before they are set throws. The format and ver fields are not passed and
        // take whatever defaults AddWhatsAppUserParams declares.
        return AddWhatsAppUserParams(
            identity = UserCache.getUser().number!!,
            device_number = AppPreferences.e911XmlHandler.deviceNumber!!,
            sip_password = UserCache.getUser().sipPassword!!,
            receiver = whatsAppGuestNumber,
            thread = serverThreadId,
            new_participants = participantToWhatsappChatAPI,
            share_chat_history = shareChatHistory,
            last_message = lastMessage
        )
    }
}
