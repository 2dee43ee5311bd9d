/*
 * Binds a system chat message into a bubble row: bindMessage fills the timestamp, body text, AI
 * suggestion buttons, bubble background, status icon and delete checkbox from one ChatMessage. The
 * two buttons, wired once in init, and the checkbox both forward to threadActionListener from
 * MessageViewHolder. A msgId of Long.MAX_VALUE hides the timestamp and switches the bubble to the
 * out drawables and the sending icon. updateSelectionMode stores selectionMode, and bindMessage is
 * the only place that reads it, so rows must be rebound for a mode change to show.
 */
package com.sydera.myids.messaging.manage.presentation.adapter.msgdetails

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.checkbox.MaterialCheckBox
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.messaging.manage.datalayer.model.ChatMessage
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.showShortToast
import com.sydera.myids.views.MTextView
import java.text.ParseException

open class WhatsAppSystemMsgViewHolder(
    view: View?,
    activity: Activity?,
    messageViewHolderReady: Boolean,
    messageViewHolderHandler: Int
) : MessageViewHolder(
    view,
    activity,
    messageViewHolderReady,
    messageViewHolderHandler
) {

    companion object {
        private const val TAG = "WhatsAppSystemMsgViewHolder"
    }

    private var messageText: MTextView? = null
    private var bubbleLayout: ConstraintLayout
    private var timestamp: MTextView? = null
    private var statusIcon: ImageView
    private val aiContainer: LinearLayout
    private val primaryButton: MTextView
    private val secondaryButton: MTextView
    private var footerText: MTextView? = null
    private var deleteCheckBox: MaterialCheckBox? = null

    /**
     * Starts false, so rows bound before any mode update show no checkbox. It is written by
     * updateSelectionMode and setSelectionMode and read in bindMessage.
     */
    private var selectionMode = false

    /**
     * Runs once per holder, and view must be non-null because of the !!. The button listeners read
     * threadActionListener only at click time, so a listener assigned after construction is still
     * used.
     */
    init {
        messageText = view!!.findViewById(R.id.txtMessageBodyWa)
        bubbleLayout = view.findViewById(R.id.cardPrimaryMessageWa)
        timestamp = view.findViewById(R.id.txtTimeWa)
        statusIcon = view.findViewById(R.id.imgMsgStatusWa)
        aiContainer = view.findViewById(R.id.llAISuggestions)
        primaryButton = view.findViewById(R.id.txtPrimaryButton)
        secondaryButton = view.findViewById(R.id.txtSecondaryButton)
        footerText = view.findViewById(R.id.txtFooterWa)
        deleteCheckBox = view.findViewById(R.id.deleteCheckBoxWa)

        primaryButton.setOnClickListener { view ->
            threadActionListener?.onPrimaryAction()
        }

        secondaryButton.setOnClickListener { view ->
            threadActionListener?.onSecondaryAction()
        }
    }

    override fun bindMessage(message: ChatMessage) {
        super.bindMessage(message)
        setLoading(true)
        setSelectable(false)
        // A Long.MAX_VALUE msgId hides the time. Any other id shows created_on formatted by
        // CallUtil. A ParseException only logs, leaving whatever text the recycled view last held.
        if (timestamp != null) {
            if (message.msgId == Long.MAX_VALUE) {
                timestamp!!.visibility = View.GONE
            } else {
                timestamp!!.visibility = View.VISIBLE
                try {
                    timestamp!!.setText(
                        CallUtil.formatMillisAsLocalDate(
                            message.created_on
                        )
                    )
                } catch (e: ParseException) {
                    MLog.e(TAG, "setMessage: ParseException, " + e.message)
                }
            }
        }
        // showAiSuggestions starts true, and only system types 16 and 26 can keep it true. It
        // picks the bubble background below independently of aiContainer's visibility. Example:
        // type 16 with isAIMessage true hides aiContainer yet keeps the flag true, so the pur_flat
        // background is used.
        var showAiSuggestions = true
        val systemType = message.msg_system_type_value
        bindText(messageText, message.msgId, message.msg_body)
        when (systemType) {
            16 -> {
                if (!message.isAIMessage) {
                    aiContainer.visibility = View.GONE
                    showAiSuggestions = false
                } else {
                    aiContainer.visibility = View.GONE
                }
            }
            // Type 26 shows the suggestion buttons only when viewType is 0 and the message is an
            // AI message. Otherwise both the container and the flag are cleared.
            26 -> {
                if (viewType == 0 && message.isAIMessage) {
                    aiContainer.visibility = View.VISIBLE
                } else {
                    aiContainer.visibility = View.GONE
                    showAiSuggestions = false
                }
            }
            else -> {
                aiContainer.visibility = View.GONE
                showAiSuggestions = false
            }
        }

        // The msgId sentinel picks the out drawables and the sending icon, and every other id
        // picks the in drawables and the delivered icon. Within each pair, showAiSuggestions
        // chooses the pur_flat or the zero variant.
        if (message.msgId == Long.MAX_VALUE) {
            if (showAiSuggestions) {
                bubbleLayout.setBackgroundResource(R.drawable.bg_msg_cell_out_pur_flat_tts)
            } else {
                bubbleLayout.setBackgroundResource(R.drawable.bg_msg_cell_out_zero_tts)
            }
            statusIcon.setImageResource(R.drawable.sending)
        } else {
            if (showAiSuggestions) {
                bubbleLayout.setBackgroundResource(R.drawable.bg_msg_cell_in_pur_flat_tts)
            } else {
                bubbleLayout.setBackgroundResource(R.drawable.bg_msg_cell_in_zero_tts)
            }
            statusIcon.setImageResource(R.drawable.delivered)
        }

        // The checked state is reset from the message on each bind, so a recycled checkbox does
        // not keep another row's state.
        deleteCheckBox?.setChecked(message.isDeleteCBoxSelected)

        if (selectionMode) {
            deleteCheckBox?.let { setVisible(it) }

        } else {
            deleteCheckBox?.let { setGone(it) }
        }

        // The listener is replaced on every bind, so it captures the current message. A message
        // whose system type MessageUtils reports as retry status is unchecked again and gets a
        // toast, but only while the activity reference is alive. Any other message asks the
        // listener to delete with argument 0.
        deleteCheckBox?.setOnClickListener { v ->
            if (MessageUtils.isRetryStatus(message.msg_system_type_value)) {
                deleteCheckBox?.setChecked(false)
                val activityRefIfAlive = activityReference.get()
                if (activityRefIfAlive != null) {
                    val string = context?.getString(R.string.toast_message_cannot_delete_message) ?: ""
                    showShortToast(activityRefIfAlive, string)
                }
            } else {
                threadActionListener!!.onDeleteRequested(0)
            }
        }
    }

    fun setSelectable(selectable: Boolean) {
    }

    fun setLoading(loading: Boolean) {
    }

    /**
     * Only stores the flag; checkbox visibility follows at the next bindMessage.
     */
    override fun updateSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
    }

    fun bindExtras(selectable: Boolean, loading: Boolean, message: ChatMessage) {}
    fun onRecycled() {}
    /**
     * Hides the footer whatever the message is; footerText must have been found in init, or the !!
     * throws.
     */
    fun hideFooter(message: ChatMessage) {
        footerText!!.visibility = View.GONE
    }

    fun clearState() {}
    protected fun getSelectionMode(): Boolean {
        return selectionMode
    }

    protected fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
    }

    /**
     * Overrides the timestamp visibility chosen in bindMessage; a holder without a timestamp view
     * is skipped.
     */
    override fun setTimeVisible(isTimeStampVisible: Boolean) {
        timestamp?.visibility = if (isTimeStampVisible) View.VISIBLE else View.GONE
    }
}
