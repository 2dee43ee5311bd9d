package com.sydera.myids.messaging.manage.presentation.ui.fragments

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.databinding.ListScreenBinding
import com.sydera.myids.messaging.manage.presentation.adapter.ChatMessageAdapter
import com.sydera.myids.messaging.manage.presentation.viewmodels.MessageChatScreenBaseViewModel
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.showShortSnackBar
import dagger.hilt.android.AndroidEntryPoint
import dialogs.DialogCallback
import app.messaging.callbacks.ThreadActionListener

/**
 * Open base fragment for a chat screen. It sets options-menu visibility, wires the reversed
 * message list with scroll-driven paging, and routes delete requests through a selection and
 * network check.
 */
@AndroidEntryPoint
open class MessageChatScreenBaseFragment : Fragment() {

    companion object {
        private const val TAG = "MessageChatScreenBaseFr"
    }

    private lateinit var messageChatScreenBaseViewModel: MessageChatScreenBaseViewModel

    /**
     * Nullable, so every use goes through ?. and does nothing when no view is bound.
     */
    private var binding: ListScreenBinding? = null
    private lateinit var adapter: ChatMessageAdapter
    private lateinit var mLinearLayoutManager: LinearLayoutManager

    private fun enableWhatsAppRelatedOptionMenu() {
        // Menu state is prepared before getOptionsMenu() is read below.
        messageChatScreenBaseViewModel.onCreateOptionsMenuState()
        MLog.logInfo(
            TAG,
            " enableWhatsAppRelatedOptionMenu method isCurrentThreadISWhatsAppGroup : "
                    + messageChatScreenBaseViewModel.isCurrentThreadWhatsAppGroup()
        )
        // Forward-all is hidden for WhatsApp group threads and shown otherwise.
        messageChatScreenBaseViewModel.getOptionsMenu()
            .findItem(R.id.menu_forward_all)
            .setVisible(!messageChatScreenBaseViewModel.isCurrentThreadWhatsAppGroup())
        val allowDeletingThread = messageChatScreenBaseViewModel.allowDeletingThread()
        MLog.logInfo(
            TAG,
            "enableWhatsAppRelatedOptionMenu: allowDeletingThread: " + allowDeletingThread + ", isMessageDeleteFlagEnabled: " + messageChatScreenBaseViewModel.isMessageDeleteFlagEnabled()
        )
        messageChatScreenBaseViewModel.getOptionsMenu().findItem(R.id.menu_delete_all).setVisible(
            messageChatScreenBaseViewModel.shouldShowWhatsAppDeleteOption()
        )
    }


    private fun setupRecyclerViewAdapter() {
        val activity = requireActivity()
        adapter.setActivity(activity)
        adapter.setThreadId(messageChatScreenBaseViewModel.getServerThreadId())
        // Only more than one recipient counts as a group chat; zero or one does not.
        adapter.setGroupChat(
            messageChatScreenBaseViewModel.getRecipientContacts().size > 1
        )

        // Reversed layout starts the list from its end
        mLinearLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, true)

        binding?.recyclerView?.setLayoutManager(mLinearLayoutManager)
        // The cursor is reset before the adapter is attached and the first page is requested.
        messageChatScreenBaseViewModel.setPagingCursor(0)
        binding?.recyclerView?.setAdapter(adapter)

