package com.sydera.myids.datacallscreen.presentation.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.CallTransferManager
import com.sydera.myids.datacalls.calldeatils.datalayer.model.Calls
import com.sydera.myids.datacallscreen.presentation.viewmodel.CallScreenManagementViewModel
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.networkframework.service.receivers.HeadphoneControlReceiver
import com.sydera.myids.networkframework.service.receivers.TdmCallReceiver
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Excerpt of CallScreenManagementFragment. It covers the call screen's mute, speaker,
// swap, hold, merge, keypad, label and conference handling, the contact photo update,
// and the factory in the companion object.
// Members used here, declared in other parts of the class:
// private fun setTransferLayoutVisible(Boolean)
// private fun showTransferButtons2(Boolean)
// private fun handleMergeCalls2(Boolean, Boolean)
// private fun setContactAndPhone2()
// private fun onHoldRequested()
// private val binding: CallScreenBinding
@AndroidEntryPoint
class CallScreenManagementFragment : Hilt_CallScreenManagementFragment(), CallTransferManager.CallTransferListener, HeadphoneControlReceiver.HeadsetStateListener {


    private lateinit var viewModel: CallScreenManagementViewModel

    private var job: Job? = null

    private fun setContactPhoto2() {
        MLog.i("CallScreenManagementFra", "setContactPhoto()")
        // An empty or null URL is replaced with "#", so profilePicUrl is never empty after this
        // call.
        if (TextUtils.isEmpty(viewModel.profilePicUrl)) {
            viewModel.profilePicUrl = "#"
        }

        CoroutineScope(Dispatchers.Main).launch {
            // contact is null when there is no account model. SetContactPhotoCoroutine is still
            // created, with the null contact.
            val contact: RecipientContact? =
                viewModel.accountModel?.let {
                    ContactsUtil.getContactFromNumber(
                        viewModel.phoneNumber,
                        it._id
                    )
                }

            // The contact lookup runs on Main, but the photo coroutine is created on IO.
            withContext(Dispatchers.IO) {
                SetContactPhotoCoroutine(this@CallScreenManagementFragment, contact)
            }
        }
    }

    private fun handleMute2() {
        MLog.i("CallScreenManagementFra", "handleMute() fun Called")
        val recipientPhoneNumber =  CallScreenManagementViewModel.getActiveCall()?.getRecipientPhoneNumber()
        val isMuted = CallScreenManagementViewModel.getActiveCall()?.getMuted()
        // Nothing is sent when there is no active call. The call mute and the SIP mute always
        // receive the same value.
        isMuted?.let {
            viewModel.setCallMute(recipientPhoneNumber, it)
            viewModel.setSipMuted(recipientPhoneNumber, it)
        }
    }

    private fun setPrimaryText(primaryText: String?) {
        binding.primaryText.text = primaryText
    }

    private fun resetCallControls() {
        setTransferLayoutVisible(false)
        showTransferButtons2(false)
        viewModel.handleSoftTransfer()
    }

    private fun setSecondaryText(secondaryText: String?) {
        binding.secondaryText.text = secondaryText
    }

    private fun handleSpeaker2() {
        MLog.i("CallScreenManagementFra", "handleSpeaker() fun Called")
        // Speaker handling is skipped entirely while viewModel.phoneNumber is null.
        if (viewModel.phoneNumber != null) {

            MLog.i("CallScreenManagementFra", "speaker handleSpeaker :: " + CallScreenManagementViewModel.getActiveCall()?.getSpeakerOn() + " ")
            val speakerOn = CallScreenManagementViewModel.getActiveCall()?.getSpeakerOn()
            // The active call's speaker flag is passed to setMuted and to the per-number speaker
            // setting. The number is reduced to its digits first.
            speakerOn?.let { viewModel.setMuted(it) }
            speakerOn?.let {
                viewModel.setSpeakerForNumber(
                    PhoneUtil.keepDigits(CallScreenManagementViewModel.getActiveCall()?.getRecipientPhoneNumber()),
                    it
                )
            }
        }
    }

