/*
 * Drives a chat screen for social and A2P threads. It takes an activity-scoped
 * SocialMessageChatViewModel, hands it and the inflated layout to setBinding and setViewModel, and
 * wires the footer's send button, add button and text field. Two LiveData streams drive the UI:
 * thread-status changes re-read the last stored message to decide whether replies are still
 * allowed, and enable-state changes show or hide the footer. The ViewModel's threadStatus is the
 * shared switch: updateWhatsAppThreadStatus can set it to 1, updateThreadStatus turns it into
 * footer and add-button state, and updateViewsThreadStatus repaints from it, treating only 0 as
 * usable.
 */
package com.sydera.myids.messaging.manage.presentation.ui.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModelProvider
import analytics.AnalyticsManager
import app.messaging.callbacks.ImageSource
import app.messaging.callbacks.OptionListener
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.databinding.SettingsPanelBinding
import com.sydera.myids.messaging.manage.datalayer.model.ChatMessage
import com.sydera.myids.messaging.manage.presentation.viewmodels.SocialMessageChatViewModel
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.messaging.util.helper.MessagesUtil
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.showShortToast
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
@StabilityInferred(parameters = 0)
class SocialMessageChatScreenFragment: Hilt_SocialMessageChatScreenFragment() {
    /**
     * Scoped to the activity in onCreateView, so fragments of the same activity share it and it
     * outlives this fragment's view; it must be set before any listener or observer runs.
     */
    private lateinit var socialMessageChatViewModel: SocialMessageChatViewModel
    /**
     * Assigned in onCreateView; the footer views reached through it (send button, add button, text
     * field) cannot be used before that.
     */
    private lateinit var binding : SettingsPanelBinding

