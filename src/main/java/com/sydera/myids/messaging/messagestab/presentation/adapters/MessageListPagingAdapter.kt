/*
 * Turns a paged list of message thread models into RecyclerView rows, using one of three
 * view-holder factories chosen by each item's thread type, and sends taps, long presses, speaker
 * and play/pause actions from every row to an external SingleThreadListener. Selection is shared
 * state: long presses toggle entries in MessagesTabFragment.selectedMessages and the view model's
 * selectionMode, then publish the list through voiceMailMessages and rebind rows. Voicemail
 * expansion is kept as a mutable isExpanded flag on snapshot items plus the remembered
 * expandedPosition, and the previous row is collapsed before a new one is toggled. setListener,
 * setMessageViewModel and setActivity must be called before rows are bound or clicked, because
 * listener and messageViewModel are lateinit and throw when read unset.
 */
package com.sydera.myids.messaging.messagestab.presentation.adapters

import analytics.AnalyticsManager
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.messaging.callbacks.MessageItemCallbacks
import app.messaging.callbacks.MessageTabViewFactory
import app.messaging.callbacks.ProgressListener
import app.messaging.callbacks.SingleThreadListener
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel
import com.sydera.myids.messaging.messagestab.domainlayer.MessageCountViewHolder
import com.sydera.myids.messaging.messagestab.domainlayer.MessageCountViewHolderFactory
import com.sydera.myids.messaging.messagestab.domainlayer.MessageSmsViewHolder
import com.sydera.myids.messaging.messagestab.domainlayer.MessageSmsViewHolderFactory
import com.sydera.myids.messaging.messagestab.domainlayer.MessageViewHolder
import com.sydera.myids.messaging.messagestab.domainlayer.VoiceMailMessageViewHolder
import com.sydera.myids.messaging.messagestab.domainlayer.VoiceMailMessageViewHolderFactory
import com.sydera.myids.messaging.messagestab.presentation.ui.MessagesTabFragment
import com.sydera.myids.messaging.messagestab.presentation.viewmodels.MessagesTabViewModel
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.vvm.domainlayer.util.MediaPlayerUtil

/**
 * Rows are diffed by DIFF_CALLBACK, while selection and expansion are changed by writing to the
 * items of the current snapshot and then calling notifyItem* so the affected rows rebind.
 */
