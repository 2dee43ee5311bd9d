/*
 * Shows a chat thread in a RecyclerView from the adapter's own message list, with the newest
 * message at index 0, rather than from a list submitted to the ListAdapter. Item count and binding
 * both read that list. Each row's view type packs the message direction and data type into one
 * number, which onCreateViewHolder unpacks to pick one of the registered delegate factories.
 * Binding reads delete and picture modes from the view model and compares each message with the
 * older one after it to decide sender info and date display. setActivity, setViewModel and
 * setAdapterEventListener must run before rows are created or bound, since those fields are
 * lateinit.
 */
package com.sydera.myids.messaging.manage.presentation.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.messaging.callbacks.MessageDetailsViewFactory
import app.messaging.callbacks.ThreadActionListener
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.messaging.manage.datalayer.model.ChatMessage
import com.sydera.myids.messaging.manage.datalayer.model.MessageThreadModel
import com.sydera.myids.messaging.manage.presentation.adapter.msgdetails.FileMessageDelegate
import com.sydera.myids.messaging.manage.presentation.adapter.msgdetails.ImageMessageDelegate
import com.sydera.myids.messaging.manage.presentation.adapter.msgdetails.MessageViewHolder
import com.sydera.myids.messaging.manage.presentation.adapter.msgdetails.TextMessageDelegate
import com.sydera.myids.messaging.manage.presentation.viewmodels.MessageChatScreenBaseViewModel
import com.sydera.myids.util.CallUtil
import java.text.ParseException

