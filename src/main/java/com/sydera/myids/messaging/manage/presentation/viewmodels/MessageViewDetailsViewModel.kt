/*
 * Backs a message thread details screen. It loads the thread and the identity's WhatsApp settings,
 * derives flags such as group, A2P and WhatsApp, and publishes menu and visibility state through
 * LiveData. It also runs the leave-conversation, report-spam and remove-participant requests on
 * the IO dispatcher and posts their results. The caller must set threadId, threadType,
 * recipientContacts, selectedContactNames and msgTypeMap before calling the methods that read
 * them. loadMMLThread has to run before showOrHideLeaveConversationMenu, markAsSpamOrUnsubscribe
 * and reportSpamAPICall, because those rely on the flags and thread it sets.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels

import android.text.TextUtils
import android.view.Menu
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.messaging.thread.ThreadModel
import com.norrizo.android.common.model.exchange.BridgeContactPhone
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.messaging.manage.datalayer.model.MMLThread
import com.sydera.myids.messaging.manage.datalayer.model.PromotionalMessageModel
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.manage.datalayer.model.ReportSpamResponseModel
import com.sydera.myids.messaging.manage.datalayer.model.ThreadListWithVVM
import com.sydera.myids.messaging.manage.domainlayer.LeaveConversationUseCase
import com.sydera.myids.messaging.manage.domainlayer.RemoveParticipantUseCase
import com.sydera.myids.messaging.manage.domainlayer.ReportSpamUseCase
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiResult.Status
import com.sydera.myids.network.whatsapp.leaveConversation.LeaveConversationResponse
import com.sydera.myids.network.whatsapp.removeuser.RemoveParticipantRequest
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactListModel
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.PhoneUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hilt field-injects the three use cases after the empty constructor runs, so they are only usable
 * from methods called later, never from initialisers.
 */
@HiltViewModel
class MessageViewDetailsViewModel @Inject constructor(): ViewModel() {

    companion object {
        private const val TAG = "MessageViewDetailsViewM"
    }

    /**
     * The lazy delegate calls getInstance once, on first use, and the !! throws at that point if
     * it returns null. Most other methods call getInstance()?. directly each time instead.
     */
    private val messageHelper: MessagingHelper by lazy { MessagingHelper.getInstance()!! }
    /**
     * One cursor holder is shared by every setTitleBarName call, and that method closes it in its
     * finally block each time.
     */
    private val threadList: ThreadListWithVVM by lazy { ThreadListWithVVM() }

    /**
     * The user is read once, when the view model is built, so a later change in UserCache is not
     * picked up here.
     */
    val identityCache: Identity = UserCache.getUser()
    private var thread: MMLThread?=null
    /**
     * Holds the A2P spam flag value read in loadMMLThread and is overwritten when
     * markAsSpamOrUnsubscribe succeeds.
     */
    private var status = 0
    var isSpecialIM = false
    var isReadOnly = false
    var isIdentityEnabled = false
    var isGroupMessageEnabled = false
    var isShareChatEnabled = false
    private var isPendingAction = false
    var currentMenu: Menu?=null
    var hideLeaveConversationButton = false
    /**
     * Private mutable source behind the read-only menu property; the same pattern is used for
     * every LiveData pair below.
     */
    private var mutableMenu= MutableLiveData<Menu>()
    var menu: LiveData<Menu> = mutableMenu

    private var mutableLeaveVisible= MutableLiveData<Boolean>()
    var leaveVisible: LiveData<Boolean> = mutableLeaveVisible
    private var mutableInfoVisible= MutableLiveData<Boolean>()
    var infoVisible: LiveData<Boolean> = mutableInfoVisible
    private var mutableLeaveResult= MutableLiveData<ApiResult<LeaveConversationResponse>>()
    var leaveResult: LiveData<ApiResult<LeaveConversationResponse>> = mutableLeaveResult

    private var mutableGroupActionVisible= MutableLiveData<Boolean>()
    var groupActionVisible: LiveData<Boolean> = mutableGroupActionVisible
    private var mutableSecondaryVisible= MutableLiveData<Boolean>()
    var secondaryVisible: LiveData<Boolean> = mutableSecondaryVisible

    private var mutableNotWhatsAppVisible= MutableLiveData<Boolean>()
    var notWhatsAppVisible: LiveData<Boolean> = mutableNotWhatsAppVisible

    private var mutableReportSpamResult= MutableLiveData<ReportSpamResponseModel>()
    var reportSpamResult: LiveData<ReportSpamResponseModel> = mutableReportSpamResult

    private var mutableTitle= MutableLiveData<Pair<String,String>>()
    var title: LiveData<Pair<String,String>> = mutableTitle

