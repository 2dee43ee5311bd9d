/*
 * Base for rows in a message detail list. It keeps whether the row is outgoing, its view type, a
 * weak link to the activity and the listener that receives long clicks. Subclasses must implement
 * setTimeVisible and updateSelectionMode; every other hook does nothing unless overridden. The
 * alias methods near the end forward the adapter's calls to those hooks. Long clicks on the text
 * or bubble pass the message id, text, view and adapter position to the listener.
 */
package com.sydera.myids.messaging.manage.presentation.adapter.msgdetails

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Patterns
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.messaging.callbacks.ThreadActionListener
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.messaging.manage.datalayer.model.ChatMessage
import com.sydera.myids.views.MTextView
import java.lang.ref.WeakReference
import java.util.regex.Pattern

/**
 * v!! throws during construction when the view is null, so a row view is required.
 */
abstract class MessageViewHolder(
    v:View?,
    activity:Activity?,
    isOutgoing:Boolean,
    viewType:Int
    ) : RecyclerView.ViewHolder(v!!) {

    val isOutgoing:Boolean
    private val logTag = "AbstractMessageViewHolder"
    var threadActionListener:ThreadActionListener? = null
    /**
     * Weak, so the holder does not keep the activity reachable. context becomes null once the
     * activity is gone, and each use must allow for that.
     */
    protected var activityReference:WeakReference<Activity?>

    val context:Context?
        get() = activityReference.get()
    // EmailPattern
    var emailPattern:Pattern = Pattern.compile("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")

    /**
     * Android's built-in phone-number matcher from android.util.Patterns.
     */
    var phonePattern:Pattern = Patterns.PHONE

    var urlPattern:Pattern =
        Pattern.compile("^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]")

    var httpLinkPattern:Pattern = Pattern.compile("([Hh][tT][tT][pP][sS]?:\\/\\/[^ ,'\">\\]\\)]*[^\\. ,'\">\\]\\)])")

    var linkPattern:Pattern =
        Pattern.compile("(https?:\\/\\/(?:www\\.|(?!www))[^\\s\\.]+\\.[^\\s]{2,}|www\\.[^\\s]+\\.[^\\s]{2,})")

    var webLinkPattern:Pattern =
        Pattern.compile("((https|http|ftp)?:\\/\\/(?:www\\.|(?!www))[^\\s\\.]+\\.[^\\s]{2,}|www\\.[^\\s]+\\.[^\\s]{2,})")

    var capitalizedLinkPattern:Pattern =
        Pattern.compile("((Https|Http|Ftp)?:\\/\\/(?:Www\\.|(?!Www))[^\\s\\.]+\\.[^\\s]{2,}|Www\\.[^\\s]+\\.[^\\s]{2,})")

    var domainPattern:Pattern =
        Pattern.compile("((?:[a-zA-Z._-]\\.|(?![._-]))[^\\s\\.]+\\.[^\\s]{2,})")


    fun setActionListener(listener:ThreadActionListener?) {
        threadActionListener = listener
    }

    /**
     * A null tv makes this do nothing. A null text is shown as null but reaches the listener as an
     * empty string. Returning true consumes the long click, so no plain click follows.
     */
    fun bindText(tv:MTextView?, localMessageID:Long, stringContent:String?) {

        tv?.text = stringContent
        tv?.setOnLongClickListener { v ->
            threadActionListener?.onMessageLongClick(localMessageID, stringContent?:"", v, getAdapterPosition())
            true
        }
    }

    /**
     * Same contract as bindText, applied to the bubble, but this sets no text.
     */
    fun bindBubble(bubble:ConstraintLayout, localMessageID:Long, stringContent:String?) {
        bubble.setOnLongClickListener { v ->
            if (threadActionListener != null) {
                threadActionListener!!.onMessageLongClick(localMessageID, stringContent?:"", v, adapterPosition)
            }
            true
        }
    }


    private fun sharePlainText(textMessage:String) {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, textMessage)
            intent.type = "text/plain"
            context!!.startActivity(intent)
        } catch (e:Exception) {
            MLog.e(logTag, "sendPlainActionWhenWeDoNotKnowEndPoint failed " + e.message)
        }


    }



    open fun bindMessage(
        message:ChatMessage) {}

    open fun updateLayout() {}

    abstract fun setTimeVisible(isTimeStampVisible:Boolean)

    abstract fun updateSelectionMode(delMode:Boolean)

    open fun setStarred(isStarred:Boolean) {}
    open fun setUnread(isUnread:Boolean) {}
    open fun setHighlighted(isHighLighted:Boolean) {}

    open fun bindContent(message:ChatMessage) {}

    open fun onMessageBound(message:ChatMessage) {}

    open fun onMessageUpdated(message:ChatMessage) {}

    open fun clearContent() {}

    companion object {
        const val DEFAULT_ID = 1111
    }

    /**
     * Runs after the property initializers above it and before viewType below, following Kotlin's
     * top-to-bottom initialization order.
     */
    init {
        this.isOutgoing = isOutgoing
        activityReference = WeakReference<Activity?>(activity)

    }

    val viewType:Int = viewType

    open fun onSelectionChanged(isSelected:Boolean) {}

    open fun setMessageImageVisible(visible:Boolean) {}

    open fun setBubbleVisible(visible:Boolean) {}

    open fun bindTime(message:ChatMessage) {}

    open fun bindSender(message:ChatMessage) {}

    open fun updateSenderVisibility(showSenderInfo:Boolean, showInitials:Boolean, message:ChatMessage) {}

    open fun showProgressIndicator() {}

    open fun hideProgressIndicator() {}

    // The adapter's names for the members above.

    fun setDeleteModeEnabled(deleteMode:Boolean) = updateSelectionMode(deleteMode)

    fun setDateVisible(visible:Boolean) = setTimeVisible(visible)

    /**
     * Routes the adapter's download-failed calls to the progress-indicator hooks, so a subclass
     * shows the failure state by overriding showProgressIndicator and hideProgressIndicator.
     */
    fun showDownloadFailed() = showProgressIndicator()

    fun hideDownloadFailed() = hideProgressIndicator()

    /**
     * Binds the sender content first, then lets updateSenderVisibility show or hide it for this
     * message.
     */
    fun bindSenderInfo(showSenderInfo:Boolean, showInitials:Boolean, message:ChatMessage) {
        bindSender(message)
        updateSenderVisibility(showSenderInfo, showInitials, message)
    }

    fun bindMessageStatus(message:ChatMessage) = bindTime(message)

    /** Whether picture messages are on for the thread; the adapter sets it on each bind. */
    private var pictureMessagesOn: Boolean = false

    fun setPictureMessageEnabled(enabled:Boolean) {
        pictureMessagesOn = enabled
    }

    fun isPictureMessageEnabled(): Boolean = pictureMessagesOn
}