class ChatMessageAdapter :
    ListAdapter<ChatMessage, MessageViewHolder>(DIFF_CALLBACK) {


    /**
     * The newest message is at index 0 and older ones are at higher indexes; every position lookup
     * and neighbour comparison uses this list.
     */
    private val chatMessageList: java.util.ArrayList<ChatMessage> = ArrayList()
    /**
     * Set by setThreadId; reading it before then throws.
     */
    lateinit var serverThreadId: String

    private lateinit var context: Activity
    private var isGroupChat: Boolean = false
    private lateinit var adapterEventListener : ThreadActionListener
    private lateinit var messageChatScreenBaseViewModel: MessageChatScreenBaseViewModel
    /**
     * Maps the data-type part of a view type to the factory that builds its holder; filled once in
     * init.
     */
    private val viewTypeFactories = mutableMapOf<Int, MessageDetailsViewFactory>()



    init {
        // Register view types and their corresponding view factories
        val imageMessageDelegate = ImageMessageDelegate()
        // Data types 0 and 1 share one image delegate instance, and 2 and 3 share one text
        // delegate, so a message's data type must be one of 0 to 4 for onCreateViewHolder to find
        // a factory.
        registerViewType(0, imageMessageDelegate)
        registerViewType(1, imageMessageDelegate)

        val textMessageDelegate = TextMessageDelegate()
        registerViewType(2, textMessageDelegate)
        registerViewType(3, textMessageDelegate)


        registerViewType(4, FileMessageDelegate())
    }

    companion object {
        private const val VIEW_TYPE_FIRST = 1

        private const val VIEW_TYPE_SECOND = 2

        private const val VIEW_TYPE_THIRD = 3

        /**
         * Splits a view type into direction (thousands) and data type (remainder), so data types
         * must stay below 1000.
         */
        private const val VIEW_TYPE_MULTIPLIER = 1000

        private const val TAG = "MessageChatRVAdapterNew"

        private val DIFF_CALLBACK: DiffUtil.ItemCallback<ChatMessage> = object : DiffUtil.ItemCallback<ChatMessage>() {
            override fun areItemsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean {
                // Rows count as the same item when either the message id or the sender name
                // matches.
                return oldItem.msgId == newItem.msgId || oldItem.senderName == newItem.senderName
            }

            override fun areContentsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean {
                // Relies on ChatMessage equality to decide whether a row needs rebinding.
                return oldItem == newItem
            }
        }

        fun getDiffCallback(): DiffUtil.ItemCallback<ChatMessage> {
            return DIFF_CALLBACK
        }
    }

    private fun registerViewType(viewType: Int, viewFactory: MessageDetailsViewFactory) {
        viewTypeFactories[viewType] = viewFactory
    }

    private fun getViewFactory(viewType: Int): MessageDetailsViewFactory? {
        return viewTypeFactories[viewType]
    }

    /**
     * Compares the two timestamps as formatted local dates, so two times on the same calendar day
     * match whatever their hour.
     */
    private fun isSameDay(
        date1: Long,
        date2: Long
    ): Boolean {
        return CallUtil.formatMillisAsLocalDate(date1) == CallUtil.formatMillisAsLocalDate(date2)
    }

    /**
     * Looks at the next index, which holds the older message, and returns true only when that
     * message exists and falls on the same day. Example: in a list of size 3, position 2 has no
     * next item and returns false.
     */
    private fun shouldShowDate(
        currentItemPosition: Int
    ): Boolean {
        val nextItemPosition = currentItemPosition + 1
        try {
            if (chatMessageList.size - 1 >= nextItemPosition)
                return isSameDay(chatMessageList[currentItemPosition].created_on, chatMessageList[nextItemPosition].created_on)
        } catch (ex: ParseException) {
            MLog.e(TAG, "isDateShow: ParseException: " + ex.message)
        }
        return false
    }

    /**
     * Compares this message with the older one at position + 1. It returns true when both share
     * direction and recipient, and false for the oldest row.
     */
    private fun isLastMessageSentBySameUser(position: Int): Boolean {
        val oldPos = position + 1
        try {
            if (chatMessageList.size - 1 >= oldPos) {
                val currentItem = chatMessageList[position]
                val previousItem = chatMessageList[oldPos]
                // Check if both items have the same key values
                return currentItem.msg_direction == previousItem.msg_direction &&
                        currentItem.recipient_id == previousItem.recipient_id
            }
        } catch (ex: ParseException) {
            MLog.e(TAG, "isLastMessageSentBySameUser: ParseException: " + ex.message)
        }
        return false
    }


    fun addChatMessage(message: ChatMessage, tag: String = "") {
        MLog.i(TAG, "addChatMessage: message " + message.msgId + ", tag: " + tag)
        // Inserting at 0 puts the message at the newest end and shifts every other position up by
        // one.
        chatMessageList.add(0, message)
        notifyItemInserted(0)
    }

    fun appendMessages(list: List<ChatMessage>) {
        // Adds to the end, where older messages go, and sends no change notification.
        chatMessageList.addAll(list)
    }

    fun clearMessages() {
        chatMessageList.clear()
        notifyDataSetChanged()
    }

    fun deleteMessage(position: Int, tag: String = "") {
        try {
            MLog.i(TAG, "deleteMessage: tag: " + tag)
            // An out-of-range position throws from removeAt and is only logged, so the list and
            // the view stay unchanged.
            chatMessageList.removeAt(position)
            notifyItemRemoved(position)
        } catch (ex: Exception) {
            MLog.e(TAG, "Exception in deleteMessage : " + ex.message)
        }
    }

    fun setDeleteMode(deleteModeRequested: Boolean) {
        // Stores the flag on the view model, which onBindViewHolder reads, then rebinds every row
        // so each holder picks it up.
        messageChatScreenBaseViewModel.isDeleteModeEnabled = deleteModeRequested
        notifyItemRangeChanged(0, chatMessageList.size)
    }

    /**
     * Scans linearly from newest to oldest and returns the first match, or -1 when none matches.
     */
    fun findPositionByMsgId(msgId: Long): Int {
        var position = -1
        for (pos in 0 until chatMessageList.size) {
            if (msgId == chatMessageList[pos].msgId) {
                position = pos
                break
            }
        }
        return position
    }

    fun findPositionByThreadModel(messageThreadModel: MessageThreadModel?): Int {
        // A null model maps to position 0, while a model whose _id matches no msgId gives -1.
        if (messageThreadModel == null){
            return 0
        }
        var position = -1
        for (pos in 0 until chatMessageList.size) {
            if (messageThreadModel._id == chatMessageList[pos].msgId) {
                position = pos
                break
            }
        }
        return position
    }

    fun isValidPosition(position: Int): Boolean {
        return (position >= 0 && position < chatMessageList.size)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val mGroupCoversationItem = chatMessageList[position]

        holder.setDeleteModeEnabled(messageChatScreenBaseViewModel.isDeleteModeEnabled)
        holder.setPictureMessageEnabled(messageChatScreenBaseViewModel.isPictureMessageEnabled())
        holder.bindContent(mGroupCoversationItem)

        // A value of 1111 in mmsViewStatus marks a failed download; updateChatMessage resets it to
        // 0.
        if (mGroupCoversationItem.mmsViewStatus == 1111){
            holder.showDownloadFailed()

        } else {
            holder.hideDownloadFailed()
        }
        holder.bindMessage(mGroupCoversationItem)
        // Runs on every bind, not only when a message is first added, so it can run again for the
        // same message as rows scroll back into view.
        messageChatScreenBaseViewModel.onChatMessageAdded(mGroupCoversationItem)
        // Consecutive messages with the same direction and recipient bind sender info with false,
        // and others with true; message status binds the same way in both branches.
        if (isLastMessageSentBySameUser(position)) {
            holder.bindSenderInfo(isGroupChat, false, mGroupCoversationItem)
            holder.bindMessageStatus(mGroupCoversationItem)
        } else {
            holder.bindSenderInfo(isGroupChat, true, mGroupCoversationItem)
            holder.bindMessageStatus(mGroupCoversationItem)
        }
        // The date is hidden when the older neighbour is on the same day, so it shows on the
        // oldest message of each day and on the last row. Example: if indexes 0 and 1 share a day
        // and index 2 does not, the date is hidden at 0 and shown at 1.
        if (shouldShowDate(position)) {
            holder.setDateVisible(false)
        } else {
            holder.setDateVisible(true)
        }

        // Forwards holder events to the adapter's listener under different method names. Clicks
        // read holder.adapterPosition at event time rather than the bound position, because
        // inserts at index 0 shift rows after binding.
        holder.setActionListener(object : ThreadActionListener{
            override fun onRetry() {
                adapterEventListener.onSelectionChanged()
            }

            override fun onToggleSelection(listPosition: Int) {
                if(isValidPosition(holder.adapterPosition)) {
                    adapterEventListener.onMessageClicked(holder.adapterPosition)
                }
            }

            override fun onMessagesChanged() {
                adapterEventListener.onRefreshRequested()
            }

            override fun onItemClick(listPosition: Int, view: View) {
                if(isValidPosition(holder.adapterPosition)) {
                    adapterEventListener.onMessageViewClicked(holder.adapterPosition, view)
                }
            }

            override fun onScrollToBottomRequested() {
                adapterEventListener.onDismissRequested()
            }

            override fun onPreviewRequested(listPosition: Int) {
                adapterEventListener.onRetryRequested(holder.adapterPosition)
            }

            override fun onTextLongClick(
                messageId: Long,
                messageBody: String,
                view: View,
                longPressListPosition: Int
            ) {
                adapterEventListener.onMessageLongPressed(messageId, messageBody, view, longPressListPosition)
            }
        })

    }

    override fun getItemCount(): Int {
        return chatMessageList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        // Integer division already drops the data type, so the ceil leaves the direction part
        // unchanged. Example: direction 2 with data type 3 gives 2003, a boundary of 2 and an
        // originalType of 3.
        val thirdViewTypeBoundary = Math.ceil((viewType / VIEW_TYPE_MULTIPLIER).toDouble()).toInt()
        // The remainder is the data type, which selects the delegate; the boolean passed to the
        // factory is true only for direction 2.
        val originalType = viewType - (thirdViewTypeBoundary * VIEW_TYPE_MULTIPLIER)
        // Type 4 keeps its own type, all others pass on the direction part
        val targetViewType = if (originalType == 4) originalType else thirdViewTypeBoundary

        // Create appropriate view
        return getViewFactory(originalType)!!.createViewHolder(thirdViewTypeBoundary == VIEW_TYPE_SECOND, context, parent, targetViewType)
    }

    fun setActivity(context: Activity) {
        this.context = context
    }

    /**
     * Direction 2 or 3 keeps its number and any other direction becomes 1, then the result is
     * multiplied by 1000 and the data type is added. Example: direction 0 with data type 4 gives
     * 1004.
     */
    override fun getItemViewType(position: Int): Int {
        val chatMessage = chatMessageList[position]
        val viewType = when (chatMessage.msg_direction) {
            2 -> VIEW_TYPE_SECOND
            3 -> VIEW_TYPE_THIRD
            else -> VIEW_TYPE_FIRST
        }
       return viewType * VIEW_TYPE_MULTIPLIER + chatMessage.msg_data_type.toInt()
    }

    fun setGroupChat(isGroup: Boolean) {
        this.isGroupChat = isGroup
        MLog.d(TAG, "setGroupChat: isGroupChat: " + isGroup)
    }

    fun setAdapterEventListener(listener: ThreadActionListener) {
        this.adapterEventListener = listener
    }

    fun setViewModel(viewModel: MessageChatScreenBaseViewModel) {
        this.messageChatScreenBaseViewModel = viewModel
    }

    fun setThreadId(mServerThreadId: String) {
        this.serverThreadId = mServerThreadId
    }

    /**
     * Copies selected fields into the existing object instead of replacing it, and resets
     * mmsViewStatus to 0 so a failed-download marker clears on rebind.
     */
    fun updateChatMessage(listPosition: Int, message: ChatMessage) {
        if (!isValidPosition(listPosition)) {
            MLog.i(TAG, "upDateChatMessage : position given not in list size")
            return
        }

        MLog.i(TAG, "upDateChatMessage: pos: " + listPosition + ", chatMessageList.size: " + chatMessageList.size)
        if (listPosition <= chatMessageList.size - 1) {
            val chatMessage = chatMessageList[listPosition]
            chatMessage.msg_local_extras = message.msg_local_extras
            chatMessage.msg_status = message.msg_status
            chatMessage.is_in_purge_period = message.is_in_purge_period
            chatMessage.msg_data_type = message.msg_data_type
            chatMessage.msg_server_id = message.msg_server_id
            chatMessage.mmsViewStatus = 0
            chatMessage.isDeleteCBoxSelected = message.isDeleteCBoxSelected
            notifyItemChanged(listPosition)
        }
    }

    /**
     * Replaces the contents in place and sends no change notification.
     */
    fun replaceMessages(list: List<ChatMessage>) {
        MLog.i(TAG, "b4 --- addSetDataAdapter: listSize: " + list.size +
                ", chatMessageList: " + this.chatMessageList.size)

        this.chatMessageList.clear()
        this.chatMessageList.addAll(list)
        MLog.i(TAG, "after --- addSetDataAdapter: listSize: " + list.size +
                ", chatMessageList: " + this.chatMessageList.size)
    }
}
