package com.sydera.myids.messaging.manage.presentation.ui.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.PopupMenu
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.messaging.manage.datalayer.model.ChatMessage
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.manage.presentation.adapter.ChatMessageAdapter
import com.sydera.myids.messaging.manage.presentation.ui.ImageProcessingActivity
import com.sydera.myids.messaging.manage.presentation.viewmodels.MessageChatScreenBaseViewModel
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.databinding.ListScreenBinding
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.showShortToast
import com.sydera.myids.views.NorrizoCopyEditText
import dagger.hilt.android.AndroidEntryPoint
import listeners.ChatUiState
import java.io.File

@AndroidEntryPoint
open class MessageChatScreenBaseFragment : Hilt_MessageChatScreenBaseFragment() {

    private lateinit var messageChatScreenBaseViewModel: MessageChatScreenBaseViewModel
    private lateinit var adapter: ChatMessageAdapter

    private var binding: ListScreenBinding? = null
    private lateinit var listener: ChatUiState

    private lateinit var galleryLauncher: ActivityResultLauncher<Intent>



    //common methods code


    private fun loadArguments() {
        // requireArguments() throws when no bundle was set. Missing keys read as 0, 0L and false.
        messageChatScreenBaseViewModel.setThreadType(requireArguments().getInt("ThreadType"))
        messageChatScreenBaseViewModel.updateThreadId(requireArguments().getLong("ThreadID"))
        messageChatScreenBaseViewModel.setIntentType(requireArguments().getBoolean("IntentType"))

        // If getInstance() returns null, the !! throws NullPointerException, so the helper must
        // exist before this fragment's view is created.
        messageChatScreenBaseViewModel.setGuestType(MessagingHelper.getInstance()?.isGuestType(messageChatScreenBaseViewModel.threadType)!!)

        // Recipients are read from the stored thread only when the thread is ready, or is an A2P
        // code, and the thread id is positive. Otherwise they come from the "PhoneNumber"
        // argument, or an empty list when that is absent.
        val fetchFromDb = !messageChatScreenBaseViewModel.isThreadReady() && !MessageUtils.isA2pCode(messageChatScreenBaseViewModel.threadType)

        // Recipients come from the stored thread when it is known, otherwise from the arguments
        val contacts = if (!fetchFromDb && messageChatScreenBaseViewModel.threadIdValue > 0) {
            MessagingHelper.getThreadRecipients(messageChatScreenBaseViewModel.threadIdValue)
        } else {
            requireArguments().getParcelableArrayList("PhoneNumber", RecipientContact::class.java)
                ?: arrayListOf()
        }

        messageChatScreenBaseViewModel.setRecipientContacts(contacts)

        messageChatScreenBaseViewModel.setImagePath( requireArguments().getString("image_path"));

        messageChatScreenBaseViewModel.getMMLThread()
    }

    protected fun setViewModel(viewModel: MessageChatScreenBaseViewModel) {
        this.messageChatScreenBaseViewModel = viewModel
    }

    protected fun setBinding(binding: ListScreenBinding) {
        this.binding = binding
    }

    /*
    toolbar Utils code
     */

    private fun addDeleteOption(popup: PopupMenu) {
        MLog.i(TAG,"showDeletePopupOption: flag value: ${messageChatScreenBaseViewModel.isDeleteAllowed()}")

        if (messageChatScreenBaseViewModel.isDeleteAllowed()) {
            // Delete is offered only when the view model allows it and createdOnTimestamp is still
            // 0.
            if (messageChatScreenBaseViewModel.createdOnTimestamp == 0L) {
                popup.menu.add(getString(R.string.delete))
            }
        }
    }

    fun clearToolbarMenu() {
        try {
            // The menu is marked loaded before the items are hidden. An exception is only logged,
            // so some items may stay visible while the flag is set.
            messageChatScreenBaseViewModel.setMenuLoaded(true)

            val menu = messageChatScreenBaseViewModel.getToolbarMenu()
            for (i in 0 until menu.size()) {
                menu.getItem(i).setVisible(false)
            }
        } catch (e: Exception) {
            MLog.e(TAG,"clearToolbarMenu: Exception: ${e.message}")
        }
    }

    /*
 general code
  */

    fun getThreadId(): Long {
        return messageChatScreenBaseViewModel.threadIdValue
    }

    fun setThreadId(threadId : Long) {
        messageChatScreenBaseViewModel.updateThreadId(threadId)
    }

    fun retryPendingAttachment() {
        if (messageChatScreenBaseViewModel.isRetryAllowed())
            openMessageViewDetails()
    }

    /*
msgListAdapter code
 */

    fun openPreview(position: Int) {
        // Positions outside the adapter's list are logged and ignored.
        if (false ==  adapter.isValidPosition(position)) {
            MLog.i(TAG,"onPreviewClick : position given not in list size")
            return
        }

        val message: ChatMessage = messageChatScreenBaseViewModel.getChatMessages()[position]

        // A null or empty local path, or a file no longer on disk, falls back to downloading the
        // image.
        if (!TextUtils.isEmpty(message.getMsg_local_extras()) ) {

            val localURI: String = message.getMsg_local_extras() ?: ""

            MLog.i(TAG,"localURI...:  $localURI")
            try {
                val file = File(localURI)
                if (file.exists()){
                    openPreview(localURI, message.getMsgId(), messageChatScreenBaseViewModel.threadType)
                }else{
                    //file does not exist need to download
                    clickToDownloadImage(position)
                }
            } catch (e: Exception) {
                MLog.e(TAG,"Exception in onPreviewClick: " + e.message)
            }
        } else {
            clickToDownloadImage(position)
        }
    }

