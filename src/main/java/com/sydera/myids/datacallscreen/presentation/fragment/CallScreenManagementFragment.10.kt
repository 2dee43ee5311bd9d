package com.sydera.myids.datacallscreen.presentation.fragment

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.CallTransferManager
import com.sydera.myids.datacallscreen.presentation.viewmodel.CallScreenManagementViewModel
import com.sydera.myids.networkframework.service.receivers.HeadphoneControlReceiver
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
@StabilityInferred(parameters = 0)
open class CallScreenManagementFragment  : Hilt_CallScreenManagementFragment(),
    CallTransferManager.CallTransferListener,
    HeadphoneControlReceiver.HeadsetStateListener {
    private lateinit var viewModel: CallScreenManagementViewModel

    // Updates the audio output button for the selected output (Bluetooth, speaker or phone)
    private fun showMenuForFabIcon() {
        if (CallScreenManagementViewModel.lastDialed.isNotEmpty()) {
            val selectedOutput = CallScreenManagementViewModel.lastDialed
            // These checks compare against localized resource strings, so lastDialed must hold the
            // same text. An empty value leaves the button unchanged.
            val isDialSelectedBluetooth = selectedOutput == getResourceString(R.string.bluetooth)
            if (isDialSelectedBluetooth) {
                MLog.i("CallScreenManagementFra","showMenuForFabIcon: Bluetooth Selected ")
                getBinding().audioOutputButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.bluetooth_icon)
                // The Bluetooth branch sets speakerphone on through the view model without calling
                // setSpeaker.
                viewModel.setSpeakerphoneOn(true)
                viewModel.updateSpeakerState(true)

            }
            else if (selectedOutput == getResourceString(R.string.speaker)) {
                MLog.i("CallScreenManagementFra","showMenuForFabIcon: Speaker Selected ")
                getBinding().audioOutputButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.speaker_on_button)
                setSpeaker(true)

            }else if (selectedOutput == getResourceString(R.string.phone)) {
                MLog.i("CallScreenManagementFra","showMenuForFabIcon: Phone Selected ")
                getBinding().audioOutputButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.speaker_off)
                viewModel.setSpeakerphoneOn(false)
                viewModel.updateSpeakerState(false)
                setSpeaker(false)

            }
        }
    }

    // Toggles the keypad button and its view
    private fun onKeypadClick(view: View) {
        // The selection is flipped first, so the view and background get the new state.
        getBinding().keypadButton.isSelected = !getBinding().keypadButton.isSelected
        setKeypadView2(getBinding().keypadButton.isSelected)
        if (getBinding().keypadButton.isSelected) {
            getBinding().keypadButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.keypad_bg_selected)
        } else {
            getBinding().keypadButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.keypad_bg)
        }
    }

    private fun setDialerSelection(position: Int) {
        MLog.i("CallScreenManagementFra","setSelectionDialerNumTextDialer() fun Called")
        getBinding().dialerNumberText.setSelection(position)
    }

    // Toggles the message button, only while the view model allows it
    private fun onMessageClick(view: View) {
        // Clicks are ignored unless messaging is enabled and no message is in progress.
        // handleMessageClick2 runs before the selection flips.
        if (viewModel.isMessageEnabled() && !viewModel.isMessageInProgress()) {
            handleMessageClick2()
            getBinding().messageButton.isSelected = !getBinding().messageButton.isSelected
            setMessage2(getBinding().messageButton.isSelected)
        }
    }

    // On Off Speaker
    private fun setSpeaker(speakerOn: Boolean) {
        MLog.i("CallScreenManagementFra","setSpeaker() fun Called")
        // Stores the current active calls before the count check below.
        viewModel.setAllActiveCalls(viewModel.getAllActiveCalls())
        if (viewModel.getCallList()?.size!! > 0){
            CallScreenManagementViewModel.getActiveCall()?.speakerOn = speakerOn

            // Cancels any running speaker job, so only the newest handleSpeakerStatic call is
            // still in progress.
            if (viewModel.getActiveJob()?.isActive == true) {
                viewModel.getActiveJob()?.cancel()
            }

            viewModel.setActiveJob(lifecycleScope.launch(Dispatchers.Main) {
                 handleSpeakerStatic()
            })
            // The icon follows the active call's stored value, not the argument, so a null active
            // call shows the off icon.
            if (CallScreenManagementViewModel.getActiveCall()?.speakerOn == true){
                getBinding().speakerButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.spaker_on)
            }else{
                getBinding().speakerButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.speaker_off)
            }

        }else{
            MLog.i("CallScreenManagementFra","Set Speaker Else Executed...")

        }

    }

    // Flips the merge flag and applies it
    private fun onMergeClick(view: View) {
        // The flag is flipped first and the new value is applied.
        CallScreenManagementViewModel.setRecordingFlagState(!CallScreenManagementViewModel.isRecordingFlag())
        applyCallState(CallScreenManagementViewModel.isRecordingFlag())
    }

    // Set State for all views in call screen
    private fun setStateForViews() {
        MLog.i("CallScreenManagementFra","setStateForViews() fun Called")
     lifecycleScope.launch {
            // Runs after a 10 ms pause inside lifecycleScope, so the call state is read only after
            // that pause, and the whole update is dropped if the lifecycle is destroyed first.
            delay(10)
            // A missing active call sets each flag below to false.
            CallScreenManagementViewModel.getActiveCall().also{
                CallScreenManagementViewModel.setSpeakerStateToViewModel(it?.speakerOn?:false)
            }
            CallScreenManagementViewModel.getActiveCall().also {
             CallScreenManagementViewModel.setTransferInProgressState(it?.muted?:false)
            }
            CallScreenManagementViewModel.getActiveCall().also {
             CallScreenManagementViewModel.setRecordingFlagState(it?.merged?:false)
            }
            val receiver = HeadphoneControlReceiver.getInstance()
            // The speaker is reapplied only when a receiver exists and no Bluetooth headset is
            // connected. A null receiver also goes to onFlagUpdate(true).
            if (receiver != null && !receiver.isBluetoothHeadsetConnected()){
                CallScreenManagementViewModel.getActiveCall()?.run {
                    setSpeaker(this.speakerOn)
                }
            }else{
                onFlagUpdate(true)
            }
             applyMic(CallScreenManagementViewModel.isTransferInProgress())
        if (viewModel.getConnectedCalls().size == 2) {
            applyCallState(CallScreenManagementViewModel.isRecordingFlag(), true)
            handleSwapStatic(CallScreenManagementViewModel.isDtmfFlag())
        }
        viewModel.getAllActiveCalls().also { result ->
            if (viewModel.isTransferActive()) {
                when {
                    // With any count but two, the hold flag follows the active call. With exactly
                    // two, the hold flag is left as is, and the SIP recipient is set only when
                    // both calls are on hold.
                    result.size != 2 ->
                        CallScreenManagementViewModel.setHoldFlagState(
                            CallScreenManagementViewModel.getActiveCall()?.onHold ?: false
                        )

                    else -> {
                        // The DTMF flag picks the number. When it is off, the held call's number
                        // is used. When it is on, the active call's number is used.
                        if (!CallScreenManagementViewModel.isDtmfFlag()) {
                            if (CallScreenManagementViewModel.getActiveCall()?.onHold == true &&
                                CallScreenManagementViewModel.getHeldCall()?.onHold == true){
                                CallScreenManagementViewModel.getHeldCall()
                                    ?.recipientPhoneNumber?.let {
                                        viewModel.setSipRecipient(
                                            it
                                        )
                                    }

                            }
                        } else {
                            if (CallScreenManagementViewModel.getHeldCall()?.onHold == true &&
                                CallScreenManagementViewModel.getActiveCall()?.onHold == true){
                                CallScreenManagementViewModel.getActiveCall()
                                    ?.recipientPhoneNumber?.let {
                                        viewModel.setSipRecipient(
                                            it
                                        )
                                    }

                            }
                        }
                    }
                }
            } else {
                CallScreenManagementViewModel.setHoldFlagState(CallScreenManagementViewModel.getActiveCall()?.onHold ?: false)
            }
        }.run {
                // With exactly two active calls the disabled icon wins even if the hold flag is
                // set. One held call gives the highlight icon, and zero calls give the plain icon.
                val resourceId = if (CallScreenManagementViewModel.isHoldFlag() && size != 2) {
                    R.drawable.call_ic_on_hold_highlight
                } else if (size == 2) {
                    R.drawable.call_ic_load_on_hold_disabled
                } else {
                    R.drawable.call_ic_load_on_hold
                }
                // The hold button keeps its current background when there are no connected calls.
                if (viewModel.getConnectedCalls().size > 0) {
                    getBinding().holdButton.background = ContextCompat.getDrawable(requireActivity(), resourceId)
                }
            }

        }
    }

    // Flips the swap flag and applies it
    private fun onSwapClick(view: View) {
        // The flag is flipped first and the new value is applied.
        CallScreenManagementViewModel.setDtmfFlagState(!CallScreenManagementViewModel.isDtmfFlag())
        setSwap(CallScreenManagementViewModel.isDtmfFlag())
    }

    // Set Swap Functionality
    private fun setSwap(enabled: Boolean) {
        MLog.i("CallScreenManagementFra","setSwap() fun Called")
        // handleSwap2 always gets true, whatever the enabled value is.
        handleSwap2(true)
        if (enabled) {
            getBinding().swapButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.red_button)
        }else{
            getBinding().swapButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.swap_icon)
        }
    }

    private fun onHangupClick(view: View) {
        // getHangupTarget is read once for the log and again for the hangup.
        MLog.i("CallScreenManagementFra", "Hangup ${viewModel.getHangupTarget()}...")
        viewModel.hangUp(viewModel.getHangupTarget())
    }

    companion object {
    @JvmStatic
    fun newInstance(
        param1: String?,
        param2: String?,
        param3: String?,
        param4: Long,
        param5: Boolean
    ) = CallScreenManagementFragment().apply {
        // Readers of these arguments must use the same keys. Identity comes from UserCache, not
        // from the parameters.
        arguments = Bundle().apply {
            putString("PhoneNumber", param3)
            putString("ContactName", param1)
            putString("PhotoURI", param2)
            putLong("Identity", UserCache.get()._id)
            putLong("ContactID", param4)
            putBoolean("isComingFromIncomingCallScreen", param5)
        }
    }
    }

}
