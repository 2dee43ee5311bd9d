package com.sydera.myids.datacallscreen.presentation.fragment

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.CallTransferManager
import com.sydera.myids.datacalls.util.AuralFeedback
import com.sydera.myids.datacallscreen.presentation.viewmodel.CallScreenManagementViewModel
import com.sydera.myids.networkframework.service.receivers.HeadphoneControlReceiver
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setInvisible
import com.sydera.myids.util.setVisible
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
open class CallScreenManagementFragment  : Hilt_CallScreenManagementFragment(), CallTransferManager.CallTransferListener, HeadphoneControlReceiver.HeadsetStateListener {

    private lateinit var viewModel: CallScreenManagementViewModel

    companion object {

        fun newInstance(
            contactName: String?,
            photoUri: String?,
            phoneNumber: String?,
            contactId: Long,
            isComingFromIncomingCallScreen: Boolean
        ): CallScreenManagementFragment {
            val fragment =  CallScreenManagementFragment()
            val args = Bundle()
            args.putString("PhoneNumber", phoneNumber)
            args.putString("ContactName", contactName)
            args.putString("PhotoURI", photoUri)
            // The identity is read from UserCache when the fragment is created, not when the
            // arguments are read later.
            args.putLong("Identity", UserCache.getUser()._id)
            args.putLong("ContactID", contactId)
            args.putBoolean("isComingFromIncomingCallScreen", isComingFromIncomingCallScreen)
            fragment.arguments = args
            return fragment
        }
    }

    private fun hideSingleContactView2(){
        MLog.i("CallScreenManagementFra","hideSingleContactView() fun Called")
        binding.icsContactNumberAndName.setGone()
        binding.icsCallDuration.setGone()
    }

    private fun setMessage2(isDeactivate: Boolean) {
        MLog.i("CallScreenManagementFra", "setMessage()")
        if (isDeactivate) {
            // The deactivated and active states use different message button backgrounds.
            binding.messageButton.background = ContextCompat.getDrawable(requireActivity(), 2131231431)
        } else {
            binding.messageButton.background = ContextCompat.getDrawable(requireActivity(), 2131231430)
        }
    }

    private fun setupLayout() {
        setCardViewCorners2()
        showConnectedCallers2()
        registerHeadPhoneReceiver2()
        setCallIfAvailable2()
        // Passes false when no receiver instance exists yet.
        handleBluetooth2(HeadphoneControlReceiver.getInstance()?.isBluetoothHeadsetConnected() == true)

        updateFabIcon()

        // Focusing the number field does not open the system soft keyboard.
        binding.numberInput.showSoftInputOnFocus = false

        viewModel.activeCallIndex = requireContext().getColor(R.color.textColorPrimary)

        // The add-call button and view states are only set up when at least one active call
        // exists.
        if (viewModel.getAllActiveCalls().size > 0) {
            showAddCallButton2()
            updateViewStates()
        }

        // set speaker phone off
        if (AuralFeedback.getInstance().isSpeakerphoneOn()){
            AuralFeedback.getInstance().setSpeakerphoneOn(false)
        }


        MLog.i("CallScreenManagementFra", "Bluetooth Connected = ${HeadphoneControlReceiver.getInstance()?.isBluetoothHeadsetConnected()}")
        // A null receiver instance counts as not connected. setInvisible keeps the speaker
        // layout's space, unlike setGone.
        if (HeadphoneControlReceiver.getInstance()?.isBluetoothHeadsetConnected() == true) {
            binding.layoutBluetooth.setVisible()
            binding.layoutSpeaker.setInvisible()
        } else {
            binding.layoutBluetooth.setGone()
            binding.layoutSpeaker.setVisible()
        }

        listenCallStatus()

    }

    private fun setMic2(isMuted: Boolean) {
        MLog.i("CallScreenManagementFra", "setMic() fun Called")
        viewModel.callList = viewModel.getAllActiveCalls()
        if (viewModel.callList!!.size > 0) {
            CallScreenManagementViewModel.activeCall?.muted = isMuted

            // cancel if another job is in progress
            if (viewModel.activeJob?.isActive == true) {
                viewModel.activeJob?.cancel()
            }
            // starting new job to handle mute audio
            viewModel.activeJob = lifecycleScope.launch(Dispatchers.Default) {
                this@CallScreenManagementFragment.handleMuteStatic()
            }

            // Reads the flag back from activeCall, so a null activeCall leaves the button in the
            // unmuted style even when isMuted is true.
            if (CallScreenManagementViewModel.activeCall?.muted == true) {
                binding.muteButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.ring_outgoing_call_options_blue_bg)
            } else {
                binding.muteButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.ring_outgoing_call_options_bg)
            }
        } else {
            MLog.i("CallScreenManagementFra", "Set Mic Else Executed...")
        }

    }

}
