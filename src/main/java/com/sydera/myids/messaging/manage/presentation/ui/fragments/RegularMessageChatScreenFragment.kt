/*
 * Runs the screen for one message thread: the message input row with its send button, two icon
 * buttons and a text field that accepts pasted content, plus a banner card that offers either
 * reporting spam or leaving a group. Typed text goes from sendOutgoingMessage through
 * sendMessageToServer into the view model. The banner button opens a dialog whose confirm step
 * calls handleNetworkAction, and the result of a spam report comes back through reportSpamResponse
 * to trackAction, which records the choice and fades the banner out. The view model is taken from
 * the hosting activity and shared with it. onCreateView must assign binding and the view model
 * before onViewCreated binds listeners, because both are lateinit.
 */
package com.sydera.myids.messaging.manage.presentation.ui.fragments

import dialog.DialogCallback
import analytics.AnalyticsManager
import android.content.ClipData
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.databinding.CardItemBinding
import com.sydera.myids.messaging.manage.presentation.viewmodels.RegularMessageChatViewModel
import com.sydera.myids.messaging.util.BitmapFileWriter
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.showShortToast
import com.sydera.myids.views.ClipboardAccessor
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class RegularMessageChatScreenFragment: Hilt_RegularMessageChatScreenFragment() {

    /**
     * Assigned in onCreateView; any listener or helper that runs before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: CardItemBinding
    /**
     * Scoped to the hosting activity (see onCreateView), so every fragment of that activity that
     * asks for it gets the same instance and the same state.
     */
    private lateinit var regularMessageChatViewModel:RegularMessageChatViewModel

    companion object {

        /**
         * Serves as the log tag for every MLog call here and is also passed to
         * bindEditTextListener.
         */
        const val TAG =
            "RegularMessageChatScree"

        fun newInstance(): RegularMessageChatScreenFragment {
            return RegularMessageChatScreenFragment()
        }
    }

    /**
     * Action 1 comes from spam-flag threads and action 2 from special threads with recipients. Any
     * other value, such as 0 when the dialog matched neither case, does nothing once the network
     * check passes. Connectivity is checked again because the dialog can be confirmed some time
     * after it opened.
     */
    private fun handleNetworkAction(action: Int) {
        if (!NetworkChangeCallback.isConnected(requireContext())) {
            showShortToast(requireContext(), getString(R.string.no_internet))
            return
        }
        if (action == 1) {
            // The empty state shown here is hidden by the reportSpamResponse observer when the
            // result arrives.
            showEmptyState()
            regularMessageChatViewModel.reportSpamAPICall()
        } else if (action == 2) {
            // Because this goes through sendMessageToServer, its prefix check also calls
            // trackAction(2, ...) for special threads with recipients.
            sendMessageToServer(regularMessageChatViewModel.unsubscribedMessage)
        }
    }

    private fun bindListeners() {
        binding.rowContent.btnSend.setOnClickListener { sendOutgoingMessage() }
        binding.rowContent.backButton.setOnClickListener {
            AnalyticsManager.trackEvent(AnalyticsEventNames.dashboardMessageDetailsBtnCamera)
            sendOrShowError()
        }
        binding.rowContent.optionsButton.setOnClickListener {
            AnalyticsManager.trackEvent(AnalyticsEventNames.dashboardMessageDetailsBtnGallery)
            onDeleteClick()
        }
        binding.rowContent.norrizoEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Whitespace-only input still shows the send button; sendOutgoingMessage rejects
                // it after trimming.
                if(s.isNotEmpty()) updateSendButton(true)
                else updateSendButton(false)
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        // The platform routes only payloads whose MIME types are in
        // BitmapFileWriter.supportedMimeTypes to this listener. Returning null marks the whole
        // payload as consumed, so the platform does not insert it by itself.
        binding.rowContent.norrizoEditText.setOnReceiveContentListener(
            BitmapFileWriter.supportedMimeTypes
        ) { _, payload ->
            val isPictureMessageEnabled = regularMessageChatViewModel.isPictureMessageEnabled()
            MLog.logError(
                TAG,
                "onReceiveContent: payload: $payload, isPictureMessageEnabled: $isPictureMessageEnabled"
            )
            try {
                val clipData = payload.clip
                for (i in 0 until clipData.itemCount) {
                    val item = clipData.getItemAt(i)
                    val uri = item.uri

                    if (uri != null) {
                        if (!isPictureMessageEnabled) {
                            // Picture message is disabled, show a message and do not process the URI
                            showShortToast(
                                requireContext(),
                                getString(R.string.photo_message_not_enabled)
                            )
                            // Returning here skips any remaining clip items, and the whole payload
                            // is still consumed.
                            return@setOnReceiveContentListener null
                        }

                        val mimeType = requireContext().contentResolver.getType(uri)
                        MLog.logError(TAG, "Received URI: $uri, MIME type: $mimeType")

                        if (mimeType != null && mimeType.startsWith("image/")) {
                            regularMessageChatViewModel.downloadImageFromURL(uri.toString())
                        } else {
                            MLog.logInfo(TAG, "Unsupported MIME type: $mimeType")
                        }
                    } else {
                        val messageInput = binding.rowContent.norrizoEditText

                        // Text pointing into the app's cache or files folder is shown only briefly,
                        // then the previous input is put back
                        if (item.text.contains(context?.cacheDir?.path.toString()) ||
                            item.text.contains(context?.filesDir?.path.toString())
                        ) {
                            val existingText = messageInput.text.toString()

                            // Clearing the field first makes the pasted path replace the whole
                            // field rather than being appended to it.
                            messageInput.setText("")
                            messageInput.setText(item.text)

                            copyToClipboard(item.text)
                            // After 1500 ms the earlier input is written back by
                            // resetExitTextOnTextField.
                            resetExitTextOnTextField(existingText)
                        } else {
                            // Appends the pasted text and one trailing space, then puts the cursor
                            // at the end. For example, "Hi" plus "there" becomes "Hithere " with
                            // the selection at 8.
                            val combineTextAndEmoji = messageInput.text.toString()
                            messageInput.setText("$combineTextAndEmoji${item.text} ")
                            messageInput.setSelection("$combineTextAndEmoji${item.text} ".length)

                            // In both branches the pasted text also replaces the primary
                            // clipboard.
                            copyToClipboard(item.text)
                        }

                        MLog.logInfo(TAG, "Null URI in ClipData item = ${item.text}")
                    }
                }
            } catch (e: Exception) {
                // Any exception during processing ends with a generic error toast; the listener
                // still returns null below.
                MLog.logError(TAG, "Exception onReceiveContent: ${e.message}")
                showShortToast(requireContext(), getString(R.string.error_handling_msg))
            }
            null
        }
        bindEditTextListener(binding.rowContent.norrizoEditText, TAG)
        binding.button.setOnClickListener { showUnsubscribeDialog() }
        binding.firstIcon.setOnClickListener {
            // Action type 3 marks the banner close; trackAction also fades the banner out.
            trackAction(3, "banner Close clicked")
        }
    }

    /**
     * Called with 1 after a successful spam report, 2 when the unsubscribe message is sent, and 3
     * when the banner is closed.
     */
    private fun trackAction(actionType: Int, reason: String) {
        regularMessageChatViewModel.markAsSpamOrUnsubscribe(actionType, reason)
        hideBannerAnimated()
    }

    private fun setInputEnabled(enabled: Boolean) {
        // Disabling removes the whole input row from layout and also stops the field from taking
        // input or clicks.
        binding.rowContent.root.visibility = if (enabled) View.VISIBLE else View.GONE
        binding.rowContent.norrizoEditText.apply {
            isEnabled = enabled
            isClickable = enabled
        }
    }

    private fun updateSendColors() {
        // Both icon buttons get the same tint, chosen by whether picture messages are enabled. The
        // tint is applied only once, from onCreateView.
        val activeColor = if (regularMessageChatViewModel.isPictureMessageEnabled()) {
            ContextCompat.getColor(requireContext(), R.color.material_on_primary_emphasis_high)
        } else {
            ContextCompat.getColor(requireContext(), R.color.md_theme_outline_mediumContrast)
        }

        ImageViewCompat.setImageTintList(
            binding.rowContent.backButton,
            ColorStateList.valueOf(activeColor)
        )

        ImageViewCompat.setImageTintList(
            binding.rowContent.optionsButton,
            ColorStateList.valueOf(activeColor)
        )
    }

    private fun hideBannerAnimated() {
        // Fades alpha to 0 over 300 ms and sets the view gone only when the fade ends;
        // showBannerAnimated does the reverse.
        binding.cvUnsubscribeOrSpam.animate().alpha(0f).setDuration(300).withEndAction {
            setGone(binding.cvUnsubscribeOrSpam)
        }
    }
    private fun observeLiveData() {
        // Null values are ignored, so the input row keeps its last state.
        regularMessageChatViewModel.enableState.observe(viewLifecycleOwner) { isEnabled ->
            isEnabled?.let{setInputEnabled(isEnabled)}
        }
        regularMessageChatViewModel.reportSpamResponse.observe(viewLifecycleOwner) {
            if (it != null) {
                MLog.logInfo(TAG, "liveDataImplementation: it: $it")
                // A nonzero returnValue counts as failure, and the error code is formatted into
                // the spam_error text.
                if (it.returnValue != 0) {
                    val message = String.format(getString(R.string.spam_error), it.error.errorCode.toString())
                    AlertUtil.showAlertWithDefaultTitle(requireContext(), message)
                } else {
                    // The flag is set to 1 and then passed on, so trackAction always gets action
                    // type 1 here.
                    regularMessageChatViewModel.a2pSpamActionFlag = 1

                    trackAction(regularMessageChatViewModel.a2pSpamActionFlag, "ldReportSpam")
                }
            } else {
                showShortToast(requireContext(), getString(R.string.error_handling_msg))
            }
            // Runs on every path, success, failure or null, to undo the showEmptyState from
            // handleNetworkAction.
            this.hideEmptyState()
        }
    }

    private fun livedataInit() {
        // Runs in the view's lifecycle scope, so collection is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.events.collect { }
        }
    }

    private fun resetExitTextOnTextField(existingText: String) {
        lifecycleScope.launch {
            // After a 1.5 s pause the saved text is restored and the cursor moved to its end.
            delay(1500L)
            binding.rowContent.norrizoEditText.setText(existingText)
            binding.rowContent.norrizoEditText.setSelection(existingText.length)
        }
    }

    private fun sendMessageToServer (message: String) {
        // The prefix match ignores case: if unsubscribedMessage were "STOP", a message "stop
        // please" would also trigger trackAction(2, ...). The message is still sent in either
        // case.
        if(regularMessageChatViewModel.isSpecialThreadWithRecipients() &&
            message.startsWith(regularMessageChatViewModel.unsubscribedMessage,
            ignoreCase = true)){
            trackAction(2, "sendMessageToServer")
        }

        MLog.logInfo(TAG, "sendMessageToServer: called, $message")
        regularMessageChatViewModel.sendMessage(message)
        // The input is cleared right after the message is handed to the view model.
        binding.rowContent.norrizoEditText.setText("")
    }

    private fun sendOutgoingMessage() {
        val messageBody = binding.rowContent.norrizoEditText.text.toString()
        // Trims every char with a code of space or lower from both ends, so "  hi \n" becomes
        // "hi".
        val capitalizedMessageBody = messageBody.trim { it <= ' ' }

        if (capitalizedMessageBody.isNotEmpty()) {
            val size: Int  = regularMessageChatViewModel.recipientContacts.size

            if (size >= 1) {

                // Every path with at least one recipient ends in sendMessageToServer. A single
                // recipient with an emergency number only adds a log line.
                if (size == 1) {
                    val mPhoneNumber = regularMessageChatViewModel.recipientContacts[0].phone_number
                    if (mPhoneNumber != null && PhoneUtil.isEmergencyNumber(mPhoneNumber)) {

                        MLog.logInfoIfAllowed(TAG, "sendOutGoingMessage: mPhoneNumber: $mPhoneNumber ")

                        sendMessageToServer(capitalizedMessageBody)
                    } else {
                        sendMessageToServer(capitalizedMessageBody)
                    }
                } else {
                    sendMessageToServer(capitalizedMessageBody)
                }
            } else {
                // No recipients shows complete_phone_number; an empty trimmed body shows
                // complete_msg instead.
                showShortToast(requireContext(), getString(R.string.complete_phone_number))
            }
        } else {
            showShortToast(requireContext(), getString(R.string.complete_msg))
        }
    }

    private fun updateTexts() {
        var subtitle = ""
        var title = ""
        var buttonText = ""

        // The recipients case is checked first, so group texts win when both conditions hold. When
        // neither holds, title, subtitle and button all become empty strings.
        when {
            regularMessageChatViewModel.isSpecialThreadWithRecipients() -> {
                subtitle = getString(R.string.report_number_not_recognized)
                title = getString(R.string.leave_this_group)
                buttonText = getString(R.string.disable_chat)
            }
            regularMessageChatViewModel.isSpecialThreadFlag() -> {
                subtitle = getString(R.string.report_spam_salvo)
                title = getString(R.string.report_spam_title)
                buttonText = getString(R.string.report_spam_button)
            }
        }

        binding.subtitle.text = subtitle
        binding.title.text = title
        binding.button.text = buttonText
    }

    private fun showBannerAnimated() {
        binding.cvUnsubscribeOrSpam.animate()
            .alpha(1f)
            .setDuration(300)
            .withEndAction { setVisible(binding.cvUnsubscribeOrSpam) }
    }

    private fun showUnsubscribeDialog() {
        // The dialog texts and action are picked before the network check. With no network only a
        // toast is shown and no dialog opens.
        val isConnected = NetworkChangeCallback.isConnected(requireContext())

        var subtitle = ""
        var description = ""
        var confirmText = ""
        var action = 0

        when {
            regularMessageChatViewModel.isSpecialThreadWithRecipients() -> {
                subtitle = getString(R.string.no_exit_group)
                description = getString(R.string.exit_group)
                confirmText = getString(R.string.disable_chat)
                action = 2
            }

            regularMessageChatViewModel.isSpecialThreadFlag() -> {
                subtitle = getString(R.string.report_spam_salvo)
                description = getString(R.string.report_spam)
                confirmText = getString(R.string.report_spam_button)
                action = 1
            }
        }

        if (!isConnected) {
            showShortToast(requireContext(), getString(R.string.network_unavailable))
            return
        }

        // Confirming passes the chosen action to handleNetworkAction; cancel and neutral do
        // nothing.
        AlertUtil.showSimplePopup(
            subtitle,
            description,
            true,
            confirmText,
            getString(R.string.cancel),
            object : DialogCallback {
                override fun onPositive() {
                    handleNetworkAction(action)
                }
                override fun onNegative() {}
                override fun onNeutral() {}
            },
            requireActivity(),
            false
        )
    }

    private fun updateSendButton(show: Boolean) {
        val sendButton = binding.rowContent.btnSend
        if (show) {
            setVisible(sendButton)
        } else {
            setGone(sendButton)
        }
    }

    private fun copyToClipboard(text: CharSequence) {
        // Replaces the primary clipboard with a plain-text clip labelled with the generic
        // clipboard title.
        val clip =
            ClipData.newPlainText(getString(R.string.generic_clipboard_utils_title), text)
        ClipboardAccessor.getClipboardManager(requireContext()).setPrimaryClip(clip)

    }

    override fun onInputReady() {
        MLog.logInfo(TAG, "regularMessageEditLayoutHandle: called")

        // With picture messages enabled, only threads whose threadType passes isA2pCode get the
        // input hidden and threadEnabled cleared. With them disabled, threadEnabled is cleared but
        // the input is left as it is.
        if (regularMessageChatViewModel.isPictureMessageEnabled()) {
            if (MessageUtils.isA2pCode(regularMessageChatViewModel.threadType)) {
                setInputEnabled(false)
                regularMessageChatViewModel.threadEnabled = false
            }
        } else {
            regularMessageChatViewModel.threadEnabled = false
        }
    }

    override fun onKeyboardHidden() {
        // The banner is shown when hideSpamOrUnsubscribeFlagStatus returns true and hidden
        // otherwise. The banner texts are refreshed on every call.
        if(regularMessageChatViewModel.hideSpamOrUnsubscribeFlagStatus()) {
            showBannerAnimated()
        } else {
            hideBannerAnimated()
        }
        updateTexts()
    }

    override fun onAttach(context: Context) {
        try {
            super.onAttach(context)
        } catch (e: Exception) {
            MLog.logError(TAG, "Exception onAttach :: " + e.message)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The activity-scoped provider lets this instance outlive re-creation of the fragment's
        // view.
        regularMessageChatViewModel = ViewModelProvider(requireActivity())[RegularMessageChatViewModel::class.java]
        binding = CardItemBinding.inflate(inflater, container, false)
        // Hands the base chat layout inside this binding to setBinding, then the view model to
        // setViewModel.
        setBinding(binding.layoutBaseChatScreen)

        setViewModel(regularMessageChatViewModel)

        observeLiveData()

        // Colors are set once here, from the picture-message setting at view creation.
        updateSendColors()
        MLog.logDebug(TAG, "onCreateView: ")
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        MLog.logInfo(TAG, "onDestroy: ")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MLog.logInfo(TAG, "onDestroyView: ")
    }

    override fun onDetach() {
        super.onDetach()
        MLog.logInfo(TAG, "onDetach: ")
    }

    override fun onPause() {
        super.onPause()
        MLog.logInfo(TAG, "onPause: ")
    }

    override fun onResume() {
        super.onResume()
        MLog.logInfo(TAG, "onResume: ")
    }

    override fun onStart() {
        super.onStart()
        MLog.logInfo(TAG, "onStart: ")
    }

    override fun onStop() {
        super.onStop()
        MLog.logInfo(TAG, "onStop: ")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are bound here because binding and the view model were set in onCreateView.
        bindListeners()
        enableDeleteView(regularMessageChatViewModel.isDeleteEnabled())
        // Called directly to set the banner's starting visibility and texts.
        onKeyboardHidden()
        livedataInit()

        AnalyticsManager.trackEvent(AnalyticsEventNames.messageDetailsScreen)

        MLog.logInfo(TAG, "onViewCreated: ")
    }

    override fun onFileSelected(file: File?) {
        MLog.logInfo(TAG, "downloadedFileLocation: filePath : ${file?.path}")
        // A non-null file's path goes to launchImageProcessing2; a null file shows the generic
        // error toast.
        file?.let{
            val filePath = file.path
            launchImageProcessing2(filePath)

        }?: run {
            showShortToast(requireContext(), getString(R.string.error_handling_msg))
        }
    }

    override fun enableDisableEditBox(disableBox: Boolean) {
        super.enableDisableEditBox(disableBox)
        // After the base handling, the input row is removed from layout when disableBox is true
        // and shown again otherwise.
        if (disableBox) {
            setGone(binding.rowContent.root)
        } else {
            setVisible(binding.rowContent.root)
        }

    }

}
