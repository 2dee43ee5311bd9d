package com.sydera.myids.messaging.manage.presentation.ui.fragments

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.databinding.ListScreenBinding
import com.sydera.myids.messaging.manage.datalayer.model.ChatMessage
import com.sydera.myids.messaging.manage.presentation.adapter.ChatMessageAdapter
import com.sydera.myids.messaging.manage.presentation.viewmodels.MessageChatScreenBaseViewModel
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.showShortToast
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
open class MessageChatScreenBaseFragment: Hilt_MessageChatScreenBaseFragment() {

    private var binding: ListScreenBinding? = null
    private lateinit var adapter: ChatMessageAdapter
    private lateinit var messageChatScreenBaseViewModel: MessageChatScreenBaseViewModel

    fun enableDeleteView(isDeleteEnabled: Boolean) {
        MLog.i(TAG, "enableDeleteView: isDeleteEnabled: $isDeleteEnabled")
        // Set before isDeleteMode() is read below, so the edit box and adapter follow the view
        // model's mode rather than the argument.
        messageChatScreenBaseViewModel.setDeleteEnabled(isDeleteEnabled)
        if (isDeleteEnabled) {
            binding?.contentLayout?.setVisible()
        } else {
            // Leaving delete mode drops the selection and unchecks every message, then pushes the
            // list to the adapter so no checkbox stays drawn as ticked.
            messageChatScreenBaseViewModel.getDeleteSelectedMessageList().clear()
            messageChatScreenBaseViewModel.getChatMessages().forEach { message: ChatMessage -> message.setDeleteCBoxSelected(false) }
            adapter.replaceMessages(messageChatScreenBaseViewModel.getChatMessages())
            binding?.contentLayout?.setGone()
            // The menu provider is attached only on leaving delete mode.
            attachMenuProvider()
        }
        enableDisableEditBox(messageChatScreenBaseViewModel.isDeleteMode())
        MLog.i(TAG, "enableDeleteView: size deleteSelectedMessageList: ${messageChatScreenBaseViewModel.getDeleteSelectedMessageList().size}")
        adapter.setDeleteMode(messageChatScreenBaseViewModel.isDeleteMode())
    }

    /**
     * Hook for subclasses; the base version only logs.
     */
    open fun enableDisableEditBox(deleteEnabled: Boolean) {
        MLog.i(TAG, "enableDisableEditBox: deleteEnabled: $deleteEnabled")
    }

    fun onDeleteClick() {
        // Launches the gallery only when picture messages are enabled; otherwise shows a toast.
        if (messageChatScreenBaseViewModel.isPictureMessageEnabled()) {
            launchGalleryAction()
        } else {
            requireContext().showShortToast(getString(R.string.send_message_not_allowed_in_chats))
        }
    }

    fun getMessageCount(): Int {
        return messageChatScreenBaseViewModel.getChatMessages().size
    }

    fun getSelectedCount(): Int {
        return messageChatScreenBaseViewModel.getSelectedCount()
    }

    companion object {
        private const val TAG = "MessageChatScreenBaseFr"
    }
}
