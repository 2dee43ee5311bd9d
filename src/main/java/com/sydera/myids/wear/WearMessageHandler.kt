/*
 * Serves messaging requests from a wearable: it reads message threads and pages of messages from
 * local storage, resolves or predicts a thread for a contact, and sends outgoing text, passing
 * each result to DataSender tagged as DeviceType.WEARABLE. Thread listing runs in the shared
 * scope, while message paging and new-message events each start a fresh Default-dispatcher scope.
 * Recipient display names for messages come from findContact through resolveDisplayName. An
 * outgoing message passes validation in handleOutgoingMessage, then sendAfterAuthentication, then
 * sendMessageToRecipients, which creates a thread when none exists before handing the text to
 * AppPreferences.sendTextMessage. Analytics events are recorded along the thread and send paths.
 */
package com.sydera.myids.wear

import analytics.AnalyticsManager
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import com.google.gson.Gson
import com.norrizo.android.common.data.DataProviderModel
import com.norrizo.android.common.data.DataType
import com.norrizo.android.common.data.DeviceType
import com.norrizo.android.common.data.RecentDataModel
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.messaging.manage.datalayer.model.ChatMessage
import com.sydera.myids.messaging.manage.datalayer.model.ContactDataModel
import com.sydera.myids.messaging.manage.datalayer.model.MessageThreadModel
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.manage.datalayer.model.ThreadMessage
import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel
import com.sydera.myids.messaging.messagestab.datalayer.repo.MessagesDBHelper
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.messaging.util.helper.MessagesUtil
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.showShortToast
import common.Factory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shared handler for message-related wearable events: thread loading,
 * message paging, thread resolution and outgoing-message dispatch.
 */
object WearMessageHandler {

    private val tag: String = WearMessageHandler::class.java.name
    /**
     * SupervisorJob keeps one failed launch from cancelling this scope or its other children, and
     * Dispatchers.Default keeps the database reads off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // ------------------------------------------------------------------
    //  Public API
    // ------------------------------------------------------------------

    /**
     * Load recent message threads from the local DB and send
     * [DataType.GET_THREADS] to [DataSender].
     */
    fun getMessageThreads(app: Application, eventParams: Map<String, Any?>) {
        scope.launch {
            // The returned list may hold null entries; they are dropped before the threads are
            // sent.
            val threads = MessagesDBHelper(app).getMessages2(0, 0, "")
            MLog.logInfo(tag, "Message Threads =  $threads")
            sendData(app.applicationContext, threads.filterNotNull())
            // The screen-view event is tracked on every request, including when no threads were
            // found.
            AnalyticsManager.trackEvent(AnalyticsEventNames.watchAppThreadDetailsScreenView, eventParams)
        }
    }

    /**
     * Fetch a page of messages for the given [singleThreadModel] and
     * deliver them to [DataSender] as [DataType.GET_MESSAGES].
     */
    fun getMessages(
        context: Context,
        singleThreadModel: MessageSingleThreadModel,
        startTime: Long,
        endTime: Long,
        limit: Int,
    ) {
        CoroutineScope(Dispatchers.Default).launch {
            // The query runs on the Default dispatcher and its result is awaited before switching
            // threads, so the send below always gets the complete list, which is empty when no
            // rows match.
            val message = async { queryChatMessages(singleThreadModel, startTime, endTime, limit) }.await()
            withContext(Dispatchers.Main) {
                // Delivery to DataSender happens on the main thread.
                DataSender.sendData2(context, DataType.GET_MESSAGES, DeviceType.WEARABLE, message)
            }
        }
    }

    /**
     * Dispatch an outgoing message to a thread.
     */
    fun sendOutgoingMessage(
        context: Context,
        msgBody: String,
        thread: MessageSingleThreadModel,
        dataProviderModel: DataProviderModel,
    ) {
        handleOutgoingMessage(context, msgBody, thread, dataProviderModel)
    }

    /**
     * Prepare and dispatch a [DataType.UPDATED_THREAD_DATA] event using the
     * contact info from [dataProviderModel].
     *
     * Also tracks analytics events.
     */
    fun initiateThread(context: Context, dataProviderModel: DataProviderModel) {
        // The untyped payload is serialized and parsed again, which turns it into a
        // RecentDataModel; fields are filled only where the JSON keys match that class.
        val data = Gson().toJson(dataProviderModel.data)
        val recentDataModel = Gson().fromJson(data, RecentDataModel::class.java)
        MLog.logDebug(tag, "Phone App : onMessageReceived INITIATE_THREAD   data= $data")
        // Nothing is sent unless both name and recipientPhoneNumber are present. A missing
        // contactPhotoUri is passed on as an empty string.
        if (null != recentDataModel.name) {
            val recipientPhoneNumber = recentDataModel.recipientPhoneNumber
            if (null != recipientPhoneNumber) {
                // Thread type 0 is passed, so the thread predicted for the contact is looked up
                // with that type.
                updateThreadData(
                    context,
                    recipientPhoneNumber,
                    recentDataModel.contactPhotoUri ?: "",
                    recentDataModel.recipientContactId,
                    0,
                    dataProviderModel,
                )
            }
        }
    }