    /**
     * One label is written to both firstCallLabel and statusText, while setStatusText changes only
     * statusText.
     */
    private fun setBothCallLabels(label: String?) {
        binding.firstCallLabel.text = label
        binding.statusText.text = label
    }

    private fun handleSwap2(fromTransferScreen: Boolean = false) {
        MLog.i("CallScreenManagementFra", "handleSwap() fun Called")
        // No swap is done while a native call is in progress or TdmCallReceiver reports a nonzero
        // state. Only a log line is written and nothing is changed.
        if (TdmCallReceiver.getCallState() != 0L || TdmCallReceiver.isNativeCallOngoing
        ) {
            MLog.v("CallScreenManagementFra", "Native call going on - cannot handleSwap")

        } else {
            val calls: ArrayList<Calls> = viewModel.getConnectedCalls()

            // Swapping needs exactly two connected calls. With any other count the screen is left
            // untouched.
            if (calls.size == 2) {
                var calltoProcess: Calls? = null
                // Coming from the transfer screen, the call found by findCallByNumber becomes the
                // SIP recipient and is marked not on hold. The one found by findMatchingCall is
                // put on SIP hold and marked on hold.
                if (fromTransferScreen) {
                    val calltohold = viewModel.findMatchingCall(calls, viewModel.phoneNumber)
                    calltoProcess = viewModel.findCallByNumber(calls, viewModel.phoneNumber)

                    viewModel.updateContact(calltoProcess)

                    calltoProcess?.getRecipientPhoneNumber()?.let { viewModel.setSipRecipient(it) }
                    calltoProcess?.onHold = false

                    calltohold?.getRecipientPhoneNumber()?.let { viewModel.setSipOnHold(it) }
                    calltohold?.onHold = true
                } else if (viewModel.isTransferActive()) {

                    if (CallScreenManagementViewModel.isDtmfFlag()) {
                        calltoProcess = viewModel.getConnectedCall()

                        val matchingCall = viewModel.findCallByNumber(calls, calltoProcess?.getRecipientPhoneNumber())

                        viewModel.updateContact(matchingCall)
                    }
                }
                setContactAndPhone2()
                setContactPhoto2()

                // If calltoProcess is null, this comparison is still true when the active call's
                // number is also null, because Kotlin's equals on a nullable String treats two
                // nulls as equal.
                if ((calltoProcess?.getRecipientPhoneNumber()).equals(CallScreenManagementViewModel.getActiveCall()?.getRecipientPhoneNumber())) {
                    MLog.i("CallScreenManagementFra", "Duration Beat Primary handleSwap ")
                    setPrimaryText(
                        viewModel.formatCallTimer(
                            CallScreenManagementViewModel.getActiveCall(),
                            CallScreenManagementViewModel.getActiveCall()?.getRecipientPhoneNumber()
                        )
                    )
                } else if ((calltoProcess?.getRecipientPhoneNumber()).equals(
                        CallScreenManagementViewModel.getHeldCall()?.getRecipientPhoneNumber()
                    )
                ) {
                    MLog.i("CallScreenManagementFra", "Duration Beat Secondary handleSwap ")

                    // The held call's timer goes to the secondary text, while a match on the
                    // active call goes to the primary text.
                    setSecondaryText(
                        viewModel.formatCallTimer(
                            CallScreenManagementViewModel.getHeldCall(),
                            CallScreenManagementViewModel.getHeldCall()?.getRecipientPhoneNumber()
                        )
                    )
                }
            }
        }
    }

