package com.sydera.myids.datacallscreen.presentation.fragment

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.lifecycleScope
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.CallTransferManager.CallTransferListener
import com.sydera.myids.datacalls.calldeatils.presentation.ui.customviews.AutoSizeTextHelper
import com.sydera.myids.datacalls.util.ProximityManager
import com.sydera.myids.datacallscreen.presentation.viewmodel.CallScreenManagementViewModel
import com.sydera.myids.networkframework.service.receivers.HeadphoneControlReceiver.HeadsetStateListener
import com.sydera.myids.util.EventDispatcher
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
open class CallScreenManagementFragment : Hilt_CallScreenManagementFragment(),
    CallTransferListener,
    HeadsetStateListener {

    /**
     * Both are lateinit, so reading them before assignment throws; initView reads viewModel and
     * must run after it is set.
     */
    private lateinit var viewModel: CallScreenManagementViewModel
    private lateinit var resolutionLauncher: ActivityResultLauncher<IntentSenderRequest>

    companion object {
        const val TAG = "CallScreenManagementFra"

        fun newInstance(
            contactName: String?,
            photoUri: String?,
            phoneNumber: String?,
            contactId: Long,
            isComingFromIncomingCallScreen: Boolean
        ): CallScreenManagementFragment {
            // Values are passed through the arguments bundle, so the key strings must match
            // exactly where they are read back.
            val fragment = CallScreenManagementFragment()
            val bundle = Bundle()
            bundle.putString("PhoneNumber", phoneNumber)
            bundle.putString("ContactName", contactName)
            bundle.putString("PhotoURI", photoUri)
            // The identity is read from the cache when the fragment is created, so the screen
            // keeps the identity that was active at that moment even if the cache changes later.
            bundle.putLong("Identity", UserCache.getIdentity()._id)
            bundle.putLong("ContactID", contactId)
            bundle.putBoolean("isComingFromIncomingCallScreen", isComingFromIncomingCallScreen)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Sets up proximity handling, the identifier icon, the event subscriptions
     * and the click listeners of the call screen.
     * */
    private fun initView() {

        MLog.i(TAG, "initView() fun Called")
        viewModel.setCallUtils(ProximityManager.getInstance(requireActivity()))
        // getCallUtils() is nullable, so onCreate is skipped when no proximity manager is held; it
        // must follow setCallUtils above or the call has nothing to run on.
        viewModel.getCallUtils()?.onCreate(this)


        // Speaker and mute are enabled only while connecting; otherwise they keep whatever state
        // they already have.
        if (viewModel.isConnecting()) {
            MLog.i(TAG, "speaker.isEnabled :: true")
            binding.speaker.isEnabled = true
            binding.muteCall.isEnabled = true
        }

        val contactName = CallScreenManagementViewModel.getContactName()

        // The photo is looked up by number only when there is no contact name; otherwise the icon
        // is left as it is.
        if (contactName == null) {
            val phoneNumber = viewModel.getPhoneNumber()
            val imageTemp = binding.ivIdentifierIcon
            updateContactPhoto(phoneNumber, imageTemp)
        }



        // collectLatest cancels the handler still running for an older event when a new one
        // arrives. Coroutines in lifecycleScope are cancelled when the fragment is destroyed.
        lifecycleScope.launch {
            EventDispatcher.events.filterEvents()
                .collectLatest(collectEvents())
        }
        lifecycleScope.launch {
            EventDispatcher.events.filterEvents()
                .collectLatest(collectEvents())
        }
        lifecycleScope.launch {
            EventDispatcher.events.filterEvents()
                .collectLatest(collectEvents())
        }
        lifecycleScope.launch {
            EventDispatcher.events.filterEvents()
                .collectLatest(collectEvents())
        }

        lifecycleScope.launch {
            EventDispatcher.events.filterEvents()
                .collectLatest(collectEvents())
        }

        lifecycleScope.launch {
            EventDispatcher.events.filterEvents()
                .collectLatest(collectEvents())
        }
        lifecycleScope.launch {
            EventDispatcher.events.filterEvents()
                .collectLatest(collectEvents())
        }
        lifecycleScope.launch {
            EventDispatcher.events.filterEvents()
                .collectLatest(collectEvents())
        }
        lifecycleScope.launch {
            EventDispatcher.events.filterEvents()
                .collectLatest(collectEvents())
        }
        lifecycleScope.launch {
            EventDispatcher.events.filterEvents()
                .collectLatest(collectEvents())
        }
        lifecycleScope.launch {
            EventDispatcher.events.filterEvents()
                .collectLatest(collectEvents())
        }
        lifecycleScope.launch {
            EventDispatcher.events.filterEvents()
                .collectLatest(collectEvents())
        }
        // Unlike the dispatcher subscriptions, this uses collect, so every view model emission is
        // handled to completion instead of being cancelled by a newer one.
        lifecycleScope.launch {
            viewModel.flow.collect(collectEvents())
        }

        lifecycleScope.launch {
            EventDispatcher.events.filterEvents()
                .collectLatest(collectEvents())
        }
        lifecycleScope.launch {
            EventDispatcher.events.filterEvents()
                .collectLatest(collectEvents())
        }

        binding.mute.setOnClickListener { onMuteClicked(this, it) }

        binding.reset.setOnClickListener { resetKeypad(this, it) }

        binding.speaker.setOnClickListener { onSpeakerClick(this, it) }

        binding.swap1.setOnClickListener { relaunchJob(this, it) }

        binding.swapCall.setOnClickListener { onConnectionClick(this, it) }

        binding.muteCall.setOnClickListener { onMuteClick(this, it) }

        binding.holdCall.setOnClickListener { onHoldClick(this, it) }

        binding.holdCall1.setOnClickListener { onHoldClicked(this, it) }

        binding.mergeCalls.setOnClickListener { onMergeClicked(this, it) }

        binding.swapCall1.setOnClickListener { onSwapClicked(this, it) }

        binding.handUpCall.setOnClickListener { onHangupClicked(this, it) }

        binding.endCall2.setOnClickListener { onEndCallClick2(this, it) }

        binding.holdCall2.setOnClickListener { onCallHoldClick(this, it) }

        binding.muteCall2.setOnClickListener { onMuteClick2(this, it) }

        binding.zero.setOnClickListener { onDigitZeroClick(this, it) }
        binding.one.setOnClickListener { onDigitOneClick(this, it) }
        binding.two.setOnClickListener { onDigitTwoClick(this, it) }
        binding.three.setOnClickListener { onDigitThreeClicked(this, it) }
        binding.four.setOnClickListener { pressKey4(this, it) }
        binding.five.setOnClickListener { pressKey5(this, it) }
        binding.six.setOnClickListener { pressKey6(this, it) }
        binding.seven.setOnClickListener { pressKey7(this, it) }
        binding.eight.setOnClickListener { pressKey8(this, it) }
        binding.nine.setOnClickListener { pressKey9(this, it) }
        binding.star.setOnClickListener { pressStar(this, it) }
        binding.hash.setOnClickListener { pressHash(this, it) }

        // A long-click listener must return a Boolean, so the result of pressPlus decides whether
        // the long press is consumed.
        binding.zero.setOnLongClickListener { pressPlus(this, it) }

        // The watcher re-fits the number text on every change using this helper.
        val helperEdit = AutoSizeTextHelper(binding.callScreenNumber)
        binding.callScreenNumber.addTextChangedListener(autoSizeWatcher(helperEdit))

        binding.hangupButton.setOnClickListener { onActionClick(this, it) }

        binding.pickupButton.setOnClickListener { onEndCallClick(this, it) }

        binding.rejectButton.setOnClickListener { onHangUpClick(this, it) }


    }

}