class MessageListPagingAdapter : PagingDataAdapter<MessageSingleThreadModel, MessageViewHolder>(
    DIFF_CALLBACK) {

    /**
     * Keys must match the values getItemViewType can return (0, 1, 2); a view type with no entry
     * makes onCreateViewHolder throw on its !! operator.
     */
    private val viewHolderFactories: MutableMap<Int, MessageTabViewFactory> = HashMap()
    var lastPosition = 0
    /**
     * -1 means no row is known to be expanded; it only changes when an expanded model is bound,
     * and collapsing a row does not reset it.
     */
    private var expandedPosition = -1
    private lateinit var listener: SingleThreadListener
    private lateinit var messageViewModel: MessagesTabViewModel
    /**
     * Nullable: it is handed to the factories as is, and showErrorDialog shows nothing when it is
     * null.
     */
    private var activity: Activity? = null

    companion object {
        private const val TAG = "MessageListPagingAdapte"
        /**
         * Rows count as the same item when their _id matches, and as unchanged when the models are
         * equal by ==.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<MessageSingleThreadModel> =
            object : DiffUtil.ItemCallback<MessageSingleThreadModel>() {
                override fun areItemsTheSame(oldItem: MessageSingleThreadModel, newItem: MessageSingleThreadModel): Boolean {
                    return oldItem._id == newItem._id
                }

                override fun areContentsTheSame(oldItem: MessageSingleThreadModel, newItem: MessageSingleThreadModel): Boolean {
                    return oldItem == newItem
                }
            }
    }


    init {
        // Keys are the view types returned by getItemViewType()
        viewHolderFactories[1] = VoiceMailMessageViewHolderFactory()
        viewHolderFactories[0] = MessageSmsViewHolderFactory()
        viewHolderFactories[2] = MessageCountViewHolderFactory()
    }

    /**
     * Built anew on each bind, so every handler holds the model that was bound at that moment, not
     * the current item at the holder's position.
     */
    private class MessageItemActionHandler(
        private val holder: MessageViewHolder,
        private val adapter: MessageListPagingAdapter,
        private val model: MessageSingleThreadModel
    ) : ProgressListener {
        override fun onItemClick() {
            // adapterPosition is -1 while the holder has no position in the adapter (for example
            // during removal), so such clicks are dropped.
            if (holder.adapterPosition > -1 && holder.adapterPosition < adapter.itemCount) {
                adapter.listener.onCallbackClick(holder.adapterPosition, false, model, false)
            }
        }

        override fun onItemLongClick(min: Boolean) {
            MLog.i(TAG, "onMessageLongClick: isClickable: "+model.isClickable+", isRead: "+ model.is_read)
            // Long press is honoured for clickable or unread items; read items also need the
            // delete flag. Example: is_read=1, isClickable=true, flag false gives only a log line;
            // is_read=0 always reaches handleLongClick.
            if(model.isClickable || model.is_read==0) {
                if(model.is_read!=0 && !AppPreferences.getPreferences().getDeleteMessageFlag())
                {
                    MLog.i(TAG, "onMessageLongClick: longClicked, not allowed to delete")
                }
                else
                    adapter.handleLongClick(min, holder.layoutPosition)
            }
            else
            {
                MLog.i(TAG, "isClickable false onMessageLongClick: not allowed to delete")
            }
        }

        override fun onOpenThread() {
            adapter.openThread(holder.adapterPosition, model)
        }

    }

    private fun bindHolderCallbacks(
        holder: MessageViewHolder,
        model: MessageSingleThreadModel
    ) {
        // Keeps the old value when the model is not expanded, so binding a collapsed row never
        // clears the remembered position.
        expandedPosition = if (model.isExpanded) holder.adapterPosition else expandedPosition
        holder.setClickListener(MessageItemActionHandler(holder, this, model))
        holder.setActionListener(object : MessageItemCallbacks {
            override fun onCallbackClick() {
                // The three listener calls differ only in flags: this one passes (false, model,
                // true), onCallbackClickDefault passes (true, model, false), and the row click in
                // MessageItemActionHandler passes (false, model, false).
                listener.onCallbackClick(
                    holder.adapterPosition,
                    false,
                    model, true)
            }

            override fun onCallbackClickDefault() {
                listener.onCallbackClick(
                    holder.adapterPosition,
                    true, model, false
                )
            }

            override fun onToggleSpeaker() {
             toggleSpeaker2(holder, model)
            }
            override fun onMessageLongClick(min: Boolean) {
               // Uses layoutPosition like MessageItemActionHandler, and skips the
               // clickable/read/delete-flag checks that the click listener applies.
               handleLongClick(min,holder.layoutPosition)
            }
            override fun onPlayPauseClick() {
                MLog.i(TAG, "onPlayPauseClick()")
                handleMessageSelection(holder, holder.adapterPosition, model)
            }

            override fun onShareMessage() {
                listener.onShareMessage(model)
            }

            override fun onVVMCollapse() {
                listener.onVVMCollapse()
            }

            override fun onDeleteRequest() {
                listener.onDeleteRequest(model)
            }

            override fun onVoiceMailClick() {
               onVoiceMailItemClick(holder.adapterPosition, model, holder as VoiceMailMessageViewHolder)
            }

            override fun onMessageClick(messageView: View) {
                MLog.i(TAG, "onMessageClick")
                handleMessageClick(holder.adapterPosition, model, messageView)
            }

        })
    }

    /**
     * Title and button text come from string resources of the given activity.
     */
    private fun showErrorDialog(activity: Activity?, errorMessage :String) {
        if (activity != null) {
            val title = activity.getString(R.string.error)
            val btnTitle = activity.getString(R.string.ok)
            AlertUtil.showAlertPopup(title, errorMessage, btnTitle, context = activity)
        }
    }



    private fun onVoiceMailItemClick(
        currentItemPosition: Int,
        model: MessageSingleThreadModel,
        holder: VoiceMailMessageViewHolder
    ) {
   

        // Out-of-range positions and thread types for which MessageUtils.isThreeOrA2p is true do
        // not expand.
        if (currentItemPosition > -1 && currentItemPosition < itemCount) {
            if (!MessageUtils.isThreeOrA2p(model.thread_type)) {
                listener.onThreadAlphaCheck(model)
                // Collapse runs first so the old row closes before the new one toggles; when the
                // same row is pressed again, the collapse is skipped and updateExpandedItem flips
                // it closed.
                collapseExpandedLayout(currentItemPosition)
                updateExpandedItem(currentItemPosition, holder)
            }
        }
    }



    private fun toggleSpeaker2(holder: MessageViewHolder?, model: MessageSingleThreadModel) {
        try {
            // A holder that is not a voicemail holder throws here; the catch below only logs it.
            val vvmHolder = holder as VoiceMailMessageViewHolder
            val position = vvmHolder.adapterPosition

            if(position > -1 && position < itemCount) {
                listener.onToggleSpeaker(vvmHolder, position, model)
            }
        } catch (e: Exception)
        {
            MLog.e(TAG, "toggleSpeaker() - Exception: ${e.message}")
        }


    }

    private fun updateExpandedItem(position: Int, holder: VoiceMailMessageViewHolder) {

        // The model is changed in place on the snapshot item, so the rebind caused by
        // notifyItemChanged sees the new isExpanded value in onBindViewHolder.
        val messageSingleThreadModel: MessageSingleThreadModel =
            snapshot().items[position]


        MLog.d(
            TAG, "updateUIonExpand: position: "+position+", messageSingleThreadModel isExpanded: "+messageSingleThreadModel.isExpanded)
        if (position < itemCount) {
            messageSingleThreadModel.isExpanded = !messageSingleThreadModel.isExpanded
            // The listener gets the model after the flip, so its isExpanded already holds the new
            // state.
            listener.onUpdateUIOnExpand(
                position,
                messageSingleThreadModel,
                holder
            )
            notifyItemChanged(position)
        }

    }


    /**
     * Must be set before any row is bound, since every click path calls into listener.
     */
    fun setListener(iMessageRecyclerEventListener: SingleThreadListener) {
        this.listener = iMessageRecyclerEventListener
    }

    fun setMessageViewModel(viewModel: MessagesTabViewModel) {
        this.messageViewModel = viewModel
    }

    fun setActivity(mContext: Activity) {
        this.activity = mContext
    }


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MessageViewHolder {
        val factory = getViewHolderFactory(viewType)

        // getItemViewType only returns 0, 1 or 2, all registered in init, so the factory lookup
        // finds an entry for each of them.
        return factory!!.createViewHolder(viewType, activity, viewGroup)
    }


    /**
     * Replaces the selected messages with the given list and publishes it to the view model.
     */
    fun updateCheckedMessages(listOfChecked: ArrayList<MessageSingleThreadModel>) {
        MLog.d(TAG, "updateMutableList: ")
        // Replaces the shared list reference, so later toggles in handleLongClick add to and
        // remove from the caller's list itself.
        MessagesTabFragment.selectedMessages = listOfChecked
        messageViewModel.voiceMailMessages.value = listOfChecked
    }

    /**
     * Collapses the previously selected voice mail item if a new voice mail message was pressed.
     * Executes in this situation to ensure only one item is expanded
     */
    private fun collapseExpandedLayout(newLayoutPosition: Int) {
        val expandedPos = expandedPosition
        // Nothing is collapsed when no row was recorded or when the pressed row is the recorded
        // one.
        if (expandedPos > -1 && expandedPos != newLayoutPosition) {
            try{
                // Guards against a position left over from a list that has since shrunk; any other
                // failure is logged and the new row still toggles.
                if (expandedPos < itemCount) {
                    MLog.d(
                        TAG, "collapseCurrentExpandedLayout: isExpanded: false")
                    (snapshot().items[expandedPosition]).isExpanded =
                        false
                    notifyItemChanged(expandedPosition)
                }
            } catch (e:Exception){
                MLog.e(TAG,"collapseCurrentExpandedLayout: ",e)
            }
        }
    }

    /**
     * Returns the view holder factory registered for the given view type.
     */
    private fun getViewHolderFactory(viewType: Int): MessageTabViewFactory? {
        return viewHolderFactories[viewType]
    }



    private fun handleMessageClick(position: Int, model: MessageSingleThreadModel, messageView: View) {
        try {
            // Rows with no adapter position (-1) or past the end are ignored.
            if (position > -1 && position < itemCount) {
                listener.onContactClick(model, messageView)
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Exception occured in messagesOnclick :" + e.message)
        }
    }


    private fun handleLongClick(min: Boolean, position: Int) {
        // Reads by layoutPosition, which can differ from the adapter position while updates are
        // pending.
        val model = snapshot().items[position]
        // Thread type 1 (the type shown with voicemail rows) with no attachment cannot be
        // selected; only an error dialog appears and nothing is toggled.
        if (model.attachment.isNullOrEmpty() && model.thread_type == 1) {
            showErrorDialog(
                activity,
                activity?.getText(R.string.action_not_allowed).toString()
            )
        } else {
            // Toggle the message in the shared selection list
            if (MessagesTabFragment.selectedMessages.any { it._id == model._id && it.thread_type == model.thread_type }) {
                // Matches on both _id and thread_type. Example: with (_id 5, type 0) selected,
                // long-pressing (_id 5, type 1) finds no match and adds a second entry.
                snapshot().items[position].isChecked = false
                MessagesTabFragment.selectedMessages.remove(
                    MessagesTabFragment.selectedMessages.first { it._id == model._id && it.thread_type == model.thread_type })
            } else {
                snapshot().items[position].isChecked = true
                MessagesTabFragment.selectedMessages.add(model)
            }

                // With min set, the first press turns selection mode on and rebinds every row so
                // each holder gets setSelectionMode(true); later presses, or presses without min,
                // rebind only this row.
                if (min) {
                    if (!messageViewModel.selectionMode) {
                        MLog.d(TAG, "onMessageLongClick: true")
                        messageViewModel.refreshing = true
                        messageViewModel.selectionMode = true
                        notifyItemRangeChanged(0, itemCount)
                    } else {
                        MLog.d(TAG, "onMessageLongClick: false")
                        notifyItemChanged(position)
                    }
                } else {
                    MLog.d(TAG, "onMessageLongClick: false")
                    notifyItemChanged(position)
                }
                // The list is published only in selection mode, so a press without min outside
                // selection mode changes isChecked and the shared list without notifying
                // observers.
                if (messageViewModel.selectionMode) {
                    messageViewModel.voiceMailMessages.value = MessagesTabFragment.selectedMessages
                }

        }
    }

    private fun openThread(position: Int, model: MessageSingleThreadModel) {
        MLog.i(
            TAG, "openThread")
        try {
            // Items whose _id is 0 or negative never open a thread and are not tracked.
            if (position > -1 && position < itemCount && model._id > 0) {
                listener.onItemClick(model)
                AnalyticsManager.trackEvent(AnalyticsEventNames.dashboardMessagesTapToDetail)
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Exception occured in openThread :" + e.message)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Positions at or past the loaded snapshot size show the count row. Within it, thread type
        // 1 gives 1, type 2 gives 2, and null or any other type gives 0.
        return if (position < snapshot().size) {
            val viewType = getItem(position)?.thread_type
            when {
                viewType != null && viewType == 1 -> 1

                (viewType != null && viewType == 2) -> viewType

                else -> 0
            }
        } else {
            // Positions past the loaded items show the message count
            2
        }

    }

    /**
     * Clears the selection and updates the list back
     */
    fun exitSelectionMode() {
        // refreshing is reset before clearSelectionMode rebinds all rows.
        messageViewModel.refreshing = false
        clearSelectionMode()
    }

    /**
     * Leaves selection mode and clears the list of all the selected messages
     * kept in MessagesTabFragment.
     */
    private fun clearSelectionMode() {
        messageViewModel.selectionMode = false
        MessagesTabFragment.selectedMessages.clear()
        // Full-range rebind lets every visible holder get setSelectionMode(false) in
        // onBindViewHolder.
        notifyItemRangeChanged(0, itemCount)
    }

    /**
     * Exits out of any expanded layouts.
     */
    fun collapseCurrentView() {
        try {
            // An expandedPosition past the current items throws; the catch logs it. Because the
            // position is not reset, a later call checks isExpanded again and does nothing if
            // already collapsed.
            if (expandedPosition > -1 && !snapshot().items.isEmpty()) {
                val messageSingleThreadModel: MessageSingleThreadModel =
                    snapshot().items[expandedPosition]
                if (messageSingleThreadModel.isExpanded) {
                    (snapshot().items[expandedPosition]).isExpanded = false
                    notifyItemChanged(expandedPosition)
                }
            }
        } catch (exc: Exception) {
            MLog.e(TAG, "collapseCurrentView: Exception: ", exc)
        }
    }

    /**
     * Rebinds whatever position was last recorded, which may be a row that has since been
     * collapsed.
     */
    fun refreshExpandedItem() {
        val currentItemPosition = expandedPosition
        if (currentItemPosition > -1) {
            MLog.i(TAG, "currentItemPosition$currentItemPosition")
            notifyItemChanged(expandedPosition)
        }
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        // Positions past the snapshot are always given view type 2 by getItemViewType, so the
        // holder there is a count holder and gets zero.
        if (position >-1 && position < snapshot().size) {

            // A count holder inside the snapshot comes from an item of thread type 2, and it shows
            // the adapter's full itemCount.
            if (holder is MessageCountViewHolder) {
                try {
                    val itemCount = itemCount
                    MLog.i(
                        TAG, "Count onBindViewHolder position $position, itemCount: $itemCount")
                    holder.bindCount(itemCount)
                } catch (e : Exception){
                    MLog.e(TAG,"onBindViewHolder: , exception MessageCountViewHolder: ",e)
                }
            } else if (holder is MessageSmsViewHolder||holder is VoiceMailMessageViewHolder) {
                val model = snapshot().items[position]
                // Selection mode is set before bind, and updateState runs after bind with the
                // expanded flag; callbacks are attached last, which also records expandedPosition
                // for an expanded model.
                holder.setSelectionMode(messageViewModel.selectionMode)
                holder.bind(model)
                holder.updateState(model.isExpanded, model)
                bindHolderCallbacks(holder, model)
            }
        }else{
            (holder as MessageCountViewHolder).bindCount(0)
        }
    }

    fun handleMessageSelection(
        holder: MessageViewHolder,
        position: Int,
        messageSingleThreadModel: MessageSingleThreadModel
    ) {

        // The cast throws for a holder that is not a voicemail holder; only voicemail rows are
        // expected to call this.
        val vvm = holder as VoiceMailMessageViewHolder
        if (position > -1 && position < itemCount) {
            listener.onPlayPauseClick(vvm, position, messageSingleThreadModel)
        }
    }

    /** Stops the voicemail a row is playing and frees the shared player. */
    fun releasePlayback() {
        // Releases the shared MediaPlayerUtil player, and does nothing when no instance exists.
        MediaPlayerUtil.instance?.releasePlayer()
    }
}