    fun isDeleteMessageEnabled(): Boolean {
        MLog.i(TAG,"deleteMessageEnabled: isDeleteEnabled: ${messageChatScreenBaseViewModel.isDeleteEnabled()}")
        return messageChatScreenBaseViewModel.isDeleteEnabled()
    }

    fun setLoaded(value: Boolean) {
        MLog.i(TAG,"setLoaded: value: $value")
        messageChatScreenBaseViewModel.setDataLoaded(value)
    }

    fun launchImageProcessing2(imgPath: String) {
        val intent = Intent(activity, ImageProcessingActivity::class.java)

        intent.putExtra("ACTION", "action-from-keyboard")

        intent.putExtra(
            "com.sydera.myids.threadType",
            messageChatScreenBaseViewModel.threadType
        )

        intent.putExtra("image-path", imgPath)

        // galleryLauncher must be initialized before this call, or the lateinit access throws.
        galleryLauncher.launch(intent)
    }

    open fun onInputReady() {

    }
    fun showEmptyState() {
        binding?.headerBinding?.title?.setGone()
        binding?.headerBinding?.root?.setVisible()
    }

    fun hideEmptyState() {
        binding?.headerBinding?.title?.setGone()
        binding?.headerBinding?.root?.setGone()
    }

    open fun onLoadFinished() {

    }

    open fun onViewReady() {

    }
    open fun onMessagesUpdated(){

    }

    fun bindEditTextListener(
        norrizoEditText: NorrizoCopyEditText,
        tag: String
    ) {
        norrizoEditText.setListener(EditTextListener(norrizoEditText, this,tag))
    }

    fun addAIMessage(aiLocalMessage: ChatMessage) {
        MLog.i(TAG,"addAIMessage: chatList size: ${messageChatScreenBaseViewModel.getChatMessages().size}")
        // The message goes to index 0 of the view model list and is passed to the adapter
        // separately, so both must be updated together.
        messageChatScreenBaseViewModel.getChatMessages().add(0, aiLocalMessage)
        adapter.addChatMessage(aiLocalMessage,"addAIMessage")
    }

    open fun onFileSelected(imageFile: File?) {
        // Default implementation does nothing
    }

    open fun onKeyboardHidden() {

    }

    fun sendOrShowError() {
        if(messageChatScreenBaseViewModel.isPictureMessageEnabled()){
            requestCamera()
        }else{
            requireContext().showShortToast(getString(R.string.Warming_takephoto))
        }
    }

    fun copyImageToCache(originalFile: File): String {
        val extension = originalFile.extension
        // For "photo.jpg" this gives "copied_image_<millis>.jpg". Two copies with the same
        // extension in the same millisecond share a name, and overwrite = true replaces the first.
        val newFile = File(context?.cacheDir, "copied_image_${System.currentTimeMillis()}.$extension")
        originalFile.copyTo(newFile, overwrite = true)
        return newFile.absolutePath
    }


/*
overide methods
 */
    override fun onAttach(context : Context) {
        try {
            super.onAttach(context)
            // A host that is not a ChatUiState makes the cast fail. The exception is logged and
            // listener stays uninitialized, so any later read of it throws.
            listener = context as ChatUiState
        } catch (ie: Exception) {
            MLog.e(TAG,"Exception onAttach :: ${ie.message}")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, cont: ViewGroup?, data: Bundle?): View? {
        MLog.i(TAG,"onCreateView()")
        return super.onCreateView(inflater, cont, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        MLog.i(TAG,"onDestroy: ")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MLog.i(TAG,"onDestroyView: ")
        // Live data is cleared with the view, because a new view gets its own observers.
        messageChatScreenBaseViewModel.clearLiveData()
    }

    override fun onDetach() {
        super.onDetach()
        MLog.i(TAG,"onDetach: ")
    }

    override fun onPause() {
        super.onPause()
        MLog.i(TAG,"onPause: ")
        // The spam flag is 1 while the screen is paused and is reset to 0 in onResume().
        MessagingHelper.getInstance()?.setThreadSpamFlag(1)

    }

    override fun onResume() {
        super.onResume()
        MLog.i(TAG,"onResume: ")
        MessagingHelper.getInstance()?.setThreadSpamFlag(0)
        MessagingHelper.getInstance()?.refreshNotificationListener()
    }

    override fun onStart() {
        super.onStart()
        MLog.i(TAG,"onStart: ")
    }

    override fun onStop() {
        super.onStop()
        MLog.i(TAG,"onStop: ")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MLog.i(TAG,"onViewCreated: ")

        // setViewModel() must be called before this point, or the lateinit view model throws.
        // Arguments are loaded before fetchThreadDetails() so the thread id and type are already
        // set.
        loadArguments()
        messageChatScreenBaseViewModel.fetchThreadDetails()
        setToolbarTitleName("MessageChatScreenBaseFr")

        attachMenuProvider()


        // The adapter exists only from here on, so openPreview() and addAIMessage() must not run
        // before onViewCreated().
        adapter = ChatMessageAdapter()
        adapter.setViewModel(messageChatScreenBaseViewModel)

        setDataFromDatabase()
        setupLiveData()
        bindClickListeners()
        messageChatScreenBaseViewModel.registerMessageReceiver("MessageChatScreenBaseFr")
    }

    companion object {
        const val TAG = "MessageChatScreenBaseFr"
    }
}
