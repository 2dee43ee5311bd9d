package com.sydera.myids.messaging.manage.presentation.ui.fragments

import analytics.AnalyticsManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import callbacks.DialogCallback
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.BuildConfig
import com.sydera.myids.R
import com.sydera.myids.databinding.ListScreenBinding
import com.sydera.myids.messaging.manage.datalayer.model.ChatMessage
import com.sydera.myids.messaging.manage.datalayer.model.Error
import com.sydera.myids.messaging.manage.presentation.adapter.ChatMessageAdapter
import com.sydera.myids.messaging.manage.presentation.viewmodels.MessageChatScreenBaseViewModel
import com.sydera.myids.messaging.util.helper.ErrorHelper
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AnalyticsEventNames
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import ui.ChatUiState

/**
 * Hilt's entry point annotation lets this fragment receive injected dependencies. The class is
 * open so other screens can extend it.
 */
@AndroidEntryPoint
open class MessageChatScreenBaseFragment : Fragment() {
    private lateinit var mLinearLayoutManager: LinearLayoutManager

    /**
     * Set in onCreateView and cleared in onDestroy. The !! reads assume access only falls between
     * those two calls. Only this class can assign it.
     */
    var binding: ListScreenBinding? = null
        private set

    private lateinit var adapter: ChatMessageAdapter
    private var listener: ChatUiState? = null
    private lateinit var messageChatScreenBaseViewModel: MessageChatScreenBaseViewModel
    /**
     * The result launchers are registered as property initializers because
     * registerForActivityResult must be called before the fragment reaches STARTED. Registering
     * later throws.
     */
    private val resultFilePicker = registerForActivityResult(
        ActivityResultContracts.OpenMultipleDocuments()
    ) { uri: MutableList<Uri> ->
        MLog.i(AppLogTags.CHAT, "get URI: picked documents: size: ${uri.size}")
        val isLink = messageChatScreenBaseViewModel.userSendsMessage(null, uri, null, true, true)
        setupA2pViewsByPos(messageChatScreenBaseViewModel.checkA2PPropertiesOfSelectedServer)
        finishOnResult(isLink)
    }
    private val resultMediaPicker = registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia()
    ) { uri: MutableList<Uri> ->
        MLog.i(AppLogTags.CHAT, "get URI: picked media: size: ${uri.size}")
        // Visual media go in the third list and documents in the second, so the view model
        // receives them separately.
        val isLink =
            messageChatScreenBaseViewModel.userSendsMessage(null, arrayListOf(), uri, true, true)
        setupA2pViewsByPos(messageChatScreenBaseViewModel.checkA2PPropertiesOfSelectedServer)
        finishOnResult(isLink)
    }
    private val takePicture =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { result: Boolean ->
            MLog.d("MessageChatScreenBaseFr", "get URI: picked image: result: $result")
            // TakePicture returns false on cancel or failure, and then nothing is sent.
            if (result) {
                MLog.d("MessageChatScreenBaseFr", "get URI: image path: ${messageChatScreenBaseViewModel.currentPhotoPath}")
                val isLink =
                    messageChatScreenBaseViewModel.userSendsMessage(
                        null,
                        arrayListOf(),
                        arrayListOf(messageChatScreenBaseViewModel.imagePath.value),
                        true,
                        true
                    )
                setupA2pViewsByPos(messageChatScreenBaseViewModel.checkA2PPropertiesOfSelectedServer)
                finishOnResult(isLink)
            }
        }
    private val takeVideo =
        registerForActivityResult(ActivityResultContracts.CaptureVideo()) { result: Boolean? ->
            if (!result!!) {
                MLog.e("MessageChatScreenBaseFr", "Video not recorded successfully")
                return@registerForActivityResult
            }
            MLog.d("MessageChatScreenBaseFr", "Video recorded: $currentVideoPath")
            val isLink =
                messageChatScreenBaseViewModel.userSendsMessage(
                    null,
                    arrayListOf(),
                    arrayListOf(messageChatScreenBaseViewModel.imagePath.value),
                    true,
                    true
                )
            setupA2pViewsByPos(messageChatScreenBaseViewModel.checkA2PPropertiesOfSelectedServer)
            finishOnResult(isLink)
        }

    private val openDialog: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
            MLog.i("MessageChatScreenBaseFr", "openDialog: result: $result")
            // The returned Intent is asserted non-null. The thread counts as deleted only when
            // both the extra is present and the result code matches.
            if (result.data!!
                    .hasExtra("thread_deleted_result") && result.resultCode ==
                ChatExtrasConstants.INSTANCE.THREAD_DELETED_RESULT_CODE
            ) {
                MLog.i("MessageChatScreenBaseFr", "openDialog: result finishIfThreadDeleted")
                finishIfThreadDeleted()
                return@registerForActivityResult
            }
            // Otherwise the arguments are read again through checkIntentData, the same call
            // onCreateView makes.
            if (getArguments() != null) {
                messageChatScreenBaseViewModel.checkIntentData(requireArguments(), requireContext())
            }
        }

    /**
     * Observers are attached here with the view lifecycle owner. They are removed when the view is
     * destroyed and are not duplicated when the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLiveData()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ListScreenBinding.inflate(inflater, container, false)
        // Scoped to the fragment, so the view model outlives view recreation.
        val listViewModel =
            ViewModelProvider(this)[MessageChatScreenBaseViewModel::class.java]
        messageChatScreenBaseViewModel = listViewModel
        // The thread id returned here is handed to the adapter. requireArguments throws if the
        // fragment was created without arguments.
        val threadId = messageChatScreenBaseViewModel.checkIntentData(requireArguments(), requireContext())
        mLinearLayoutManager = LinearLayoutManager(getActivity())
        // Not reversed, so index 0 is the top row, where new messages are inserted.
        mLinearLayoutManager.setReverseLayout(false)
        binding!!.recyclerView.setLayoutManager(mLinearLayoutManager)
        adapter = ChatMessageAdapter(
            threadId,
            getArguments()!!.getBoolean(ChatExtrasConstants.INSTANCE.IS_MESSAGE_UNBLOCK),
            getArguments()!!.getString(ChatExtrasConstants.INSTANCE.TARGET_ADDRESS),
            getArguments()!!.getString(ChatExtrasConstants.INSTANCE.ARG_CHAT_DISPLAY_NAME), requireContext()
        )
        binding!!.recyclerView.setAdapter(adapter)
        initListeners()
        binding!!.recyclerView.setItemAnimator(DefaultItemAnimator())
        initStyle()
        return binding!!.getRoot()
    }

    override fun onPause() {
        messageChatScreenBaseViewModel.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        messageChatScreenBaseViewModel.onDestroy()
        binding = null
        super.onDestroy()
    }

    private fun setupLiveData() {
        AnalyticsManager.trackEvent(AnalyticsEventNames.LDAPI)
        messageChatScreenBaseViewModel.ldApiFailed.observe(getViewLifecycleOwner()) { b: Boolean? ->
            onLdApiFailureReceived(
                this@MessageChatScreenBaseFragment,
                b
            )
        }
        messageChatScreenBaseViewModel.errorLiveData.observe(getViewLifecycleOwner()) { e: Error ->
            onErrorReceived(
                this@MessageChatScreenBaseFragment,
                e
            )
        }
        //onChatMessageReceived
        messageChatScreenBaseViewModel.setChatMessageReceived.observe(getViewLifecycleOwner()) { b: ChatMessage? ->
            if (b != null) {
                // Proceeds only while at least one message is selected. Then the message at index
                // 0 gets its delete checkbox ticked and only that row is redrawn.
                if (messageChatScreenBaseViewModel.selectedMessages.isEmpty()) {
                    return@observe  //only update chat while in selection state
                }
                messageChatScreenBaseViewModel.chatMessages[0].setDeleteCBoxSelected(true)
                adapter.updateMessages(messageChatScreenBaseViewModel.chatMessages, "setChatMessage liveData")
                adapter.notifyItemChanged(0)
            }
        }
        
        messageChatScreenBaseViewModel.newChatMessage.observe(getViewLifecycleOwner()) { x: Pair<Int, ChatMessage>? ->
            onNewMessageEvent(
                this@MessageChatScreenBaseFragment,
                x
            )
        }
        messageChatScreenBaseViewModel.chatMessageList.observe(getViewLifecycleOwner()) { x: List<ChatMessage>? ->
            updateChatMessageListItems(
                this@MessageChatScreenBaseFragment,
                x
            )
        }
        // A true value is turned into the "no more messages" text and routed through toastMessage,
        // so one observer shows every toast.
        messageChatScreenBaseViewModel.showToast.observe(getViewLifecycleOwner()) { b: Boolean? ->
            if (b != null && b) {
                messageChatScreenBaseViewModel.setToastMessage(getString(R.string.no_more_chat_messages_now))
            }
        }
        messageChatScreenBaseViewModel.toastMessage.observe(getViewLifecycleOwner()) { msg: String ->
            MLog.d("MessageChatScreenBaseFr", "setupLiveData: showToast toastMessage: $msg")
            MessageUtils.showToast(getContext(), msg, Toast.LENGTH_SHORT)
        }
        messageChatScreenBaseViewModel.messageRemoved.observe(getViewLifecycleOwner()) { id: Long? ->
            onMessageRemoved(
                this@MessageChatScreenBaseFragment,
                id
            )
        }
        messageChatScreenBaseViewModel.textMessage.observe(getViewLifecycleOwner()) { text: String ->
            showTextMessage(text)
        }
        // A null title or body becomes the literal text "null" through toString.
        messageChatScreenBaseViewModel.titledMessage.observe(getViewLifecycleOwner()) { x: Pair<String?, String?>? ->
            showTitledMessage(
                x!!.first.toString(),
                x.second.toString()
            )
        }
        messageChatScreenBaseViewModel.titledMessageB.observe(getViewLifecycleOwner()) { x: Pair<String?, String?>? ->
            MessageUtils.showInformation(
                requireContext(),
                x!!.first, x.second,
                "MessageChatScreenBaseFr"
            )
        }
        messageChatScreenBaseViewModel.optedOut.observe(getViewLifecycleOwner()) { s: String ->
            MLog.i("MessageChatScreenBaseFr", "setupLiveData: optedOut: $s")
            AlertUtil.showPopup(getContext(), s)
            hideSendTextMessageViews()
            showIfA2pUserHasOptedOut()
        }
        messageChatScreenBaseViewModel.a2pSpamReturnedData.observe(getViewLifecycleOwner()) { data: A2PSpamCheckResponse.Data? ->
            if (data != null) {
                messageChatScreenBaseViewModel.setA2pCardData(data.subscriberData)
                messageChatScreenBaseViewModel.setA2pBrand(data.brand)
                messageChatScreenBaseViewModel.setA2pCampaign(data.campaign)
            }
        }
        messageChatScreenBaseViewModel.updateChatList.observe(getViewLifecycleOwner()) { data: Boolean? ->
            if (data != null) {
                updateChatAfterReceivingSpamCheckData()
            }
        }
        messageChatScreenBaseViewModel.showCopyIcon.observe(getViewLifecycleOwner()) { show: Boolean? ->
            if (show != null) {
                MLog.i("MessageChatScreenBaseFr", "setupLiveData: showCopyIcon: $show")
            }
        }

        messageChatScreenBaseViewModel.unSubscribeBlockFlag.observe(getViewLifecycleOwner()) { b1: Boolean? ->
            applyBlockedState(
                this@MessageChatScreenBaseFragment,
                b1
            )
        }

        messageChatScreenBaseViewModel.menuLiveData.observe(getViewLifecycleOwner()) { menu: Menu? ->
            onMenuPrepared(
                this@MessageChatScreenBaseFragment,
                menu
            )
        }
    }

    /**
     * Null is ignored. The block and unblock menu items are kept mutually exclusive. Both items
     * are assumed to exist in the menu.
     */
    private fun applyBlockedState(fragment: MessageChatScreenBaseFragment, isBlocked: Boolean?) {
        if (isBlocked != null) {
            if (isBlocked) {
                MLog.i("MessageChatScreenBaseFr", "setupLiveData: contact blocked")
                fragment.messageChatScreenBaseViewModel.setContactBlocked(true)
                fragment.messageChatScreenBaseViewModel.menu.findItem(R.id.menu_block).setVisible(false)
                fragment.messageChatScreenBaseViewModel.menu.findItem(R.id.menu_unblock).setVisible(true)
            } else {
                MLog.i("MessageChatScreenBaseFr", "setupLiveData: contact Unblocked")
                fragment.messageChatScreenBaseViewModel.setContactBlocked(false)
                fragment.messageChatScreenBaseViewModel.menu.findItem(R.id.menu_block).setVisible(true)
                fragment.messageChatScreenBaseViewModel.menu.findItem(R.id.menu_unblock).setVisible(false)
            }
        }
    }

    /**
     * A non-negative position replaces that row in place. A negative one inserts at index 0 in
     * both the view model list and the adapter, so the two lists keep the same order.
     * onMessageRemoved depends on that shared order.
     */
    private fun onNewMessageEvent(fragment: MessageChatScreenBaseFragment, event: Pair<Int, ChatMessage>?) {
        if (event != null) {
            MLog.i("MessageChatScreenBaseFr", "setupLiveData: pos: " + event.first)
            if (event.first >= 0) {
                fragment.adapter.updateMessage(event.first, event.second)
            } else {
                // a negative position means a brand new message, shown at the top
                fragment.binding?.recyclerView?.G1(0)
                (fragment.messageChatScreenBaseViewModel.chatMessages as ArrayList<ChatMessage>).add(0, event.second)
                fragment.adapter.addMessage(event.second, "newChatMessage liveData")
                MLog.i(
                    "MessageChatScreenBaseFr",
                    "setupLiveData: this one will execute only when new message is received with a2pFlagForUnsubscribe is true, a2pSpamActionFlagValue: "
                            + fragment.messageChatScreenBaseViewModel.a2pSpamActionFlagValue
                            + ", msg_direction = " + event.second.msg_direction
                )
                // For messages with msg_direction 1, any a2pSpamActionFlagValue other than 1 is
                // reset to 0 and the A2P views are redrawn. A value of 1 is left unchanged.
                if (event.second.msg_direction == 1) {
                    if (fragment.messageChatScreenBaseViewModel.a2pSpamActionFlagValue != 1) {
                        fragment.messageChatScreenBaseViewModel.a2pSpamActionFlagValue = 0
                        fragment.updateA2pViews()
                    }
                }
            }
        }
    }

    private fun onErrorReceived(fragment: MessageChatScreenBaseFragment, error: Error) {
        fragment.hideEmptyState()
        ErrorHelper.showError(error, fragment.requireContext(), "MessageChatScreenBaseFr")
    }

    /**
     * Any non-null value, true or false, archives the thread, empties both lists and leaves the
     * screen. Setting thread id 0 makes finishIfThreadDeleted and deleteAllMessages treat it as
     * having no thread.
     */
    private fun onLdApiFailureReceived(fragment: MessageChatScreenBaseFragment, failed: Boolean?) {
        if (failed != null) {
            MLog.d("MessageChatScreenBaseFr", "ldApiFailed: $failed")
            fragment.hideEmptyState()
            MessagingHelper.getInstance()
                ?.archiveThreadAndNotify(fragment.messageChatScreenBaseViewModel.getThreadIdValue())
            fragment.messageChatScreenBaseViewModel.chatMessages.clear()
            fragment.adapter.clearMessages()
            fragment.messageChatScreenBaseViewModel.setThreadIdValue(0L)
            fragment.requireActivity().onBackPressed()
        }
    }

    /**
     * A null list is ignored. An empty page means no older messages are left. A failure while
     * applying a page is logged and reported, and the loading flags below are still reset, so
     * paging is not left stuck as pending.
     */
    private fun updateChatMessageListItems(fragment: MessageChatScreenBaseFragment, list: List<ChatMessage>?) {
        if (list != null) {
            try {
                fragment.messageChatScreenBaseViewModel.setRequestPending(false)
                if (list.isNotEmpty()) {
                    fragment.messageChatScreenBaseViewModel.chatMessages.addAll(list)
                    MLog.d(
                        "MessageChatScreenBaseFr",
                        "setupLiveData: chatMessageList size: " + list.size + ", chatList: "
                                + fragment.messageChatScreenBaseViewModel.chatMessages.size
                    )
                    // New rows arrive unselected, so the current selection is applied again over
                    // the whole list, keyed by msgId.
                    if (fragment.messageChatScreenBaseViewModel.selectedMessages.isNotEmpty()) {
                        for (message in fragment.messageChatScreenBaseViewModel.chatMessages) {
                            message.setDeleteCBoxSelected(
                                fragment.messageChatScreenBaseViewModel.selectedMessages.containsKey(message.msgId)
                            )
                        }
                    }
                    val firstPosition = fragment.mLinearLayoutManager.y()
                    fragment.adapter.appendMessages(list)
                    fragment.adapter.w(firstPosition + 1, fragment.messageChatScreenBaseViewModel.chatMessages.size)
                    fragment.messageChatScreenBaseViewModel.setUpdatingList(true)
                } else {
                    fragment.messageChatScreenBaseViewModel.setAllMessagesLoaded(true)
                }
            } catch (e: Exception) {
                MLog.e("MessageChatScreenBaseFr", "updateChatMessageListItems : " + e.message)
                AnalyticsManager.trackEvent(
                    AnalyticsEventNames.CHAT_MESSAGE_LIST_ERROR,
                    mapOf("error" to e.message.toString())
                )
            }
            fragment.messageChatScreenBaseViewModel.setUpdatingList(false)
            // Set once, after the first page arrives, whether or not that page was empty.
            if (!fragment.messageChatScreenBaseViewModel.isInitialListLoaded()) {
                fragment.messageChatScreenBaseViewModel.setInitialListLoaded(true)
            }
            fragment.onChatListUpdated()
            fragment.messageChatScreenBaseViewModel.setLoadingMessages(false)
        }
    }

    /**
     * The position comes from the adapter but is also used to remove from the view model list, so
     * both must share the same order. Removing the last remaining message first tries to archive
     * the thread and finish the activity, and the removal below still runs.
     */
    private fun onMessageRemoved(fragment: MessageChatScreenBaseFragment, id: Long?) {
        if (id != null) {
            val position = fragment.adapter.getPositionById(id)
            if (fragment.messageChatScreenBaseViewModel.chatMessages.size == 1) {
                fragment.finishIfThreadDeleted()
            }
            if (position >= 0) {
                if (fragment.messageChatScreenBaseViewModel.chatMessages.size > 0) {
                    fragment.messageChatScreenBaseViewModel.chatMessages.removeAt(position)
                    fragment.adapter.removeMessage(position, "showAlertWithCustomTextButtons")
                }
            }
        }
    }

    private fun onMenuPrepared(fragment: MessageChatScreenBaseFragment, menu: Menu?) {
        if (menu != null) {
            fragment.updateMenuVisibility()
        }
    }

    /**
     * Requires a positive thread id. The activity is finished only when archiving reports success.
     */
    private fun finishIfThreadDeleted() {
        if (messageChatScreenBaseViewModel.getThreadIdValue() > 0) {
            val messagingHelper = MessagingHelper.getInstance()
            if ((messagingHelper != null) &&
                messagingHelper.archiveThreadAndNotify((messageChatScreenBaseViewModel.getThreadIdValue()))
            ) {
                requireActivity().finish()
            }
        }
    }

    /**
     * The flag comes from userSendsMessage. When true, the screen goes back and the empty state is
     * hidden.
     */
    private fun finishOnResult(isLongPress: Boolean) {
        if (isLongPress) {
            requireActivity().onBackPressed()
            hideEmptyState()
        }
    }

    /**
     * With no thread (id 0 or less) there is nothing to delete, so the screen just goes back.
     */
    private fun deleteAllMessages() {
        if (messageChatScreenBaseViewModel.getThreadIdValue() > 0) {
            val callback = object : DialogCallback {
                override fun onPositive() {
                    MLog.i("MessageChatScreenBaseFr", "onPositive: ")
                    showEmptyState()
                    // The conversation is flagged for deletion here. The loop below only logs the
                    // selected messages.
                    messageChatScreenBaseViewModel.setDeleteConversation(true)
                    for ((_, value) in messageChatScreenBaseViewModel.selectedMessages) {
                        MLog.i(
                            "MessageChatScreenBaseFr",
                            "deleteThread deleteConversation: true, body: " + value
                                .msg_body + ", serverId: " + value.msg_server_id
                        )
                    }
                }

                override fun onNeutral() {
                    MLog.i("MessageChatScreenBaseFr", "onNeutral: ")
                }

                override fun onNegative() {
                    MLog.i("MessageChatScreenBaseFr", "onNegative: ")
                }
            }
            AlertUtil.showSimplePopup(
                getString(R.string.delete_conversation),
                getString(R.string.are_you_sure_to_delete_conversation),
                true,
                getString(R.string.cancel),
                getString(R.string.delete),
                callback,
                requireContext(), false
            )
        } else {
            requireActivity().onBackPressed()
        }
    }


    /**
     * A Unit property whose getter has a side effect: every read launches the document picker
     * again.
     */
    private val listFile: Unit
        get() {
            MLog.d("MessageChatScreenBaseFr", "listFile")
            resultFilePicker.launch(arrayOf("*/*"))
        }
    private val listMedia: Unit
        get() {
            MLog.d("MessageChatScreenBaseFr", "listMedia")
            resultMediaPicker.launch(
                PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
                    .build()
            )
        }

    @Throws(IOException::class)
    private fun createPhotoFile() {
        // Cleared first, so a failure before setImagePath below leaves no path from an earlier
        // capture.
        messageChatScreenBaseViewModel.setImagePath("")
        MLog.d("MessageChatScreenBaseFr", "create Photo file only")
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // An app-specific external directory, which needs no storage permission.
        val storageDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val photoFile =
            File(storageDir.toString() + "/Pictures/IDS", "camera_capture_$timeStamp.jpg")
        if (photoFile != null) {
            // The authority must match the FileProvider declared in the manifest. The file must
            // lie under one of its configured paths, or getUriForFile throws
            // IllegalArgumentException.
            val photoURI = FileProvider.getUriForFile(
                requireContext(),
                BuildConfig.APPLICATION_ID + ".provider", photoFile
            )
            // Stored before launching, so the result callback can send this path.
            messageChatScreenBaseViewModel.setImagePath(photoFile.toString())
            MLog.d(
                "MessageChatScreenBaseFr",
                "create Photo file completed: $photoFile, photoUri: $photoURI"
            )
            takePicture.launch(photoURI)
        } else {
            MLog.d("MessageChatScreenBaseFr", "create Photo file null")
        }
    }

    private var currentVideoPath: String? = null

    @Throws(IOException::class)
    private fun createVideoFile() {
        // The image path is cleared before recording, the same way as for photos.
        messageChatScreenBaseViewModel.setImagePath("")
        MLog.d("MessageChatScreenBaseFr", "create Video file only")
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // A different base directory and subfolder from photos keep video captures apart.
        val storageDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_DCIM)
        val videoFile =
            File(storageDir.toString() + "/Videos/IDS", "video_capture_$timeStamp.mp4")
        val videoURI = FileProvider.getUriForFile(
            requireContext(),
            BuildConfig.APPLICATION_ID + ".provider",
            videoFile
        )
        currentVideoPath = videoFile.absolutePath

        MLog.d(
            "MessageChatScreenBaseFr", "create Video file completed: $videoFile, videoUri: $videoURI"
        )
        takeVideo.launch(videoURI)
    }

    companion object
}
