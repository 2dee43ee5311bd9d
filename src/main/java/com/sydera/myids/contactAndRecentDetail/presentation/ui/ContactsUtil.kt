/*
 * Stateless helpers that turn raw call and message-thread fields into display strings and drawable
 * ids. getCallType, getCallTypeAndDuration and getImageForCallType all go through
 * isIncomingAndCompleted, so direction 1 with status 0 is reported as missed by each of them. The
 * thread helpers read from the MessagingHelper singleton and fall back when it returns null.
 * Phone-type labels come from the contacts utility of the same name, and which lookup is used
 * depends on the Exchange preference.
 */
package com.sydera.myids.contactAndRecentDetail.presentation.ui

import android.app.Application
import android.content.Context
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.PhoneUtils
import com.sydera.myids.util.StringUtils
import app.messaging.thread.ThreadModel

object ContactsUtil {

    private const val TAG = "ContactsUtil"

    /**
     * Resolves the cached user's own number, and gives "" when the helper instance or its result
     * is null.
     */
    private fun getPrivateNumber():String {
        MLog.i(TAG, "getPrivateNumber() fun called")
        return MessagingHelper.getInstance()?.resolveOwnNumber(UserCache.user).orEmpty()
    }

    /**
     * Direction 1 with status 0 is the single case the callers treat as missed.
     */
    private fun isIncomingAndCompleted(direction: Int, status: Int): Boolean {
        MLog.i(TAG, "isIncomingAndCompleted() fun called")
        return direction == 1 && status == 0
    }

    /**
     * Examples: direction 1, status 0 gives "missed" whatever the media type. Direction 0,
     * mediaType 1 gives "outgoing_data", and direction 1, status 2, mediaType 0 gives
     * "incoming_minutes".
     */
    fun getCallType(direction: Int, status: Int, mediaType: Int): String {
        MLog.i(TAG, "getCallType() fun called")
        return if (isIncomingAndCompleted(direction, status)) {
            "missed"
        } else {
            if (1 == mediaType) {
                if (direction == 1) "incoming_data" else "outgoing_data"
            } else {
                if (direction == 1) "incoming_minutes" else "outgoing_minutes"
            }
        }
    }

    /**
     * Builds "<video or voice label>, <missed or formatted duration>", where mediaType 1 picks the
     * video label. callDuration is ignored for missed calls.
     */
    fun getCallTypeAndDuration(
        callDuration: Long,
        direction: Int,
        status: Int,
        mediaType: Int,
        context: Context
    ): String {
        MLog.i(TAG, "getCallTypeAndDuration() fun called")
        return if (isIncomingAndCompleted(direction, status)) {
            if (1 == mediaType) {
                context.getString(R.string.callType_video) + ", " + context.getString(R.string.missed)
            } else {
                context.getString(R.string.call_type_voice_text) + ", " + context.getString(
                    R.string.missed
                )
            }
        } else {
            if (1 == mediaType) {
                context.getString(R.string.callType_video) + ", " + CallUtil.formatDuration(
                    context.applicationContext,
                    callDuration
                )
            } else {
                context.getString(R.string.call_type_voice_text) + ", " + CallUtil.formatDuration(
                    context.applicationContext,
                    callDuration
                )
            }
        }
    }

    /**
     * Type -2 maps to the main label and -1 to the custom label. Any other type is looked up, as a
     * string for Exchange or as an int otherwise, and a null result falls back to the custom
     * label.
     */
    fun getDisplayNameById(type: Int, context: Context): String {
        return if (type == -2) {
            context.getResources().getString(R.string.main_call_label)
        } else if (type == -1) {
            context.getResources().getString(R.string.custom_call_label)
        } else {
            var phoneLabel: String?
            MLog.i(TAG, "isExchange" + AppPreferences.isExchange())
            if (AppPreferences.isExchange()) {
                phoneLabel = com.sydera.myids.contacts.utils.ContactsUtil.getExchangePhoneLabel(context, type.toString())
                if (phoneLabel == null) {
                    phoneLabel = context.getResources().getString(R.string.custom_call_label)
                }
            }  else {
                phoneLabel = com.sydera.myids.contacts.utils.ContactsUtil.getPhoneTypeLabel2(context.applicationContext, type)
                if (phoneLabel == null) {
                    phoneLabel = context.getResources().getString(R.string.custom_call_label)
                }
            }
            phoneLabel
        }
    }

    /**
     * Private numbers get the private-thread title, and other threads use the helper's message
     * text. An empty result becomes the invalid-thread title. A2P threads with rcCount 0 whose
     * name is a plain number are reduced to digits only.
     */
    fun getDisplayName(threadModel: ThreadModel, app: Application): String? {
        MLog.i(TAG, "getDisplayName() fun called")
        var displayName: String? = null
        if (!StringUtils.isNullOrEmpty(threadModel.phoneNumber)) {
            displayName = if (com.sydera.myids.contacts.utils.ContactsUtil.isPrivateNumber(
                    threadModel.phoneNumber,
                    getPrivateNumber()
                )
            ) app.resources.getString(R.string.title_private_thread) else
                MessagingHelper.getInstance()
                    ?.getMessageText(threadModel)
        } else {
            displayName = MessagingHelper.getInstance()
                ?.getMessageText(threadModel)
        }
        if (displayName == null || displayName.length <= 0) {
            displayName = app.resources.getString(R.string.title_invalid_thread)
        } else if (threadModel.rcCount == 0 && MessageUtils.isA2pCode(
                threadModel.threadType
            )
        ) {
            if (PhoneUtils.isPlainNumber(displayName)) {
                displayName = PhoneUtils.keepDigits(displayName)
            }
        }
        return displayName
    }

    /**
     * Missed calls come first. After that, direction 1 is received and 0 is outgoing, and any
     * other direction gets the declined icon.
     */
    fun getImageForCallType(direction: Int, status: Int): Int {
        MLog.i(TAG, "getImageForCallType() fun called")
        return if (isIncomingAndCompleted(
                direction,
                status
            )
        ) R.drawable.ic_messages_call_missed_thread else if (direction == 1) R.drawable.ic_messages_call_received else if (direction == 0) R.drawable.ic_messages_call_outgoing else R.drawable.ic_messages_call_declined_thread
    }

    /**
     * Thread type 1 always shows the group-invite text. Data types 2 and 3 both show the photo
     * label, and any other type shows the body or "".
     */
    fun getSnippetValue(threadModel: ThreadModel, application: Application): String {
        MLog.i(TAG, "setSnippetValue() fun called")
        if (threadModel.threadType == 1) {
            return application.resources.getString(R.string.ns_txt_you_accepted_group_invite)
        } else {
            when (threadModel.msgDataType) {
                2 -> return application.resources.getString(R.string.attach_photo)
                3 -> return application.resources.getString(R.string.attach_photo)
                else -> return threadModel.msgBody ?: ""
            }
        }
    }

}
