/*
 * MessagesUseCase sits between the messages screens and the local database and network
 * repositories. Most methods hand thread and message changes straight to MessagesDBHelper.
 * Voicemail deletion first flags each message as deleted on the server, then removes the local
 * rows. Network calls are wrapped in single-emission flows on the IO dispatcher, and search
 * results are served through a Pager. The SMS read-status request is assembled from the thread's
 * last message, after which the thread is always marked read locally; the lazily created helpers
 * are shared across calls.
 */
package com.sydera.myids.messaging.messagestab.domainlayer

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.liveData

import com.android.email.mail.Flag
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.messaging.manage.datalayer.model.MMLThread
import com.sydera.myids.messaging.manage.datalayer.model.MessageThreadModel
import com.sydera.myids.messaging.manage.datalayer.model.ThreadListWithVVM
import com.sydera.myids.messaging.messagestab.datalayer.models.GetDeletedMessageResponse
import com.sydera.myids.messaging.messagestab.datalayer.models.GetMessagePullToRefreshRequest
import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel
import com.sydera.myids.messaging.messagestab.datalayer.repo.MessageReadRepo
import com.sydera.myids.messaging.messagestab.datalayer.repo.MessagesDBHelper
import com.sydera.myids.messaging.messagestab.presentation.adapters.MessagePagingSource
import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.sms_read_status.SetSmsStatusApiResponse
import com.sydera.myids.network.sms_read_status.SetSmsStatusRequest
import com.sydera.myids.networkframework.service.events.DataUpdateNotices
import com.sydera.myids.networkframework.service.receivers.MessageCountMonitor
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.vvm.datalayer.provider.MessageEntity
import com.sydera.myids.vvm.domainlayer.util.ServiceHandler
import com.sydera.myids.vvm.domainlayer.util.VoiceMailUtils
import com.sydera.myids.vvm.domainlayer.util.VvmMessageRepository
import app.messaging.thread.ThreadModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class MessagesUseCase @Inject constructor(
    private val messagesDBHelper: MessagesDBHelper,
    private val messageReadRepo: MessageReadRepo,
    private val context: Application,
) {
    // Initialize when needed
    private val messageThreadModel by lazy { MessageThreadModel() }
    /**
     * The !! throws NullPointerException on first use if getAppContext returns null. The same
     * instance serves server-side deletion lookups and deleteVoiceMailThreads.
     */
    private val vvmProvider by lazy { VvmMessageRepository(MyIDsApplication.getAppContext()!!) }
    private val vvmDeleter by lazy { ServiceHandler(context) }

    companion object {
        private const val TAG = "MessagesUseCase"
    }

    /**
     * Function to make API call to delete the messages at server
     */
    private fun deleteMessageFromServer(messageId: Int, type: Int, identityId: Long) {
        // Every exception is logged and swallowed, so deleteVoiceMailMessages moves on to the next
        // message and still performs the local deletion.
        try {
            val settings = VoiceMailUtils.helper.getInboxMailbox()
            val messageEntities: MutableList<MessageEntity> = ArrayList()
            // The lookup uses the uid as a string plus the identity. When nothing is found, the
            // flag update still runs with an empty list.
            val vvmEntity = vvmProvider.getInboxById(messageId.toString(), identityId)
            if (vvmEntity != null)
                messageEntities.add(vvmEntity)
            // Requests that the DELETED flag be set to true on the inbox mailbox, passing the
            // message type through.
            vvmDeleter.startFlagsUpdate(
                settings,
                messageEntities,
                Flag.DELETED,
                true,
                TAG,
                type
            )
        } catch (e: Exception) {
            MLog.e(TAG, "deleteMessagefromServer exception: ${e.message}")
        }
    }

    /**
     * update thread status as read at db
     */
    private fun updateThreadStatusAsRead(threadId: Long) {
        try {
            // The read-status SQL is built as a string by the model and executed directly on the
            // database it opens.
            val query = messageThreadModel.upDateReadStatus(threadId)
            MLog.d(TAG, "updateThreadStatusAsRead: " + query)
            messageThreadModel.obtainDB(true).execSQL(query)

            // update message count
            MessageCountMonitor.getInstance().updateUnreadCount(context)
            DataUpdateNotices.postUpdateToRefreshThreadList()
        } catch (e: Exception) {
            MLog.e(TAG, "Updating message status got exception")
        } finally {
            // The lazy model is one shared instance, so it is closed after every call, including
            // failed ones.
            messageThreadModel.close()
        }
    }

    /**
     * Despite the name, this forwards a mutable copy of the list to deleteMessageThreads and
     * returns that helper's pair unchanged.
     */
    fun updateMessageStatuses(list: List<MessageSingleThreadModel>): Pair<Int, Boolean> {
        return messagesDBHelper.deleteMessageThreads(list.toMutableList())
    }

    fun updateMessagesFromMap(list: HashMap<String, String>): Boolean {
        return messagesDBHelper.deleteThreadsIfUpdated(list)
    }

    fun removeThreadMessages(threadMessageMap: List<String>): Boolean {
        return messagesDBHelper.deleteMessagesByServerIds(threadMessageMap.toMutableList())
    }

    /**
     * Server deletion runs per message before any local change. Server failures are swallowed, so
     * local deletion happens regardless.
     */
    fun deleteVoiceMailMessages(voiceMailList: List<MessageSingleThreadModel>): Pair<Int, Boolean> {
        for (message in voiceMailList) {
            deleteMessageFromServer(
                message.uid,
                message.type,
                message.identity_id
            )
        }
        return messagesDBHelper.deleteVoiceMailThreads(
            voiceMailList.toMutableList(),
            vvmProvider
        )
    }

    /**
     * Keys are the input strings themselves, so duplicate inputs collapse into one entry. Inputs
     * whose text comes back empty are left out of the map.
     */
    fun getMessageTextByThread(threadMessageMap: List<String>): HashMap<String, String> {
        val map = hashMapOf<String, String>()
        for (json in threadMessageMap) {
            val text = messagesDBHelper.getLocalExtrasByMultimediaId(json)
            if (text.isNotEmpty())
                map[json] = text
        }
        return map
    }

    fun buildPullToRefreshRequest(
        mIdentity: Identity,
        globalSettings: GlobalSettings,
        timestamp: String
    ): GetMessagePullToRefreshRequest {
        // Each !! throws NullPointerException if the number, SIP password or device number is
        // missing.
        return GetMessagePullToRefreshRequest(
            mIdentity.getNumber()!!,
            globalSettings.getSipPassword()!!,
            globalSettings.getDeviceNumber()!!, "android", timestamp,
            1,
        )
    }

    /**
     * The flow is cold: the log line and the repository call run on the IO dispatcher only when it
     * is collected, and exactly one result is emitted.
     */
    fun getDeletedMessagesData(request: GetMessagePullToRefreshRequest): Flow<ApiResult<GetDeletedMessageResponse>> {
        return flow {
            MLog.logInfoIfAllowed(TAG, "GetDeletedMessageResponse request :: $request")
            emit(messageReadRepo.getDeletedMessagesData(request))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Every invalidation makes the Pager create a new MessagePagingSource filtered by the same
     * search string, loading one item per page.
     */
    fun getSearchResults(searchString: String): LiveData<PagingData<MessageSingleThreadModel>> {
        return Pager(
            PagingConfig(pageSize = 1),
            pagingSourceFactory = {
                MessagePagingSource(
                    messagesDBHelper,
                    messageFetchBy = searchString
                )
            }
        ).liveData
    }

    fun getLastSyncTimestamp(): String {
        return AppPreferences.getUserPreferences().getDeletedMessageSyncTimeStamp()
    }

    /**
     * Like getDeletedMessagesData, this emits one repository result, computed on the IO dispatcher
     * when collected.
     */
    suspend fun messageReadAPI(request: SetSmsStatusRequest): Flow<ApiResult<SetSmsStatusApiResponse>> {
        return flow {
            emit(messageReadRepo.messageReadApi(request))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Builds the SMS read status request for the last message of the thread and
     * marks the thread as read in the local db.
     */
    fun createSmsReadStatusRequest(threadId: Long): SetSmsStatusRequest  {
        // The request is returned with no fields set when threadId is not positive. The same
        // happens when the thread or its last message cannot be loaded, when the read conditions
        // fail, when no sender is found, or when the message has no server id.
        val textMessageReadStatusApi = SetSmsStatusRequest();
        if (threadId > 0) {
            val message = MessageThreadModel()
            val mIdentity: Identity = UserCache.user
            val thread: MMLThread = MMLThread()
            try {
                //In case the thread id is 0, we don't have to bother with sending the API request
                if (thread.get(threadId)) {
                    val id = message.getLastMessageThreadId(threadId)
                    // The indexed get loads the last message into the model; despite its name,
                    // unreadStatus only reports whether that load succeeded.
                    val unreadStatus = message[id, null, null]
                    if (unreadStatus) { //When the last message could be loaded
                        // && binds tighter than ||, so this reads as (_id > 0 and is_read == 0) or
                        // read_status_updated == 1. For example, a message with is_read = 1 still
                        // proceeds when the thread has read_status_updated = 1.
                        if (message._id > 0 && message.is_read == 0 || thread.read_status_updated == 1L) { //It should be either unread or when the thread read_status_updated = 1
                            //Get the ENTIRE message along with the sender's details
                            val threadListWithVVM: ThreadListWithVVM = ThreadListWithVVM()
                            var messageSender: String? = null
                            try {
                                val msgSelection =
                                    threadListWithVVM.getSelectionWithMessageId(
                                        message._id.toString(), 0
                                    )
                                // Queries the combined thread view for this message id. The
                                // sender's E.164 number is read through a ThreadModel built on the
                                // resulting cursor.
                                val cursor = threadListWithVVM[msgSelection, null, null]
                                if (cursor) { //Got the row
                                    if (threadListWithVVM.mCursor != null) {
                                        messageSender = ThreadModel(threadListWithVVM.mCursor).msgSenderE164PhoneNumber
                                    }
                                }
                            } catch (e: java.lang.Exception) {
                                MLog.i(
                                    TAG,
                                    "callSetSmsReadStatus at ThreadListWithVVM" + e.message
                                )
                            } finally {
                                // Closed on every path so the cursor is released even when the
                                // lookup throws.
                                threadListWithVVM.close()
                            }
                            if (messageSender != null) { //If and only if the message could be retrieved
                                if (!TextUtils.isEmpty(
                                        message.msg_server_id
                                    )
                                ) { //If the message has already been sent to the server, send data onto server - otherwise won't be sent the read status
                                    val mobileE164 = mIdentity.getNumber()
                                    var contact = messageSender
                                    // The sender number is passed through PhoneUtil.keepDigits
                                    // before becoming counter_party.
                                    contact = PhoneUtil.keepDigits(contact)
                                    // The safe calls make sipPassword null, rather than throwing,
                                    // when the settings provider or global settings are missing.
                                    val sipPassword: String? = MyIDsApplication.getSettingsProvider()?.getGlobalSettings()?.getSipPassword()
                                    val deviceId = MyIDsApplication.getDeviceInfo().getDeviceNumber()
                                    val message_id = message.msg_server_id

                                    textMessageReadStatusApi.deviceNumber = deviceId
                                    textMessageReadStatusApi.identity = mobileE164
                                    textMessageReadStatusApi.sip_password = sipPassword
                                    textMessageReadStatusApi.counter_party = contact
                                    textMessageReadStatusApi.message = message_id
                                }
                            }
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                // Failures anywhere in the lookup are logged only, and the finally block below
                // still runs.
                MLog.e(TAG, "MessagesUseCaseexception : ${e.message}")
            } finally {
                // Cleanup closes the message, thread and identity objects. It then marks the
                // thread read locally for any positive threadId, whether or not a request was
                // built.
                message.close()
                thread.close()
                mIdentity.close()
                updateThreadStatusAsRead(threadId)
            }
        }
        return textMessageReadStatusApi
    }
}