    private fun setHold2() {
        MLog.i("CallScreenManagementFra", "setHold() fun Called")
        viewModel.callList = viewModel.getAllActiveCalls()
        if (viewModel.callList?.size!! > 0) {

            // A hold request that is still running is cancelled before a new one starts, so
            // activeJob always refers to the latest request.
            if (viewModel.activeJob != null && viewModel.activeJob!!.isActive
            ) {
                viewModel.activeJob?.cancel()
            }
            // Launched in lifecycleScope, so the hold work is cancelled when the fragment's
            // lifecycle is destroyed.
            viewModel.activeJob = lifecycleScope.launch(Dispatchers.Main) {
                onHoldRequested()
            }
        } else {
            MLog.i("CallScreenManagementFra", "Set Hold Else Executed...")
        }
    }

    private fun setKeypadView2(isVisible: Boolean) {
        MLog.i("CallScreenManagementFra", "setKeypadView() fun Called")
        if (isVisible) {
            binding.callScreenButtonsLayout.setGone()
            binding.callScreenKeypadLayout.setVisible()
        } else {
            binding.callScreenButtonsLayout.setVisible()
            binding.callScreenKeypadLayout.setGone()
        }
    }

    private fun hangUpPrimaryCall2() {
        val primaryCall = CallScreenManagementViewModel.getActiveCall()
        MLog.i("CallScreenManagementFra", "hangUpPrimaryCall() Number " + primaryCall?.getRecipientPhoneNumber())
        // The active call's number, or null when there is none, is handed to setSipDialNumber.
        viewModel.setSipDialNumber(primaryCall?.getRecipientPhoneNumber())
    }

    private fun setMergeCall2(hasMerge: Boolean, isConfereceClicked: Boolean = false) {
        MLog.i("CallScreenManagementFra", "setMergeCall() fun Called")
        handleMergeCalls2(hasMerge, isConfereceClicked)
        // The merge button background follows the recording flag, and it is set after
        // handleMergeCalls2 has run.
        if (CallScreenManagementViewModel.isRecordingFlag) {
            binding.mergeButton.background =
                ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.merge_button_bg_ptt_record
                )
        } else {
            binding.mergeButton.background =
                ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.merge_button_bg_ptt
                )
        }
    }

    private fun hangUpSecondaryCall2() {
        val secondaryCall = CallScreenManagementViewModel.getHeldCall()
        MLog.i("CallScreenManagementFra", "hangUpSecondaryCall() Number " + secondaryCall?.getRecipientPhoneNumber())
        // Same as the primary case, but using the held call's number.
        viewModel.setSipDialNumber(secondaryCall?.getRecipientPhoneNumber())
    }

    private fun updateConferenceButton() {
        val callList= viewModel.getAllActiveCalls()
        // With two active calls the conference button is shown disabled and made unclickable.
        if (callList.size == 2) {
            binding.conferenceButton.background = ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.conference_btn_bg_ptt_disabled
            )
            binding.conferenceButton.isClickable = false // Disable the button
        } else if (callList.size==1) {

            // It is re-enabled only when one call is active and the view model's call count is
            // also 1. Any other combination leaves the button as it was.
            if (viewModel.getCallCount() == 1) {
                binding.conferenceButton.background = ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.conference_btn_bg_ptt// Enabled background
                )
                binding.conferenceButton.isClickable = true
            }
        }
    }

    private fun setStatusText(status: String?) {
        binding.statusText.text = status
    }

    companion object {

        fun newInstance(
            name: String?,
            photoUri: String?,
            number: String?,
            contactID: Long,
            isComingFromIncomingCallScreen: Boolean
        ): CallScreenManagementFragment {
            val callScreenExtractedFragment = CallScreenManagementFragment()
            val args = Bundle()
            args.putString("PhoneNumber", number)
            args.putString("ContactName", name)
            args.putString("PhotoURI", photoUri)
            // Identity is read from UserCache when the fragment is created, not passed in by the
            // caller.
            args.putLong("Identity", UserCache.instance._id)
            args.putLong("ContactID", contactID)
            args.putBoolean("isComingFromIncomingCallScreen", isComingFromIncomingCallScreen)
            callScreenExtractedFragment.arguments = args
            return callScreenExtractedFragment
        }
    }
}
