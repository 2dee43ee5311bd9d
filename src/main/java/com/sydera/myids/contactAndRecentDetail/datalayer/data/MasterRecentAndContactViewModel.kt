/*
 * Backs a contact or recent-call detail screen. It looks up messaging threads through the
 * MessagingHelper singleton, blocks or unblocks numbers through an API, creates WhatsApp threads,
 * and loads history threads from the local db helper. The synchronous getters return their results
 * directly. The three launching methods run in viewModelScope and publish their results through
 * LiveData fields that the screen observes. The lateinit fields throw if they are read before
 * injection or assignment.
 */
package com.sydera.myids.contactAndRecentDetail.datalayer.data

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.calling.settings.GetIdentityResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contactAndRecentDetail.datalayer.WhatsAppAdkHelper
import com.sydera.myids.contactAndRecentDetail.domainlayer.usecase.CreateWhatsAppUseCase
import com.sydera.myids.contactAndRecentDetail.presentation.ui.ContactsUtil
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.recentstabs.domainlayer.usecase.BlockNumberUseCase
import com.sydera.myids.home.presentation.viewmodels.SatelliteViewModel
import com.sydera.myids.home.repo.StatusRepository
import com.sydera.myids.messaging.manage.datalayer.model.CreateWhatsappThreadResponse
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.manage.datalayer.model.ThreadData
import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.model.IdentityConfig
import com.sydera.myids.network.ApiResult
import com.sydera.myids.onboarding.datalayer.CustomDataModel
import com.sydera.myids.onboarding.datalayer.DisplayMode
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
open class MasterRecentAndContactViewModel @Inject
constructor(satelliteRepo: StatusRepository) : SatelliteViewModel(satelliteRepo) {

    companion object {
        private const val TAG = "MasterRecentAndContactViewModel"
    }

    // This property is not read by the methods below; getThreadListData takes its own threadType
    // parameter, which shadows it.
    var threadType = 0
    // Reading this before a caller assigns it throws UninitializedPropertyAccessException.
    lateinit var contactDetail: RecipientContact
    @Inject
    lateinit var createWhatsAppUseCase: CreateWhatsAppUseCase
    @Inject
    lateinit var whatsAppAdkHelper: WhatsAppAdkHelper
    @Inject
    open lateinit var recentInfoDbHelper: ContactAndRecentInfoDbHelper
    @Inject
    lateinit var blockNumberUseCase: BlockNumberUseCase

    private var createWhatsAppThreadMutable: MutableLiveData<CustomDataModel<CreateWhatsappThreadResponse>> =
        MutableLiveData()
    // Gets the built thread response on success, or a failed TOAST-mode model when the call
    // throws. An API ERROR status goes to toastMessage instead, so this field receives nothing in
    // that case.
    val createWhatsAppThread = createWhatsAppThreadMutable

    private var toastMessageMutable: MutableLiveData<String> = MutableLiveData()
    // Set only when WhatsApp thread creation returns an ERROR status.
    val toastMessage = toastMessageMutable

    private val setBlockResultMutable: MutableLiveData<CustomDataModel<GetIdentityResponse>> =
        MutableLiveData()
    // Each emitted SUCCESS or ERROR status, and each caught exception, posts one model with an
    // empty value: apiSuccess true with MESSAGE_TEXT on success, and apiSuccess false with TOAST
    // otherwise.
    val setBlockResult: LiveData<CustomDataModel<GetIdentityResponse>> = setBlockResultMutable

    private val historyThreadsMutable: MutableLiveData<ArrayList<MessageSingleThreadModel>> =
        MutableLiveData()
    val historyThreads: LiveData<ArrayList<MessageSingleThreadModel>> = historyThreadsMutable

    // The safe call followed by !! means a null helper instance or a null repository both end in a
    // NullPointerException, not a null return.
    fun getIdentityConfig(): IdentityConfig {
        MLog.i(TAG, "getIdentityConfig fun called")
        return MessagingHelper.getInstance()?.loadRepository(UserCache.getUser().get_id())!!
    }

    // Returns null when the helper instance is null.
    fun getThreadItem(peerNumber: String?, threadId: Long): ThreadData? {
        MLog.i(TAG, "getThreadItem fun called")
        return MessagingHelper.getInstance()?.predictThreadForContact(peerNumber, threadId, 0)
    }

    fun getThreadListData(
        contact: RecipientContact,
        threadType: Int
    ): java.util.ArrayList<ThreadData> {
        MLog.i(TAG, "getThreadListData for threadType $threadType")
        var threadListData: java.util.ArrayList<ThreadData>? = null
        // 3 is the WhatsApp thread type
        if (threadType == 3) {
            threadListData =
                MessagingHelper.getInstance()?.predictWhatsAppThreadByGuestRecord(contact)
        } else {
            threadListData =
                MessagingHelper.getInstance()?.predictWeChatLineThread(threadType, contact)
        }

        return threadListData ?: java.util.ArrayList()
    }

    // The local db helper changes only after the server reports SUCCESS, so local block state
    // follows the server's answer. "block" is matched case-insensitively, so "BLOCK" blocks. Any
    // other value unblocks.
    fun setBlockNumber(
        blockedNumbers: String,
        selectedNumberList: List<String>,
        setBlockValue: String,
        screenName: String
    ) {
        MLog.i(TAG, "setBlockNumber fun called")
        viewModelScope.launch {
            MLog.i(TAG, "blockValue $setBlockValue")
            // The request is built before the try, so an exception here is not turned into a
            // setBlockResult value.
            val setBlockRequest = blockNumberUseCase.buildSetBlockRequest(blockedNumbers, setBlockValue)
            try {
                blockNumberUseCase.setBlockListAPI(setBlockRequest).collect { response ->
                    when (response.resultStatus) {
                        ApiResult.Status.SUCCESS -> {
                            // Blocking always uses selectedNumberList, whatever the screenName is.
                            if (setBlockValue.equals("block", true)) {
                                recentInfoDbHelper.blockNumbers(
                                    selectedNumberList,
                                    UserCache.getUser().get_id()
                                )
                            } else {
                                // On the "contact" screen each selected number is unblocked in
                                // turn. On any other screen the whole blockedNumbers string is
                                // passed as a single number.
                                if (screenName == "contact") {
                                    selectedNumberList.forEach {
                                        recentInfoDbHelper.unblockNumber(
                                            it,
                                            UserCache.getUser().get_id()
                                        )
                                    }
                                } else {
                                    recentInfoDbHelper.unblockNumber(
                                        blockedNumbers,
                                        UserCache.getUser().get_id()
                                    )
                                }
                            }
                            setBlockResultMutable.value = CustomDataModel(
                                value = "",
                                apiSuccess = true,
                                displayType = DisplayMode.MESSAGE_TEXT
                            )
                        }
                        // Statuses other than SUCCESS and ERROR post nothing.
                        ApiResult.Status.ERROR -> {
                            setBlockResultMutable.value = CustomDataModel(
                                value = "",
                                apiSuccess = false,
                                displayType = DisplayMode.TOAST
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions thrown by the flow, or by the db helper calls inside collect, end up
                // here and report the same failure as an ERROR status.
                MLog.e(TAG, "setBlockNumberViewModel: $e")
                setBlockResultMutable.value = CustomDataModel(
                    value = "",
                    apiSuccess = false,
                    displayType = DisplayMode.TOAST
                )
            }
        }
    }

    // Uses the same pattern as setBlockNumber. The request is built from the phone number outside
    // the try, then the flow's statuses are mapped to LiveData.
    fun callCreateWhatsAppThread(phoneNumber: String) {
        MLog.i(TAG, "callCreateWhatsAppThread Api")
        viewModelScope.launch {
            val createWhatsAppThreadRequest =
                createWhatsAppUseCase.createWhatsAppThreadRequest(phoneNumber)
            try {
                val result = createWhatsAppUseCase.createWhatsAppThread(createWhatsAppThreadRequest)
                result.collect {
                    MLog.i(TAG, "inside response:")
                    when (it.resultStatus) {
                        // buildThreadResponse combines the payload with the phone number, and its
                        // result is posted unchanged.
                        ApiResult.Status.SUCCESS -> {
                            val response =
                                whatsAppAdkHelper.buildThreadResponse(it.payload, phoneNumber)
                            createWhatsAppThreadMutable.value = response
                        }
                        ApiResult.Status.ERROR -> {
                            // The payload-based fallback also applies when the payload exists but
                            // returnVal is null. A null messageText gives an empty toast string.
                            MLog.d(TAG, "createWhatsAppThread result:Error")
                            // With a null payload the result's own message is shown instead.
                            toastMessageMutable.value =
                                it.payload?.returnVal?.toString() ?: it.messageText.orEmpty()
                        }
                    }

                }
            }catch (e: Exception){
                // A caught exception produces a generic failed model on createWhatsAppThread and
                // leaves toastMessage unchanged.
                MLog.e(TAG, "callCreateWhatsAppThread: $e")
                createWhatsAppThreadMutable.value = CustomDataModel(
                    value = "",
                    apiSuccess = false,
                    displayType = DisplayMode.TOAST
                )
            }

        }
    }

    // Delegates directly to ContactsUtil with the integer id, and no result is cached.
    fun getContactLabel2(mainId: Int, context: Context): String {
        MLog.i(TAG, "getContactLabel() fun called")
        return ContactsUtil.getDisplayNameById(mainId, context)
    }

    // Each call launches a new coroutine that replaces the whole historyThreads value. If calls
    // overlap, observers keep the value that is posted last.
    fun loadHistoryThread(threadListData: java.util.ArrayList<ThreadData>) {
        MLog.i(TAG, "getHistoryThread fun called")
        viewModelScope.launch {
            historyThreadsMutable.value =
                recentInfoDbHelper.getHistoryThreads(threadListData)
        }
    }
}