    companion object {
        const val TAG = "SocialMessageChatScreen"

        fun newInstance(): SocialMessageChatScreenFragment = SocialMessageChatScreenFragment()

        /**
         * Declared in the companion with the fragment as receiver, so these helpers can reach its
         * private members; a send click runs the full checks in sendOutgoingMessage.
         */
        private fun SocialMessageChatScreenFragment.onMessageEditorClick(view: View) {
            MLog.d(TAG, "clickListeners: llMessageEditor")
            sendOutgoingMessage()
        }
        private fun SocialMessageChatScreenFragment.onAddButtonClick(view: View) {
            // The attachment sheet opens only while the ViewModel reports the thread enabled;
            // otherwise a toast is shown and nothing else changes.
            if(socialMessageChatViewModel.isThreadEnabled()) {
                showPlusButtonSheet()
            }else
                requireContext().showShortToast("NOT Allowed to send images")
        }
        private fun SocialMessageChatScreenFragment.updateSendButton(enabled: Boolean) {
            setSendButtonEnabled(enabled)
        }
        private fun SocialMessageChatScreenFragment.handleThreadStatusChange (isEnabled: Boolean?) {
            // Null emissions are ignored and false only logs. True re-reads the last stored
            // message to refresh guest state, then recomputes the thread status for guest or A2P
            // threads, which also toggles the footer.
            isEnabled?.let {
                MLog.i(TAG, "setThreadStatus checkThreadStatus $it")
                if (it)
                    updateWhatsAppGuestStatus(socialMessageChatViewModel.localChatMessage)
                if (it){
                    if (socialMessageChatViewModel.isWhatsAppGuestThread() || MessageUtils.isA2pCode(socialMessageChatViewModel.threadType))
                        updateThreadStatus()
                }
            }
        }
        /**
         * Null is ignored; otherwise the value goes straight to setMessageInputEnabled, where true
         * shows the footer.
         */
        private fun SocialMessageChatScreenFragment.handleInputEnabledChange(isEnable: Boolean?) {
            isEnable?.let { setMessageInputEnabled(it) }
        }
    }
    override fun onAttach(context: Context) {
        // Any exception from the superclass attach is caught and only logged, so it does not
        // propagate out of onAttach.
        try{
            super.onAttach(context)
        }catch (e: Exception){
            MLog.e(TAG, "Exception onAttach :: ${e.message}")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        socialMessageChatViewModel = ViewModelProvider(requireActivity()).get(SocialMessageChatViewModel::class.java)
        binding = SettingsPanelBinding.inflate(inflater, container, false)
        // Binding and ViewModel are handed over before observeViewModel and onLoadFinished, which
        // both read threadStatus and the footer views.
        setBinding(binding.layoutBaseChatScreen)
        setViewModel(socialMessageChatViewModel)
        observeViewModel()
        MLog.d(TAG, "onCreateView: ")
        // Applies the current thread status to the footer right away, before any LiveData value
        // arrives.
        onLoadFinished()
        AnalyticsManager.trackEvent(AnalyticsEventNames.messageDetailsScreen)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        MLog.i(TAG, "onDestroy: ")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MLog.i(TAG, "onDestroyView: ")
    }

    override fun onDetach() {
        super.onDetach()
        MLog.i(TAG, "onDetach: ")
    }

    override fun onPause() {
        super.onPause()
        MLog.i(TAG, "onPause: ")
    }

    override fun onResume() {
        super.onResume()
        MLog.i(TAG, "onResume: ")
    }

    override fun onStart() {
        super.onStart()
        MLog.i(TAG, "onStart: ")
    }

    override fun onStop() {
        super.onStop()
        MLog.i(TAG, "onStop: ")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached here; binding is already assigned by onCreateView at this point.
        setupListeners()
    }

    private fun setupListeners() {
        binding.footer.btnSend.setOnClickListener { onMessageEditorClick(it) }
        binding.footer.ivAddButton.setOnClickListener { onAddButtonClick(it) }
        binding.footer.norrizoEditText.addTextChangedListener(
            object : TextWatcher{
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }
                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Checks the raw text, not the trimmed text, so input of only spaces shows the
                    // send button while sendOutgoingMessage still rejects it with the empty-text
                    // toast.
                    if(s.isNotEmpty())
                        updateSendButton(true)
                    else
                        updateSendButton(false)
                }
                override fun afterTextChanged(s: Editable) {

                }
            }
        )
        bindEditTextListener(binding.footer.norrizoEditText, TAG)
    }
    override fun onViewReady() {
        MLog.i(TAG, "getWhatsAppFunction: ")
        // Runs for a guest thread whose data has not been loaded yet, or for any A2P thread on
        // every call; updateWhatsAppGuestStatus sets isDataLoaded, so later calls skip the guest
        // case unless that flag is cleared.
        if((socialMessageChatViewModel.isWhatsAppGuestThread() && !socialMessageChatViewModel.isDataLoaded) || MessageUtils.isA2pCode(socialMessageChatViewModel.threadType)){
            // Passing null makes it resolve the recipient and load the last message from storage.
            updateWhatsAppGuestStatus(null)
            updateThreadStatus()
            // The null check keeps requireActivity from throwing when the fragment is not
            // attached.
            if (activity != null) requireActivity().invalidateOptionsMenu()
        }
    }
    override fun onLoadFinished() {
        updateViewsThreadStatus("socialMessageEditLayoutHandle")
    }

    override fun onMessagesUpdated() {
        try {
            // Index 0 on an empty recipient list, or a null e164 number through !!, throws into
            // the catch, which only logs; no conversation is opened then.
            val contact = socialMessageChatViewModel.recipientContacts[0]
            MessagesUtil.openConversationForNumber(
                0, requireContext(), socialMessageChatViewModel.userId, contact.display_name,
                contact.e164_phone_number!!, contact.profile_pic, -1L, contact.contact_id, 0
            )
        }catch (e: Exception){
            MLog.e(TAG, "sendMMLMessageOnWhatsAppReady:Exception: ${e.message} ")
        }
    }
    /**
     * isHide true makes the footer visible and the text field enabled and clickable; false hides
     * the whole footer and disables the field.
     */
    private fun setMessageInputEnabled(isHide: Boolean) {
        val norrizoEditText = binding.footer.norrizoEditText
        MLog.d(TAG, "enableOrDisableMessageInputEditText: isEnable: $isHide")
        binding.footer.root.visibility = if(isHide) View.VISIBLE else View.GONE
        norrizoEditText.apply {
            isEnabled = isHide
            isClickable = isHide
        }
    }

    private fun updateWhatsAppGuestStatus(aIMessageFromLocal: ChatMessage?) {
        MLog.i(TAG, "findLastWhatsAPPGuestMessageAndSetStatus: called")
        // Only guest or A2P threads are handled; others return without touching isDataLoaded.
        if (socialMessageChatViewModel.isWhatsAppGuestThread().not() && MessageUtils.isA2pCode(socialMessageChatViewModel.threadType).not()) return
        var aIMessage: ChatMessage? = aIMessageFromLocal
        var isGuestMessage = false
        if(aIMessageFromLocal != null)
            MLog.i(TAG, "findLastWhatsAPPGuestMessageAndSetStatus: lastMessage is not null")
        else{
            MLog.i(TAG, "findLastWhatsAPPGuestMessageAndSetStatus: lastMessage is null: ")
            // With no message supplied, recipientId is re-resolved and stored on the ViewModel
            // before the lookups below, which all key on it; a supplied message reuses the current
            // recipientId.
            socialMessageChatViewModel.recipientId = socialMessageChatViewModel.resolveRecipientId()
            aIMessage = socialMessageChatViewModel.loadLastMessage(socialMessageChatViewModel.recipientId, false)
        }

        // When cachedCodesRetry is null, the check below fails and the guest-message path runs.
        val whatsappSystemDisableChat = MessageUtils.cachedCodesRetry
        // If the last message's system type is in the retry set, that message alone decides the
        // status and no guest message is loaded.
        if (aIMessage != null && whatsappSystemDisableChat != null && (whatsappSystemDisableChat.contains(aIMessage.msg_system_type_value))) {
            MLog.i(TAG, "findLastWhatsAPPGuestMessageAndSetStatus: whatsAppSystemDisableChat")
            updateWhatsAppThreadStatus(aIMessage, false)
        } else {
            // A stored guest message wins: its created_on becomes lastMessageUpdatedOn and it is
            // handled as a guest message. Otherwise the last message loaded with true is used, and
            // its msg_server_extras, when non-empty, is parsed as a Long, e.g. "1700" gives 1700
            // while "abc" gives 0.
            var whatsAppGuestMessage: ChatMessage? = socialMessageChatViewModel.loadWhatsAppGuestMessage(socialMessageChatViewModel.recipientId)
            MLog.i(TAG, "findLastWhatsAPPGuestMessageAndSetStatus: guestMessage: $whatsAppGuestMessage")
            if(whatsAppGuestMessage != null) {
                socialMessageChatViewModel.lastMessageUpdatedOn = whatsAppGuestMessage.created_on
                isGuestMessage = true
            } else {
                whatsAppGuestMessage = socialMessageChatViewModel.loadLastMessage(socialMessageChatViewModel.recipientId, true)
                if (whatsAppGuestMessage != null && TextUtils.isEmpty(whatsAppGuestMessage.msg_server_extras).not()) {
                    try{
                        socialMessageChatViewModel.lastMessageUpdatedOn = whatsAppGuestMessage.msg_server_extras!!.toLong()
                    }catch (exec: Exception){
                        socialMessageChatViewModel.lastMessageUpdatedOn = 0L
                        MLog.i(TAG, "App did not crashed, msg_server_extras not valid ${exec.message}")
                    }
                }
            }
            // If neither lookup returned a message, thread status is left as it is.
            whatsAppGuestMessage?.let {
                MLog.i(TAG, "findLastWhatsAPPGuestMessageAndSetStatus: guestMessage: $it")
                updateWhatsAppThreadStatus(it, isGuestMessage)
            }
        }
        // Set on every path past the early return, which is what stops onViewReady from repeating
        // the guest load.
        socialMessageChatViewModel.isDataLoaded = true
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so observers are removed when the view is destroyed and
        // added again by the next onCreateView.
        socialMessageChatViewModel.threadStatusLiveData.observe(viewLifecycleOwner) { handleThreadStatusChange(it) }
        socialMessageChatViewModel.enableState.observe(viewLifecycleOwner) { handleInputEnabledChange(it) }
    }

    private fun hideAddButton() { binding.footer.ivAddButton.setGone() }
    private fun updateAddButtonVisibility() {
        if (socialMessageChatViewModel.isPictureMessageEnabled())
            binding.footer.ivAddButton.setVisible()
        else
            binding.footer.ivAddButton.setGone()
    }
    private fun showPlusButtonSheet() {
        val plusButtonBottomSheetFragment = PlusButtonBottomSheetDialogFragment.newInstance()
        // The sheet gets the ViewModel's picture and camera flags as they are when it opens;
        // choosing camera calls sendOrShowError and choosing gallery calls onDeleteClick.
        plusButtonBottomSheetFragment.setButtonsEnabled(socialMessageChatViewModel.isPictureMessageEnabled())
        plusButtonBottomSheetFragment.setCameraAvailable(socialMessageChatViewModel.isCameraAvailable)
        plusButtonBottomSheetFragment.setListener(object : OptionListener {
            override fun onOptionSelected(option: ImageSource) {
                when (option) {
                    ImageSource.OPTION_CAMERA -> sendOrShowError()
                    ImageSource.OPTION_GALLERY -> onDeleteClick()
                }
            }
        })
        plusButtonBottomSheetFragment.show(requireActivity().supportFragmentManager, "dialogPlusButton")
    }
    private fun sendMessageToServer(message : String){
        MLog.i(TAG,"sendMessageToServer: called")
        socialMessageChatViewModel.sendMessage(message)
        // The field is cleared right after sendMessage returns, which fires the watcher and hides
        // the send button.
        binding.footer.norrizoEditText.setText("")
    }
    private fun sendOutgoingMessage() {
        val message = binding.footer.norrizoEditText.text.toString().trim()
        MLog.d(TAG, "sendOutGoingMessage: message: $message")
        // Text is trimmed first, so whitespace-only input counts as empty. Any non-empty text with
        // at least one recipient is sent, for one or many recipients and whether or not a single
        // number is an emergency number; zero recipients shows the no-receiver toast.
        if (message.isNotEmpty()) {
            val contactsSize = socialMessageChatViewModel.recipientContacts.size
            if (contactsSize >= 1) {
                if (contactsSize == 1) {
                    val recipientNumber = socialMessageChatViewModel.recipientContacts[0].phone_number
                    if (recipientNumber != null && PhoneUtil.isEmergencyNumber(recipientNumber)) {
                        sendMessageToServer(message)
                    } else {
                        sendMessageToServer(message)
                    }
                } else {
                    sendMessageToServer(message)
                }
            } else {
                requireContext().showShortToast(getString(R.string.toast_no_receiver))
            }
        }else{
            requireContext().showShortToast(getString(R.string.toast_cannot_send_empty_text))
        }
    }
    private fun setSendButtonEnabled(isEnabled: Boolean){
        // The send button is hidden rather than disabled, so it cannot be tapped while the field
        // is empty.
        if(isEnabled){
            binding.footer.btnSend.setVisible()
        }else{
            binding.footer.btnSend.setGone()
        }
    }
    override fun enableDisableEditBox(isHide:Boolean) {
        // After the base handling, true always hides the footer; false shows it only when
        // threadStatus is 0, so a disabled thread stays hidden.
        super.enableDisableEditBox(isHide)

        if (isHide) binding.footer.root.setGone()
        else if (socialMessageChatViewModel.threadStatus == 0) {
            binding.footer.root.setVisible()
        } else {
            binding.footer.root.setGone()
        }
    }

    private fun updateThreadStatus()  {
        MLog.i(TAG, "setThreadStatus-1 ${socialMessageChatViewModel.threadStatus}")
        // Feature off forces status 1. Otherwise, for an unblocked, delete-allowed, unlocked,
        // non-A2P thread, the enable flag follows MessagingHelper's reply setting, false when
        // there is no helper instance; threadStatus itself is not changed in that branch.
        if (!socialMessageChatViewModel.isWhatsAppFeatureEnabled) {
            socialMessageChatViewModel.threadStatus = 1
        } else if (!socialMessageChatViewModel.isBlocked && socialMessageChatViewModel.isDeleteAllowed) {
            if (!socialMessageChatViewModel.isThreadLocked() && !MessageUtils.isA2pCode(socialMessageChatViewModel.threadType)) {
                val messagingHelper = MessagingHelper.getInstance()
                socialMessageChatViewModel.setEnabled(messagingHelper != null && messagingHelper.isReplyEnabled())
            }
        }
        // Publishes true when the status is 1; then the footer, the ViewModel enable flag and the
        // add button are all set from that same status.
        socialMessageChatViewModel.setThreadStatus(socialMessageChatViewModel.threadStatus == 1)
        if (socialMessageChatViewModel.threadStatus == 1) {
            MLog.i(TAG, "setThreadStatus: else")
            setMessageInputEnabled(false)
            socialMessageChatViewModel.setEnabled(false)
            hideAddButton()
        } else {
            MLog.i(TAG, "setThreadStatus: ThreadStatus.ENABLE")
            setMessageInputEnabled(true)
            socialMessageChatViewModel.setEnabled(true)
            updateAddButtonVisibility()
        }
        MLog.i(TAG, "setThreadStatus-2 ${socialMessageChatViewModel.threadStatus}")
        // Repaints through updateViewsThreadStatus last, which can override the add-button and
        // enable state chosen above for thread types where MessageUtils.isThreeOrA2p holds.
        updateViewsThreadStatus("setThreadStatus")
    }

    private fun updateWhatsAppThreadStatus(lastMessage: ChatMessage, isGuestMessage: Boolean) {
        MLog.i(TAG, "setWhatsAppThreadStatus:isGuestMessage-0 $isGuestMessage ")
        var aiLocalMessage: ChatMessage? = null
        // A guest message is turned into a local AI message and threadStatus is left alone; other
        // messages are only inspected when both msgId and the system type value are positive.
        if (isGuestMessage) {
            aiLocalMessage = socialMessageChatViewModel.buildAiMessage(lastMessage)
            MLog.i(TAG, "setWhatsAppThreadStatus: if condition aiLocalMessage: $aiLocalMessage")
        } else {
            MLog.i(TAG, "setWhatsAppThreadStatus:else condition ")
            if (lastMessage.msgId > 0) {
                var value = lastMessage.msg_system_type_value
                MLog.i(TAG, "setWhatsAppThreadStatus:value-1 $value ")
                if (value > 0) {
                    // For value 30 the server extras are parsed as a Long into
                    // lastMessageUpdatedOn, falling back to 0 when parsing fails.
                    if (value == 30) {
                        val msgServerExtras = lastMessage.msg_server_extras
                        if (!TextUtils.isEmpty(msgServerExtras)) {
                            try{
                                socialMessageChatViewModel.lastMessageUpdatedOn = msgServerExtras?.toLong()!!
                            }catch (exec: Exception){
                                socialMessageChatViewModel.lastMessageUpdatedOn = 0L
                                MLog.i(TAG, "App did not crashed-1, msg_server_extras not valid ${exec.message}")
                            }
                        }
                    }
                    val systemCodeAllList = MessageUtils.cachedCodesAll
                    val checkValue = systemCodeAllList?.contains(value)
                    // A value missing from cachedCodesAll is replaced by msg_direction before the
                    // check below, e.g. system type 99 not in the set with direction 26 still
                    // takes the disabling branch.
                    if (checkValue!!.not()) value = lastMessage.msg_direction
                    MLog.i(TAG, "setWhatsAppThreadStatus:value-2 $value ")
                    // These three values mark the AI message as sent and set threadStatus to 1;
                    // nothing in this method sets it back to 0.
                    if (value == 26 || value == 33 || value == 37) {
                        socialMessageChatViewModel.setAiMessageSent(true)
                        socialMessageChatViewModel.threadStatus = 1
                    }
                }
            }
        }

        // The AI message is added only for guest threads with a positive createdOnTimestamp; A2P
        // threads that are not guest threads never get it.
        if(aiLocalMessage != null) {
            MLog.i(TAG, "setWhatsAppThreadStatus: aiLocalMessage is not null, AI_MESSAGE_ID: ${socialMessageChatViewModel.createdOnTimestamp}")
            if (socialMessageChatViewModel.isWhatsAppGuestThread()) {
                if (socialMessageChatViewModel.createdOnTimestamp > 0L) {
                    MLog.i(TAG, "setWhatsAppThreadStatus: aiLocalMessage ID: ${aiLocalMessage.msgId}")
                    addAIMessage(aiLocalMessage)
                }
            }
        }else{
            MLog.i(TAG, "setWhatsAppThreadStatus: aiLocalMessage is null")
        }
    }
    // Shows or hides the message input and the add button for social threads
    private fun updateViewsThreadStatus(tag: String?){
        // Only threadStatus 0 counts as enabled; any other value, not just 1, disables the input.
        val isEnableFromThreadStatus = socialMessageChatViewModel.threadStatus == 0
        MLog.i(TAG, "setWhatsAppViewsThreadStatus: from $tag, enable: $isEnableFromThreadStatus")
        // Thread types failing this check are only logged; their footer is left as it is.
        if(MessageUtils.isThreeOrA2p(socialMessageChatViewModel.threadType)){
            MLog.i(TAG, "setWhatsAppViewsThreadStatus: isSocialThread: true and threadType ${socialMessageChatViewModel.threadType}")
            setMessageInputEnabled(isEnableFromThreadStatus)
            // Enabled with picture messages on gives input on, enable flag true and the add button
            // shown.
            if(isEnableFromThreadStatus && socialMessageChatViewModel.isPictureMessageEnabled()){
                MLog.i(TAG, "setWhatsAppViewsThreadStatus: threadStatus enabled true and pictureMessage Enabled")
                socialMessageChatViewModel.setEnabled(true)
                updateAddButtonVisibility()
            }else {
                MLog.i(TAG, "setWhatsAppViewsThreadStatus: threadStatus disabled true and pictureMessage disabled")
                socialMessageChatViewModel.setEnabled(isEnableFromThreadStatus)
                if(!isEnableFromThreadStatus){
                    // True only when the thread is disabled by a status other than 1, e.g. status
                    // 2 gives true and status 1 gives false.
                    socialMessageChatViewModel.shouldShowSystemMessage = socialMessageChatViewModel.threadStatus != 1
                    hideAddButton()
                }else {
                    // Enabled without picture messages: the picture check inside
                    // updateAddButtonVisibility fails, so the add button is hidden.
                    updateAddButtonVisibility()
                }
            }
        }else{
            MLog.i(TAG, "setWhatsAppViewsThreadStatus: enable $isEnableFromThreadStatus pictureMessage disabled, hence no action")
        }
    }
}
