/*
 * A view model for a messages tab that removes threads, messages, voicemails and their local
 * files, and marks messages as read both locally and on the server. It also syncs server-side
 * deletions since a stored timestamp and serves paged search results. Most work runs on
 * Dispatchers.IO inside viewModelScope, and results reach observers through the updateStatus,
 * error and deletedMessages LiveData. selectedIds, messageLimit and searchQuery are the mutable
 * state the UI reads and writes. deleteMessageRepo is field-injected, so the thread-deletion path
 * works only after injection, and initMessageLimit must run before the limit checks return true.
 */
package com.sydera.myids.messaging.messagestab.presentation.viewmodels

import android.app.Application
import android.content.Context
import android.media.AudioManager
import android.text.TextUtils
import android.view.Menu
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.google.gson.JsonObject
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.coreapplication.splitbilling.SplitBillingDataManager
import com.sydera.myids.home.presentation.viewmodels.HomeActivityViewModel
import com.sydera.myids.home.repo.StatusRepository
import com.sydera.myids.messaging.manage.datalayer.model.Error
import com.sydera.myids.messaging.manage.datalayer.model.ThreadData
import com.sydera.myids.messaging.manage.domainlayer.LoadLastMessagesForNotification
import com.sydera.myids.messaging.messagestab.datalayer.models.DeleteMessageResponse
import com.sydera.myids.messaging.messagestab.datalayer.models.GetDeletedMessageResponse
import com.sydera.myids.messaging.messagestab.datalayer.models.GetMessagePullToRefreshRequest
import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel
import com.sydera.myids.messaging.messagestab.datalayer.repo.MessageDeleteRepo
import com.sydera.myids.messaging.messagestab.domainlayer.MessagesUseCase
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.model.Identity
import com.sydera.myids.model.IdentityConfig
import com.sydera.myids.util.DateUtils
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiResult.Status
import com.sydera.myids.networkframework.service.events.DataUpdateNotices
import com.sydera.myids.networkframework.service.proclets.ProcletManager
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.StringUtils
import com.sydera.myids.vvm.domainlayer.util.EncryptUtil
import com.sydera.myids.vvm.domainlayer.util.VvmMessageRepository
import com.sydera.myids.vvm.domainlayer.util.VvmUtil
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.util.AnalyticsEventNames
import analytics.AnalyticsManager
import search.SearchModel
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import javax.inject.Inject

/**
 * Hilt creates the view model with constructor dependencies first; the delete repo is then filled
 * in by field injection.
 */
