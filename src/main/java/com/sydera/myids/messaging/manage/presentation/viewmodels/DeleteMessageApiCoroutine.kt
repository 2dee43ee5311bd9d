/*
 * Builds the delete request for either the whole conversation or the selected messages. It then
 * collects the delete flow with a DeleteMessageApiCollector, which reports the outcome back to
 * this view model.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels

import com.norrizo.android.common.utils.MLog

suspend fun MessageChatScreenBaseViewModel.messageOrThreadDeleteAPI(deleteConversation: Boolean) {
    // Prepare the request body based on the operation
    val requestBody = if (deleteConversation) {
        val threadIds = hashMapOf<Long, String>()
        MLog.i(
            "MessageChatViewModel",
            "is first message is ai " + chatMessages.first().isAIMessage
        )
        // A leading AI message is removed from chatMessages itself. The list must be non-empty
        // both before and after this, because first() throws otherwise.
        if (chatMessages.first().isAIMessage) {
            chatMessages.removeAt(0)
        }
        // For example, with no server_thread_id and msg_server_id 42, the value is "msg:42".
        val defaultMsgId =
            chatMessages.first().server_thread_id ?: "msg:${chatMessages.first().msg_server_id}"
        threadIds[chatMessages.first().threadId] = defaultMsgId
        deleteMessageRepo.deleteThreads(
            threadsIds = threadIds
        )
    } else {
        deleteMessageRepo.deleteMessages(selectedMessages)
    }

    // Collect and handle the response
    deleteMessageFlow(requestBody).collect(
        DeleteMessageApiCollector(
            deleteConversation,
            this,
        )
    )
}
