/*
 * Runs a social chat thread of WhatsApp or A2P type on top of MessageChatScreenBaseViewModel. It
 * reads the last message and the guest message through the inherited threadMessage cursor and
 * resolves the platform recipient. It also turns incoming system-typed messages into a
 * thread-status LiveData and an optional AI notice message. setRequiredData derives the feature
 * flags from threadSpamDetails, and isThreadEnabled combines them. When buildAiMessage returns a
 * message it sets createdOnTimestamp to Long.MAX_VALUE, and onChatMessageAdded later consumes that
 * value to mark the thread read.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.messaging.callbacks.AppNotice
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.home.repo.StatusRepository
import com.sydera.myids.messaging.manage.datalayer.model.ChatMessage
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.messaging.util.helper.MessagesUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SocialMessageChatViewModel @Inject constructor(
    satelliteNetworkStateRepository: StatusRepository
) :
    MessageChatScreenBaseViewModel(satelliteNetworkStateRepository) {

    var shouldShowSystemMessage: Boolean = false
    /**
     * Zero means unresolved; resolveRecipientId fills it in lazily.
     */
    var recipientId: Long = 0L

    private var threadStatusMutable = MutableLiveData<Boolean>()
    /**
     * Publishes the status set in onChatMessageAdded. It is separate from threadLocked, which only
     * setThreadStatus changes.
     */
    var threadStatusLiveData: LiveData<Boolean> = threadStatusMutable

    var threadEnabled: Boolean = false
    var isWhatsAppFeatureEnabled: Boolean = false
    var whatsappShareChatFlag: Boolean = false
    var systemMessageState: Int = 0
    var optionsMenuEnabled: Boolean = false

    companion object {
        private const val TAG = "SocialMessageChatViewMo"
    }

    /**
     * Assigned only in onChatMessageAdded, so reading it before the first qualifying message
     * throws UninitializedPropertyAccessException.
     */
    lateinit var localChatMessage : ChatMessage

    /**
     * Picks getLastMessageWhenIGotAdded when isReady and getLastMessage otherwise, both with a
     * third argument of 1. A non-positive recipient id or a failed cursor fetch yields null.
     */
    fun loadLastMessage(lastReadRecipientId: Long, isReady: Boolean): ChatMessage? {
        if (lastReadRecipientId > 0) {
            val lastMessage = if (isReady) {
                threadMessage.getLastMessageWhenIGotAdded(
                    threadId, lastReadRecipientId,
                    1
                )
            } else {
                threadMessage.getLastMessage(
                    threadId, lastReadRecipientId,
                    1
                )
            }

            // The ChatMessage is built from threadMessage.mCursor, so the cursor is read only
            // after get reports success and the cursor is non-null.
            if (threadMessage.get(lastMessage, null, null) && threadMessage.mCursor != null) {
                val cursor = threadMessage.mCursor
                return ChatMessage(cursor)
            }
        }

        return null
    }

    /**
     * Follows the same cursor pattern as loadLastMessage but uses the guest message query,
     * returning null for non-positive ids or when no cursor is obtained.
     */
    fun loadWhatsAppGuestMessage(lastReadRecipientId: Long): ChatMessage? {
        if (lastReadRecipientId > 0 &&
            threadMessage.get(
                threadMessage.getWhatsAppGuestMessage(
                    threadId,
                    lastReadRecipientId,
                    1
                ), null, null
            ) && threadMessage.mCursor != null
        ) {
            val cursor = threadMessage.mCursor
            return ChatMessage(cursor)
        }
        return null
    }

    /**
     * Caches the _id of the first recipient contact whose guest_contact_type equals the platform
     * flag. If none matches, recipientId stays 0 and the search runs again on the next call.
     */
    fun resolveRecipientId(): Long {
        if (this.recipientId == 0L) {
            for (recipientContact in recipientContacts) {
                if (recipientContact.guest_contact_type == MessageUtils.A2pSenderNames.platformFlag) {
                    this.recipientId = recipientContact._id
                    break
                }
            }
        }
        return this.recipientId
    }


    /**
     * Acts only on WhatsApp or A2P threads and on messages whose msg_direction is not 2. With
     * createdOnTimestamp 0 and system type 0 the status becomes false. With a positive system type
     * the status is true unless that type is in cachedCodesLine.
     */
    override fun onChatMessageAdded(chatMessage: ChatMessage) {
        MLog.i(TAG, "checkThreadStatusOnMessage: called")
        if ((isWhatsAppThread || MessageUtils.isA2pCode(threadType))
            && chatMessage.msg_direction != 2
        ) {
            if (createdOnTimestamp > 0L || chatMessage.msg_system_type_value > 0) {
                if (createdOnTimestamp > 0L) {
                    // A positive createdOnTimestamp is consumed once: the thread is marked read
                    // and the field is reset to 0, so later messages don't repeat it.
                    MessagesUtil.markSmsAsRead("markThreadRead $createdOnTimestamp", threadId)
                    createdOnTimestamp = 0L
                }
                localChatMessage = chatMessage
                threadStatusMutable.value = !MessageUtils.cachedCodesLine!!
                    .contains(chatMessage.msg_system_type_value)
            } else {
                threadStatusMutable.value = false
            }

            // Types in cachedCodesSpam replace mmlThread with an offline thread for the same
            // threadId. The title is then refreshed and the screen gets
            // ADAPTER_IS_GROUP_CHAT_ENABLED.
            if (MessageUtils.cachedCodesSpam!!
                    .contains(chatMessage.msg_system_type_value)
            ) {
                mmlThread = MessagingHelper.createOfflineThread(chatMessage.threadId)
                setTitleBarName()
                getNoticeLiveData().value = AppNotice.ADAPTER_IS_GROUP_CHAT_ENABLED
            }
        }
    }

    override fun clearLiveData() {
        super.clearLiveData()
        setEnabled(false)
    }

    /**
     * For other thread types, the flags keep whatever values they already held.
     */
    override fun setRequiredData() {
        MLog.i(TAG, "setRequiredData:()")
        if (isWhatsAppThread || MessageUtils.isA2pCode(threadType)) {
            isWhatsAppFeatureEnabled = threadSpamDetails?.isWhatsAppEnabled() ?: false
            // When the identity config (threadSpamDetails) or its WhatsApp config is absent, these flags
            // default to false, like the feature flag.
            isGroupMessageFlag =
                threadSpamDetails?.getWhatsApp()?.whatsappConfig?.enable_whatsapp_group_message ?: false
            pictureMessageFlag =
                threadSpamDetails?.getWhatsApp()?.whatsappConfig?.enable_whatsapp_picture_message ?: false
            whatsappShareChatFlag =
                threadSpamDetails?.getWhatsApp()?.whatsappConfig?.enable_whatsapp_share_chat ?: false

            MLog.i(
                TAG,
                "setRequiredData: " + "isWhatsAppFeatureEnabled: ${isWhatsAppFeatureEnabled}" + ", enable_whatsapp_group_message: ${isGroupMessageFlag}" + ", enable_whatsapp_picture_message: ${pictureMessageFlag}" + ", enable_whatsapp_share_chat: ${whatsappShareChatFlag}"
            )

        }
    }

    /**
     * A group thread needs both the feature and group messaging. With the feature on and group
     * messaging off, a group thread gives false and a non-group thread gives true.
     */
    override fun isThreadEnabled(): Boolean {
        val res = if (isCurrentThreadWhatsAppGroup()) {
            (isWhatsAppFeatureEnabled && isGroupMessageEnabled())
        } else {
            (isWhatsAppFeatureEnabled)
        }
        MLog.d(TAG, "getThreadEnabledValue: $res")
        return res
    }

    /**
     * Builds a read, AI-flagged message that copies the thread, recipient, direction and type and
     * is stamped with the current time. Of the listed cases only 26 sets a body, so only that case
     * returns a message. Codes 21, 33, 37 and any other type return null.
     */
    fun buildAiMessage(message: ChatMessage): ChatMessage? {

        val msg_system_type_value = message.msg_system_type_value
        val aiMessage = ChatMessage()
        var isMessageInBox = false
        aiMessage.threadId = (message.threadId)
        aiMessage.created_on =
            (MessagingHelper.getInstance())?.getCurrentTimeMillis()!!

        aiMessage.msg_data_type = 4L
        aiMessage.msg_status = 1L
        aiMessage.recipient_id = (message.recipient_id)
        aiMessage.is_read = 1L
        aiMessage.msg_direction = (message.msg_direction)
        aiMessage.msg_system_type_value = (message.msg_system_type_value)
        aiMessage.isAIMessage = true
        var currentMsgSystemType: Int = msg_system_type_value

        MLog.i(
            TAG,
            "msg_system_type_value : " + msg_system_type_value + ", msg_direction : " + message.msg_direction
        )
        // Types outside the known system codes fall back to the message direction
        if (!MessageUtils.cachedCodesAll!!
                .contains(currentMsgSystemType)
        ) {
            // For example, a type missing from cachedCodesAll with msg_direction 26 takes the
            // opt-out branch.
            currentMsgSystemType = message.msg_direction
        }
        when (currentMsgSystemType) {
            33, 37 -> {
                // Setting isMessageInBox keeps the options menu enabled even though the method
                // then returns null.
                systemMessageState = 1
                isMessageInBox = true
                optionsMenuEnabled = true
                MyIDsApplication.currentActivity?.invalidateOptionsMenu()
            }

            21 -> systemMessageState = 1

            26 -> {
                aiMessage.msg_body =
                    application.getString(R.string.in_coming_opt_out_type)
                systemMessageState = 1
                optionsMenuEnabled = true
                MyIDsApplication.currentActivity?.invalidateOptionsMenu()
            }

            else -> systemMessageState = 0
        }
        // Runs for every type, including those that return null.
        setEnabled(true)
        if (TextUtils.isEmpty(aiMessage.msg_body)) {
            // Null results other than 33 and 37 disable the options menu again and refresh it.
            if (!isMessageInBox) {
                optionsMenuEnabled = false
                MyIDsApplication.currentActivity?.invalidateOptionsMenu()
            }
            return null
        } else {
            createdOnTimestamp = java.lang.Long.MAX_VALUE
            // The AI message id takes the same Long.MAX_VALUE that marks the thread for its next
            // read.
            aiMessage.msgId = (createdOnTimestamp)
        }
        return aiMessage
    }

    // Members the social chat screen calls.

    /** The boolean thread status: true while the numeric status is 1, the thread locked for input. */
    private var threadLocked: Boolean = false

    /** An AI system message (codes 26, 33, 37) was sent on this thread. */
    var aiMessageSent: Boolean = false
        private set

    fun setThreadStatus(locked: Boolean) {
        threadLocked = locked
    }

    /**
     * Reflects only the last setThreadStatus call; nothing else in this class changes
     * threadLocked.
     */
    fun isThreadLocked(): Boolean = threadLocked

    fun setAiMessageSent(sent: Boolean) {
        aiMessageSent = sent
    }

    /** Whether the device has a camera, for the plus sheet's camera button. */
    val isCameraAvailable: Boolean
        get() = application.packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY)
}
