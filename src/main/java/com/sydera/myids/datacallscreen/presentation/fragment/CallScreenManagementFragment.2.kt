package com.sydera.myids.datacallscreen.presentation.fragment

import android.app.PendingIntent
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.Task
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.databinding.CallScreenBinding
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.CallTransferManager
import com.sydera.myids.datacalls.util.BluetoothHelper
import com.sydera.myids.datacallscreen.presentation.viewmodel.CallScreenViewModel
import com.sydera.myids.home.presentation.ui.activity.HomeActivityNew
import com.sydera.myids.networkframework.service.events.LabelToggle
import com.sydera.myids.networkframework.service.receivers.HeadphoneControlReceiver
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.MultiLineIdentityUtil
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.TextLineMode
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import dagger.hilt.android.AndroidEntryPoint
import dialog.DialogCallback
import kotlinx.coroutines.Job

// Fragment that shows and drives an ongoing call screen:
// the call controls, the audio-route and transfer menus, and the location-settings prompt.
@AndroidEntryPoint
class CallScreenManagementFragment : Fragment(),
    CallTransferManager.CallTransferListener, HeadphoneControlReceiver.HeadsetStateListener {
    companion object {
        /**
         * Kept to 23 characters, the log tag length limit on Android before API 24.
         */
        const val TAG = "CallScreenManagementFra"
        fun newInstance(
            contactName: String?, photoUri: String?, phoneNumber: String?,
            contactId: Long, isComingFromIncomingCallScreen: Boolean
        ): CallScreenManagementFragment {
            // Values go through arguments rather than constructor fields so they are restored when
            // the system recreates the fragment.
            val callScreenFragment = CallScreenManagementFragment()
            val bundle = Bundle()
            bundle.putString("PhoneNumber", phoneNumber)
            bundle.putString("ContactName", contactName)
            bundle.putString("PhotoURI", photoUri)
            // The identity is read from the cached user when the fragment is built, not taken from
            // the caller.
            bundle.putLong("Identity", UserCache.getUser()._id)
            bundle.putLong("ContactID", contactId)
            bundle.putBoolean("isComingFromIncomingCallScreen", isComingFromIncomingCallScreen)
            callScreenFragment.arguments = bundle
            return callScreenFragment
        }


    }

    private var binding: CallScreenBinding? = null
    private lateinit var viewModel: CallScreenViewModel
    private var job: Job? = null



    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED. Registering later, such as from a click, throws
     * IllegalStateException.
     */
    private val resolutionLauncher: ActivityResultLauncher<IntentSenderRequest> = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        onLocationPermissionResult(result)
    }

    private fun requestLocationSettings() {
        val locationRequest: LocationRequest = LocationRequest.create()
        // 3000 ms between updates at high accuracy; these values only shape the settings check.
        locationRequest.setInterval(3000) // Update interval in milliseconds
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

        val builder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)

        // Uses the application context, so the check does not hold the fragment. The `!!` throws
        // if that context was never set.
        val task: Task<LocationSettingsResponse> = LocationServices.getSettingsClient(MyIDsApplication.myidsApplicationContext!!)
            .checkLocationSettings(builder.build())

        // The location-enabled listener is notified on every success; the null check below only
        // guards the log line.
        task.addOnSuccessListener { locationSettingsResponse ->
            HomeActivityNew.locationStateListener?.get()?.onLocationEnabled()
            if (locationSettingsResponse.locationSettingsStates != null) {
                MLog.d(TAG, "onPositive: location is on")
            }
        }.addOnFailureListener { e ->
            // Only a resolvable failure can be fixed by showing the system location dialog
            if (e is ResolvableApiException && e.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
                // The flag is set before the launch, so it stays true even when launching the
                // resolution throws below.
                HomeActivityNew.isLocationResolutionRequested = true
                try {
                    MLog.d(TAG, "onPositive: location is off")
                    val resolution: PendingIntent = e.resolution
                    resolutionLauncher.launch(IntentSenderRequest.Builder(resolution).build())
                } catch (exception: Exception) {
                    MLog.d(TAG, "Exception: ", exception)
                }
            }
        }
    }

    private fun onKeypadFourClick(view: View) {
        handleKeypadButtonPressed2("4")
    }

    private fun onKeypadFiveClick(view: View) {
        handleKeypadButtonPressed2("5")
    }

    private fun onKeypadSixClick(view: View) {
        handleKeypadButtonPressed2("6")
    }

    private fun onKeypadSevenClick(view: View) {
        handleKeypadButtonPressed2("7")
    }

    private fun onKeypadEightClick(view: View) {
        handleKeypadButtonPressed2("8")
    }

    private fun onKeypadNineClick(view: View) {
        handleKeypadButtonPressed2("9")
    }

    private fun onKeypadStarClick(view: View) {
        handleKeypadButtonPressed2("*")
    }

    private fun onKeypadHashClick(view: View) {
        handleKeypadButtonPressed2("#")
    }

    /**
     * Returning true consumes the long press, so the same press does not also count as a normal
     * click.
     */
    private fun onKeypadPlusLongClick(view: View): Boolean {
        handleKeypadButtonPressed2("+")
        return true
    }

    // Closes the keypad and brings the call buttons back
    private fun onCloseKeypadClick(view: View) {
        // The typed digits are cleared on close, so reopening the keypad starts empty.
        getBinding().apply {
            callScreenButtonsLayout.setVisible()
            callScreenKeypadLayout.setGone()
            keypadInput.setText("")
            keypadButton.isSelected = false
            keypadButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.star_button_rounded_background)
        }
    }

    private fun onHangUpSecondaryCallClick(view: View) {
        hangUpSecondaryCall2()
    }

    private fun showAudioRouteMenu() {
        MLog.i(TAG, "showOptionMenuForContact calling")
        val popup = PopupMenu(requireContext(), getBinding().arrowImage)
        popup.inflate(R.menu.audio_route)
        popup.setForceShowIcon(true)
        popup.setOnMenuItemClickListener { item: MenuItem ->
            MLog.i(TAG, "showMenu: setOnMenuItemClickListener: " + item.itemId)
            // Each route stores its menu id in the view model and its label in lastDialed, so the
            // chosen route can be shown again later.
            when (item.itemId) {
                R.id.speakerMenuItem -> {
                    viewModel.setResourceId(R.id.speakerMenuItem)
                    MLog.i(TAG, "showMenuForFabIcon: Speaker Selected ")
                    getBinding().arrowImage.background =
                        ContextCompat.getDrawable(requireActivity(), R.drawable.speaker_on)
                    setSpeaker2(true)
                    CallScreenViewModel.STATE_ACCESSOR.lastDialed = getResourceString(R.string.speaker)

                }
                R.id.bluetoothMenuItem -> {
                    MLog.i(TAG, "showMenuForFabIcon: Bluetooth Selected ")
                    viewModel.setResourceId(R.id.bluetoothMenuItem)
                    getBinding().arrowImage.background =
                        ContextCompat.getDrawable(requireActivity(), R.drawable.bluetooth_on)
                    BluetoothHelper.getInstance().isBluetoothOn = true
                    viewModel.updateSpeakerState(true)
                    CallScreenViewModel.STATE_ACCESSOR.lastDialed = getResourceString(R.string.str_bluethooth)
                }
                R.id.phoneMenuItem ->{
                    viewModel.setResourceId(R.id.phoneMenuItem)
                    MLog.i(TAG, "showMenuForFabIcon: Phone Selected ")
                    getBinding().arrowImage.background =
                        ContextCompat.getDrawable(requireActivity(), R.drawable.phone_on)
                    viewModel.setSpeakerphoneOn(false)
                    viewModel.updateSpeakerState(false)
                    setSpeaker2(false)
                    CallScreenViewModel.STATE_ACCESSOR.lastDialed = getResourceString(R.string.telephone)
                }
                else ->{

                }
            }
            // Returning true marks the item as handled for every id, including unknown ones.
            true
        }
        popup.setOnDismissListener {
            MLog.i(TAG, "showMenu: setOnDismissListener")
        }

        popup.show()
    }

    private fun showCallSettingsChanged() {
        MLog.i(TAG,"showCallSettingsChanged() fun Called")
        // The row is shown only when remote config exists and the flag is true. A missing config
        // or settings hides it.
        val menuVisibility =
            if (MyIDsApplication.remoteConfig?.getGlobalSettings()
                    ?.isNotificationEnabled2() == true
            ) View.VISIBLE else View.GONE
        getBinding().thirdItemRow.visibility = menuVisibility

    }

    private fun callHeldCallback(coreCallItem: LabelToggle) {
        MLog.i(TAG, "callHeldCallback() call held Number : ${coreCallItem.getLabel()}" + " and isCallHold : ${coreCallItem.getEnabled()}")
        val coreCallList2 = viewModel.getAllActiveCalls()
        // A held call takes precedence. The merge icon is used only when nothing is held and
        // exactly two calls are active.
        getBinding().holdButton.background = ContextCompat.getDrawable(requireActivity(),
            when {
                CallScreenViewModel.STATE_ACCESSOR.isHoldFlag -> R.drawable.ic_icon_resume
                coreCallList2.size == 2 -> R.drawable.ic_icon_merge
                else -> R.drawable.ic_icon_hold
            }
        )
        setOnHoldLabels()
        showConnectedCallers()
    }

    private fun showTransferMenu() {
        MLog.i(TAG, "showOptionMenuForContact calling")
        val popup = PopupMenu(requireContext(), getBinding().layoutTransfer)
        popup.inflate(R.menu.transfer_options)
        popup.setForceShowIcon(true)
        popup.setOnMenuItemClickListener { item: MenuItem ->
            MLog.i(TAG, "showMenu: setOnMenuItemClickListener: " + item.itemId)
            // The listener is attached before either option runs, so transfer callbacks reach this
            // fragment whichever option is picked.
            MyIDsApplication.getTransferManager()?.setListener(this)
            when (item.itemId) {
                R.id.option_hard_transfer -> {
                    MLog.i(TAG, "option_hard_transfer : Hard Transfer Selected ")
                    resetViewModel()
                }
                R.id.option_soft_transfer -> {
                    MLog.i(TAG, "option_soft_transfer: Soft Transfer Selected ")
                    resetCallControls()
                }
                else -> {

                }
            }
            true
        }
        popup.setOnDismissListener {
            MLog.i(TAG, "showMenu: setOnDismissListener")
        }

        popup.show()
    }

    private fun cancelJob() {
        // No-op when no job was started.
        job?.let { job ->
            job.cancel()
        }
    }
    /**
     * Single-call layout: message and add are shown, swap and merge are hidden. enableViews
     * applies the reverse.
     */
    private fun disableViews() {
        MLog.i(TAG,"changeDisableViews() fun Called")
        getBinding().apply {
            layoutMessage.setVisible()
            layoutSwap.visibility = View.GONE
            layoutAdd.setVisible()
            layoutMerge.visibility = View.GONE
            keypadButton.background = ContextCompat.getDrawable(requireActivity(),R.drawable.star_button_rounded_background)
            avatarImage.background = ContextCompat.getDrawable(requireActivity(), R.drawable.icon_avatar_disabled)

            // The mute icon follows the speaker state rather than the mute state.
            if (viewModel.isSpeakerOn()){
                muteButton.background = ContextCompat.getDrawable(requireActivity(),R.drawable.lounge_unmute_icon)
            }else{
                muteButton.background = ContextCompat.getDrawable(requireActivity(),R.drawable.medium_mute_background)
            }
            speakerButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.phone_on)
            transferButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.transfer_default)
            holdButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_icon_hold)
        }
    }
    /**
     * Multi-call layout: swap and merge are shown and the hold button becomes the merge icon.
     */
    private fun enableViews() {
        MLog.i(TAG,"changeEnableViews() fun Called")



        getBinding().apply {
            layoutMessage.visibility = View.GONE
            layoutSwap.setVisible()
            layoutAdd.visibility = View.GONE
            layoutMerge.setVisible()
            keypadButton.background = ContextCompat.getDrawable(requireActivity(),R.drawable.star_button_rounded_background)
            recordButton.background=
                ContextCompat.getDrawable(requireActivity(),if (CallScreenViewModel.STATE_ACCESSOR.isEndFlag) R.drawable.ic_recording_enable else R.drawable.ic_recording_disable)

            speakerButton.background = ContextCompat.getDrawable(requireActivity(),
                if(!CallScreenViewModel.STATE_ACCESSOR.isBluetoothOn) { R.drawable.phone_on } else { R.drawable.phone_bluetooth_on })
            transferButton.background = ContextCompat.getDrawable(
                requireActivity(),
                if (!CallScreenViewModel.STATE_ACCESSOR.isTransferInProgress) {
                    R.drawable.transfer_default
                } else {
                    R.drawable.transfer_progress
                }
            )

            ivrButton.background = ContextCompat.getDrawable(
                requireActivity(),

                if (CallScreenViewModel.STATE_ACCESSOR.isEndFlag){
                    R.drawable.ivr_recording_enable
                }else if(CallScreenViewModel.STATE_ACCESSOR.isDtmfFlag){
                    R.drawable.ivr_resume_background
                } else R.drawable.ivr_recording_disable
            )

            holdButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_icon_merge)
        }
    }

    private fun showConnectedCallers() {
        MLog.i(TAG, "showConnectedCallers() fun Called")
        handleCallState(createCallGroupState())
    }

    /**
     * An empty number compares the current call's number instead. PhoneNumberUtils.compare
     * tolerates formatting differences such as spaces or dashes.
     */
    fun checkIsOwnMMLNumber(number: String = ""): Boolean =
        if (number.isEmpty()) {
            PhoneNumberUtils.compare(requireContext(), viewModel.getPhoneNumber(), UserCache.getUser().mmlNumber)
        } else {
            PhoneNumberUtils.compare(requireContext(), number, UserCache.getUser().mmlNumber)
        }

    private fun showFailedCall(failedNumber: String?) {
        MLog.i(TAG, "showFailedCall() fun Called")
        when {
            // A failure whose text equals the callout_location string is not shown as an error. It
            // opens the location-settings prompt instead.
            failedNumber.equals(context?.getString(R.string.callout_location)) -> requestLocationSettings()
            else -> {
                val optionTitle = getString(R.string.note)
                val message = getString(R.string.unable_to_place_call)
                val callback = object : DialogCallback {
                    override fun onPositive() {
                        // The screen closes only when no other call is still active. Otherwise the
                        // user stays on the remaining call.
                        if (viewModel.hasActiveCalls().not()) {
                            closeCallScreen()
                        }
                    }

                    override fun onNegative() {
                        MLog.i(TAG, "negative button clicked..")

                    }

                    override fun onNeutral() {
                        MLog.i(TAG, "neutral button clicked..")
                    }
                }
                // Not cancelable, so the dialog can only be left through its button. The failed
                // text itself is passed as the dialog message.
                AlertUtil.showAlertDialog(
                    optionTitle, failedNumber, buttonText = message,
                    callback = callback, context = requireContext(), isCancelable = false,
                )
            }
        }
    }


    private fun showIncomingCallView(state: Int, showSpamLabel: Boolean = false) {
        MLog.i(TAG, "showIncomingCallView() fun Called")
        // Only state 0 shows the incoming layout; every other value hides it.
        when (state) {
            0 -> {
                getBinding().newIncomingLayout.setVisible()
                // Without the spam label the number view is left as it was, neither shown nor
                // hidden here.
                if (showSpamLabel) {
                    getBinding().newIncomingContactNumber.setVisible()
                    getBinding().newIncomingContactNumber.text = CallUtil.getSpamRiskLabel()
                }
            }

            else -> {

                getBinding().newIncomingLayout.setGone()
            }
        }
    }

    private fun updateContactPhoto(firstPartyNumber: String, contactImageView: ImageView) {
        // Does nothing when multi-line is off, leaving the image as it was.
        if (UserCache.getUser().isMultiLineEnabled) {
            if (!ContactsUtil.isSavedContact(firstPartyNumber)) {
                val number = PhoneUtil.keepDigits(firstPartyNumber)
                // The image is shown only for an unsaved number whose digits map to MULTILINE.
                // Saved contacts, a null digit string and other modes hide it.
                if (number != null && MultiLineIdentityUtil.getMultiLineValue(number) == TextLineMode.MULTILINE.value) {
                    contactImageView.setVisible()
                    return
                }
            }
            contactImageView.setGone()
        }
    }

}
