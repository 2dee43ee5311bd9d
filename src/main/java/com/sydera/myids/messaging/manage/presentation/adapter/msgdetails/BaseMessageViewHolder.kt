/*
 * Binds one chat message row onto its views. The init block looks up views by id. Sender rows get
 * the retry and cancel icons, and incoming rows get the avatar and sender name, so those nullable
 * fields stay null on the other side. bindMessage picks the bubble background from status, data
 * type and direction, wires the icon listeners and lays out selection mode. The selection flags
 * set by updateSelectionMode and onSelectionChanged are only read during a bind, so they take
 * effect on the next bindMessage. Subclasses call super.bindMessage first and then adjust their
 * own views.
 */
package com.sydera.myids.messaging.manage.presentation.adapter.msgdetails

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.sydera.myids.R
import com.sydera.myids.messaging.manage.datalayer.model.ChatMessage
import com.sydera.myids.messaging.util.helper.MessagesUtil
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setInvisible
import com.sydera.myids.util.setVisible
import com.sydera.myids.views.MTextView
import java.text.ParseException

@StabilityInferred(parameters = 0)
open class BaseMessageViewHolder(
    view: View?,
    activity: Activity?,
    isSender: Boolean,
    viewType: Int
) : MessageViewHolder(view, activity, isSender, viewType) {

    /**
     * These lateinit views are assigned in the init block, so reading them from a superclass
     * constructor call would throw.
     */
    protected lateinit var messageBubble: ConstraintLayout
    protected lateinit var messageText: MTextView
    lateinit var messageImage: ShapeableImageView

    protected lateinit var captionText: MTextView
    /**
     * Nullable because findViewById returns null when the inflated layout has no view with that
     * id, and every use below goes through a safe call.
     */
    var contentGuideline: Guideline? = null
    var deleteCheckBox: MaterialCheckBox? = null
    /**
     * Only stored here and read in bindMessage, so toggling selection mode needs a rebind to move
     * the guideline and show the checkbox.
     */
    protected var inSelectionMode = false

    /**
     * Looked up only for incoming rows. bindSender and updateSenderVisibility treat a null avatar
     * as a signal to do nothing.
     */
    private var avatarImage: ImageView? = null
    private var senderNameText: MTextView? = null
    private var senderNameLabel: MTextView? = null

    // Bubble
    private   lateinit var bubbleLayout: LinearLayout

    /**
     * Set only when isSender is true. bindMessage dereferences these with !! whenever isOutgoing
     * is true, so the two flags must agree.
     */
    private var retryIcon: ImageView? = null
    private var cancelIcon: ImageView? = null

    // Shared views
    var progressIndicator: CircularProgressIndicator? = null
    /**
     * Written by onSelectionChanged and read by ImageMessageViewHolder when it decides the image
     * layout.
     */
    protected var messageSelected = false
    private var timeText: MTextView? = null
    private var dateText: MTextView? = null
    private var secondaryTimeText: MTextView? = null
    private lateinit var messageImageContainer: ConstraintLayout

    /**
     * Does not redraw anything and only affects the next bind.
     */
    override fun updateSelectionMode(inSelectionMode: Boolean) {
        this.inSelectionMode = inSelectionMode
    }

    fun setBubbleLayoutVisible(visible: Boolean)  {
        if (visible) {
            bubbleLayout.visibility = GONE
        } else {
            bubbleLayout.visibility = VISIBLE
        }
    }

    override fun onSelectionChanged(isSelected: Boolean) {
        messageSelected = isSelected
        super.onSelectionChanged(isSelected)
    }

    override fun setMessageImageVisible(visible: Boolean) {
        if (visible) {
            messageImage.visibility = GONE
            messageImageContainer.visibility = GONE
        } else {
            messageImage.visibility = VISIBLE
            messageImageContainer.visibility = VISIBLE

        }
    }

    /**
     * Backgrounds are set only in some branches, and because rows are recycled, a branch that sets
     * nothing leaves the previous message's background in place.
     */
    override fun bindMessage(message: ChatMessage) {
        super.bindMessage(message)

        if (isOutgoing) {
            // A status of 2 shows both icons. Both listeners are attached on every bind and lead
            // to the same onRetryOptionsClicked callback.
            if (message.msg_status == 2L) {
                setVisible(retryIcon!!)
                setVisible(cancelIcon!!)
                // Data type 1 keeps the gif tint whatever the status is.
                if (message.msg_data_type==1L) messageBubble.setBackgroundResource(R.drawable.outgoing_gif_msg_bubble_tint)
                retryIcon!!.setOnClickListener { view: View -> onPrimaryImageClick(this, view) }
                cancelIcon!!.setOnClickListener { view: View -> onSecondaryImageClick(this, view) }
            } else {
                setGone(retryIcon!!)
                setGone(cancelIcon!!)
                if (message.msg_data_type==1L) {
                    messageBubble.setBackgroundResource(R.drawable.outgoing_gif_msg_bubble_tint)
                } else if (message.is_in_purge_period==1) {
                    // Resource 0 removes the background, so a purge-period message has no bubble
                    // tint.
                    messageBubble.setBackgroundResource(0)
                } else {
                    messageBubble.setBackgroundResource(R.drawable.outgoing_chat_msg_bubble_tint)
                }
            }
        } else {
            // Direction 3 takes precedence over data type. For other directions, only data types 0
            // and 1 get a tint, and the rest keep whatever background the recycled view already
            // had.
            if (message.msg_direction==3) {
                messageBubble.setBackgroundResource(R.drawable.incoming_group_chat_msg_bubble_tint)
            }
            else if (message.msg_data_type==1L || message.msg_data_type==0L) {
                messageBubble.setBackgroundResource(R.drawable.outgoing_chat_msg_bubble_tint)
            }
        }

        // Set on every bind so that a recycled row does not keep the previous message's check
        // state.
        deleteCheckBox?.isChecked = message.isDeleteCBoxSelected

        // The guideline percent is a fraction of the parent: 0.85 in selection mode against 0.7
        // otherwise gives the content more room while the checkbox is shown.
        if (inSelectionMode) {
            contentGuideline?.setGuidelinePercent(0.85f)
            deleteCheckBox?.let { setVisible(it) }
        } else {
            contentGuideline?.setGuidelinePercent(0.7f)
            deleteCheckBox?.let { setGone(it) }
        }

        // The click reaches threadActionListener through !!, so a listener must be attached before
        // the checkbox is tapped.
        deleteCheckBox?.setOnClickListener { view: View -> onDeleteCheckBoxClick(this, view) }

    }

    override fun setTimeVisible(visible: Boolean) {
        if (visible) {
            setVisible(timeText!!)
        } else {
            setGone(timeText!!)
        }
    }

    /**
     * Only timeText is null-checked. dateText and secondaryTimeText use !!, so any layout with
     * label_time must also contain message_date and secondary_time.
     */
    override fun bindTime(message: ChatMessage) {
        if (timeText!=null) {
            timeText!!.text = CallUtil.formatMillisAsLocalDate(message.created_on)
            dateText!!.text = CallUtil.formatMillisAsTime(message.created_on)
            secondaryTimeText!!.text = CallUtil.formatMillisAsTime(message.created_on)
        }
    }

    /**
     * Skipped for outgoing rows and for layouts without an avatar. A blank profile_pic, a missing
     * context or any exception from setProfilePicture all fall back to the circle drawable. The
     * outer catch handles only ParseException, so other failures propagate.
     */
    override fun bindSender(message: ChatMessage) {
        try {
            if (isOutgoing) return

            if (avatarImage == null) return

            senderNameText!!.text = message.senderName
            senderNameLabel!!.text = message.senderName
            if (TextUtils.isEmpty(message.profile_pic)) {
                avatarImage!!.setImageResource(R.drawable.bg_primary_circle)
            } else {
                try {
                    if (context != null) MessagesUtil.setProfilePicture(
                        avatarImage!!,
                        0,
                        message.profile_pic,
                        message.display_name,
                        context!!
                    )
                    else avatarImage!!.setImageResource(R.drawable.bg_primary_circle)
                } catch (ex: Exception) {
                    avatarImage!!.setImageResource(R.drawable.bg_primary_circle)
                }
            }
        } catch (ex: ParseException) {
            ex.printStackTrace()
        }
    }

    private fun onPrimaryImageClick(holder: BaseMessageViewHolder, view: View) {
        holder.threadActionListener?.onRetryOptionsClicked()
    }

    private fun onSecondaryImageClick(holder: BaseMessageViewHolder, view: View) {
        holder.threadActionListener?.onRetryOptionsClicked()
    }

    /**
     * Uses !!, so a checkbox tap with no threadActionListener throws.
     */
    private fun onDeleteCheckBoxClick(holder: BaseMessageViewHolder, view: View) {
        holder.threadActionListener!!.onMessageCheckToggled(0)
    }

    override fun showProgressIndicator() {
        progressIndicator?.let {
            setVisible(it)
        }
    }

    override fun hideProgressIndicator() {
        progressIndicator?.let {
            setGone(it)
        }
    }

    /**
     * This block comes after the property declarations, so their null initialisers run first and
     * do not overwrite these lookups. view!! throws on a null view, and later uses rely on the
     * smart cast.
     */
    init {

        if (isSender) {
            retryIcon = view!!.findViewById(R.id.icon_retry)
            cancelIcon = view.findViewById(R.id.icon_remove)
            progressIndicator = view.findViewById(R.id.progress_indicator)
            secondaryTimeText = view.findViewById(R.id.secondary_time)
        } else {
            avatarImage = view!!.findViewById(R.id.image_contact)
            secondaryTimeText = view.findViewById(R.id.secondary_time)
            progressIndicator = view.findViewById(R.id.progress_indicator)
            senderNameText = view.findViewById(R.id.sender_name)
        }

        // These lookups are shared by both row kinds, so senderNameLabel is present on sender rows
        // even though avatarImage is not.
        bubbleLayout  = view.findViewById(R.id.bubble_layout)
        senderNameLabel = view.findViewById(R.id.label_username)
        timeText = view.findViewById(R.id.label_time)
        messageBubble = view.findViewById(R.id.message_bubble)
        messageText = view.findViewById(R.id.message_text)
        dateText = view.findViewById(R.id.message_date)
        messageImage = view.findViewById(R.id.image_message)
        messageImageContainer = view.findViewById(R.id.message_image_container)
        captionText = view.findViewById(R.id.caption_text)

        deleteCheckBox = view.findViewById(R.id.checkbox_delete)
        contentGuideline = view.findViewById(R.id.content_guideline)
    }


    override fun setBubbleVisible(visible: Boolean) {
        messageBubble.visibility = if (visible) GONE else VISIBLE
    }

    /**
     * No-op when avatarImage is null. Sender info is hidden when it is not wanted or when the
     * direction is 3. Otherwise showInitials shows avatar, label and name. Without initials,
     * INVISIBLE keeps the avatar's space so that consecutive messages stay aligned, while the name
     * and label collapse. The hide branches leave senderNameLabel untouched.
     */
    override fun updateSenderVisibility(showSenderInfo: Boolean, showInitials: Boolean, message: ChatMessage) {
        avatarImage?.let { avatarImage ->
            if (!showSenderInfo) {
                setGone(avatarImage)
                setGone(senderNameText!!)
            }else {
                if (message.msg_direction == 3) {
                    setGone(avatarImage)
                    setGone(senderNameText!!)
                }else{
                    if (showInitials) {
                        setVisible(avatarImage)
                        setVisible(senderNameLabel!!)
                        setVisible(senderNameText!!)
                    } else {
                        setInvisible(avatarImage)
                        setGone(senderNameText!!)
                        setGone(senderNameLabel!!)
                    }
                }
            }
        }

    }

    companion object {
        private const val TAG = "BaseMessageViewHolderNe";
    }
}