    /**
     * Build a [ChatMessage] from a [MessageThreadModel] event and deliver it
     * to [DataSender].
     */
    fun processMessageEvent(messageThreadModel: MessageThreadModel) {
        MLog.logDebug(tag, "processMessageEvent")
        CoroutineScope(Dispatchers.Default).launch {
            val threadMessage = ThreadMessage()
            // get returns false when no row exists for this id, and in that case no NEW_MESSAGE
            // event is sent.
            if (threadMessage.get(messageThreadModel._id)) {
                val message = buildChatMessage(messageThreadModel, threadMessage)
                // When the application has no current context, the built message is dropped
                // without being sent.
                val context = MyIDsApplication.currentContext()
                context?.let {
                    DataSender.sendData2(it, DataType.NEW_MESSAGE, DeviceType.WEARABLE, message)
                }
            }
        }
    }

    // ------------------------------------------------------------------
    //  Private helpers
    // ------------------------------------------------------------------

    private fun resolveDisplayName(
        message: ChatMessage,
        recipientContactList: ArrayList<RecipientContact>,
    ) {
        // Only the first component of the returned ContactDataModel is used here; the contact
        // index is ignored.
        val (recipient) = findContact(message.recipient_id, recipientContactList)
        // A null display_name makes the length check evaluate to null, which is not 0, so null is
        // assigned. An empty name "" falls back to the E.164 number, and a missing contact gives
        // null.
        message.display_name = if (null != recipient && recipient.display_name?.length != 0) {
            recipient.display_name
        } else {
            recipient?.e164_phone_number
        }
    }

    /**
     * Drops threads whose thread_type is 1 and keeps every other type, in order; for example,
     * types [0, 1, 2] become [0, 2].
     */
    private fun filterNonGroupThreads(
        threads: List<MessageSingleThreadModel>,
    ): List<MessageSingleThreadModel> {
        return ArrayList<MessageSingleThreadModel>().apply {
            threads.forEach {
                if (1 != it.thread_type) {
                    add(it)
                }
            }
        }
    }

    private fun queryChatMessages(
        singleThreadModel: MessageSingleThreadModel,
        startTime: Long,
        endTime: Long,
        limit: Int,
    ): ArrayList<ChatMessage> {
        val response = ArrayList<ChatMessage>()
        val recipientContactList = MessagingHelper.getRecipientListForThread(singleThreadModel._id)
        val message = ThreadMessage()
        val selection = message.getSelection(startTime, endTime, limit)
        // The do-while reads the current row before advancing, so it relies on get leaving the
        // cursor on its first row. When the query fails or has no cursor, an empty list is
        // returned.
        if (message.get(selection, null, null, null) && message.mCursor != null) {
            do {
                val threadMessage = ChatMessage(message.mCursor)
                // Names are resolved only for rows with a positive msgId in threads with more than
                // one recipient, so one-to-one messages keep the name loaded from the cursor.
                if (threadMessage.msgId > 0 && singleThreadModel.rc_count > 1) {
                    resolveDisplayName(threadMessage, recipientContactList)
                }
                response.add(threadMessage)
            } while (message.moveNextCursor())
        }
        return response
    }

    private fun buildChatMessage(
        messageThreadModel: MessageThreadModel,
        threadMessage: ThreadMessage,
    ): ChatMessage {
        val recipientContactList = MessagingHelper.getRecipientListForThread(messageThreadModel._id)
        val message = ChatMessage(threadMessage)
        resolveDisplayName(message, recipientContactList)
        return message
    }

    /**
     * A linear scan where the first match wins when ids repeat. A match at position 0 and no match
     * both give index 0, so a caller must check the recipient to tell the two apart.
     */
    private fun findContact(contactId: Long, recipientContactList: ArrayList<RecipientContact>): ContactDataModel {
        MLog.logDebug(tag, "recipientContactList = " + recipientContactList.size)
        // Index and contact stay 0 and null when no contact matches
        var index = 0
        var recipientContact: RecipientContact? = null
        for (i in 0 until recipientContactList.size) {
            if (recipientContactList[i]._id == contactId) {
                index = i
                recipientContact = recipientContactList[i]
                break
            }
        }
        val data = ContactDataModel()
        data.recipient = recipientContact
        data.contact_index = index
        MLog.logDebug(tag, "Contact Data = $data")
        return data
    }

