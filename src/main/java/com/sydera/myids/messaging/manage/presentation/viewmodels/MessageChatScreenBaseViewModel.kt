/*
 * Holds the state and work behind one message thread's chat screen. Most operations key on
 * threadId: pages of messages are read from the local store on an IO coroutine and handed to
 * observers through LiveData, new messages for the open thread arrive through a listener
 * registered on MessagingHelper, and a first send creates the thread before anything goes out.
 * getMMLThread loads the server thread id, the A2P action flag and the identity's report-spam and
 * unsubscribe settings, and the spam and unsubscribe predicates read those values, so it must run
 * first. Deletes and blocks call the server and change local rows from the collected result.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels

import android.app.Application
import android.net.Uri
import android.text.TextUtils
import android.view.Menu
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.BlockedContact
import com.sydera.myids.contacts.utils.BlockListHandler
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.recentstabs.domainlayer.usecase.BlockNumberUseCase
import com.sydera.myids.home.presentation.viewmodels.SatelliteViewModel
import com.sydera.myids.home.repo.StatusRepository
import app.messaging.callbacks.AppNotice
import com.sydera.myids.messaging.manage.datalayer.model.ChatMessage
import com.sydera.myids.messaging.manage.presentation.ui.fragments.A2PSpamCheckResponse
import com.sydera.myids.messaging.manage.datalayer.model.ContactDataModel
import com.sydera.myids.messaging.manage.datalayer.model.Error
import com.sydera.myids.messaging.manage.datalayer.model.MMLThread
import com.sydera.myids.messaging.manage.datalayer.model.MMSData
import com.sydera.myids.messaging.manage.datalayer.model.MessageThreadModel
import app.messaging.thread.ThreadModel
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.manage.datalayer.model.ReportSpamRequest
import com.sydera.myids.messaging.manage.datalayer.model.ReportSpamResponseModel
import com.sydera.myids.messaging.manage.datalayer.model.ThreadListWithVVM
import com.sydera.myids.messaging.manage.datalayer.model.ThreadMessage
import com.sydera.myids.messaging.manage.datalayer.model.WhatsAppGroup
import com.sydera.myids.messaging.manage.domainlayer.DownloadImageJobService
import com.sydera.myids.messaging.manage.domainlayer.LoadLastMessagesForNotification
import com.sydera.myids.messaging.manage.domainlayer.ReportSpamUseCase
import com.sydera.myids.messaging.messagestab.datalayer.models.DeleteMessageResponse
import com.sydera.myids.messaging.messagestab.datalayer.repo.MessageDeleteRepo
import com.sydera.myids.messaging.messagestab.datalayer.repo.MessagesDBHelper
import com.sydera.myids.messaging.util.BitmapFileWriter
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.model.IdentityConfig
import com.sydera.myids.network.ApiResult
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FlavorUtils
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.StringUtils
import com.sydera.myids.util.TextLineMode
import com.sydera.myids.util.MultiLineIdentityUtil
import com.sydera.myids.util.TypeUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt builds it and passes the StatusRepository on to SatelliteViewModel. The other collaborators
 * are field-injected after construction, so the constructor and property initialisers cannot use
 * them.
 */
