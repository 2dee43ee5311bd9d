package com.sydera.myids.datacallscreen.presentation.fragment

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.CallTransferManager
import com.sydera.myids.datacalls.calldeatils.datalayer.model.Calls
import com.sydera.myids.datacallscreen.presentation.activity.ManageCallScreenActivity
import com.sydera.myids.datacallscreen.presentation.viewmodel.CallScreenManagementViewModel
import com.sydera.myids.networkframework.service.events.SearchFilter
import com.sydera.myids.networkframework.service.receivers.HeadphoneControlReceiver
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import com.sydera.myids.wear.TelecomCallRepositoryImpl
import app.calls.CallData
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.ArrayList

@AndroidEntryPoint
class CallScreenManagementFragment : Hilt_CallScreenManagementFragment(),
    CallTransferManager.CallTransferListener, HeadphoneControlReceiver.HeadsetStateListener {

    private lateinit var viewModel: CallScreenManagementViewModel

    private var job: Job? = null

    private fun handleBadNetworkSnackBar(isNetworkBad: Boolean?) {
        MLog.i("CallScreenManagementFra", "handleBadNetworkSnackBar() fun Called")
        if (isNetworkBad == true) {
            binding.labelText.text = resources.getString(R.string.call_on_wifi)
            binding.badNetworkErrorLayout.setVisible()
            // With one call, the bad-connection banner replaces the call timer. With several
            // calls, the merge views change only when isEndFlag is set.
            if (viewModel.getCallCount() == 1) {
                binding.badConnectionError.setVisible()
                binding.icsCallDuration.setGone()
            } else {
                if (CallScreenManagementViewModel.isEndFlag) {
                    binding.mergeCallDuration.setGone()
                    binding.badConnectionErrorMerge.setVisible()
                }
            }
        } else {
            binding.badNetworkErrorLayout.setGone()
            binding.badConnectionError.setGone()
            // With a single call and no transfer target, this restores the timer and returns
            // early, so the merge views below are left untouched.
            if (viewModel.getCallCount() == 1) {
                val transferTo = MyIDsApplication.callTransferManager?.transferTo
                if (transferTo.isNullOrEmpty()) {
                    if (binding.badConnectionError.isVisible) return
                    binding.icsCallDuration.setVisible()
                    return
                }
            }
            if (CallScreenManagementViewModel.isEndFlag) {
                if (viewModel.getCallCount() > 1) {
                    binding.mergeCallDuration.setVisible()
                    binding.badConnectionErrorMerge.setGone()
                }
            }
        }
    }

    private fun listenCallStatus() {
        job = lifecycleScope.launch {
            // collectLatest cancels the previous handleCallState when a newer CallData arrives. If
            // getInstance() or the flow is null, nothing is collected and the coroutine ends at
            // once. The Job is kept in job so collection can be cancelled separately from
            // lifecycleScope.
            TelecomCallRepositoryImpl.getInstance()?.callStateFlow?.collectLatest { callData ->
                handleCallState(callData)
            }
        }
    }

    private fun showSoftTransferControls(isBegin: Boolean, callState: String = "") {
        val transferTo = MyIDsApplication.callTransferManager?.transferTo
        val toNumber = MyIDsApplication.callTransferManager?.toNumber

        // A non-empty transferTo means a soft transfer is in progress. The outgoing call to the
        // target is started only once, guarded by isTimerStarted.
        if (!transferTo.isNullOrEmpty()) {
            if (!viewModel.isTimerStarted) {
                hideCallControlLayouts()
                viewModel.startOutgoingCall(transferTo)
                val arrCall = ArrayList<Calls>()
                // The list is built with the active call first and the held call second. Either
                // one is skipped when null.
                CallScreenManagementViewModel.activeCall?.let { arrCall.add(Calls(it)) }
                CallScreenManagementViewModel.heldCall?.let { arrCall.add(Calls(it)) }

                MLog.i("CallScreenManagementFra", "primaryCallObj :: ${CallScreenManagementViewModel.activeCall?.recipientPhoneNumber}")
                MLog.i("CallScreenManagementFra", "secondaryCallObj :: ${CallScreenManagementViewModel.heldCall?.recipientPhoneNumber}")

                showMultiCallTypeUI(arrCall)
                binding.icsCallDuration.setGone()

                if (callState == "Connected") {
                    if (!viewModel.isTimerStarted) {
                        binding.layoutConfirmTransfer.setVisible()
                        binding.confirmTransferText.text = callState
                        viewModel.performTransfer(viewModel.getCallService(), CallScreenManagementViewModel.heldCall)
                    }
                }
            }
        } else {
            // Without a transfer target, the screen falls back to the single-call view only while
            // fewer than two calls are active.
            if (viewModel.getAllActiveCalls().size < 2) {
                MLog.i("CallScreenManagementFra", "showSoftTransferControls Else...")
                setSingleCallUIData(CallScreenManagementViewModel.activeCall)
                viewModel.setTimerStarted(false)
                if (!binding.badConnectionError.isVisible) {
                    binding.icsCallDuration.setVisible()
                }
                binding.layoutConfirmTransfer.setGone()
            }
        }

        // isBegin is passed as isSecondCall and callState as mergeCallTxt. With the default "",
        // the confirm-transfer text is reset in updateCallerInfo.
        if (callState != "Connected") {
            updateCallerInfo(isBegin, callState, transferTo, toNumber)
        }
    }

    private fun handleBluetooth(isHeadPhone: Boolean) {
        MLog.i("CallScreenManagementFra", "handleBluetooth() fun Called")
        viewModel.handleHeadphoneState(isHeadPhone)
        updateFabIcon()
    }

    // Result callback of the location permission launcher.
    private fun onLocationPermissionResult(result: ActivityResult) {
        // Any result other than RESULT_OK, including cancel, clears the current alert before the
        // denial is handled.
        if (result.resultCode == Activity.RESULT_OK) {
            MLog.i("CallScreenManagementFra", "locationPermissionLauncher RESULT_OK")
            ManageCallScreenActivity.setLocationPermissionGranted(true)
        } else {
            MLog.i("CallScreenManagementFra", "locationPermissionLauncher: RESULT_CANCELED ")
            AlertUtil.clear()
            handleLocationPermissionDenied()
        }
    }

    private fun handleCallState(callState: CallData) {
        when (callState) {
            is CallData.SingleCallData -> {
                setSingleCallUIData(callState.primaryCallValue)
            }

            is CallData.MultiCallData -> {
                // Only exactly two calls are drawn in the multi-call layout. Any other size leaves
                // the UI unchanged.
                if (callState.callsValue.size == 2) {
                    showMultiCallTypeUI(callState.callsValue)
                }
            }
        }
    }

    private fun newCallConfirmed(search: SearchFilter?) {
        MLog.i("CallScreenManagementFra", "newCallConfirmed() fun Called")
        val callList = viewModel.getConnectedCalls()
        showTransferButtons(true)
        MLog.i("CallScreenManagementFra", "newCallConfirmed call size : ${callList.size}")

        // With one connected call and non-empty search text, the active call is chosen by matching
        // that text. With no text, a single call just refreshes the UI.
        if (callList.size == 1 && search?.text.isNullOrEmpty().not()) {
            CallScreenManagementViewModel.activeCall = viewModel.findMatchingCall(callList, search?.text)
        } else if (callList.size == 2 && CallScreenManagementViewModel.activeCall?.recipientPhoneNumber.isNullOrEmpty().not()) {
            showSecondCallView()
            hideSingleContactView()
            CallScreenManagementViewModel.heldCall = viewModel.findCallByNumber(callList, CallScreenManagementViewModel.activeCall?.recipientPhoneNumber)

            // The active call is put on SIP hold only when it is not already held. Setting onHold
            // afterwards keeps a repeated confirmation from sending the hold again.
            if (CallScreenManagementViewModel.activeCall != null && CallScreenManagementViewModel.activeCall?.onHold == false) {
                CallScreenManagementViewModel.activeCall?.recipientPhoneNumber?.let { viewModel.setSipOnHold(it) }
                CallScreenManagementViewModel.activeCall?.onHold = true
            } else {
                MLog.w("CallScreenManagementFra", "newCallConfirmed couldn't find held call!")
            }
        } else if (callList.size == 1) {
            refreshCallUi()
        }
    }

    private fun showTransferButtons(show: Boolean) {
        MLog.i("CallScreenManagementFra", "showTransferButtons(show: $show)")
        // The show flag is only logged. Both true and false hide the add-call button and layouts.
        return hideAddCallButtonAndLayouts()
    }

    private fun clearViewModelState() {
        viewModel.showCallEndedToast()
    }

    private fun registerHeadPhoneReceiver() {
        MLog.i("CallScreenManagementFra", "registerHeadPhoneReceiver()")
        val headPhoneFilter = IntentFilter().apply {
            addAction(Intent.ACTION_HEADSET_PLUG)
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
        }
        // The receiver is a shared singleton instance, so unregistering must pass the same
        // getInstance() object. RECEIVER_NOT_EXPORTED keeps other apps from sending to it, while
        // system broadcasts such as headset plug and Bluetooth ACL still arrive.
        ContextCompat.registerReceiver(
            requireContext(),
            HeadphoneControlReceiver.getInstance(),
            headPhoneFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    private fun updateCallerInfo(
        isSecondCall: Boolean,
        mergeCallTxt: String?,
        transferTo: String?,
        toNumber: String?,
    ) {
        // When isSecondCall is false, nothing is updated apart from the log line.
        if (isSecondCall) {
            viewModel.setPrimaryContact(
                ContactsUtil.buildRecipientContact(
                    toNumber,
                    MyIDsApplication.currentIdentity
                )
            )
            // If there is no pending recipient or it has an empty display name, the normalized
            // number is shown instead.
            var name: String? = viewModel.getPendingRecipient()?.let { it.display_name.toString() }
            if (name.isNullOrEmpty()) {
                name = PhoneUtil.normalizeNumber(toNumber)
            }

            MLog.i("CallScreenManagementFra", "Display name : ${name}")
            binding.icsOtherName.text = name
            binding.icsCallStatus.text = getStringResource(R.string.ongoing_call)
            viewModel.getPendingRecipient()?.let {
                CallUtil.setPhotoIconForContact(
                    requireContext(),
                        binding.icsOtherProfile,
                    it.contact_id,
                    isOwnMMLNumber()
                )
            }

            // Order matters here. The pending recipient is read above for the first row, and only
            // then replaced with the transferTo contact.
            viewModel.setPendingRecipient(
                ContactsUtil.buildRecipientContact(
                    transferTo,
                    MyIDsApplication.currentIdentity
                )
            )
            val nameTwo = viewModel.getPrimaryContact()?.display_name
            binding.icsOtherNameTwo.text =
                if (nameTwo.isNullOrEmpty()) PhoneUtil.normalizeNumber(transferTo) else nameTwo
            viewModel.getPrimaryContact()?.let {
                CallUtil.setPhotoIconForContact(requireContext(),
                    binding.icsOtherProfileTwo,
                    it.contact_id,
                    isOwnMMLNumber(viewModel.getPrimaryContact()!!.phone_number!!)
                )
            }
            // A null or empty merge text selects the default confirm-transfer wording. Otherwise
            // the text already on screen is kept.
            if (mergeCallTxt.isNullOrEmpty()) {
                binding.confirmTransferText.text = getText(R.string.confirm_transfer_text)
            }
        } else {
            MLog.i("CallScreenManagementFra", "show :: False...")
        }
    }

    private fun resetViewModel() {
        viewModel.handleHardTransfer()
    }

    companion object {

        fun newInstance(
            recipientName: String?, recipientPhotoUri: String?,
            recipientPhoneNumber: String?,
            conferenceId: Long,
            isComingFromIncomingCallScreen: Boolean,
        ): CallScreenManagementFragment {
            // These keys must match the ones read back from arguments. Identity comes from the
            // cached user at creation time, not from a parameter, and conferenceId is stored under
            // "ContactID".
            val args = Bundle()
            val fragment = CallScreenManagementFragment()
            args.apply {
                putString("PhoneNumber", recipientPhoneNumber)
                putString("ContactName", recipientName)
                putString("PhotoURI", recipientPhotoUri)
                putLong("Identity", UserCache.getUser()._id)
                putLong("ContactID", conferenceId)
                putBoolean("isComingFromIncomingCallScreen", isComingFromIncomingCallScreen)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