    private fun updateThreadData(
        context: Context,
        contactNumber: String,
        profilePic: String,
        contactId: Long,
        threadType: Int,
        dataProviderModel: DataProviderModel,
    ) {
        val user = UserCache.getUser()
        // user!! throws when UserCache has no user, so a user must be cached first. data is null
        // when MessagingHelper has no instance.
        val data = MessagingHelper.getInstance()?.predictThreadForContact(
            contactNumber,
            user!!._id,
            threadType,
        )
        val singleThreadModel = MessageSingleThreadModel().apply {
            this.phone_number = contactNumber
            this.contact_id = contactId
            this.e164_phone_number = contactNumber
            this.thread_type = threadType
            this.identity_id = user!!._id
            this.profile_pic = profilePic
        }
        MLog.logDebug(tag, "Thread Data = $data")
        // A positive predicted id reuses that thread. Null, 0 or a negative id gives _id 0 and
        // records a new-thread analytics event.
        if (data != null && data.threadId > 0) {
            singleThreadModel._id = data.threadId
        } else {
            singleThreadModel._id = 0
            AnalyticsManager.trackEvent(
                AnalyticsEventNames.watchAppInitiateNewThread, dataProviderModel.eventParams,
            )
        }
        // The thread model is sent whether it was matched or is new, followed by the screen-view
        // event.
        DataSender.sendData2(
            context, DataType.UPDATED_THREAD_DATA, DeviceType.WEARABLE, singleThreadModel,
        )
        AnalyticsManager.trackEvent(
            AnalyticsEventNames.watchAppThreadScreenView, dataProviderModel.eventParams,
        )
    }

    private fun sendData(context: Context?, data: List<MessageSingleThreadModel>) {
        if (null != context) {
            // The empty flag is taken before filtering, so a list made only of group threads is
            // sent as an empty list with the flag false.
            DataSender.sendData2(
                context,
                DataType.GET_THREADS,
                DeviceType.WEARABLE,
                filterNonGroupThreads(data),
                data.isEmpty(),
            )
        }
    }

    private fun handleOutgoingMessage(
        context: Context,
        msgBody: String,
        thread: MessageSingleThreadModel,
        dataProviderModel: DataProviderModel,
    ) {
        val phone_number = thread.phone_number
        val display_name = thread.display_name
        val contact_id = thread.contact_id
        val profile_pic = thread.profile_pic
        MLog.logDebug(tag, "sendOutGoingMessage : thread info  = $thread")
        phone_number?.let {
            // Emergency numbers are handed to the SMS composer and skip every later step.
            if (PhoneUtil.isEmergencyNumber(it)) {
                MessagesUtil.openSmsComposer(it)
                return
            }
            if (!MessagesUtil.isValidRecipient(it, context)) {
                return
            }
            // "Private" and "Unknown" match in any letter case. The toast is posted to the main
            // looper because this method can run on a thread without a Looper.
            if (it.equals("Private", ignoreCase = true)
                || it.equals("Unknown", ignoreCase = true)
            ) {
                Handler(Looper.getMainLooper()).post {
                    showNumberToast(context, it)
                }
                return
            }

            val mRecipientList = ArrayList<RecipientContact>()
            // The thread's display name, contact id and picture are copied only when the new
            // contact's _id is 0.
            var rcontact = RecipientContact(it, Factory.generateId())
            if (rcontact._id == 0L) {
                rcontact.display_name = display_name
                rcontact.contact_id = contact_id
                rcontact.profile_pic = profile_pic
            }
            mRecipientList.add(rcontact)

            // Trimming removes spaces and all control characters, so a body of only whitespace
            // such as " \n" counts as empty and shows the empty-message toast.
            val trimmedText = msgBody.trim { it <= ' ' }
            if (trimmedText.isNotEmpty()) {
                if (mRecipientList.size >= 1) {
                    // With one recipient, an emergency number goes straight to
                    // sendAfterAuthentication and any other number goes through trySendMessage,
                    // which makes the same call.
                    if (mRecipientList.size == 1) {
                        rcontact = mRecipientList[0]
                        val recipientNumber = rcontact.phone_number
                        if (recipientNumber != null && PhoneUtil.isEmergencyNumber(recipientNumber)) {
                            sendAfterAuthentication(msgBody, thread, mRecipientList, dataProviderModel)
                        } else {
                            trySendMessage(msgBody, thread, mRecipientList, dataProviderModel)
                        }
                    } else {
                        trySendMessage(msgBody, thread, mRecipientList, dataProviderModel)
                    }
                } else {
                    // The toast is shown only when the application has a current context. The
                    // string and the context are read separately.
                    MyIDsApplication.currentContext()?.getString(R.string.empty_recipient)?.let { msg ->
                        MyIDsApplication.currentContext()?.let { ctx ->
                            showShortToast(ctx, msg)
                        }
                    }
                }
            } else {
                MyIDsApplication.currentContext()?.getString(R.string.empty_message)?.let { msg ->
                    MyIDsApplication.currentContext()?.let { ctx ->
                        showShortToast(ctx, msg)
                    }
                }
            }
        }
    }