@HiltViewModel
class MessagesTabViewModel @Inject constructor(
    private val messagesUseCase: MessagesUseCase,
    satelliteRepo: StatusRepository, private val appContext: Application
) : HomeActivityViewModel(satelliteRepo) {

    /**
     * Field-injected after construction; deleteThreadAPI and messageOrThreadDeleteAPI throw
     * UninitializedPropertyAccessException if they run before injection.
     */
    @Inject
    lateinit var  deleteMessageRepo :MessageDeleteRepo
    lateinit var localMessagesList: List<MessageSingleThreadModel>
    var voiceMailMessages: MutableLiveData<List<MessageSingleThreadModel>> = MutableLiveData()
    var messages: MutableLiveData<List<MessageSingleThreadModel>> = MutableLiveData()
    var refreshing = false
    /**
     * Zero means not yet loaded, and initMessageLimit fills it only while it is zero;
     * isEligibleForDeletion and isWithinLimit return false while it stays zero.
     */
    var messageLimit: Int = 0
    var selectionMode: Boolean = false
    var menu: Menu? = null
    var searchText = ""
    /**
     * A set, so adding the same id twice keeps one copy, and removeIdFromSet on an absent id
     * leaves it unchanged.
     */
    var selectedIds: HashSet<Int> = HashSet()

    /**
     * Both values are read once when the view model is built and are not refreshed afterwards.
     */
    val privateMode = UserCache.user.blockCallerId
    val vvmEnabled: Boolean = currentUser.isVvmEnabled()

    private val vvmUtil: VvmUtil by lazy { VvmUtil(appContext) }
    private val audioManager: AudioManager by lazy { appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager }

    /**
     * Loaded once at construction; it is null when MessagingHelper has no instance, which makes
     * threadsAvailable depend only on voicemail threads.
     */
    val currentProfile: IdentityConfig? = MessagingHelper.getInstance()
        ?.loadRepository(UserCache.user._id)
    /**
     * A getter, so each hasThreadTypeFour or hasThreadTypeFive call reads the helper's current
     * thread list rather than a stored copy.
     */
    private val threadDataList: ArrayList<ThreadData>?
        get() = MessagingHelper.getInstance()?.socialThreads
    /**
     * Unlike threadDataList, this is a snapshot filtered to threadType 3 at construction time.
     */
    private val voiceMailThreads: ArrayList<ThreadData>? =
        this.threadDataList?.filterTo(ArrayList()) { it.threadType == 3 }
    private val appCache = UserCache.user

    private var privateCallNumber = ""

    /**
     * Written by deleteVoiceMailMessages with setValue on the main thread and by
     * onSuccessDeleteMessage with postValue from IO.
     */
    private var mutableUpdateStatus = MutableLiveData<Pair<Int, Boolean>>()
    val updateStatus: LiveData<Pair<Int, Boolean>> = mutableUpdateStatus

    private var mutableError = MutableLiveData<Error>()
    val error: LiveData<Error> = mutableError
    /**
     * Starts as an empty string, so observing getSearchResults yields results for an empty query
     * before any search is typed.
     */
    private val searchQuery = MutableLiveData<String>("")

    private var mutableDeletedMessages =
        MutableLiveData<GetDeletedMessageResponse>()
    val deletedMessages: LiveData<GetDeletedMessageResponse> = mutableDeletedMessages

    /**
     * True when the profile has WhatsApp enabled or at least one type-3 thread existed at
     * construction; a null profile or null list counts as false.
     */
    val threadsAvailable = currentProfile?.isWhatsAppEnabled() == true ||
            voiceMailThreads?.isNotEmpty() == true
    companion object {
        private const val TAG: String = "MessagesViewModel"

        /**
         * Lives in the companion object, so every instance shares it for the life of the process;
         * -1 is the value before any set.
         */
        private var savedPosition: Int = -1
        fun getSavedPosition(): Int {
            return savedPosition
        }

        fun setSavedPosition(position: Int) {
            savedPosition = position
        }
    }

    fun removeIdFromSet(id: Int) {
        try {
            selectedIds.remove(id)
        } catch (e: Exception) {
            MLog.e(TAG, "removeuIdFromSet: ", e)
        }
    }

    fun isCurrentUserNumber(number: String?) =
        ContactsUtil.isSpecialRecipientNumber(number, appCache._id)

    /**
     * Removes the given messages and notifies listeners to refresh the thread list
     * @param threadMessageList - server ids of the messages to remove
     */
     fun deleteMessagesWithServerIds(
        threadMessageList: List<String>
    ) {
        // The removal runs on IO and is awaited, then the delete notice is posted whatever the
        // result, which is only logged.
        viewModelScope.launch {
            val result = viewModelScope.async(Dispatchers.IO) {
                messagesUseCase.removeThreadMessages(threadMessageList)
            }.await()
            MLog.i(TAG, "deleteMessageWithThread :: $result")
            val hashMap = HashMap<String, List<String>>()
            // Observers receive the server ids under the "messages" key; deleteThreadsWithServerId
            // uses "threads" for whole threads.
            hashMap["messages"] = threadMessageList
            DataUpdateNotices.postOnDeleteMessageOrThread(hashMap)
            MLog.i(TAG, "deleteMessageWithThread postUpdateToRefreshThreadList Called..")
        }
    }
    /**
     * Delete the local files of the given messages
     * @param threadMessageList - messages whose files are deleted
     */
    fun deleteMultimediaFileFromId(
        threadMessageList: List<String>
    ) {
        // The use case returns a map from message key to file path; each existing file is deleted
        // and the return value of delete is not checked.
        viewModelScope.launch {
            val result = viewModelScope.async(Dispatchers.IO) {
                messagesUseCase.getMessageTextByThread(
                    threadMessageList
                )
            }.await()
            MLog.i(TAG, "deleteMessageWithThread :: $result")
            if(result.isNotEmpty()) {
                for (entry in result.entries) {
                    // The try is inside the loop, so an exception on one path is logged and the
                    // remaining files are still processed.
                    try {
                        val file = File(entry.value)
                        if(file.exists()) {
                            MLog.i(TAG, "deleteMultimediaFileFromId: file deleted, ${entry.key}")
                            file.delete()
                        } else {
                            MLog.i(TAG, "deleteMultimediaFileFromId: file not exist, ${entry.key}")
                        }
                    } catch (e: Exception) {
                        MLog.e(TAG, "deleteMultimediaFileFromId: Exception: ", e)
                    }
                }
            } else {
                MLog.i(TAG, "deleteMultimediaFileFromId: result is empty")
            }
        }
    }
    /**
     * This is called when the user deletes a message thread
     */
     fun deleteThread(list: List<MessageSingleThreadModel>, vvmList: List<MessageSingleThreadModel> = ArrayList()) {
        viewModelScope.launch {
            // An empty voicemail list sends only the thread delete, an empty thread list deletes
            // only voicemails, and two non-empty lists start both deletions, each in its own
            // coroutine.
            if(vvmList.isEmpty()) {
                MLog.d(TAG, "deleteMessages: vvmList empty or no internet")
                deleteThreadAPI(list)
            } else {
                if(list.isEmpty()) {
                    MLog.d(TAG, "deleteMessages: normalMessages are empty")
                    deleteVoiceMailMessages(vvmList)
                } else {
                    MLog.i(TAG,"deleteThread: thread list: ${list.size}, and vvmList: ${vvmList.size}")
                    deleteThreadAPI(list)
                    deleteVoiceMailMessages(vvmList)
                }
                MLog.d(TAG, "deleteMessages: deleteVoiceMailMessages")
            }
        }
    }

   private fun deleteThreadAPI(list: List<MessageSingleThreadModel>) {
       // A copy taken before the IO coroutine starts, so onSuccessDeleteMessage updates the
       // entries passed in even if the caller's list changes meanwhile.
       val deletedThreads = ArrayList<MessageSingleThreadModel>()
       deletedThreads.addAll(list)
       viewModelScope.launch (Dispatchers.IO){
           val hashMap = HashMap<Long,String>()
           for(item in list) {
               // Keys are local _id values; a message without a server thread id is sent in
               // message form, for example _id 7 with messageServerId 42 becomes 7 to "msg:42".
               if(item.serverThreadId.length > 0) {
                   hashMap[item._id] = item.serverThreadId
               } else {
                   hashMap[item._id] = "msg:"+item.messageServerId
               }
           }
           // A repeated _id overwrites the earlier entry, so the map size can be smaller than the
           // list size logged here.
           MLog.i(TAG, "deleteThreadAPI: hashMap size: ${hashMap.size} and arraListSize: ${list.size}")
           val delByThreadJson = deleteMessageRepo.buildDeleteByThreadsJson(hashMap)
           messageOrThreadDeleteAPI(delByThreadJson).collect { response ->
               when (response.resultStatus) {
                   Status.SUCCESS -> {
                       MLog.i(TAG," Success messageOrThreadDeleteAPI  :${response.payload} ")
                       // A returnValue of 0 counts as success; any other value posts the server's
                       // error object instead of updating local rows.
                       if(response.payload!!.returnValue == 0) {
                           onSuccessDeleteMessage(deletedThreads)
                           sendDeleteAnalytics(hashMap)
                       } else {
                           mutableError.postValue(response.payload!!.error!!)
                       }
                   }
                   Status.ERROR -> {
                       // A failure of the request itself is reported with code -1 and the result's
                       // message.
                       mutableError.postValue(Error(-1, response.message))
                       MLog.i(TAG, " Error messageOrThreadDeleteAPI : ")
                   }
               }
           }
       }
   }

    /**
     * A single-emission flow that wraps the repository call and runs it on IO.
     */
    private fun messageOrThreadDeleteAPI(delByThreadJson: JsonObject): Flow<ApiResult<DeleteMessageResponse>> = flow {
        emit(deleteMessageRepo.messageDeleteApi(delByThreadJson))
    }.flowOn(Dispatchers.IO)

    fun deleteVoiceMailMessages(voiceMailList: List<MessageSingleThreadModel>) {
        viewModelScope.launch {
            // Runs on the main dispatcher, so setValue is used directly with the status pair
            // returned by the use case.
            mutableUpdateStatus.value = messagesUseCase.deleteVoiceMailMessages(voiceMailList)
        }
    }

    fun deleteThreadsWithServerId(deleteThreadsWithServerId: HashMap<String,String>) {
        viewModelScope.launch (Dispatchers.IO){
            // The map's keys are reported as deleted thread ids once the local update finishes;
            // its values are passed only to the use case.
            val result = async {
                messagesUseCase.updateMessagesFromMap(deleteThreadsWithServerId)
            }.await()
            MLog.i(TAG, "deleteThreadsWithServerId :: $result")
            val hashMap = HashMap<String, List<String>>()
            hashMap["threads"] = deleteThreadsWithServerId.keys.toList()
            DataUpdateNotices.postOnDeleteMessageOrThread(hashMap)
            MLog.i(TAG, "deleteMessageWithThread postUpdateToRefreshThreadList Called..")
        }
    }


    // Turn off the speakerphone if it is on
    fun turnOffSpeaker() {
        if (audioManager.isSpeakerphoneOn) {
            MLog.d(TAG, "onReceive() - turn off the speaker")
            audioManager.isSpeakerphoneOn = false
        }
    }

    fun cancelMessageNotifications() {
        // Cancels the proclet registered under this class's log tag.
        ProcletManager.getInstance()?.cancelProclet(TAG)
    }


    fun initMessageLimit() {
        // A stored preference of zero leaves the limit at zero, so the preference is read again on
        // every call.
        if (messageLimit == 0) {
            messageLimit = AppPreferences.getUserPreferences().messageLimit
        }
    }

    fun getAppContext(): Application{
        return appContext
    }

    fun markAsRead(model: MessageSingleThreadModel, execute: Boolean = true) {
        // The VVM repository is updated on every call, even when the model is already marked read.
        VvmMessageRepository(appContext).updateReadStatus(
            model.uid.toString(),
            true, model.identity_id
        )
        MLog.d(TAG,"model.is_read value:: "+ model.is_read)
        // The local flag, the vvmUtil call and the notification reload happen only on the first
        // transition to read.
        if (model.is_read != 1) {
            model.is_read = 1
            markVvmAsRead(model.uid, model.identity_id)
            MLog.i(TAG, " Message is uRread: read status" + model.is_read)
            if (execute) {
                // Passing execute as false skips reloading notification messages for that
                // identity.
                LoadLastMessagesForNotification.restartLoad(model.identity_id)?.execute()
            }
        }
    }

    fun markVvmAsRead(id: Int, identityId: Long) {
        vvmUtil.markMessageAsUnheard(id, identityId)
    }

    fun getDeletedMessagesData() {
        viewModelScope.launch {
            var lastUpdatedTimeStamp = AppPreferences.getUserPreferences().getDeletedMessageSyncTimeStamp()
            // With no stored sync time, the request starts from the current UTC timestamp.
            if(TextUtils.isEmpty(lastUpdatedTimeStamp)) {
                lastUpdatedTimeStamp = DateUtils.getUtcTimestamp();
            }

            MLog.i(TAG, "GetDeletedMessageResponse utcTimeStamp: $lastUpdatedTimeStamp")

            val messagePullToRefreshRequest: GetMessagePullToRefreshRequest =
                messagesUseCase.buildPullToRefreshRequest(appCache, AppPreferences.settings, lastUpdatedTimeStamp)


            messagesUseCase.getDeletedMessagesData(messagePullToRefreshRequest)
                .collect { response ->
                    when (response.resultStatus) {
                        Status.SUCCESS -> {
                            val data = response.payload
                            if (data != null) {
                                MLog.g(TAG, "GetDeletedMessageResponse data :: $data")
                                // The timestamp moves forward only when the response has a
                                // non-empty thread list; otherwise the next call reuses the same
                                // start time.
                                if (data.toString().contains("threads")) {
                                    if (!data.threads.isNullOrEmpty()) {
                                        // The new sync time is the current epoch milliseconds, not
                                        // a value from the response.
                                        AppPreferences.getUserPreferences().setDeletedMessageSyncTimeStamp(System.currentTimeMillis());
                                        mutableDeletedMessages.value = data
                                    }
                                }
                            }
                        }

                        Status.ERROR -> {
                            MLog.i(
                                TAG,
                                "GetDeletedMessageResponse error msg: ${response.message}"
                            )
                        }

                    }

                }

        }
    }
    fun searchMessages(searchedString: String = "") {
        MLog.i(TAG, "getMessages() : getLimitedMessageList")
        // Setting the value triggers the switchMap in getSearchResults; this uses setValue, so it
        // must run on the main thread.
        searchQuery.value = (searchedString)
    }

    fun getPrivateCallNumber(): String {
        // An empty lookup result is not cached, so the helper is asked again on the next call.
        if (privateCallNumber.isEmpty()) {
            privateCallNumber = MessagingHelper.getInstance()?.getPrivateNumber(appCache) ?: ""
            MLog.i(TAG, "privateCallNumber found ${StringUtils.truncate(privateCallNumber)}")
        }
        return privateCallNumber
    }

    /**
     * Checks the live thread list; a null list gives false.
     */
    fun hasThreadTypeFour(): Boolean =
        threadDataList?.any { it.threadType == 4 } ?: false

    fun hasThreadTypeFive(): Boolean =
        threadDataList?.any { it.threadType == 5 } ?: false

    fun isEligibleForDeletion(model: SearchModel): Boolean {
        return messageLimit > 0 && !model.isMarkAsDone
    }
    /**
     * With a limit of 50, position 50 is within it and 51 is not; a limit of 0 makes every
     * position fail.
     */
    fun isWithinLimit(position: Int): Boolean {
        return messageLimit > 0 && position <= messageLimit
    }
    /**
     * With a limit of 50 and a count of 12 this returns 38; it becomes negative once the count
     * exceeds the limit.
     */
    fun getRemainingCount(model: SearchModel): Int = messageLimit - model.getCount()
    fun markAsReadAPI(threadId: Long) {
        viewModelScope.launch {
            val smsReadStatusRequest =
                messagesUseCase.createSmsReadStatusRequest(threadId)
            val messageReadAPI = messagesUseCase.messageReadAPI(smsReadStatusRequest)
            messageReadAPI.collect { response ->
                when (response.resultStatus) {
                    Status.SUCCESS -> {
                        val smsReadResponse = response.payload
                        if (smsReadResponse != null) {
                            // A ret of "0" sets read status 0, while any other ret or a missing
                            // ret sets 1; a null payload changes nothing.
                            if (smsReadResponse.ret != null) {
                                if (TextUtils.equals(smsReadResponse.ret, "0")) {
                                    setMessageStatus(threadId, 0)
                                } else {
                                    setMessageStatus(threadId, 1)
                                }
                            } else {
                                setMessageStatus(threadId, 1)
                            }
                        }
                    }
                    // Failures are only logged, so the thread's read status is left as it was.
                    Status.ERROR->{
                        MLog.i(TAG, "markAsReadAPI error: ")
                    }
                }
            }
        }
    }

    /**
     * Forwards the status to MessagingHelper, which records the thread for a read-status update.
     */
    private fun setMessageStatus(threadId: Long, readStatus: Int) {
        MLog.i(TAG, "Calling setStatus $readStatus")
        MessagingHelper.getInstance()?.markThreadForReadStatusUpdate(threadId, readStatus)
    }
    /**
     * Called after a successful voicemail refresh
     */
    fun onVvmRefresh() {
        // Notifications are cancelled only when the active identity differs from the cached user's
        // id.
        if (MyIDsApplication.getActiveIdentityId()
                != appCache._id
        ) {
            cancelMessageNotifications()
        }

        /**
         * Update data usage when the user is on mobile data
         */
        if (NetworkChangeCallback.isMobileConnected(appContext)) {
            MLog.i(
                TAG, "After VVM refresh updating data when mobile is connected"
            )
            // Data usage is refreshed only while a mobile connection is active; on other networks
            // it is skipped.
            SplitBillingDataManager.getOrCreateInstance(appContext)!!.updateData(true)
        } else {
            MLog.i(
                TAG, "After VVM refresh  not updating  data when wifi is connected"
            )
        }

    }

    /**
     * Paged search results for the current search query
     */
    fun getSearchResults(): LiveData<PagingData<MessageSingleThreadModel>> {
        // Each new query starts a new paging stream. Paged data is cached in viewModelScope, so
        // clearing this ViewModel cancels it.
        return searchQuery.switchMap { search ->
            messagesUseCase.getSearchResults(search).cachedIn(viewModelScope)
        }
    }

    fun registerVvmApiCall() {
        // Runs inside viewModelScope, so the registration call is cancelled when the view model is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) {
            registerVvmUseCase.registerVvmApi()
        }
    }

    fun removeDecyptedFiles() {
        // Uses a standalone scope rather than viewModelScope, so clearing continues after the view
        // model is cleared.
        CoroutineScope(Dispatchers.IO).launch {
            val context: Context? = MyIDsApplication.getContext()
            val cacheDir: String = context?.filesDir?.parentFile?.absolutePath + "/NorrizoVoiceMailINBOX/"
            EncryptUtil.clearDirectory(cacheDir)
        }
    }
    private fun sendDeleteAnalytics(deletedList: HashMap<Long, String>) {
        viewModelScope.launch {
            // One analytics event per deleted entry, carrying the server thread id or its "msg:"
            // form.
            for (entry in deletedList.entries) {
                AnalyticsManager.trackEvent(AnalyticsEventNames.settingsE911,
                    mapOf("threadId" to entry.value))
            }

        }

    }
    private suspend fun onSuccessDeleteMessage(list: List<MessageSingleThreadModel>) {
        // The caller is already on IO, so postValue is used to hand the status pair to observers.
        val value = viewModelScope.async(Dispatchers.IO) {
            messagesUseCase.updateMessageStatuses(list)
        }.await()
        mutableUpdateStatus.postValue(value)
    }
}
