/*
 * Turns each result of the delete-message or delete-thread request into an update on the view
 * model. The deleteConversation flag fixed at construction is passed back to
 * onSuccessDeleteMessage, so the view model knows which kind of delete succeeded. Failures reach
 * the screen through errorLiveData, either as the server's own error object or as one built from
 * the transport message.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.messaging.manage.datalayer.model.Error
import com.sydera.myids.messaging.messagestab.datalayer.models.DeleteMessageResponse
import com.sydera.myids.network.ApiResult
import kotlinx.coroutines.flow.FlowCollector

class DeleteMessageApiCollector(
    private val deleteConversation: Boolean,
    private val viewModel: MessageChatScreenBaseViewModel
) : FlowCollector<ApiResult<DeleteMessageResponse>> {

    override suspend fun emit(value: ApiResult<DeleteMessageResponse>) {
        handleDeleteMessageResult(value)
    }

    private suspend fun handleDeleteMessageResult(result: ApiResult<DeleteMessageResponse>) {
        when (result.resultStatus) {
            ApiResult.Status.SUCCESS -> {
                MLog.i(
                    "MessageChatViewModel",
                    " Success messageOrThreadDeleteAPI  deleteConversation: $deleteConversation: "
                )
                // A missing or non-zero return value is reported as an error
                if (result.payload!!.returnValue == 0) {
                    viewModel.onSuccessDeleteMessage(deleteConversation)
                } else {
                    viewModel.errorLiveData().value = result.payload!!.error!!
                }
            }
            ApiResult.Status.ERROR -> {
                // Code -1 marks an error built from the transport message text rather than one
                // returned by the server.
                viewModel.errorLiveData()
                    .setValue(Error(-1, result.messageText))
                MLog.i(
                    "MessageChatViewModel",
                    " Error messageOrThreadDeleteAPI : "
                )
            }
        }
    }

}