@HiltViewModel
open class MessageChatScreenBaseViewModel @Inject constructor(satelliteNetworkStateRepository: StatusRepository) :
    SatelliteViewModel(satelliteNetworkStateRepository) {

    @Inject
    lateinit var application: Application

    @Inject
    lateinit var deleteMessageRepo: MessageDeleteRepo

    @Inject
    lateinit var blockNumberUseCase: BlockNumberUseCase

    @Inject
    lateinit var reportSpamUseCase: ReportSpamUseCase

    @Inject
    lateinit var messagesUseCase: MessagesDBHelper

    /**
     * Only onCreateOptionsMenuState sets this. In its WhatsApp branch, setTitleBarName calls that
     * method just before it reads the object. Any read before the first call throws, because the
     * lateinit is not yet initialised.
     */
    lateinit var whatsAppGroupObject: WhatsAppGroup

    /**
     * setMenu fills this. setTitleBarName checks isInitialized before it posts the menu again,
     * because the title can be worked out before any menu exists.
     */
    lateinit var menuOption: Menu

    var createdOnTimestamp: Long = 0L

    /**
     * Read once when the view model is built, so isMultilineEnabled and isPictureTypeEnabled do
     * not see a later change of the multiline setting.
     */
    val isMultilineSupported = MultiLineIdentityUtil.getMultiLineEnabled()

    /**
     * Selected messages, keyed by message id. When isDeleteSelectedMessage is false,
     * deleteMessageApiCall sends their server ids. onSuccessDeleteMessage then removes each one
     * locally, along with its image file.
     */
    val chatMessageMap = HashMap<Long, ChatMessage>()

    var deleteNotificationFlag = false

    /**
     * Resolved on first use and kept. Elsewhere the code calls getInstance()?. and skips the call
     * on null, but here a null instance throws on that first use.
     */
    private val messagingHelper by lazy {
        MessagingHelper.getInstance()!!
    }
    /**
     * A single cursor model shared across calls. setTitleBarName closes it in its finally block
     * after each read.
     */
    private val threadListWithVVM by lazy {
        ThreadListWithVVM()
    }
    /**
     * Shared with getMessageList, which closes it in finally. isAsyncInProgress stops
     * getMessageListForAdapter from starting a second read on it while one is running.
     * updateAdapterWithNewMessage makes its own instance instead.
     */
    val threadMessage by lazy {
        ThreadMessage()
    }
    /**
     * Shared by deleteMessage, which loads, deletes and closes it on each call, and by
     * getMMLThread, which passes it to MessageUtils.hasA2pSpamFlag.
     */
    private val messageThreadModel by lazy {
        MessageThreadModel()
    }

    var isSpamFlagEnabled = false

    /**
     * Taken from UserCache once, at construction. userId then stays fixed for the life of the view
     * model and is used by the notification reloads, the block calls and the sends.
     */
    val userSession = UserCache.user
    val userId = userSession._id

    var isGroupLoaded = false
    /**
     * setUpThread is the only code here that touches isFirstPage and shouldLoadMessages. When
     * shouldLoadMessages is false, setUpThread disables the input.
     */
    var isFirstPage: Boolean = false
    var shouldLoadMessages: Boolean = true
    var chatMessages = ArrayList<ChatMessage>()
    /**
     * getMessageListForAdapter always resets this to 0, so getMessageList pages by lastCreatedOn
     * and not by an offset.
     */
    private var messageOffset: Int = 0
    var isThreadDetailsLoaded = false
    var threadListPosition: Int = 0
    var chatHistoryCount: Int = 0
    val maxMessageCount = 100
    var isMessageSendable: Boolean = false
    var isSpecialThread: Boolean = false
    var isDataLoaded: Boolean = false
    var lastCreatedOn: Long = 0L
    var chatAdapterCount: Int = 0
    var recipientContacts = ArrayList<RecipientContact>()
    var selectedNumber: String? = null
    var isWhatsAppThread: Boolean = false
    var isReportSpamVisible: Boolean = false
    var isNoSpamFlag: Boolean = false
    /**
     * True while getMessageList's IO coroutine runs. getMessageListForAdapter does not start a new
     * load while it is set.
     */
    var isAsyncInProgress = false
    var isGroupMessageFlag: Boolean = false
    var pictureMessageFlag: Boolean = false
    /**
     * Read from settings on every access, so a settings change applies at the next delete-option
     * check.
     */
    val isDeleteAllowed: Boolean get() = AppPreferences.getSettings().getDeleteMessageFlag()
    var isMultilineFlag: Boolean = false
    var lastMessageUpdatedOn: Long = 0L
    /**
     * A new set is built from phoneNumbers on each access. A number listed twice is therefore
     * handled once by the block, unblock and target-number loops.
     */
    val blockedNumbers: Set<String> get() = phoneNumbers.toSet()
    var threadType: Int = -1
        // A WhatsApp thread is one of its type: isWhatsAppThread (the fragments' isWhatsAppThread()) follows it.
        set(value) {
            field = value
            isWhatsAppThread = value == MessagingHelper.THREAD_TYPE_WHATSAPP
        }
    /**
     * A value of -1 or 0 means there is no thread yet. When it is not positive, sendMessage,
     * sendMultiMediaMessage and fetchThreadDetails create or find a thread, and
     * registerMessageReceiver does nothing.
     */
    var threadId: Long = -1
    /**
     * getMMLThread fills this from the loaded thread; until then it is empty. deleteMessage's
     * analytics, image downloads and multimedia sends use whatever value it holds.
     */
    var serverThreadId: String = ""
    /**
     * For the predicates below, 0 means no action has been taken. isUnsubscribeFlagSet and the
     * send path test for 2, isSpecialThreadWithOneRecipient tests for 1, and markNewChatIfNeeded
     * applies 4 again to a thread created on first send.
     */
    var a2pSpamActionFlag: Int = 0
    var threadLeaveA2pFlag: Boolean = false
    var isContactRequested: Boolean = false
    var isWhatsAppWithRc: Boolean = false
    var isSearchMode: Boolean = false
    var pictureMessageType: Int = 0
    var isSelectionMode: Boolean = false

    /**
     * Each private mutable holder below is written only inside this class and exposed through the
     * read-only LiveData after it. Values set with .value must be set on the main thread; the IO
     * coroutines use postValue.
     */
    private var chatMessagesLiveMutable = MutableLiveData<List<ChatMessage>?>()
    var chatMessagesLive: LiveData<List<ChatMessage>?> = chatMessagesLiveMutable

    private var messageUpdateMutable = MutableLiveData<Pair<Int, ChatMessage>?>()
    var messageUpdate: LiveData<Pair<Int, ChatMessage>?> = messageUpdateMutable

    private var titleMutable = MutableLiveData<Pair<String, String>>()
    var titleBar: LiveData<Pair<String, String>> = titleMutable

    /**
     * A StateFlow that starts at DUMMY. Like any StateFlow, it drops a value equal to the current
     * one, so setting the same notice twice in a row reaches collectors only once.
     */
    val eventsMutable = MutableStateFlow(AppNotice.DUMMY)
    val events: StateFlow<AppNotice> = eventsMutable

    private var enableMutable = MutableLiveData<Boolean>()
    var enableState: LiveData<Boolean> = enableMutable

    private var blockStatusMutable = MutableLiveData<Boolean?>()
    var blockStatus: LiveData<Boolean?> = blockStatusMutable

    private var multilineMutable = MutableLiveData<Boolean>()
    var multiline: LiveData<Boolean> = multilineMutable

    private var imageFileMutable = MutableLiveData<File?>()
    var imageFile: LiveData<File?> = imageFileMutable

    private var menuMutable = MutableLiveData<Menu?>()
    var menu: LiveData<Menu?> = menuMutable

    /**
     * Public and mutable, unlike the holders around it. deleteMessage posts each deleted id here
     * when the caller asks for it.
     */
    var deletedMessageIdMutable = MutableLiveData<Long>()
    var deletedMessageId: LiveData<Long> = deletedMessageIdMutable

    private var deleteCompleteMutable = MutableLiveData<Boolean>()
    var deleteComplete: LiveData<Boolean> = deleteCompleteMutable

    private var reportSpamResponseMutable = MutableLiveData<ReportSpamResponseModel?>()
    var reportSpamResponse: LiveData<ReportSpamResponseModel?> = reportSpamResponseMutable

    var mmlThread: MMLThread? = null

    private var errorMutable = MutableLiveData<Error?>()
    val error: LiveData<Error?> = errorMutable

    private var unsubscribeFlagMutable = MutableLiveData<Boolean>()
    val unsubscribeFlag: LiveData<Boolean> = unsubscribeFlagMutable

    /**
     * Set by getMMLThread. hideSpamOrUnsubscribeFlagStatus and checkUnsubscribeToPassValue assert
     * it is non-null on the paths that reach isPhoneNumberWithinLimit.
     */
    var threadSpamDetails: IdentityConfig? = null
    /**
     * Both flags start false and change only in getMMLThread. Until it has run, the spam and
     * unsubscribe predicates below return false.
     */
    private var isReportSpamEnabled: Boolean = false
    private var isUnsubscribeEnabled: Boolean = false
    var unsubscribedMessage: String = ""

    // State the chat screen reads and sets: block flags, thread status, photo path, scroll paging.
    // The thread options set the sender's block state on opening as isBlocked; the block and
    // unblock items read it as isContactBlocked: one flag.
    var isBlocked: Boolean
        get() = isContactBlocked
        set(value) { isContactBlocked = value }
    var isContactBlocked: Boolean = false
    var isDeleteModeEnabled: Boolean = false
    var isMmlThread: Boolean = false
    var threadStatus: Int = 0
    var currentPhotoPath: String? = null
    /**
     * Nothing in this class adds to this list. blockedNumbers, and through it getTargetBlockNumber
     * and the block and unblock loops, read it.
     */
    val phoneNumbers = ArrayList<String>()
    private var guestType = false
    private var intentType = false
    private var menuLoaded = false
    private var requestPending = false
    private var updatingList = false
    private var initialListLoaded = false
    private var deleteConversation = false
    private var autoDownloadPopUpShown = false
    private var firstVisible = 0
    private var lastVisible = 0
    private var a2pCardData: String? = null
    private var a2pBrand: String? = null
    private var a2pCampaign: String? = null

    // A2P spam-check data and the messages, toasts and flags the screen observes.
    val a2pSpamReturnedData = MutableLiveData<A2PSpamCheckResponse.Data?>()
    val ldApiFailed = MutableLiveData<Boolean?>()
    val optedOut = MutableLiveData<String>()
    val setChatMessageReceived = MutableLiveData<ChatMessage?>()
    val showCopyIcon = MutableLiveData<Boolean?>()
    val showToast = MutableLiveData<Boolean?>()
    val textMessage = MutableLiveData<String>()
    val titledMessage = MutableLiveData<Pair<String?, String?>?>()
    val titledMessageB = MutableLiveData<Pair<String?, String?>?>()
    val toastMessage = MutableLiveData<String>()
    val updateChatList = MutableLiveData<Boolean?>()
    val imagePath = MutableLiveData<String?>()
    private val noticeLiveData = MutableLiveData<AppNotice>()

    fun getNoticeLiveData(): MutableLiveData<AppNotice> = noticeLiveData

    fun setToastMessage(message: String) {
        toastMessage.value = message
    }

    /**
     * Keeps the path in currentPhotoPath and notifies observers. It sets .value, so call it on the
     * main thread.
     */
    fun setImagePath(path: String?) {
        currentPhotoPath = path
        imagePath.value = path
    }

    fun setA2pCardData(data: String?) {
        a2pCardData = data
    }

    fun setA2pBrand(brand: String?) {
        a2pBrand = brand
    }

    fun setA2pCampaign(campaign: String?) {
        a2pCampaign = campaign
    }

    fun setGuestType(guest: Boolean) {
        guestType = guest
    }

    fun isWhatsAppGuestThread(): Boolean = guestType

    fun setEnabled(enabled: Boolean) {
        enableMutable.value = enabled
    }

    fun setIntentType(type: Boolean) {
        intentType = type
    }

    fun setMenuLoaded(loaded: Boolean) {
        menuLoaded = loaded
    }

    fun setRequestPending(pending: Boolean) {
        requestPending = pending
    }

    fun setUpdatingList(updating: Boolean) {
        updatingList = updating
    }

    fun setInitialListLoaded(loaded: Boolean) {
        initialListLoaded = loaded
    }

    fun isInitialListLoaded(): Boolean = initialListLoaded

    fun setDeleteConversation(delete: Boolean) {
        deleteConversation = delete
    }

    fun isAutoDownloadPopUpShown(): Boolean = autoDownloadPopUpShown

    fun setLastVisible(position: Int) {
        lastVisible = position
    }

    fun getLastVisible(): Int = lastVisible

    fun getFirstVisible(): Int = firstVisible

    /** Position of the last message loaded so far; reaching it on scroll asks for the next page. */
    fun getLastLoadedItemPosition(): Int = chatMessages.size

    fun isLoadMoreInProgress(): Boolean = updatingList

    fun isThreadReady(): Boolean = isThreadDetailsLoaded

    /**
     * Returns false while enableState has never been set, because null does not equal true.
     */
    fun isInputEnabled(): Boolean = enableState.value == true

    fun getGroupMemberCount(): Int = recipientContacts.size

    fun getLeaveConversationStatus(): Boolean = threadLeaveA2pFlag

    /** Time of the newest message from the other party, 0 when there is none. */
    fun getLastTimeStampFromGuest(): Long = chatMessages.filter { it.msg_direction == 1 }.maxOfOrNull { it.created_on } ?: 0L

    /**
     * Whether the thread is NOT one with a named (alphanumeric) sender, as the chat menu reads it ("thisNotAAlphaNumericThread"):
     * false for a one-recipient thread whose address holds letters, which can't be called, blocked or detailed.
     */
    fun isAlphaNumericThread(): Boolean =
        !(recipientContacts.size == 1 && recipientContacts[0].phone_number?.any { it.isLetter() } == true)

    /**
     * A WhatsApp thread counts as a group only when more than one recipient is loaded. Until
     * fetchThreadDetails or updateRecipientList fills recipientContacts, this returns false.
     */
    fun isCurrentThreadWhatsAppGroup(): Boolean = isWhatsAppThread && recipientContacts.size > 1

    fun isMessageDeleteFlagEnabled(): Boolean = isDeleteAllowed

    /**
     * Deleting the whole thread also needs threadStatus 0. Any other status hides the option, even
     * when settings allow deletes.
     */
    fun allowDeletingThread(): Boolean = isDeleteAllowed && threadStatus == 0

    fun shouldShowWhatsAppDeleteOption(): Boolean = isWhatsAppThread && isDeleteAllowed

    fun shouldShowSpecialImDeleteOption(): Boolean = isSpecialThread && isDeleteAllowed

    fun prepareMenu(menu: Menu) = setMenu(menu)

    fun updateToolbarTitle() = setTitleBarName()

    companion object {
        private const val TAG = "MessageChatViewModel"
    }

    // Returns the first incoming message; an empty message when there is none.
    private fun getLastChatMessage(): ChatMessage? {
        // An empty list and a thread with no incoming message both return an empty ChatMessage.
        // Only the exception path returns null, and applyLastMessageToRequest and
        // getLastMessageHashMap treat that null as an SMS with an empty body.
        if (chatMessages.isNotEmpty()) {
            try {
                val incomingMessages = chatMessages.filter { it.msg_direction == 1 }
                if (incomingMessages.isNotEmpty()) {
                    return incomingMessages.first { it.msg_direction == 1 }
                }
                return ChatMessage()
            } catch (e: NoSuchElementException) {
                MLog.logError(TAG, "getLastMessageHashMap: NoSuchElementException ", e)
                return null
            }
        }
        //means new conversation initiated or no chat messages present yet.
        return ChatMessage()
    }

    /**
     * If the last incoming message has server extras, the request becomes MMS with those extras as
     * mmsId; otherwise it becomes SMS with the message body. The request object is changed in
     * place and then returned.
     */
    private fun applyLastMessageToRequest(request: ReportSpamRequest): ReportSpamRequest {
        val last = getLastChatMessage()
        if (last?.msg_server_extras.isNullOrEmpty()) {
            request.lastMessage = last?.msg_body ?: ""; request.msgType = "SMS"
        } else {
            request.mmsId = last?.msg_server_extras ?: ""; request.msgType = "MMS"
        }
        return request
    }

    /**
     * This is a substring test, so a path such as clip.gif?w=200 also counts as a GIF. The result
     * decides which kind of temp file saveGifFromUrl creates.
     */
    private fun isGifUrl(urlString: String): Boolean = urlString.contains(".gif")

    private fun hasMmlNumber(recipientListForThread: ArrayList<RecipientContact>): Boolean {
        return recipientListForThread.any {
            it.isMMLNumber == TextLineMode.MULTILINE.value
        }
    }

    /**
     * Reloads the user's notification list only when userId is positive. If restartLoad returns
     * null, nothing runs.
     */
    private fun checkNotificationTray() {
        MLog.logInfo(TAG, "checkNotificationTray: ")
        if (userId > 0) {
            val loadLastMessagesForNotification = LoadLastMessagesForNotification.restartLoad(userId)
            loadLastMessagesForNotification?.execute()
        }
    }

    /**
     * A cold flow. Each collection runs the delete request on the IO dispatcher and emits exactly
     * one result.
     */
    private fun messageOrThreadDeleteAPI(jsonObject: JsonObject): Flow<ApiResult<DeleteMessageResponse>> = flow {
        val response = deleteMessageRepo.messageDeleteApi(jsonObject)
        emit(response)
    }.flowOn(Dispatchers.IO)

    /**
     * The deletes run on IO after this method returns. File.delete just returns false for a file
     * it cannot remove, and the loop moves on to the next path.
     */
    private fun deleteImagePathsInBackground(deleteImagePath: ArrayList<String>) {
        MLog.logInfo(TAG, "deleteImagePathInAnotherCoroutine: deleteImagePath size: " + deleteImagePath.size)
        if (deleteImagePath.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                for (path in deleteImagePath) {
                    File(path).delete()
                }
            }
        } else {
            MLog.logInfo(TAG, "deleteImagePathInAnotherCoroutine: deleteImagePath is empty")
        }
    }

    /**
     * Sets .value, so it must run on the main thread. It also empties chatMessages, so
     * getLastLoadedItemPosition and getLastTimeStampFromGuest start again from nothing.
     */
    open fun clearLiveData() {
        menuMutable.value = null
        blockStatusMutable.value = null
        chatMessagesLiveMutable.value = null
        messageUpdateMutable.value = null
        errorMutable.value = null
        chatMessages.clear()
    }

    /**
     * Reads one page of the thread from the local store on IO and posts the whole page to
     * chatMessagesLive. It does not change chatMessages. ThreadMessage.getSelection builds the
     * query from the timestamp and counter, so paging depends on that query.
     */
    fun getMessageList(threadID: Long, lastTimeStamp: Long, counter: Int, tag: String) {
        MLog.logInfo(TAG, "getMessageList: lastTimeStamp: $lastTimeStamp, sizeOfAdapter: $counter, tag: $tag")
        viewModelScope.launch(Dispatchers.IO) {
            try {
                isAsyncInProgress = true
                if (threadMessage.get(threadMessage.getSelection(lastTimeStamp, threadID, counter), null, null, null)) {
                    if (threadMessage.mCursor != null) {
                        val chatMessageList = ArrayList<ChatMessage>()

                        // The do-while reads the row the cursor is on after get before it moves
                        // on, and stops when moveNextCursor returns false. Rows whose msgId is not
                        // positive are dropped.
                        do {
                            val chatMessage = ChatMessage(threadMessage.mCursor)
                            if (chatMessage.msgId > 0) {
                                chatMessageList.add(chatMessage)
                            }
                        } while (threadMessage.moveNextCursor())

                        MLog.logInfo(TAG, "getMessageList: chatMessageList size: " + chatMessageList.size)
                        chatMessagesLiveMutable.postValue(chatMessageList)
                    } else {
                        MLog.logInfo(TAG, "getMessageList: cursor is null")
                    }
                } else {
                    MLog.logInfo(TAG, "getMessageList: threadMessage else condition")
                }
            } catch (exe: Exception) {
                // A failure posts nothing, so observers keep the previous page. The analytics
                // event records the exception message.
                MLog.logError(TAG, "getMessageList Exception: ${exe.message}")
                AnalyticsManager.trackEvent(AnalyticsEventNames.contactsSyncFailed2,
                    mutableMapOf("error" to exe.message.toString())
                )
            } finally {
                // Closing here releases the shared cursor even after an exception. Clearing
                // isAsyncInProgress lets the next page load start.
                threadMessage.close()
                isAsyncInProgress = false
            }
        }
    }

    /**
     * Posts the enable/disable notice on every call. Because events is a StateFlow, a repeat with
     * no other notice in between is not emitted again. The base isThreadEnabled always returns
     * false, so the branch below runs unless a subclass overrides it.
     */
    fun setUpThread() {
        val threadEnabled = isThreadEnabled()
        MLog.logInfo(TAG, "setUpThread status threadEnable $threadEnabled")
        eventsMutable.value = AppNotice.EDIT_TEXT_LAYOUT_ENABLE_DISABLE
        if (!threadEnabled) {
            // isFirstPage takes the WhatsApp picture setting only if it is still false, loading is
            // wanted and the thread type is not WhatsApp. If loading is not wanted, the input is
            // disabled instead.
            if (!isFirstPage && shouldLoadMessages && !MessageUtils.isWhatsAppFlag(threadType))
                isFirstPage = messagingHelper.isWhatsAppPictureEnabled()
            if (!shouldLoadMessages) {
                enableMutable.value = false
            }
            MLog.logDebug(TAG, "setUpThreadAfterPredict: ")
        }
    }

    /**
     * Returns true at once for an isSpecialThreadFlag thread where no action has been taken.
     * Otherwise, for a type-0 thread with unsubscribe enabled and action 0, it returns true if the
     * user left the A2P thread, or if the single recipient's number passes
     * isPhoneNumberWithinLimit. Example: with flag 1, both a2pSpamActionFlag == 0 tests fail, so
     * the result is false.
     */
    fun hideSpamOrUnsubscribeFlagStatus(): Boolean {
        return if (isSpecialThreadFlag() && a2pSpamActionFlag == 0) true else {
            if (isSpecialThreadWithRecipients() && a2pSpamActionFlag == 0) {
                if (threadLeaveA2pFlag) true
                else recipientContacts.size == 1 && MessageUtils.isPhoneNumberWithinLimit(
                    threadSpamDetails!!,
                    recipientContacts[0].phone_number!!
                )
            } else false
        }.also {
            MLog.logInfo(TAG, "hideSpamOrUnsubscribeFlagStatus: a2pSpamActionFlag: $a2pSpamActionFlag and value: $it")
        }
    }

    /**
     * True only for a type-0 thread with report spam enabled, exactly one recipient whose
     * contact_id is 0 or below, and an action flag other than 2 or 4. Example: flag 1 gives true,
     * flag 4 gives false, and a second recipient always gives false.
     */
    fun isSpecialThreadFlag(): Boolean {

        return if (threadType == 0 && isReportSpamEnabled && recipientContacts.size == 1 && recipientContacts[0].contact_id <= 0) !(a2pSpamActionFlag == 4 || a2pSpamActionFlag == 2)
        else {
            false
        }

    }

    /**
     * Reads only threadType 0 and the unsubscribe setting loaded by getMMLThread. The recipient
     * list plays no part.
     */
    fun isSpecialThreadWithRecipients(): Boolean {
        return (threadType == 0 && isUnsubscribeEnabled)
    }

    /**
     * This and isSpecialThreadWithNoAction each narrow isSpecialThreadFlag to a single action
     * value: 1 here, 0 in the next method.
     */
    fun isSpecialThreadWithOneRecipient(): Boolean {
        return if (isSpecialThreadFlag()) a2pSpamActionFlag == 1 else false
    }

    fun isSpecialThreadWithNoAction(): Boolean {
        return isSpecialThreadFlag() && a2pSpamActionFlag == 0
    }

    /**
     * True when unsubscribe is enabled on a type-0 thread and the action flag is 2.
     * refreshUnsubscribeFlag posts this value after a new thread is created.
     */
    fun isUnsubscribeFlagSet(): Boolean {
        return isSpecialThreadWithRecipients() && a2pSpamActionFlag == 2
    }

    fun getChatMessageMapSize(): Int {
        return chatMessageMap.size
    }

    fun isA2pThread(): Boolean {
        return MessageUtils.isA2pCode(threadType)
    }

    /**
     * Needs both the thread's multiline flag and the multiline support read at construction.
     */
    fun isMultilineEnabled(): Boolean {
        return isMultilineFlag && isMultilineSupported
    }

    /**
     * Keeps the menu so setTitleBarName can post it again later, and publishes it now with .value,
     * so call it on the main thread.
     */
    fun setMenu(menu: Menu) {
        this.menuOption = menu
        menuMutable.value = menu
    }

    /**
     * Works out the toolbar title and picture on IO and posts them as Pair(profilePic,
     * displayName), then posts the multiline state and the menu. When threadId is not positive,
     * all three lookups are skipped and the name comes from createGroupName over
     * recipientContacts.
     */
    fun setTitleBarName() {
        MLog.logInfo(TAG, "-----setTitleBarName------")
        var recipientsDisplayName: String? = ""
        var profilePic: String? = ""
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The source depends on the thread kind. WhatsApp threads use the group object
                // rebuilt by onCreateOptionsMenuState. A2P types use a group built from the
                // thread's stored recipients. Other threads use the thread row's text and picture.
                if (threadId > 0) {
                    if (isWhatsAppThread) {
                        MLog.logInfo(TAG, "setTitleBarName: isWhatsAppThread true")
                        onCreateOptionsMenuState()
                        recipientsDisplayName = whatsAppGroupObject.groupName
                        profilePic = whatsAppGroupObject.profilePicture
                    } else if (MessageUtils.isA2pCode(threadType)) {
                        val list = messagingHelper.getRecipientsForThread(threadId)
                        val whatsAppGroup = messagingHelper.buildWhatsAppGroup(list)

                        recipientsDisplayName = whatsAppGroup.groupName
                        profilePic = whatsAppGroup.profilePicture
                        MLog.logInfo(TAG, "setTitleBarName: isSpecialIM true")
                    } else {
                        val selection = threadListWithVVM.getSelectionOfThreadId(userId, threadId)
                        if (threadListWithVVM.get(selection, null, null)) {
                            val temp = ThreadModel(threadListWithVVM.mCursor)
                            recipientsDisplayName = MessagingHelper.getInstance()?.getMessageText(temp)
                            profilePic = temp.profilePic
                            MLog.logInfo(TAG, "setTitleBarName: else if")
                        } else {
                            MLog.logInfo(TAG, "setTitleBarName: last else")
                        }
                    }
                }
                // An empty name from any branch, including a thread row that was not found, falls
                // back to a name built from the recipients.
                if (TextUtils.isEmpty(recipientsDisplayName)) {
                    recipientsDisplayName = messagingHelper.createGroupName(recipientContacts, threadType)
                }
                MLog.logInfoIfAllowed(TAG, "setTitleBarName: profilePic: $profilePic, disPlayName: $recipientsDisplayName")
                titleMutable.postValue(Pair(profilePic ?: "", recipientsDisplayName ?: ""))
                // For WhatsApp groups with lookup enabled, multiline is true when the stored
                // thread has more than one recipient, and org contacts not yet marked multiline
                // are marked and saved. Other threads with lookup enabled report whether any
                // recipient is already multiline. With lookup disabled, other threads post false,
                // while WhatsApp groups post nothing.
                if (MessageUtils.isWhatsAppFlag(threadType) && recipientContacts.size > 1) {
                    if (UserCache.user.enableUserLookUpService) {
                        MLog.logInfo(TAG, "if setTitleBarName: isSpecialNONMultiLineThread enableUserLookUpService true")
                        if (messagingHelper.getRecipientsForThread(threadId).size > 1) {
                            multilineMutable.postValue(true)
                        } else {
                            multilineMutable.postValue(false)
                        }
                        for (onlyContact in recipientContacts) {
                            if (onlyContact.contact_type == MessageUtils.MessageCounters.orgContactType.toString() && onlyContact.isMMLNumber != TextLineMode.MULTILINE.value) {
                                onlyContact.isMMLNumber = TextLineMode.MULTILINE.value
                                MLog.logInfoIfAllowed(TAG, "marked org contact as mml ")
                                onlyContact.update(onlyContact._id)
                            }
                        }
                    } else {
                        MLog.logInfo(TAG, "else setTitleBarName: enableUserLookUpService is false isSpecialNONMultiLineThread ")
                    }
                } else {
                    if (UserCache.user.enableUserLookUpService) {
                        val multilineIdentifier = hasMmlNumber(recipientContacts)
                        MLog.logError(TAG, "multilineIdentifier: " + multilineIdentifier)
                        multilineMutable.postValue(multilineIdentifier)
                    } else {
                        multilineMutable.postValue(false)
                    }
                }
                // menuOption is lateinit, so this check avoids an exception when the title is set
                // before setMenu has run.
                if (::menuOption.isInitialized) {
                    menuMutable.postValue(menuOption)
                } else {
                    MLog.logInfo(TAG, "setTitleBarName: menuOption is not isInitialized")
                }

            } catch (e: Exception) {
                // Any failure is only logged. The finally block closes the thread cursor model
                // whether or not the row branch used it.
                MLog.logError(TAG, "setTitleBarName error- ${e.message}")
            } finally {
                threadListWithVVM.close()
            }
        }
    }

    /**
     * Pages from the created_on of the last item the adapter holds, read from chatMessages at
     * adapterItemCount - 1, so chatMessages must hold at least that many items. Example: with 20
     * items it uses chatMessages[19].created_on; with 0 items or no thread it uses 0.
     */
    fun getMessageListForAdapter(adapterItemCount: Int) {
        if (threadId > 0 && adapterItemCount > 0) {
            messageOffset = 0
            lastCreatedOn = chatMessages[adapterItemCount - 1].created_on
        } else {
            lastCreatedOn = 0L
            messageOffset = 0
        }
        MLog.logInfo(TAG, "getMessageList getChatHistoryOnThread: isAsynInProgress: $isAsyncInProgress, adapterItemCount: $adapterItemCount")
        // If a load is already running, this call does nothing, and nothing queues it for later.
        if (!isAsyncInProgress) {
            getMessageList(threadId, lastCreatedOn, messageOffset, "getChatHistoryOnThread")
        }
    }

    /**
     * Does nothing when both the thread and its recipients are known. Otherwise it loads the
     * recipients for a known thread, or finds or creates a thread for the current recipients and
     * loads its details with getMMLThread.
     */
    fun fetchThreadDetails() {
        if (threadId > 0 && recipientContacts.size > 0) {
            MLog.logInfo(TAG, "fetchThreadDetails found thread and parties")
        } else {
            if (threadId > 0) {
                recipientContacts = MessagingHelper.getRecipientListForThread(threadId)
            }
            if (threadId <= 0) {
                threadId = messagingHelper.findOrCreateThread(MyIDsApplication.getAppInstance(), recipientContacts, threadType).threadId
                getMMLThread()   // the found thread's details (server id, spam flags), as loadArguments loads a known one
            }
            MLog.logInfo(TAG, "fetchThreadDetails: recipientContactList size: " + recipientContacts.size + ", mThreadID: " + threadId)
        }
        // isDataLoaded gates updateAdapterWithNewMessage; onMessageReceived also sets it when the
        // first message arrives.
        if (threadId <= 0) {
            isDataLoaded = true
        }
    }

    // update recipient list function for resolving contact names
    fun updateRecipientList(tag: String) {
        // A known thread reloads its recipients from storage, and a new one copies the current
        // list with identities. MessageUtils.updateRecipientContactList then produces the final
        // list, so the first assignment is replaced straight away.
        val recipientListFromThread = if ((threadId > 0)) MessagingHelper.getRecipientListForThread(threadId) else ContactsUtil.copyRecipientsWithIdentity(recipientContacts)
        recipientContacts = recipientListFromThread
        recipientContacts = MessageUtils.updateRecipientContactList(tag, recipientListFromThread)
    }

    // Reloads the thread details and refreshes the unsubscribe flag after a new thread was created.
    private fun refreshUnsubscribeFlag() {
        // Launched on viewModelScope's main dispatcher, so getMMLThread runs there and the flag
        // can be set with .value.
        viewModelScope.launch {
            getMMLThread()
            unsubscribeFlagMutable.value = isUnsubscribeFlagSet()
        }
    }

    /**
     * Only a one-recipient type-0 chat with action flag 4 is marked again, so the new thread
     * carries the same action. markAsSpamOrUnsubscribe does nothing while mmlThread is null.
     */
    private fun markNewChatIfNeeded() {
        if (recipientContacts.size == 1) {
            if (a2pSpamActionFlag == 4 && threadType == 0) {
                markAsSpamOrUnsubscribe(a2pSpamActionFlag, "newChatInitiated")
            }
        }
    }

    /**
     * Finds the recipient by _id. When nothing matches, the model holds a null recipient and index
     * 0, the same index a match on the first entry would give.
     */
    private fun getContactDataModel(recipientID: Long): ContactDataModel {
        var recipientContact: RecipientContact? = null
        var contactIndex = 0
        for (i in recipientContacts.indices) {
            if ((recipientContacts[i]._id == recipientID)) {
                recipientContact = recipientContacts[i]
                contactIndex = i
                break
            }
        }
        var contactDataModel = ContactDataModel()
        contactDataModel.recipient = recipientContact
        contactDataModel.contact_index = contactIndex

        return contactDataModel
    }


    /**
     * Base hooks for subclasses: the thread counts as not enabled, an added message is ignored,
     * and setRequiredData only logs.
     */
    open fun isThreadEnabled(): Boolean {
        return false
    }

    open fun onChatMessageAdded(chatMessage: ChatMessage) {

    }

    open fun setRequiredData() {
        MLog.logInfo(TAG, "setRequiredData:()")

    }


    /**
     * Expects a non-null message. The first message marks data as loaded, and only messages for
     * the open thread go on to onMessageIndexStatus.
     */
    private fun onMessageReceived(msg: MessageThreadModel?) {
        MLog.logInfo(
            TAG,
            "registerMessageReceiver onMessage : sms_opt_params_a2p: " + msg!!.sms_opt_params_a2p + " " + msg.thread_id
                    + "....current " + threadId + " msg_serID: " + msg.msg_server_id + ", isDataLoaded: " + isDataLoaded
        )
        if (!isDataLoaded) {
            isDataLoaded = true
        }
        if (threadId == msg.thread_id) {
            onMessageIndexStatus(msg)
        }
    }

    /**
     * Shows the download-failed toast when the message's error code parses to a config with
     * errorCode -1, then passes messages of the open thread to updateAdapterWithNewMessage.
     * Messages with _id 0 or below are ignored.
     */
    private fun onMessageIndexStatus(msg: MessageThreadModel?) {
        val mid = msg?._id
        val offered_thread_id = msg?.thread_id
        val extra = msg?.msg_server_extras
        MLog.logInfoIfAllowed(
            TAG, "onMessageIndexStatus..." + mid + "...threadId.." + offered_thread_id +
                    "extar: " + extra
        )
        if (msg != null && msg._id > 0) {
            if (!TextUtils.isEmpty(msg.error_code)) {
                val errorConfig = MessagingHelper.getInstance()?.parseErrorCodeConfig(msg.error_code)
                if (errorConfig != null && errorConfig.errorCode == -1) {
                    eventsMutable.value = AppNotice.TOAST_DOWNLOAD_FAILED
                }
            }
            // A message from another thread reloads the notification tray unless it is outgoing
            // (direction 2), and handling stops there.
            if ((threadId > 0) && (threadId != msg.thread_id)) {
                // messages from other thread
                if (msg.msg_direction != 2) {
                    checkNotificationTray()
                }
                return
            }
            // A screen opened without a thread (id 0) takes on the message's thread.
            if (threadId == 0L) {
                threadId = msg.thread_id
            }
            updateAdapterWithNewMessage(msg)
        }
    }

    /**
     * Reloads the message row by id on IO and tells observers where the message belongs. When
     * isDataLoaded is false, it does nothing.
     */
    private fun updateAdapterWithNewMessage(msg: MessageThreadModel) {
        MLog.logInfo(TAG, "updateAdapterWithNewMessage: isDataLoaded: $isDataLoaded")
        viewModelScope.launch(Dispatchers.IO) {
            // A model of its own: updates run side by side and would read each other's row.
            val threadMessage = ThreadMessage()
            if (isDataLoaded) {
                try {
                    if (threadMessage.get(msg._id)) {
                        val chatMessage = ChatMessage(threadMessage)
                        // Check if message came in unsubscribe flow based on message send & received flags.
                        val a2pFlagForUnsubscribe = msg.sms_opt_params_a2p || a2pSpamActionFlag == 2
                        chatMessage.a2pFlagForUnsubscribe = a2pFlagForUnsubscribe
                        // The position comes from indexOf, so it depends on ChatMessage equality.
                        // A position of -1 tells the observer the message is not in the list yet.
                        // Set on the main thread: postValue keeps only the last of the values posted before it runs.
                        withContext(Dispatchers.Main) {
                        val pos = chatMessages.indexOf(chatMessage)
                        if (pos >= 0) {
                            MLog.logInfo(TAG, "LoadMessage update, pos: $pos")
                            messageUpdateMutable.value = Pair(pos, chatMessage)
                        } else {
                            MLog.logInfo(TAG, "LoadMessage added at -1")
                            messageUpdateMutable.value = Pair(-1, chatMessage)
                        }
                        }
                        // The subclass hook runs on the IO coroutine, after the update has been
                        // published.
                        onChatMessageAdded(chatMessage)
                        // Marks the message read and saves it only when the thread is known, no
                        // identity id is cached, and the message is not already read.
                        if ((threadId > 0) && (MessagingHelper.getCachedIdentityId() == 0L) && msg._id > 0 && msg.is_read != 1) {
                            MLog.logInfo(TAG, "LoadMessage updated read status of message")
                            msg.is_read = 1
                            msg.msg_server_id = msg.msg_server_id
                            MLog.logInfo(TAG, "updateAdapterWithNewMessage: extra logMessage --" + msg.msg_server_extras + ", sms_opt_params_a2p: " + msg.sms_opt_params_a2p)
                            msg.update(msg._id)
                        } else {
                            MLog.logInfo(TAG, "LoadMessage not updated read status of message")
                        }
                    }
                } catch (e: Exception) {
                    MLog.logError(TAG, "updateAdapterWithNewMessage: Exception, ${e.message}")
                } finally {
                    // Both models are closed here once the coroutine ends, including msg from the
                    // listener.
                    msg.close()
                    threadMessage.close()
                }

            }
        }
    }


    /**
     * Does nothing without a positive threadId. Each call registers the listener again for the
     * current thread id.
     */
    fun registerMessageReceiver(tag: String) {
        MLog.logInfo(TAG, "registerMessageReceiver: tag: $tag")
        if (threadId > 0)
            MessagingHelper.getInstance()?.setOnNewMessageListener({ msg -> onMessageReceived(msg) }, threadId)
    }

    /**
     * On the first send it creates the thread, then in order listens on it, reloads its details
     * and unsubscribe flag, resolves the recipients and applies action 4 again if needed. Only
     * then does the text go out through AppPreferences.sendTextMessage.
     */
    fun sendMessage(msgBody: String) {
        if (threadId <= 0) {
            threadId = messagingHelper.createThread(
                threadType, userId, recipientContacts, null, 0L,
                0L, false
            )
            // in case of a new chat message, keep listening on the new thread.
            registerMessageReceiver("mThreadID sendMessage")
            refreshUnsubscribeFlag()
            updateRecipientList("sendMessage mThreadID <=0")
            markNewChatIfNeeded()
        }

        MLog.logInfo(
            TAG,
            "sendMessage: " + "a2pSpamActionFlag: $a2pSpamActionFlag, unsubscribedMessage: $unsubscribedMessage, msgBody: $msgBody" +
                    ", threadLeavelA2pFlag: $threadLeaveA2pFlag"
        )
        // The send counts as an unsubscribe only when the action flag is 2 and the body matches
        // the unsubscribe string exactly, including case. Example: with the string STOP, the body
        // STOP gives true and the body stop gives false.
        val a2pFlagForUnsubscription: Boolean = a2pSpamActionFlag == 2 && unsubscribedMessage.equals(msgBody, ignoreCase = false)

        AppPreferences.sendTextMessage(
            application,
            threadType,
            threadId,
            userId,
            recipientContacts,
            msgBody,
            a2pFlagForUnsubscription,
            threadLeaveA2pFlag
        )
    }

    /**
     * Checks picture messaging first, then that there is at least one recipient, and shows the
     * matching toast if either fails. On first send a thread is created and its recipients
     * resolved. The listener is registered on every send before the file goes out.
     */
    fun sendMultiMediaMessage(screenShotPath: String?) {
        if (isPictureMessageEnabled()) {
            if (recipientContacts.size > 0) {
                if (threadId <= 0) {
                    threadId = messagingHelper.createThread(
                        threadType, userId, recipientContacts, null, 0L,
                        0L, false
                    )
                    // resolving recipients in case of a new thread.
                    updateRecipientList("sendMultiMediaMessage for mThreadID <= 0")
                }
                registerMessageReceiver("sendMultiMediaMessage")
                AppPreferences.sendMultimediaMessage(
                    application, threadId, userId, recipientContacts,
                    screenShotPath, threadType, serverThreadId
                )
            } else
                eventsMutable.value = AppNotice.TOAST_ENTER_NO_TO_SEND_SMS
        } else
            eventsMutable.value = AppNotice.TOAST_PICTURE_MSG_DISABLED
    }

    /**
     * Runs on the main dispatcher and needs mmlThread to be loaded. The thread object and
     * a2pSpamActionFlag change only when MessagingHelper reports that the update succeeded; a
     * missing helper counts as failure.
     */
    fun markAsSpamOrUnsubscribe(actionFlag: Int, tag: String = "") {
        viewModelScope.launch {
            val thread = mmlThread
            if (thread != null) {
                val updated = MessagingHelper.getInstance()?.updateA2pSpamAction(threadId, actionFlag, thread, tag) ?: false
                if (updated) {
                    thread.a2pSpamActionFlag = actionFlag
                    a2pSpamActionFlag = actionFlag
                }
            }
        }
    }

    /**
     * Loads the row by id into the shared model and deletes it. It then posts the id if asked,
     * logs analytics with the server ids, and reloads notifications on AppPreferences' scope, not
     * viewModelScope. A row that is not found changes nothing.
     */
    fun deleteMessage(msgId: Long, isDeleteSelectedMessage: Boolean = true) {
        viewModelScope.launch {
            try {
                if (messageThreadModel.get(msgId)) {
                    messageThreadModel.delete(messageThreadModel._id);
                    if (isDeleteSelectedMessage) {
                        deletedMessageIdMutable.value = msgId
                    }

                    val map: Map<String, String> = mutableMapOf(
                        "msgId" to messageThreadModel.msg_server_id.toString(),
                        "threadId" to serverThreadId
                    )
                    AnalyticsManager.trackEvent(AnalyticsEventNames.messageDelete, map)
                    AppPreferences.getCoroutineScope().launch {
                        LoadLastMessagesForNotification.restartLoad(UserCache.user._id)?.execute()
                    }
                }
            } catch (ex: Exception) {
                MLog.logError(TAG, "Message delete Exception " + ex.message)
            } finally {
                messageThreadModel.close()
            }
        }
    }

    fun deleteMessageApiCall(isDeleteSelectedMessage: Boolean) {
        // The request is built, sent and collected on IO, so onSuccessDeleteMessage starts on that
        // thread.
        viewModelScope.launch(Dispatchers.IO) {
            // With isDeleteSelectedMessage true the request names the server thread and the success
            // path deletes the whole thread. Otherwise the server ids of chatMessageMap's messages go.
            val request = if (isDeleteSelectedMessage) deleteMessageRepo.buildDeleteByThreadsJson(hashMapOf(threadId to serverThreadId))
            else deleteMessageRepo.buildDeleteByIdsJson(chatMessageMap)
            // Only a SUCCESS result removes anything locally; any other result leaves the thread
            // and its messages untouched and posts nothing.
            messageOrThreadDeleteAPI(request).collect { result ->
                if (result.status == ApiResult.Status.SUCCESS) {
                    onSuccessDeleteMessage(isDeleteSelectedMessage)
                }
            }
        }
    }

    /**
     * Removes locally what the server deleted: either the whole thread, or each selected message
     * together with its image file. Only the selected-message path posts deleteComplete
     * afterwards; a whole-thread delete posts nothing here.
     */
    private suspend fun onSuccessDeleteMessage(isDeleteSelectedMessage: Boolean) {
        val deleteImagePath = ArrayList<String>()
        MLog.logInfo(TAG, "onSuccessDeleteMessage: deleteConversation: $isDeleteSelectedMessage")
        // async inherits viewModelScope's main dispatcher, so the local deletes start on the main
        // thread, and await suspends the IO caller until that block returns. deleteMessage
        // launches coroutines of its own.
        viewModelScope
            .async {
                if (isDeleteSelectedMessage) {
                    deleteSingleThread()
                } else {
                    // Image paths are collected before the rows go, while each ChatMessage still
                    // holds its image path (msg_local_extras); the files are removed afterwards in one background job.
                    for ((msgId, chatMessage) in chatMessageMap) {
                        chatMessage.msg_local_extras?.let { deleteImagePath.add(it) }
                        deleteMessage(msgId, true)
                    }
                }
            }
            .await()
        MLog.logInfo(TAG, "onSuccessDeleteMessage: delete complete")
        if (!isDeleteSelectedMessage) {
            deleteImagePathsInBackground(deleteImagePath)
            val updatedDeleteMessage = HashMap<String, HashMap<Long, ChatMessage>>()
            updatedDeleteMessage["deleteSelectedMessageListChat"] = chatMessageMap
            deleteCompleteMutable.postValue(true)
            MLog.logInfo(TAG, "onSuccessDeleteMessage: deleteConversation false")
        }
    }

    /**
     * Deletes the current thread through MessagesDBHelper without any server call.
     * deleteMessageApiCall reaches it after a successful thread delete.
     */
    fun deleteSingleThread() {
        MLog.logInfo(TAG, "deleteSingleThread: mThreadID is $threadId")
        messagesUseCase.deleteThread(threadId)

    }

    // Returns the last number of the set that matches the requested blocked state, digits only.
    fun getTargetBlockNumber(isSelected: Boolean): String {
        // With isSelected true it looks for numbers that are not yet blocked; with false, for
        // blocked ones. A later match overwrites an earlier one, and no match returns an empty
        // string. Example: with numbers A and B where only B is blocked, false returns B's digits
        // and true returns A's.
        var singleNumber = ""
        val blockedContact = BlockedContact()
        for (number in blockedNumbers) {
            val filteredNumber = if (isSelected) !blockedContact.isThisNumberBlocked(number, userId) else blockedContact.isThisNumberBlocked(number, userId)
            if (filteredNumber) {
                singleNumber = TypeUtils.digitsOnly(number)
            }
        }
        return singleNumber
    }

    // Block or Unblock Number
    fun blockUnblockAPICall(blockedNum: String, blockStatus: String) {
        // The server call and the local update both run on IO. onBlockUnblockSuccess runs once for
        // each value the flow emits, and the emitted value itself is not read here.
        viewModelScope.launch(Dispatchers.IO) {
            val setBlockRequest = blockNumberUseCase.buildSetBlockRequest(blockedNum, blockStatus)
            blockNumberUseCase.setBlockListAPI(setBlockRequest).collect {
                onBlockUnblockSuccess(blockStatus)
            }
        }
    }

    /**
     * Only block, in any letter case, blocks; any other status string unblocks. Blocking inserts
     * each number for the user and posts true. Unblocking finds each number's row and deletes it
     * by id, closing the model even on error, then posts false.
     */
    private fun onBlockUnblockSuccess(blockStatus: String) {
        if (blockStatus.equals("block", ignoreCase = true)) {
            for (number in blockedNumbers) {
                BlockListHandler(userId).blockNumber(number, userId)
                MLog.logInfo(TAG, "inserting Blocked number " + StringUtils.truncate(number) + " in the database")
            }
            blockStatusMutable.postValue(true)
        } else {
            for (number in blockedNumbers) {
                val blockedContact = BlockedContact()
                try {
                    if (blockedContact.getWithPhoneNumber(number)) {
                        MLog.logInfo(TAG, "Deleted blocked nubmer: " + blockedContact.id)
                        blockedContact.delete(blockedContact.id.toLong())
                    }
                } catch (e: Exception) {
                    MLog.logError(TAG, "onSuccessMethod: Exception, " + e.message)
                } finally {
                    blockedContact.close()
                }
            }
            blockStatusMutable.postValue(false)
        }
    }

    /**
     * Checks that the file exists, then stops for a group of more than one recipient when group
     * messaging is off, before the text is cleared. For any file that gets past that check, the
     * text is cleared even when picture messaging is off and onProcessImage is not called.
     */
    fun copyAndProcessImage(path: String, tag: String, onClearEditText: () -> Unit, onProcessImage: (String) -> Unit) {
        val fileOriginal = File(path)
        if (fileOriginal.exists()) {
            MLog.logInfo(TAG, "Path exists original path: $fileOriginal and tag: $tag")
            if (recipientContacts.size > 1 && !isGroupMessageEnabled()) return
            onClearEditText()
            if (isPictureMessageEnabled()) {
                MLog.logInfo(TAG, "PictureMessageEnabled true: $tag")
                MLog.logInfoIfAllowed(TAG, "Copy Path $path")
                onProcessImage(path)
            }
        } else {
            MLog.logInfo(TAG, "Path does not exist: $tag")
        }
    }

    /**
     * Needs a non-zero picture type and multiline support.
     */
    fun isPictureTypeEnabled(): Boolean {
        return pictureMessageType != 0 && isMultilineSupported;
    }

    /**
     * Loads the MML thread, its A2P spam flags and the unsubscribe settings of the identity.
     */
    fun getMMLThread() {
        // The log below prints the report-spam and unsubscribe settings before this call reloads
        // them, so it shows the values from any earlier call. A null helper or repository leaves
        // mmlThread or threadSpamDetails null, sets both settings to false and leaves the
        // unsubscribe string empty.
        mmlThread = MessagingHelper.getInstance()?.getMMLThread(threadId)
        serverThreadId = mmlThread?.server_thread_id ?: ""
        a2pSpamActionFlag = MessageUtils.getA2PSpamFlagValue(threadId, mmlThread, TAG)
        threadLeaveA2pFlag = MessageUtils.hasA2pSpamFlag(messageThreadModel, threadId)
        MLog.logInfo(
            TAG, "getMMLThread: threadLeavelA2pFlag:" + threadLeaveA2pFlag + ", isReportSpamEnabledFromServer: " +
                    isReportSpamEnabled + ", isUnsubscribeEnabledFromServer: " + isUnsubscribeEnabled + ", unsubscribedMessage: " + unsubscribedMessage +
                    ", a2pSpamActionFlag: " + a2pSpamActionFlag
        )
        threadSpamDetails = MessagingHelper.getInstance()?.loadRepository(userId)
        isReportSpamEnabled = threadSpamDetails?.isEnableReportSpam() ?: false
        isUnsubscribeEnabled = threadSpamDetails?.getEnableUnsubscribeModel()?.enable ?: false
        unsubscribedMessage = threadSpamDetails?.getEnableUnsubscribeModel()?.unsubscribeString ?: ""

        MLog.logInfo(TAG, "getMMLThread: threadLeavelA2pFlag: unSubscribeModel: " + threadSpamDetails?.getEnableUnsubscribeModel())
    }

    /**
     * Rebuilds the WhatsApp group object from the current recipients. isWhatsAppWithRc is true
     * when its group_rc_count is above 0.
     */
    fun onCreateOptionsMenuState() {
        whatsAppGroupObject = messagingHelper.buildWhatsAppGroup(recipientContacts)
        isWhatsAppWithRc = whatsAppGroupObject.group_rc_count > 0
        MLog.logInfo(TAG, "onCreateOptionsMenu() : $isWhatsAppWithRc, whatsAppGroup: $whatsAppGroupObject")
    }

    /**
     * position must be a valid index into chatMessages, because the lookup sits outside the try.
     * Messages in their purge period (is_in_purge_period not 0) are skipped. Others queue a
     * download using the message's own E.164 number, or the first recipient's if it has none.
     */
    fun downloadImage(position: Int) {
        MLog.logInfo(TAG, "downloadImage: pos: $position")
        val chatMessage: ChatMessage = chatMessages[position]
        try {
            if (chatMessage.is_in_purge_period == 0) {
                val mmsDownloadData = MMSData()
                mmsDownloadData.threadId = chatMessage.threadId
                mmsDownloadData.mmsId = chatMessage.msg_server_extras
                mmsDownloadData.server_threadId = serverThreadId
                mmsDownloadData.messageId = chatMessage.msgId
                mmsDownloadData.isOutGoingMMS = chatMessage.msg_direction == 2
                mmsDownloadData.threadType = threadType

                if (!TextUtils.isEmpty(chatMessage.e164_phone_number))
                    mmsDownloadData.secondPartyNumber = chatMessage.e164_phone_number
                else mmsDownloadData.secondPartyNumber = recipientContacts[0].e164_phone_number

                MLog.logInfo(TAG, "downloadImage: message mmsId: " + mmsDownloadData.mmsId + " and messageId - " + mmsDownloadData.messageId)
                DownloadImageJobService.addDownloadTask(mmsDownloadData)
            }
        } catch (e: Exception) {
            MLog.logError(TAG, "downloadImage: exception: ${e.message}")
        }
    }

    /**
     * A2P types never allow picture messages. WhatsApp threads use the thread's flag, and other
     * threads use the app setting.
     */
    fun isPictureMessageEnabled(): Boolean {
        MLog.logInfo(TAG, "pictureMessageEnabled mThreadType : $threadType")
        val enabled: Boolean = if (MessageUtils.isA2pCode(threadType)) false
        else if (isWhatsAppThread) pictureMessageFlag
        else AppPreferences.settings.isPictureMessageEnabled()
        MLog.logInfo(TAG, "pictureMessageEnabled  enabled : $enabled")
        return enabled
    }

    /**
     * WhatsApp threads use the thread's group flag, and other threads use the app setting.
     */
    fun isGroupMessageEnabled(): Boolean {
        val whatsAppGroupMsgEnabled = if (isWhatsAppThread) isGroupMessageFlag else AppPreferences.settings.isGroupMessageEnabled
        MLog.logInfo(TAG, "groupMessageEnabled: $whatsAppGroupMsgEnabled")
        return whatsAppGroupMsgEnabled
    }

    /**
     * Same test as the unsubscribe branch of hideSpamOrUnsubscribeFlagStatus, but without its
     * requirement that no action has been taken. Example: a type-0 thread the user left returns
     * true even with flag 2.
     */
    fun checkUnsubscribeToPassValue(): Boolean {
        var unsubscribeToPassValue: Boolean = false
        if (isSpecialThreadWithRecipients()) {
            if (threadLeaveA2pFlag) {
                unsubscribeToPassValue = true;
            } else {
                if (recipientContacts.size == 1) {
                    if (MessageUtils.isPhoneNumberWithinLimit(threadSpamDetails!!, recipientContacts[0].phone_number!!)) {
                        unsubscribeToPassValue = true;
                    }
                }
            }
        }
        MLog.logInfo(TAG, "checkUnsubscribeToPassValue: value: $unsubscribeToPassValue")
        return unsubscribeToPassValue;
    }

    /**
     * Downloads or copies the image on IO and posts the file through imageFile, or posts null when
     * saving fails.
     */
    fun downloadImageFromURL(path: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A false result posts null. Errors inside saveGifFromUrl's try are caught there, so
                // these catches see failures from creating the temp file or closing the streams.
                val isCompleted = saveGifFromUrl(path)
                if (!isCompleted) {
                    imageFileMutable.postValue(null)
                }
            } catch (exe: FileNotFoundException) {
                MLog.logError(TAG, "downloadImageFromURL: FileNotFoundException: " + exe.message)
                imageFileMutable.postValue(null)
            } catch (exe: IOException) {
                MLog.logError(TAG, "downloadImageFromURL: IOException: " + exe.message)
                imageFileMutable.postValue(null)
            }
        }
    }

    /**
     * Copies the source into a new temp file, typed as a GIF by its name, and posts the file on
     * success. content URIs are read through the content resolver and http or https URLs over a
     * connection; any other scheme returns false.
     */
    private suspend
    fun saveGifFromUrl(
        gifUrl: String
    ): Boolean = withContext(Dispatchers.IO) {
        val isGif = isGifUrl(gifUrl)
        val imageFile = BitmapFileWriter.getInstance()?.createTempFile(null, isGif) ?: run {
            MLog.logInfo(TAG, "Failed to create a temp file.")
            return@withContext false
        }
        var inputStream: InputStream? = null
        var fileOutputStream: FileOutputStream? = null
        try {
            MLog.logInfo(TAG, "saveGifFromUrl: filePath: ${imageFile.path}, urlString: $gifUrl, isGif: ${isGif}")
            val uri = Uri.parse(gifUrl)
            // When AppPreferences.isIntuneEnabled is set and FlavorUtils rejects the URI, the temp
            // file is deleted and APP_NOT_ALLOWED is emitted.
            if (AppPreferences.isIntuneEnabled) {
                val isAllowed = FlavorUtils.getInstance()!!.isUriSupported(MyIDsApplication.getContext()!!, uri)
                MLog.logInfo(TAG, "saveGifFromUrl: isAllowed: $isAllowed")
                if (!isAllowed) {
                    imageFile.delete()
                    eventsMutable.value = AppNotice.APP_NOT_ALLOWED
                    return@withContext false
                }
            }
            if (uri.scheme == "content") {
                MLog.logInfo(TAG, "Processing content:// URI")
                inputStream = MyIDsApplication.getContext()!!.contentResolver.openInputStream(uri)
            } else if (uri.scheme == "http" || uri.scheme == "https") {
                MLog.logInfo(TAG, "Processing network URL")
                inputStream = URL(gifUrl).openConnection().getInputStream()
            } else {
                MLog.logInfo(TAG, "Unsupported URI scheme: ${uri.scheme}")
                return@withContext false
            }
            fileOutputStream = FileOutputStream(imageFile)
            val buffer = ByteArray(4096)
            var bytesRead: Int
            // Copies in 4096-byte chunks until read returns -1. A null stream counts as -1 at
            // once, so nothing is written.
            while (inputStream?.read(buffer).also { bytesRead = it ?: -1 } != -1) {
                fileOutputStream.write(buffer, 0, bytesRead)
            }
            imageFileMutable.postValue(imageFile)
            return@withContext true
        } catch (e: Exception) {
            // Any copy error removes the partial file and returns false, which
            // downloadImageFromURL turns into a null post.
            imageFile.delete()
            MLog.logError(TAG, "Error saving GIF: ${e.message}")
            return@withContext false
        } finally {
            // These closes run after any of the returns above, flushing the output before closing
            // it.
            inputStream?.close()
            fileOutputStream?.flush()
            fileOutputStream?.close()
        }
    }

    /**
     * For WhatsApp threads a code 100 sender shows its display name, any other sender its org display name;
     * without a name the phone number is used.
     **/
    fun resolveSenderName(chatMessage: ChatMessage) {
        val recipientContact = getContactDataModel(chatMessage.recipient_id)
        var senderName: String? = null
        if (MessageUtils.isWhatsAppFlag(threadType)) {
            senderName = if (recipientContact.recipient != null && MessageUtils.isCode100Sender(
                    recipientContact.recipient!!.guest_contact_type.toString()
                )
            ) recipientContact.recipient?.display_name else recipientContact.recipient?.org_display_name
        } else {
            senderName = recipientContact.recipient?.display_name
        }

        chatMessage.senderName = senderName ?: ""

        // An empty name falls back to the recipient's E.164 number, cut to digits for WhatsApp
        // threads and kept whole otherwise. An unknown recipient or a null number leaves the name
        // empty.
        if (TextUtils.isEmpty(senderName)) {
            if (recipientContact.recipient != null) {
                var id = recipientContact.recipient!!.e164_phone_number
                if (id != null) {
                    id = if (MessageUtils.isWhatsAppFlag(threadType)) PhoneUtil.keepDigits(id) ?: "" else id
                    chatMessage.senderName = id
                }
            }
        }
    }

    /**
     * Clears MessagingHelper's cache when this view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        MessagingHelper.getInstance()?.clearCache()
    }

    /**
     * Holds a single entry. It maps MMS to the last incoming message's server extras when there
     * are any, and otherwise maps SMS to its body. Example: a text-only message gives {SMS=body}.
     */
    fun getLastMessageHashMap(): HashMap<String, String> {
        val lastMessageMap: HashMap<String, String> = HashMap()
        val lastMessage = getLastChatMessage()
        if (lastMessage?.msg_server_extras.isNullOrEmpty()) {
            lastMessageMap["SMS"] = lastMessage?.msg_body ?: ""
        } else {
            lastMessageMap["MMS"] = lastMessage?.msg_server_extras ?: ""
        }

        MLog.logInfo(TAG, "getLastMessageHashMap: hashMap: $lastMessageMap")
        return lastMessageMap
    }

    /**
     * Needs mmlThread with a server thread id and a first recipient with a phone number. Any
     * exception, including one of these being missing, posts null. Each emitted result posts its
     * payload.
     */
    fun reportSpamAPICall() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val request = reportSpamUseCase.buildReportSpamRequest(mmlThread!!.server_thread_id!!, recipientContacts[0].phone_number!!)
                val lastMessageRequest = applyLastMessageToRequest(request)
                MLog.logInfo(TAG, "reportSpamAPICall request: $lastMessageRequest")
                val responseMap = reportSpamUseCase.reportSpamAPI(lastMessageRequest)
                responseMap.collect { reportSpamResponseMutable.postValue(it.payload) }

            } catch (e: Exception) {
                MLog.logError(TAG, "reportSpamAPICall: Exception: ", e)
                reportSpamResponseMutable.postValue(null)
            }
        }

    }

    // Members the chat screen calls.

    /** Whether the thread is an A2P one, whose banner the screen redraws after each send. */
    val checkA2PPropertiesOfSelectedServer: Boolean
        get() = isA2pThread()

    /** A failed attachment is retried only on an enabled thread. */
    fun isRetryAllowed(): Boolean = isThreadEnabled()

    /**
     * Sends what the user wrote or picked: the text as a message, then each document and each
     * media item (a Uri or a local path) as a multimedia message, a content Uri copied to a cache
     * file first. Returns whether the screen was opened to share (its intent type), so that the
     * caller leaves it after sending.
     */
    fun userSendsMessage(
        text: String?,
        documents: List<Uri>,
        media: List<Any?>?,
        sendDocuments: Boolean,
        sendMedia: Boolean
    ): Boolean {
        // Text goes first. Documents and media go only when their flag is set, and media items
        // that are neither a Uri nor a String are skipped.
        if (!text.isNullOrEmpty()) {
            sendMessage(text)
        }
        if (sendDocuments) {
            documents.forEach { sendMultiMediaMessage(localPathOf(it)) }
        }
        if (sendMedia) {
            media?.forEach { item ->
                when (item) {
                    is Uri -> sendMultiMediaMessage(localPathOf(item))
                    is String -> sendMultiMediaMessage(item)
                }
            }
        }
        return intentType
    }

    /**
     * A Uri with no scheme or the file scheme returns its path unchanged. Any other is copied into
     * the cache dir under a timestamp prefix plus the final part of its last segment. A null
     * stream or a failure returns null, which sendMultiMediaMessage receives as it is. Example:
     * the segment docs/report.pdf becomes <millis>_report.pdf.
     */
    private fun localPathOf(uri: Uri): String? {
        if (uri.scheme == null || uri.scheme == "file") return uri.path
        return try {
            val name = uri.lastPathSegment?.substringAfterLast('/') ?: "attachment"
            val file = File(application.cacheDir, "${System.currentTimeMillis()}_$name")
            application.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(file).use { output -> input.copyTo(output) }
            } ?: return null
            file.absolutePath
        } catch (e: Exception) {
            MLog.logError(TAG, "localPathOf: ${e.message}")
            null
        }
    }

    /** Whether the thread screen is selecting messages for delete. */
    fun isDeleteEnabled(): Boolean = isSelectionMode
}