    var isWhatsAppThread = false
    var isGroup = false
    var timestamp: Long = 0
    /**
     * Each key is a message type and each value is the message text or MMS id that
     * reportSpamAPICall puts into its request.
     */
    var msgTypeMap = HashMap<String, String>()
    lateinit var promotionalMessageModel: PromotionalMessageModel
    /**
     * A value of -1 means unset for these three fields; the methods below only treat threadId as
     * an existing thread when it is greater than 0.
     */
    var threadType = -1
    var threadId: Long = -1
    var threadStatus = -1
    var whatsAppGroupId: String = ""
    var recipientContacts = ArrayList<RecipientContact>()
    /**
     * Each key is a participant's phone number and each value is a display name that may be empty.
     * Both buildSelectedContactNames and callRemoveParticipantAPI read this map.
     */
    var selectedContactNames = HashMap<String, String>()

    @Inject
    lateinit var leaveConversationUseCase: LeaveConversationUseCase
    @Inject
    lateinit var removeParticipantUseCase: RemoveParticipantUseCase
    @Inject
    lateinit var reportSpamUseCase: ReportSpamUseCase

    /**
     * Maps each recipient to a ContactListModel. The phone number stands in as the name when
     * display_name is null or empty, and each model gets one phone entry with an empty label. An
     * exception ends the loop and returns only the entries built so far.
     */
    fun getConvertedList(): ArrayList<ContactListModel> {
        val contactsList = ArrayList<ContactListModel>()
        try {
            for (contact in recipientContacts) {
                val contactListModel = ContactListModel()
                contactListModel.name = if (contact.display_name.isNullOrEmpty()) contact.phone_number else contact.display_name
                contactListModel.phones = arrayListOf(BridgeContactPhone("",contact.phone_number))
                contactListModel.get_id = contact.contact_id
                contactsList.add(contactListModel)
            }
        } catch (exception: java.lang.Exception) {
            MLog.e(TAG, "getConvertedList: Exception: ${exception.message}")
        }
        return contactsList
    }

    /**
     * Each flag is true only when the loaded config explicitly enables it, so a null helper or
     * repository leaves all three false.
     */
    fun loadIdentityConfig(){
        MLog.i(TAG, "getIdentityConfig: called")
        val identityConfig = MessagingHelper.getInstance()?.loadRepository(identityCache.get_id())

        // A missing config, WhatsApp config or unset group-message or share-chat flag leaves that
        // feature disabled.
        isIdentityEnabled = identityConfig?.isWhatsAppEnabled() == true
        isGroupMessageEnabled = identityConfig?.getWhatsApp()?.whatsappConfig?.enable_whatsapp_group_message == true
        isShareChatEnabled = identityConfig?.getWhatsApp()?.whatsappConfig?.enable_whatsapp_share_chat == true
    }

    /**
     * Keeps the menu in currentMenu for direct reads and in LiveData for observers. Setting value
     * directly means this must be called on the main thread.
     */
    fun setMenuForLiveData(menu: Menu){
        MLog.i(TAG, "setMenuForLiveData: called")
        currentMenu=menu
        mutableMenu.value=menu
    }

    /**
     * Needs threadId and threadType to be set first.
     */
    fun loadMMLThread() {
        MLog.i(TAG, "getMMLThread: called, mThreadID: $threadId")
        thread =  MessagingHelper.getInstance()?.getThreadById(threadId)
        // The !! throws if the helper is null, because a null Boolean? cannot be unboxed.
        isGroup= MessagingHelper.getInstance()?.isGuestType(threadType)!!
        isSpecialIM = MessageUtils.isA2pCode(threadType)
        isWhatsAppThread= MessageUtils.isThreeOrA2p(threadType)
        status = MessageUtils.getA2PSpamFlagValue(threadId, thread, TAG)
    }