        messageChatScreenBaseViewModel.getMessageList(
            messageChatScreenBaseViewModel.getThreadIdValue(),
            messageChatScreenBaseViewModel.getPagingOffset(),
            messageChatScreenBaseViewModel.getChatAdapterCount(),
            "setupRecyclerViewAdapter"
        )
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A failure in a single scroll event is logged instead of thrown, so the listener
                // stays attached for later events.
                try {
                    messageChatScreenBaseViewModel.setChatAdapterCount(adapter.itemCount)
                    messageChatScreenBaseViewModel.setLastVisible(mLinearLayoutManager.y())
                    // A position of 0 or less never counts as reached. For example, with
                    // lastLoaded 20, firstVisible 5 and lastVisible 15, 20 <= 20 holds, so more
                    // loading is due.
                    val isReached: Boolean = messageChatScreenBaseViewModel.getLastLoadedItemPosition() > 0 && messageChatScreenBaseViewModel.getLastLoadedItemPosition() <= messageChatScreenBaseViewModel.getLastVisible() + messageChatScreenBaseViewModel.getFirstVisible()
                    // More is requested only when no load is running, more messages remain and no
                    // load-more is in progress. This stops repeated scroll events from requesting
                    // the same page twice.
                    if (!messageChatScreenBaseViewModel.isLoadingMessages() && !messageChatScreenBaseViewModel.isAllMessagesLoaded() && isReached && !messageChatScreenBaseViewModel.isLoadMoreInProgress()) {
                        setLoaded(true)
                        onLoadMoreRequested(this@MessageChatScreenBaseFragment)
                    }
                } catch (e: Exception) {
                    MLog.logError(TAG, "onScrolled : " + e.message)
                }
            }
        })
        adapter.setAdapterEventListener(object : ThreadActionListener {
            override fun onRetry() = onSendRetry(this@MessageChatScreenBaseFragment)
            override fun onToggleSelection(position: Int) = toggleDeleteSelection(this@MessageChatScreenBaseFragment, position)
            override fun onMessagesChanged() = onMessagesUpdated()
            override fun onItemClick(position: Int, view: View) = onMessageItemClick(this@MessageChatScreenBaseFragment, position, view)
            override fun onScrollToBottomRequested() = onScrollToBottom(this@MessageChatScreenBaseFragment)
            override fun onPreviewRequested(position: Int) = openPreview(position)
            override fun onTextLongClick(messageId: Long, messageBody: String, view: View, position: Int) {
                // While selection mode is active, text long-presses are ignored.
                if (!messageChatScreenBaseViewModel.isSelectionModeActive()) {
                    onTextMessageLongClick(this@MessageChatScreenBaseFragment, messageId, messageBody, false, view, "TextViewLongClick", position)
                }
            }

        })

    }

    private fun setupSpecialImUi() {
        MLog.logInfo(TAG, "onCreateOptionsMenu() :: setupSpecialIMUI() ")
        messageChatScreenBaseViewModel.onCreateOptionsMenuState()
        messageChatScreenBaseViewModel.getOptionsMenu().findItem(R.id.menu_forward_all).setVisible(!messageChatScreenBaseViewModel.isCurrentThreadWhatsAppGroup())
        val threadStatus = messageChatScreenBaseViewModel.getThreadStatus()
        MLog.logInfo(
            TAG,
            "setupSpecialIMUI: threadStatus: " + threadStatus + ", isMessageDeleteFlagEnabled: " + messageChatScreenBaseViewModel.isMessageDeleteFlagEnabled()
        )
        messageChatScreenBaseViewModel.getOptionsMenu().findItem(R.id.menu_delete_all).setVisible(
            messageChatScreenBaseViewModel.shouldShowSpecialImDeleteOption()
        )
    }

    private fun showDeleteConfirmation() {
        // An empty selection goes straight to the general delete dialog, skipping the network
        // check.
        if (messageChatScreenBaseViewModel.getSelectedMessages().isEmpty()) {
            showDeleteConfirmationDialog()
            return
        }
        if (!NetworkChangeCallback.isNetworkAvailable(requireContext())) {
            // If the view is already gone, no snackbar is shown and nothing is deleted.
            val root = binding?.root ?: return
            root.showShortSnackBar(getString(R.string.no_internet_connection)) {}
            return
        }
        val list = messageChatScreenBaseViewModel.getChatMessages()
        // If the selection size equals the whole list, everything is deleted without the
        // per-message popup.
        if (list.size == messageChatScreenBaseViewModel.getSelectedMessages().size) {
            deleteAllMessages()
        } else {
            AlertUtil.showSimplePopup(
                getString(R.string.delete_system_message),
                getString(R.string.all_group_members_will_get_deleted_message),
                true,
                getString(R.string.delete_system_message),
                getString(R.string.cancel),
                object : DialogCallback {
                    override fun onPositive() {
                        showEmptyState()
                        // Always false on this path; it is only written to the log below.
                        val deleteConversation = false
                        messageChatScreenBaseViewModel.setDeleteMode(false)
                        for ((_, cm) in messageChatScreenBaseViewModel.getSelectedMessages())
                            MLog.logInfoIfAllowed(TAG, "deleteConversation: $deleteConversation, body: ${cm.msg_body}, serverId: ${cm.msg_server_id}")
                        MLog.logInfo(TAG, "onPositive: showDeleteDialog")
                    }
                    override fun onNegative() = MLog.logInfo(TAG, "onNegative: showDeleteDialog")
                    override fun onNeutral() = MLog.logInfo(TAG, "onNeutral: showDeleteDialog")
                },
                requireContext(),
                false
            )
        }
    }

}