    private fun showNumberToast(context: Context, phoneNumber: String) {
        val message = context.getString(R.string.message_invalid_number)
        // The message_invalid_number resource is used as a format string that receives the
        // rejected number.
        val formattedMessage = String.format(message, phoneNumber)
        Toast.makeText(context, formattedMessage, Toast.LENGTH_SHORT).show()
    }

    private fun sendAfterAuthentication(
        msgBody: String,
        thread: MessageSingleThreadModel,
        mRecipientList: ArrayList<RecipientContact>,
        dataProviderModel: DataProviderModel,
    ) {
        // This checks the untrimmed body, and it is the untrimmed body that is sent.
        if (!TextUtils.isEmpty(msgBody)) {
            MLog.logInfoIfAllowed(tag, "sendOutMessageAfterAuthentication:$msgBody")
            sendMessageToRecipients(msgBody, thread, mRecipientList, dataProviderModel)
        }
    }

    private fun trySendMessage(
        msgBody: String,
        thread: MessageSingleThreadModel,
        mRecipientList: ArrayList<RecipientContact>,
        dataProviderModel: DataProviderModel,
    ): Boolean {
        sendAfterAuthentication(msgBody, thread, mRecipientList, dataProviderModel)
        return false
    }

    private fun sendMessageToRecipients(
        msgBody: String,
        thread: MessageSingleThreadModel,
        recipientContactList: ArrayList<RecipientContact>,
        dataProviderModel: DataProviderModel,
    ) {
        var threadType: Int
        var identityID: Long
        // !! throws when no MessagingHelper instance exists.
        val messagingHelper = MessagingHelper.getInstance()!!

        // -1 is treated as "no thread" and mapped to 0, so a thread gets created below.
        var threadID: Long = if (thread._id == -1L) 0 else thread._id
        threadType = thread.thread_type
        identityID = thread.identity_id
        val threadMessage = ThreadMessage()
        // createdOn is read from the stored row for thread._id and is 0 when that row is missing.
        val createdOn =
            if (threadMessage.get(thread._id)) ChatMessage(threadMessage).created_on else 0L

        val currentFlow = MessagingHelper.getInstance()?.isGuestType(threadType)
        // !! throws when isGuestType gives null, which happens when MessagingHelper has no
        // instance.
        val isGuestFlow = currentFlow!!
        val isA2pThread = MessageUtils.isA2pCode(threadType)
        // True only for a guest thread that is not A2P and was created more than one day ago, and
        // false in every other case. The value is only logged here.
        val is24HoursFrameCompleted = if (isGuestFlow || isA2pThread) {
            if (MessageUtils.isA2pCode(threadType)) {
                false
            } else CallUtil.isOlderThanOneDay(createdOn)
        } else {
            false
        }

        MLog.logDebug(
            tag,
            "sendMessage : threadId = $threadID \n threadType = $threadType \n identityId = $identityID \n is24HoursFrameCompleted = $is24HoursFrameCompleted",
        )

        @Suppress("NAME_SHADOWING")
        var recipientContactList = recipientContactList
        // Existing guest or A2P threads use the recipient list stored for the thread instead of
        // the single contact built by the caller.
        if ((isGuestFlow || isA2pThread) && threadID > 0) {
            recipientContactList = MessagingHelper.getRecipientListForThread(threadID)
        }

        MLog.logDebug(tag, "sendMessage : recipientContactList = $recipientContactList")

        if (recipientContactList.size > 0) {
            // A thread is created only when no positive id exists. The new id is then used for the
            // send, so the message is stored under that thread.
            if (threadID <= 0) {
                threadID = messagingHelper.createThread(
                    threadType,
                    identityID,
                    recipientContactList,
                    null,
                    0,
                    0,
                    false,
                )
            }
            AppPreferences.sendTextMessage(
                MyIDsApplication.currentContext(),
                threadType,
                threadID,
                identityID,
                recipientContactList,
                msgBody, false, false,
            )
            val eventParams = dataProviderModel.eventParams
            AnalyticsManager.trackEvent(
                AnalyticsEventNames.watchAppSendMessage,
                eventParams,
            )
        } else {
            // An empty recipient list shows a toast through the application context, and nothing
            // is sent.
            Toast.makeText(
                MyIDsApplication.appContext(),
                R.string.empty_recipient,
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}