    /**
     * Resolves the title on the IO dispatcher. Groups build a name from recipientContacts, and A2P
     * threads build one from the recipients stored for the thread. Any other thread takes the
     * message text from its cursor row, falling back to a name generated from recipientContacts.
     */
    fun setTitleBarName(tag: String = "") {
        MLog.i(TAG, "setTitleBarName: tag: $tag ")
        // The coroutine captures and mutates this local, which is only read inside the coroutine.
        var title: String? = ""
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (threadId > 0) {
                    when {
                        isGroup -> {
                            val list = recipientContacts
                            val whatsAppGroup = messageHelper.buildWhatsAppGroup(list)
                            title = whatsAppGroup.groupName
                        }
                        MessageUtils.isA2pCode(threadType) -> {
                            val recipients = messageHelper.getRecipientsForThread(threadId)
                            val whatsAppGroup = messageHelper.buildWhatsAppGroup(recipients)
                            title = whatsAppGroup.groupName
                        }
                        else -> {
                            val mSelection = threadList.getSelectionOfThreadId(identityCache.get_id(), threadId)
                            if (threadList.get(mSelection, null, null)) {
                                val threadModel = ThreadModel(threadList.mCursor)
                                title = MessagingHelper.getInstance()?.getMessageText(threadModel)
                            }
                            if (TextUtils.isEmpty(title)) {
                                title = messageHelper.createGroupName(recipientContacts, threadType)
                            }
                        }
                    }
                }
                // Also covers threadId <= 0, where no branch above ran and title is still empty.
                if (TextUtils.isEmpty(title)) {
                    title = messageHelper.createGroupName(recipientContacts, threadType)
                }
                // An empty recipientContacts throws here; the catch logs the error and no title is
                // posted.
                val profileUrl=recipientContacts[0].profile_pic?:""
                // postValue is used because this runs off the main thread. The pair is (profile
                // picture URL, title), and a null URL or title becomes an empty string.
                mutableTitle.postValue(Pair(profileUrl, title ?: ""))
            } catch (exception: java.lang.Exception) {
                MLog.e(TAG, "setTitleBarName error- " + exception.message)
            } finally {
                // The cursor holder is closed whether or not a cursor was opened or an exception
                // was thrown.
                threadList.close()
            }
        }
    }


    /**
     * Sets visibility through .value, so this must run on the main thread. For example, a WhatsApp
     * thread that is not read-only, with threadStatus 0, group messaging enabled and 3 recipients,
     * shows group actions, secondary actions and leave, and hides the not-WhatsApp view.
     */
    fun showOrHideLeaveConversationMenu() {
        MLog.i(TAG, "showOrHideLeaveConversationMenu: threadStatus: $threadStatus, isSpecialIM: $isSpecialIM, enable_whatsapp_group_message: $isGroupMessageEnabled, recipientContactList.size: ${recipientContacts.size}, hideLeaveConversationButton: $hideLeaveConversationButton, ")
        if (isWhatsAppThread) {
            if (!isReadOnly) {
                // With threadStatus 1, leave follows hideLeaveConversationButton and both group
                // action views are hidden.
                if (threadStatus == 1) {
                    mutableLeaveVisible.value=!hideLeaveConversationButton

                    mutableGroupActionVisible.value=false
                    mutableSecondaryVisible.value=false
                } else {
                    if (isGroupMessageEnabled) {
                        mutableGroupActionVisible.value=true

                        // Secondary actions need more than one recipient, so a one-to-one WhatsApp
                        // chat hides them.
                        mutableSecondaryVisible.value=recipientContacts.size > 1
                    } else {

                        mutableGroupActionVisible.value=false
                        mutableSecondaryVisible.value=false
                    }
                    mutableLeaveVisible.value=true
                }
            } else {

                mutableLeaveVisible.value=false
                mutableGroupActionVisible.value=false
                mutableSecondaryVisible.value=false
            }
            mutableNotWhatsAppVisible.value=false
        } else {
            mutableNotWhatsAppVisible.value=true
        }
    }

    /**
     * An existing thread reloads its recipients from storage, while a new one copies the current
     * list through ContactsUtil. Either list is then passed through
     * MessageUtils.updateRecipientContactList.
     */
    fun updateRecipientList() {
        recipientContacts = if (threadId > 0) MessagingHelper.getRecipientListForThread(threadId, true) else ContactsUtil.copyRecipientsWithIdentity(recipientContacts)
        recipientContacts = MessageUtils.updateRecipientContactList("updateRecipientList", recipientContacts)
    }

    fun isSameNumber(phoneNumber: String?, historyNumber: String?): Boolean {
        // Compares the strings returned by PhoneUtil.keepDigits for both numbers.
        return PhoneUtil.keepDigits(phoneNumber).equals(PhoneUtil.keepDigits(historyNumber))
    }

    /**
     * Clears only the LiveData; currentMenu keeps its reference.
     */
    fun clearLiveData(){
        MLog.i(TAG, "clearLiveData: called")
        mutableMenu.value=null
    }

    /**
     * Joins names with ", ", using the phone number when a name is empty, and returns null for an
     * empty map. Order follows HashMap iteration, so {"555":"Ann","777":""} can give "Ann, 777" or
     * "777, Ann".
     */
    fun buildSelectedContactNames(): String? {
        var contactName: String? = null
        for (contact in selectedContactNames.entries) {
            if (TextUtils.isEmpty(contactName)) {
                contactName = if (contact.value.isNotEmpty()) {
                    contact.value
                } else {
                    contact.key
                }
            } else {
                if (contact.value.isEmpty()) {
                    contactName = "$contactName, ${contact.key}"
                } else {
                    contactName = "$contactName, ${contact.value}"
                }
            }
        }
        return contactName
    }

    /**
     * Returns null when the helper instance is null.
     */
    fun getGroupName() = MessagingHelper.getInstance()?.getPhoneNumberOfGuest(recipientContacts)

    /**
     * Sends whatsAppGroupId, which must already be set, and posts every emission of the flow to
     * leaveResult.
     */
    fun leaveConversationApi(whatsAppNumber:String){
        viewModelScope.launch(Dispatchers.IO) {
            leaveConversationUseCase.leaveConversationRequest(whatsAppGroupId, whatsAppNumber)
                .collect {
                    mutableLeaveResult.postValue(it as ApiResult<LeaveConversationResponse>)
                }
        }
    }

    /**
     * Runs on viewModelScope's default main dispatcher and does nothing while thread is null. The
     * in-memory flag and status change only when setThreadSpamFlag returns true, and a null helper
     * counts as false.
     */
    fun markAsSpamOrUnsubscribe(actionFlag: Int) {
        viewModelScope.launch {
            thread?.let { thread ->
                if (MessagingHelper.getInstance()?.setThreadSpamFlag(threadId, actionFlag, thread, TAG) ?: false) {
                    thread.a2pSpamActionFlag = actionFlag
                    status = actionFlag
                }
            }
        }
    }

    /**
     * A null thread, server thread id or first phone number, or an empty recipient list, throws
     * inside the try. The catch then posts null as a failure result.
     */
    fun reportSpamAPICall() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val request = reportSpamUseCase.buildReportSpamRequest(thread!!.server_thread_id!!,recipientContacts[0].phone_number!!)
                // Each entry overwrites msgType, so the request keeps the type of the last entry
                // iterated. lastMessage and mmsId each keep the last SMS or non-SMS value.
                for ((key1, key) in msgTypeMap) {
                    request.msgType = key1
                    if (key1.equals("SMS", ignoreCase = true)) {
                        request.lastMessage = key
                    } else {
                        request.mmsId = key
                    }
                }

                MLog.i(TAG, "reportSpamAPICall request: $request")

                reportSpamUseCase.reportSpamAPI(request).collect{
                    // Statuses other than SUCCESS and ERROR post nothing.
                    when (it.resultStatus) {
                        Status.SUCCESS -> {
                            mutableReportSpamResult.postValue(it.payload)
                            MLog.i(TAG, "reportSpamAPICall: Status.SUCCESS, ${it.payload}")
                        }
                        Status.ERROR -> {
                            mutableReportSpamResult.postValue(null)
                            MLog.i(TAG, "Failed reportSpamAPICall Status.ERROR ")
                        }
                    }
                }
            } catch (exception: java.lang.Exception) {
                mutableReportSpamResult.postValue(null)
                MLog.e(TAG, "reportSpamAPICall: Exception: ", exception)
            }
        }
    }

    /**
     * Returns without a request when thread is null, its _id is null or <= 0, or it has no server
     * thread id.
     */
    fun callRemoveParticipantAPI() {
        viewModelScope.launch(Dispatchers.IO) {
            if ((thread?._id?.let { it <= 0 } ?: true) || TextUtils.isEmpty(thread?.server_thread_id)) return@launch

            val deviceNumber = AppPreferences.settings.getDeviceNumber()
            val identity: String? = identityCache.number
            val sipPassword = identityCache.sipPassword

            val groupName = getGroupName()

            val request = RemoveParticipantRequest()
            request.identity = identity
            request.deviceNumber = deviceNumber
            request.sip_password = sipPassword

            // receiver stays unset when no group name can be derived.
            if (!TextUtils.isEmpty(groupName)){
                request.receiver = MessagingHelper.getInstance()?.buildWhatsAppAddress(groupName!!)
            }

            request.thread = thread?.server_thread_id

            // Joins the selected numbers with commas and no spaces, for example "555,777". It
            // stays null when nothing is selected.
            var removeParticipants: String? = null
            for ((contactNumber, _) in selectedContactNames) {
                if (TextUtils.isEmpty(removeParticipants)) {
                    removeParticipants = contactNumber
                } else {
                    removeParticipants = """$removeParticipants,$contactNumber"""
                }
            }

             request.remove_participants = removeParticipants

            // Success posts true and error posts false to infoVisible, and both clear isReadOnly,
            // which is written from the IO thread.
            removeParticipantUseCase.removeParticipantAPI(request).collect {
                when (it.resultStatus) {
                    Status.SUCCESS -> {
                        mutableInfoVisible.postValue(true)
                        isReadOnly =false
                        MLog.i(TAG, "callRemoveParticipantAPI: Status.SUCCESS")
                    }
                    Status.ERROR -> {
                        mutableInfoVisible.postValue(false)
                        isReadOnly =false
                        MLog.i(TAG, "Failed removeParticipantAPI Status.ERROR ")
                    }
                }
            }
        }
    }

}
