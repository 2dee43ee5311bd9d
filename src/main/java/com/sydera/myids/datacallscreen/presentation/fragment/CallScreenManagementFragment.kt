/*
 * Drives the in-call screen of a voice call: it shows one caller, or two callers side by side, and
 * turns button taps, keypad presses, audio-route and transfer menu choices and event-bus messages
 * into calls on an activity-scoped CallScreenManagementViewModel. onCreateView must run first,
 * because it gets the view model, inflates the binding and copies the newInstance arguments before
 * initView subscribes to events and wires listeners and setupLayout draws the first state. Most
 * screen state lives in static fields of CallScreenManagementViewModel, such as activeCall,
 * heldCall and the hold, mute, merge and swap flags, so it outlives this fragment and is read and
 * flipped by many methods here. Redraws go through createCallGroupState and handleCallState, which
 * pick the single-call or two-call layout from the number of active calls. onDestroy releases the
 * headphone receiver, the ProximityManager, the transfer listener and the call-state collector.
 */
package com.sydera.myids.datacallscreen.presentation.fragment

import android.app.Activity
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.calls.CallData
import app.permissions.PermissionsUtil
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.Task
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.corevoip.sip.SipHelper
import com.sydera.myids.databinding.CallScreenBinding
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.CallTransferManager
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.CallTransferManager.CallTransferListener
import com.sydera.myids.datacalls.calldeatils.datalayer.model.CallInfo
import com.sydera.myids.datacalls.calldeatils.datalayer.model.Calls
import com.sydera.myids.datacalls.calldeatils.datalayer.services.HeartBeat
import com.sydera.myids.datacalls.calldeatils.presentation.ui.customviews.AutoSizeTextHelper
import com.sydera.myids.datacalls.util.AuralFeedback
import com.sydera.myids.datacalls.util.ProximityManager
import com.sydera.myids.datacallscreen.PermissionEvent
import com.sydera.myids.datacallscreen.presentation.activity.ManageCallScreenActivity
import contact.OnNewContactListener as NewCallContactInterface
import com.sydera.myids.datacallscreen.presentation.viewmodel.CallScreenManagementViewModel
import com.sydera.myids.datacallscreen.presentation.viewmodel.ManageCallScreenViewModel
import com.sydera.myids.home.presentation.ui.activity.HomeActivityNew
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.model.DialInfo
import com.sydera.myids.networkframework.service.events.EventConstants
import com.sydera.myids.networkframework.service.events.EventDescriptor
import com.sydera.myids.networkframework.service.events.FileMetadata
import com.sydera.myids.networkframework.service.events.LabelToggle
import com.sydera.myids.networkframework.service.events.PersonName
import com.sydera.myids.networkframework.service.events.RunningFlagState
import com.sydera.myids.networkframework.service.events.SearchFilter
import com.sydera.myids.networkframework.service.events.SelectableOption
import com.sydera.myids.networkframework.service.events.SyncFlag
import com.sydera.myids.networkframework.service.receivers.HeadphoneControlReceiver
import com.sydera.myids.networkframework.service.receivers.HeadphoneControlReceiver.HeadsetStateListener
import com.sydera.myids.networkframework.service.receivers.TdmCallReceiver
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.EventDispatcher
import com.sydera.myids.util.FlowBusWithReplay
import com.sydera.myids.util.MultiLineIdentityUtil
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.StringUtils
import com.sydera.myids.util.TextLineMode
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setInvisible
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.showShortToast
import com.sydera.myids.wear.TelecomCallRepository as TelecomCallRepositoryImpl
import dagger.hilt.android.AndroidEntryPoint
import dialog.DialogCallback
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import com.sydera.myids.util.CommonUtil

// Fragment that shows and drives an ongoing call screen:
// the call controls, the audio-route and transfer menus, and the location-settings prompt.
@AndroidEntryPoint
class CallScreenManagementFragment :
    Hilt_CallScreenManagementFragment(),
    CallTransferManager.CallTransferListener,
    HeadphoneControlReceiver.HeadsetStateListener {

    /**
     * The companion holds the argument keys and a set of static helpers. Each helper takes the
     * fragment as a parameter and forwards to one of its members, so the click listeners in
     * initView and outside holders of a fragment reference can reach them without a bound
     * receiver.
     */
    companion object {
        private const val TAG = "CallScreenManagementFra"
        /**
         * These keys are written by newInstance and read back in onCreateView. A key changed on
         * one side only makes onCreateView read its default instead: null for the strings, -1L for
         * the contact id, false for the incoming flag and 0 for the identity.
         */
        private const val ARG_PHONE_NUMBER = "PhoneNumber"
        private const val ARG_NAME = "ContactName"
        private const val ARG_PHOTO_URI = "PhotoURI"
        private const val ARG_MULTILINE_ID = "Identity"
        private const val ARG_CONTACT_ID = "ContactID"
        private const val ARG_IS_COMING_FROM_INCOMING_CALL_SCREEN = "isComingFromIncomingCallScreen"

        /**
         * Packs the call details into the fragment's arguments. The identity is not a parameter:
         * it is UserCache.user._id, read when the fragment is created. The contact id is stored as
         * given, and onCreateView later copies it into viewModel.contactId, where -1 marks an
         * unknown contact for setContactPhoto.
         */
        fun newInstance(contactName: String?, photoURI: String?, phoneNumber: String?, contactId: Long, isComingFromIncomingScreen: Boolean): CallScreenManagementFragment {
            val fragment = CallScreenManagementFragment()
            val args = Bundle()
            args.putString(ARG_PHONE_NUMBER, phoneNumber)
            args.putString(ARG_NAME, contactName)
            args.putString(ARG_PHOTO_URI, photoURI)
            args.putLong(ARG_MULTILINE_ID, UserCache.user._id)
            args.putLong(ARG_CONTACT_ID, contactId)
            args.putBoolean(ARG_IS_COMING_FROM_INCOMING_CALL_SCREEN, isComingFromIncomingScreen)
            fragment.arguments = args
            return fragment
        }

        /**
         * Bound to pickupButton in initView. It ends whichever call is stored as the static
         * activeCall: hangUpPrimaryCall2 passes that call's number to viewModel.endCall, or null
         * when there is no active call.
         */
        private fun onEndCallClick(that: CallScreenManagementFragment, view: View) {
            that.hangUpPrimaryCall2()
        }

        /**
         * Bound to rejectButton. Its only effect is clearViewModelState, which asks the view model
         * to show the call-ended toast.
         */
        private fun onHangUpClick(that: CallScreenManagementFragment, view: View) {
            that.clearViewModelState()
        }

        /**
         * Flips the static bluetoothOn flag and hands the new value to setSpeaker, so the first
         * tap goes from false to true and turns the speaker on, and the next tap turns it off. The
         * flag is static on the view model class, so it keeps its value across fragment instances.
         * enableViews reads the same flag to choose between the phone_on and phone_bluetooth_on
         * icons.
         */
        private fun onSpeakerClick(that: CallScreenManagementFragment, view: View) {
            CallScreenManagementViewModel.bluetoothOn = !CallScreenManagementViewModel.bluetoothOn
            MLog.i(TAG, "speaker isSpeakerOn :: " + CallScreenManagementViewModel.bluetoothOn +" ")
            that.setSpeaker(CallScreenManagementViewModel.bluetoothOn)
        }

        /**
         * Static entry point for holders of a fragment reference. It redraws the button set for
         * the current call count, except while a transfer target is set (see showAddCallButton2).
         */
        fun runShowAddCallButton(fragment: CallScreenManagementFragment) {
            fragment.showAddCallButton2()
        }

        /**
         * Bound to endCall2. It ends the current call through the view model first and only then
         * rearranges the views: the incoming-call panel is hidden, the single caller's name and
         * duration are hidden, and the two other-call rows are shown.
         */
        private fun onEndCallClick2(
            callScreenManagementFragment: CallScreenManagementFragment,
            v: View
        ) {
            callScreenManagementFragment.viewModel.endCurrentCall()
            callScreenManagementFragment.showIncomingCallView(View.GONE)
            callScreenManagementFragment.hideSingleContactView2()
            callScreenManagementFragment.showSecondCallView()
        }

        /**
         * Static entry point that rebinds the caller name, photo and button states through
         * setViewsForCurrentCall2. All three steps start coroutines, so the views change after
         * this returns.
         */
        fun runUpdateCallViews(callScreenManagementFragment: CallScreenManagementFragment) {
            callScreenManagementFragment.setViewsForCurrentCall2()
        }

        /**
         * Bound to holdCall2. It asks the view model to hold the current call and hides the
         * incoming-call panel, without touching the static holdFlag that onHoldClick flips.
         */
        private fun onCallHoldClick(
            callScreenManagementFragment: CallScreenManagementFragment,
            v: View
        ) {
            callScreenManagementFragment.viewModel.holdCurrentCall()
            callScreenManagementFragment.showIncomingCallView(View.GONE)
        }

        /**
         * Static entry point that enables both speaker buttons and gives them their selector
         * backgrounds.
         */
        fun runUpdateSpeakerViews(callScreenManagementFragment: CallScreenManagementFragment) {
            callScreenManagementFragment.enableSpeakerButtons()
        }

        private fun onMuteClick2(
            callScreenManagementFragment: CallScreenManagementFragment,
            v: View
        ) {
            callScreenManagementFragment.onMuteClick(v)
        }

        /**
         * Makes this fragment the transfer manager's listener, so onTransferStart, showStatus,
         * showError and onStateChanged reach it. showTransferMenu registers it again on every menu
         * choice, and onDestroy clears the listener. With no transfer manager, the ?. call does
         * nothing.
         */
        fun runRegisterTransferListener(callScreenManagementFragment: CallScreenManagementFragment) {
            MyIDsApplication.getTransferManager()?.setListener(callScreenManagementFragment)
        }

        /**
         * The keypad handlers for 0, 1 and 2 live in the companion and take the fragment
         * explicitly, while the ones for 3 to 9, star and hash are instance methods. All of them
         * end in handleKeypadButtonPressed with a one-character string.
         */
        private fun onDigitZeroClick(
            callScreenManagementFragment: CallScreenManagementFragment,
            v: View?
        ) {
            callScreenManagementFragment.handleKeypadButtonPressed("0")
        }

        /**
         * Static entry point for text messages. handleMessage reacts only to "TDM_CALL_STARTED"
         * and ignores every other text.
         */
        fun runHandleMessage(
            callScreenManagementFragment: CallScreenManagementFragment,
            s: String
        ) {
            callScreenManagementFragment.handleMessage(s)
        }

        private fun onDigitOneClick(
            callScreenManagementFragment: CallScreenManagementFragment,
            v: View?
        ) {
            callScreenManagementFragment.handleKeypadButtonPressed("1")
        }

        /**
         * Static entry point for the incoming-call panel. showIncomingCallView shows the panel
         * only for state 0 and hides it for any other value; it writes the spam label only when
         * isSpamCall is true.
         */
        fun runShowIncomingCallView(
            callScreenManagementFragment: CallScreenManagementFragment,
            visibility: Int,
            isSpamCall: Boolean
        ) {
            callScreenManagementFragment.showIncomingCallView(visibility, isSpamCall)
        }

        private fun onDigitTwoClick(
            callScreenManagementFragment: CallScreenManagementFragment,
            v: View?
        ) {
            callScreenManagementFragment.handleKeypadButtonPressed("2")
        }
    }


    /**
     * Loads the caller's name for display. The contact used is whatever
     * ContactsUtil.getContactByNumber returns for viewModel.phoneNumber under the account id; the
     * lookup runs in the calling coroutine, which in this file is on Dispatchers.Main. With no
     * accountModel the contact is null, and loadContactAndPhone then shows the normalised callee
     * number. The only caller in this file passes isCallEnded as false.
     */
    private suspend fun setContactAndPhone(
        fragment: CallScreenManagementFragment,
        isCallEnded: Boolean,
        contact: RecipientContact?,
        callee: String?
    ) {
        var callee = callee


        var contact = contact
        // Without an account model no contact lookup is done
        contact = fragment.viewModel.accountModel?.let { account ->
            ContactsUtil.getContactByNumber(fragment.viewModel.phoneNumber, account._id)
        }
        // The text view is written on the main dispatcher, the thread allowed to touch views.
        // loadContactAndPhone writes icsContactNumberAndName unless isCallEnded is true.
        withContext(Dispatchers.Main) {
            loadContactAndPhone(fragment, isCallEnded, contact, callee)
        }

    }

    /**
     * Picks the large caller photo. Because && binds tighter than ||, the first branch covers
     * three cases: contactId -1, a number ContactsUtil treats as unknown, or a null contactId. In
     * that branch the photo is ic_profile_2 with exactly two connected calls and ic_no_picture
     * otherwise. A known contact id reaches setPhotoIcon only when the count is not two. Example:
     * contactId 42 with one call goes to setPhotoIcon, contactId -1 with two calls shows
     * ic_profile_2, and contactId 42 with two calls changes nothing.
     */
    private suspend fun setContactPhoto(
        fragment: CallScreenManagementFragment,
        connContact: RecipientContact?
    ) {
        if (fragment.viewModel.contactId != null && fragment.viewModel
                .contactId == -1L || ContactsUtil.isUnknownNumber(
                fragment.viewModel.phoneNumber.toString()
            ) || fragment.viewModel.contactId == null
        ) {
            if (fragment.viewModel.getConnectedCalls().size == 2) {
                fragment.binding.icsContactIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        fragment.requireContext(),
                        R.drawable.ic_profile_2
                    )
                )
            } else {
                fragment.binding.icsContactIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        fragment.requireContext(),
                        R.drawable.ic_no_picture
                    )
                )
            }
        } else if (fragment.viewModel.contactId != null) {
            if (fragment.viewModel.getConnectedCalls().size != 2) {
                // setPhotoIcon does not suspend, so runBlocking simply runs it to completion on
                // the current thread. Here that is the main thread, reached through the
                // withContext in setContactPhoto2.
                runBlocking { setPhotoIcon(fragment, connContact) }
            }
        }
    }

    /**
     * Has three outcomes, chosen by contact id. A null id returns at once. A positive id loads the
     * stored photo of that contact. Zero or a negative id goes through the spam check below and
     * ends with either the default self icon or a letter icon.
     */
    private fun setPhotoIcon(fragment: CallScreenManagementFragment, contact: RecipientContact?) {
        val contactId = fragment.viewModel.contactId ?: return
        if (contactId > 0) {
            MLog.i("CallScreenManagementFra", "setPhotoIconForContact) MML number " + fragment.checkIsOwnMMLNumber())
            CallUtil.setPhotoIconForContact(
                fragment.binding.getRoot().getContext(),
                fragment.binding.icsContactIcon,
                contactId,
                fragment.checkIsOwnMMLNumber()
            )
        } else {
            // The SIP call is looked up by the digits of the contact's number; when there is no
            // match, the call id passed to isSpamCall is null. The && reads contact_id only when
            // isSpamCall is true, so because of the !! the contact must be non-null whenever the
            // call is flagged.
            val sipCall =
                SipHelper.getCall2(PhoneUtil.keepDigits(contact?.phone_number))
            val isSpamCall: Boolean = CallUtil.isSpamCall(
                if (sipCall == null) null else sipCall.callId
            ) && contact?.contact_id!! <= 0
            MLog.i(
                "CallScreenManagementFra",
                "After end call is spamCall " + isSpamCall + " and isfromIncoming "  + fragment.viewModel.connecting
            )
            if (isSpamCall) {
                // A flagged call keeps the self icon only when it counts as incoming. While
                // connecting is true it always does; otherwise the incoming flag of the first
                // entry of refreshCallList decides, and a null entry counts as not incoming.
                // Example: with connecting false and an outgoing first entry, the code falls
                // through to the letter icon.
                var isOnlyIncomingCall = true
                if (!fragment.viewModel.connecting) {
                    val latestContact = fragment.viewModel.refreshCallList()[0]
                    isOnlyIncomingCall = latestContact?.incoming == true
                }
                if (isOnlyIncomingCall) {
                    MLog.i("CallScreenManagementFra", "viewModel.findConnectedCallsIncomingTrue().size isSpamCall)")
                    CallUtil.setDefaultSelfIcon(
                        fragment.requireContext(),
                        fragment.binding.icsContactIcon
                    )
                    return
                }
            }
            // Not a spam call, or a spam call that was not incoming: show the letter icon
            MLog.i(
                "CallScreenManagementFra",
                "viewModel.findConnectedCallsIncomingTrue().size not spam call) " + contact?.phone_number + " MML number " + fragment.checkIsOwnMMLNumber(
                    contact?.phone_number!!
                )
            )
            // The icon colour is c_333333, and the last argument tells whether this number is the
            // user's own line number. Because of the !!, both the contact and its phone_number
            // must be non-null here.
            CallUtil.setPhotoIconFromLetters(
                fragment.requireContext(),
                contact?.profile_pic,
                contact?.profile_pic,
                fragment.requireContext().getColor(R.color.c_333333),
                fragment.binding.icsContactIcon,
                true,
                fragment.checkIsOwnMMLNumber(contact?.phone_number!!)
            )
        }
    }


    /**
     * Handle of the call-state collector that listenCallStatus starts; cancelJob cancels it from
     * onDestroy. Each listenCallStatus call overwrites the handle, so only the latest collector
     * can be cancelled through it.
     */
    private var job: Job? = null



    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed; the Activity Result API requires registering before the fragment is created.
     * The result, which is the user's answer to the system location dialog, goes to
     * onLocationPermissionResult.
     */
    private val resolutionLauncher: ActivityResultLauncher<IntentSenderRequest> = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        onLocationPermissionResult(result)
    }

    /**
     * Asks the location settings client whether the device settings allow a high-accuracy request
     * with a 3000 ms interval. On success, the listener held by HomeActivityNew is told that
     * location is on. If the failure carries a resolution, the system dialog is launched through
     * resolutionLauncher and its answer arrives in onLocationPermissionResult. Any other failure
     * is dropped without a message.
     */
    private fun requestLocationSettings() {
        val locationRequest: LocationRequest = LocationRequest.create()
        locationRequest.setInterval(3000) // Update interval in milliseconds
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

        val builder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)

        // The settings client is built on the application context, which must be non-null here
        // because of the !!. The check runs asynchronously, so this method returns before either
        // listener runs.
        val task: Task<LocationSettingsResponse> = LocationServices.getSettingsClient(MyIDsApplication.myidsApplicationContext!!)
            .checkLocationSettings(builder.build())

        task.addOnSuccessListener { locationSettingsResponse ->
            HomeActivityNew.locationStateListener?.get()?.onLocationEnabled()
            if (locationSettingsResponse.locationSettingsStates != null) {
                MLog.d(TAG, "onPositive: location is on")
            }
        }.addOnFailureListener { e ->
            // Only a resolvable failure can be fixed by showing the system location dialog
            if (e is ResolvableApiException && e.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
                // The flag is set before the launch, so it stays true even if launching the dialog
                // throws and only the log line follows.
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

    /**
     * Each keypad handler sends its own character to handleKeypadButtonPressed, which sends it as
     * a DTMF digit, plays the tone and adds it to the dialled-number field.
     */
    private fun onKeypadThreeClick(view: View) {
        handleKeypadButtonPressed("3")
    }

    private fun onKeypadFourClick(view: View) {
        handleKeypadButtonPressed("4")
    }

    private fun onKeypadFiveClick(view: View) {
        handleKeypadButtonPressed("5")
    }

    private fun onKeypadSixClick(view: View) {
        handleKeypadButtonPressed("6")
    }

    private fun onKeypadSevenClick(view: View) {
        handleKeypadButtonPressed("7")
    }

    private fun onKeypadEightClick(view: View) {
        handleKeypadButtonPressed("8")
    }

    private fun onKeypadNineClick(view: View) {
        handleKeypadButtonPressed("9")
    }

    private fun onKeypadStarClick(view: View) {
        handleKeypadButtonPressed("*")
    }

    private fun onKeypadHashClick(view: View) {
        handleKeypadButtonPressed("#")
    }

    /**
     * Bound as the long-click listener of the zero key. Returning true consumes the long press, so
     * Android does not fire the ordinary click afterwards; holding zero therefore enters only "+".
     */
    private fun onKeypadPlusLongClick(view: View): Boolean {
        handleKeypadButtonPressed("+")
        return true
    }

    // Closes the keypad and brings the call buttons back
    private fun onCloseKeypadClick(view: View) {
        getBinding().apply {
            callScreenButtonsLayout.setVisible()
            callScreenKeypadLayout.setGone()
            dialedNumberText.setText("")
            // onKeypadClick decides between open and close from isSelected, so the flag is reset
            // here. If it were left true, the next keypad tap would flip it to false and keep the
            // keypad hidden.
            keypadButton.isSelected = false
            keypadButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.star_button_rounded_background)
        }
    }

    private fun onHangUpSecondaryCallClick(view: View) {
        hangUpSecondaryCall2()
    }

    /**
     * Shows a popup anchored to arrowImage. Each choice stores its menu id in
     * viewModel.resourceId, swaps the arrow background, routes the audio and writes the chosen
     * label (the speaker, bluetooth or phone string) into the static lastDialed.
     * showMenuForFabIcon compares lastDialed with the same three strings to restore the route when
     * the screen is set up again, so both sides must use the same resources. The listener returns
     * true for every item, marking the click as handled.
     */
    private fun showAudioRouteMenu() {
        MLog.i(TAG, "showOptionMenuForContact calling")
        val popup = PopupMenu(requireContext(), getBinding().arrowImage)
        popup.inflate(R.menu.audio_route)
        popup.setForceShowIcon(true)
        popup.setOnMenuItemClickListener { item: MenuItem ->
            MLog.i(TAG, "showMenu: setOnMenuItemClickListener: " + item.itemId)
            when (item.itemId) {
                R.id.speakerMenuItem -> {
                    viewModel.resourceId = R.id.speakerMenuItem
                    MLog.i(TAG, "showMenuForFabIcon: Speaker Selected ")
                    getBinding().arrowImage.background =
                        ContextCompat.getDrawable(requireActivity(), R.drawable.speaker_on)
                    setSpeaker(true)
                    CallScreenManagementViewModel.lastDialed = getResourceString(R.string.speaker)

                }
                // The Bluetooth choice turns Bluetooth on in AuralFeedback and sets the view-model
                // speaker state. It does not call setSpeaker, so activeCall.speakerOn keeps its
                // value.
                R.id.bluetoothMenuItem -> {
                    MLog.i(TAG, "showMenuForFabIcon: Bluetooth Selected ")
                    viewModel.resourceId = R.id.bluetoothMenuItem
                    getBinding().arrowImage.background =
                        ContextCompat.getDrawable(requireActivity(), R.drawable.bluetooth_on)
                    AuralFeedback.getInstance().setBluetoothOn(true)
                    viewModel.updateSpeakerState(true)
                    CallScreenManagementViewModel.lastDialed = getResourceString(R.string.bluetooth)
                }
                // The phone choice turns the speaker off at three levels: AuralFeedback through
                // setAuralSpeakerOn, the view-model speaker state, and the active call through
                // setSpeaker(false).
                R.id.phoneMenuItem ->{
                    viewModel.resourceId = R.id.phoneMenuItem
                    MLog.i(TAG, "showMenuForFabIcon: Phone Selected ")
                    getBinding().arrowImage.background =
                        ContextCompat.getDrawable(requireActivity(), R.drawable.phone_on)
                    viewModel.setAuralSpeakerOn(false)
                    viewModel.updateSpeakerState(false)
                    setSpeaker(false)
                    CallScreenManagementViewModel.lastDialed = getResourceString(R.string.phone)
                }
                else ->{

                }
            }
            true
        }
        popup.setOnDismissListener {
            MLog.i(TAG, "showMenu: setOnDismissListener")
        }

        popup.show()
    }

    /**
     * The third row of buttons is shown only when remote config exists and its global settings
     * report isNotificationEnabled2 as true; a missing config or settings object hides the row.
     * onResume calls this every time, so a changed setting shows on the next resume.
     */
    private fun showCallSettingsChanged() {
        MLog.i(TAG,"showCallSettingsChanged() fun Called")
        val menuVisibility =
            if (MyIDsApplication.remoteConfig?.getGlobalSettings()
                    ?.isNotificationEnabled2() == true
            ) View.VISIBLE else View.GONE
        getBinding().thirdItemRow.visibility = menuVisibility

    }

    /**
     * Runs for each LabelToggle event. The hold button icon is chosen in order: the static
     * holdFlag wins and shows resume; otherwise two active calls show merge; otherwise the icon is
     * hold. Example: holdFlag false with two active calls gives ic_icon_merge, and holdFlag true
     * with two calls gives ic_icon_resume. The on-hold labels and caller rows are then redrawn.
     */
    private fun callHeldCallback(coreCallItem: LabelToggle) {
        MLog.i(TAG, "callHeldCallback() call held Number : ${coreCallItem.getLabel()}" + " and isCallHold : ${coreCallItem.getEnabled()}")
        val coreCallList2 = viewModel.getAllActiveCalls()
        getBinding().holdButton.background = ContextCompat.getDrawable(requireActivity(),
            when {
                CallScreenManagementViewModel.holdFlag -> R.drawable.ic_icon_resume
                coreCallList2.size == 2 -> R.drawable.ic_icon_merge
                else -> R.drawable.ic_icon_hold
            }
        )
        setOnHoldLabels()
        showConnectedCallers()
    }

    /**
     * Shows a popup anchored to layoutTransfer. The fragment registers again as transfer listener
     * before acting, so the state changes that follow a choice reach onStateChanged and showStatus
     * here. Hard transfer goes to viewModel.handleHardTransfer. Soft transfer hides the transfer
     * layout first and then calls viewModel.handleSoftTransfer.
     */
    private fun showTransferMenu() {
        MLog.i(TAG, "showOptionMenuForContact calling")
        val popup = PopupMenu(requireContext(), getBinding().layoutTransfer)
        popup.inflate(R.menu.transfer_options)
        popup.setForceShowIcon(true)
        popup.setOnMenuItemClickListener { item: MenuItem ->
            MLog.i(TAG, "showMenu: setOnMenuItemClickListener: " + item.itemId)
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

    /**
     * Cancels only the collector stored in job; when no collector was started it does nothing.
     */
    private fun cancelJob() {
        job?.let { job ->
            job.cancel()
        }
    }
    /**
     * The one-call button set, chosen by setButtonViews when the call count is 1. Message and add
     * are shown, swap and merge are gone, and the other icons go to their default or disabled
     * form. The mute icon follows viewModel.isSpeakerOn: lounge_unmute_icon when it is true,
     * medium_mute_background otherwise.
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
     * The two-call button set, chosen by setButtonViews when the call count is 2: swap and merge
     * replace message and add. The icons come from static flags. endFlag picks the enabled
     * recording and IVR icons; otherwise dtmfFlag picks ivr_resume_background. bluetoothOn picks
     * the Bluetooth phone icon, and transferInProgress picks the progress icon. Example: endFlag
     * false with dtmfFlag true gives ivr_resume_background and ic_recording_disable.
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
                ContextCompat.getDrawable(requireActivity(),if (CallScreenManagementViewModel.endFlag) R.drawable.ic_recording_enable else R.drawable.ic_recording_disable)

            speakerButton.background = ContextCompat.getDrawable(requireActivity(),
                if(!CallScreenManagementViewModel.bluetoothOn) { R.drawable.phone_on } else { R.drawable.phone_bluetooth_on })
            transferButton.background = ContextCompat.getDrawable(
                requireActivity(),
                if (!CallScreenManagementViewModel.transferInProgress) {
                    R.drawable.transfer_default
                } else {
                    R.drawable.transfer_progress
                }
            )

            ivrButton.background = ContextCompat.getDrawable(
                requireActivity(),

                if (CallScreenManagementViewModel.endFlag){
                    R.drawable.ivr_recording_enable
                }else if(CallScreenManagementViewModel.dtmfFlag){
                    R.drawable.ivr_resume_background
                } else R.drawable.ivr_recording_disable
            )

            holdButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_icon_merge)
        }
    }

    /**
     * Redraws the caller area from the current active calls; the call-state collector in
     * listenCallStatus takes the same path.
     */
    private fun showConnectedCallers() {
        MLog.i(TAG, "showConnectedCallers() fun Called")
        handleCallState(createCallGroupState())
    }

    /**
     * With no argument (the default empty string) it checks the screen's own number,
     * viewModel.phoneNumber; otherwise it checks the given number. Both sides go through
     * PhoneNumberUtils.compare, which compares phone numbers rather than raw strings, so
     * separators do not change the result. requireContext means the fragment must be attached.
     */
    fun checkIsOwnMMLNumber(number: String = ""): Boolean =
        if (number.isEmpty()) {
            PhoneNumberUtils.compare(requireContext(), viewModel.phoneNumber, UserCache.getUser().mmlNumber)
        } else {
            PhoneNumberUtils.compare(requireContext(), number, UserCache.getUser().mmlNumber)
        }

    /**
     * Runs for EventDescriptor events from both the plain bus and the replay bus. A description
     * equal to the callout_location string starts the location settings check. Any other
     * description becomes the message of a non-cancelable alert whose button reads
     * unable_to_place_call. Pressing that button finishes the activity only when the view model
     * reports no active calls, so a failed second call leaves the first call on screen.
     */
    private fun showFailedCall(failedNumber: String?) {
        MLog.i(TAG, "showFailedCall() fun Called")
        when {
            failedNumber.equals(context?.getString(R.string.callout_location)) -> requestLocationSettings()
            else -> {
                val optionTitle = getString(R.string.note)
                val message = getString(R.string.unable_to_place_call)
                val callback = object : DialogCallback {
                    override fun onPositive() {
                        if (viewModel.hasActiveCalls().not()) {
                            finishActivity()
                        }
                    }

                    override fun onNegative() {
                        MLog.i(TAG, "negative button clicked..")

                    }

                    override fun onNeutral() {
                        MLog.i(TAG, "neutral button clicked..")
                    }
                }
                AlertUtil.showAlertDialog(
                    optionTitle, failedNumber, buttonText = message,
                    callback = callback, context = requireContext(), isCancelable = false,
                )
            }
        }
    }


    /**
     * Only state 0 shows newIncomingLayout; any other value hides it. The spam label is written
     * only when showSpamLabel is true, and neither branch hides newIncomingContactNumber.
     */
    private fun showIncomingCallView(state: Int, showSpamLabel: Boolean = false) {
        MLog.i(TAG, "showIncomingCallView() fun Called")
        when (state) {
            0 -> {
                getBinding().newIncomingLayout.setVisible()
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

    /**
     * Acts only when multi-line is enabled for the user; otherwise the icon keeps its current
     * visibility. The icon is then shown only for a number that is not a saved contact, has
     * digits, and has a multi-line value equal to TextLineMode.MULTILINE.value. A saved contact, a
     * null digit string or any other value hides it.
     */
    private fun updateContactPhoto(firstPartyNumber: String?, contactImageView: ImageView) {
        if (UserCache.getUser().isMultiLineEnabled) {
            if (!ContactsUtil.isSavedContact(firstPartyNumber)) {
                val number = PhoneUtil.keepDigits(firstPartyNumber)
                if (number != null && MultiLineIdentityUtil.getMultiLineValue(number) == TextLineMode.MULTILINE.value) {
                    contactImageView.setVisible()
                    return
                }
            }
            contactImageView.setGone()
        }
    }




    /**
     * Runs for SyncFlag events and acts only when the flag is non-null and synced. After a 1000 ms
     * delay in AppPreferences' coroutine scope, it finishes the activity only if there is one, it
     * is not already finishing, and any of the listed fragment states shows this fragment is off
     * screen.
     */
    private fun onEndActivityEvent(syncFlag: SyncFlag?) {
        if (syncFlag != null && syncFlag.isSynced) {
            AppPreferences.getCoroutineScope().launch {
                delay(1000)
                MLog.i(TAG, "onEndActivityEvent() - isResumed: " + isResumed + "isAdded: " + isAdded + "isHidden: " + isHidden + "isRemoving(): " + isRemoving + "isDetached(): " + isDetached + "isInLayout: " + isInLayout + "isVisible(): " + isVisible)
                // finish the activity if this fragment is no longer shown
                if (activity != null && !requireActivity().isFinishing && (isDetached || !isVisible || isRemoving || !isAdded || isHidden)) {
                    requireActivity().finish()
                }
            }
        }
    }

    /**
     * true gives the merged layout: both other-call statuses become invisible but keep their
     * space, the two end buttons and the merged duration appear, and add call is disabled with the
     * disabled background. false hides all five views and enables add call again; its background
     * is bg_merge_button when dtmfFlag is set and bg_add_call_enabled otherwise.
     */
    private fun showMergedCallView2(isMergeCall: Boolean){
        MLog.i(TAG, "showMergedCallView()")
        with(getBinding()) {
            if (isMergeCall) {
                setInvisible(icsOtherStatus)
                setInvisible(icsOtherStatusTwo)
                setVisible(callOneEndBtn)
                setVisible(callTwoEndBtn)
                setVisible(mergeCallDuration)
                binding.addCallButton.isEnabled = false
                binding.addCallButton.background = ContextCompat.getDrawable(requireContext(),R.drawable.bg_add_call_disabled)
            } else {
                setGone(icsOtherStatus)
                setGone(icsOtherStatusTwo)
                setGone(callOneEndBtn)
                setGone(callTwoEndBtn)
                setGone(mergeCallDuration)
                binding.addCallButton.isEnabled = true
                if (CallScreenManagementViewModel.dtmfFlag) {
                    binding.addCallButton.background = ContextCompat.getDrawable(requireContext(),R.drawable.bg_merge_button)
                } else {
                    binding.addCallButton.background = ContextCompat.getDrawable(requireContext(),R.drawable.bg_add_call_enabled)
                }
            }
        }
    }

    /**
     * Runs for each SelectableOption event, after a call has ended. When the call time is above
     * zero: if connected calls remain, the first one becomes the screen's call and the method
     * returns; otherwise a ringing call gets a notification and the method goes on, while an
     * ongoing outgoing call makes it return. When the call time is zero, the button state is reset
     * and hangUpRequested is set. The shared tail sets ringingFlag, cancels a running transfer,
     * and finishes the activity when a hang-up was requested and no popup is showing. Exceptions
     * are logged and never rethrown.
     */
    private fun endCall3() {
        try {
            MLog.i(TAG, "endCall() fun Called...")
            val callObj = viewModel.getRingingCall()
            // a call is in progress: hang it up and fall back to the remaining call, if any
            if (viewModel.getCallTimeMillis() > 0) {
                val calls = viewModel.getConnectedCalls()
                if (!MyIDsApplication.callTransferManager?.transferTo.isNullOrEmpty()) {
                    disposeCall()
                }

                //for conference calling (multiple calls)
                if (calls.size > 0) {
                    val call = calls[0]

                    try {
                        // The remaining call is shown on its own: updateCallStatus updates the
                        // other-call rows, heldCall is cleared and the merged layout is turned
                        // off, all before the contact and timer are rebound to this call.
                        updateCallStatus(8)
                        CallScreenManagementViewModel.heldCall = null
                        showMergedCallView2(false)
                        MLog.i(TAG, "found call " + call?.recipientPhoneNumber)
                        // update the view of the caller
                        if (call?.recipientPhoneNumber != null) {
                            MLog.i(TAG, "First call:" + call.recipientPhoneNumber)
                            viewModel.updateContact(call)
                            viewModel.startTimerForNumber(viewModel.callService, viewModel.phoneNumber)
                            setViewsForCurrentCall2()
                            // The local hold state is cleared only when no native call is going
                            // on, and the number is kept in viewModel.sipRecipient. While a native
                            // call is active, a held remaining call stays marked as held.
                            if (TdmCallReceiver.ongoingCallCount() == 0L && !TdmCallReceiver.nativeCallInProgress) {
                                if (call.onHold) {
                                    val `val` = call.recipientPhoneNumber
                                    if (`val` != null) {
                                        viewModel.sipRecipient = `val`
                                    }
                                    call.onHold = false
                                }
                            }
                            // the remaining call is no longer merged
                            if (call.merged) {
                                call.merged = false
                            }
                        }
                    } catch (e: Exception) {
                        MLog.e(TAG,"callEnded Exception : $e")
                    } finally {
                        // close runs in finally, so the Calls object is closed even when rebinding
                        // throws.
                        call?.close()
                    }
                    showConnectedCallers()
                    showAddCallButton2()
                    // dtmfFlag is cleared only when the list read at the start held exactly one
                    // call.
                    if (calls.size == 1) {
                        CallScreenManagementViewModel.dtmfFlag = false
                    }
                    return
                } else if (callObj != null) {
                    val ctx: Context = requireContext()
                    viewModel.showCallNotification(ctx, callObj.identity, callObj.recipientPhoneNumber)
                } else if (viewModel.getOngoingCall() != null) {
                    return // an outgoing call is still active
                }
            } else {
                // A zero call time counts as a hang-up before connecting, so hangUpRequested is
                // set and the tail below finishes the activity. If a popup is showing, the flag
                // stays true for a later run of the tail.
                CallScreenManagementViewModel.resetButtonState2()
                CallScreenManagementViewModel.hangUpRequested = true
            }
            MLog.v(TAG, "got call end")
            CallScreenManagementViewModel.ringingFlag = true
            if (MyIDsApplication.callTransferManager?.isInTransfer == true) {
                MyIDsApplication.callTransferManager?.cancelTransfer2()
            }
            if (CallScreenManagementViewModel.hangUpRequested) {
                if (!AlertUtil.isPopupShowing) {
                    CallScreenManagementViewModel.hangUpRequested = false
                    finishActivity()
                }
            }
        }catch (e:Exception){
            MLog.e(TAG,"callEnded final Exception : $e")
        }
    }

    /**
     * The transfer layout is visible only when it is asked for and the view model allows
     * transfers; both other cases hide it with GONE.
     */
    private fun setTransferLayoutVisible(transferChecked: Boolean) {
        if (transferChecked) {
            if(viewModel.isAllowedToTransferCalls()){
                setVisible(binding.layoutTransfer)
            }else{
                setGone(binding.layoutTransfer)
            }
        } else {
            setGone(binding.layoutTransfer)
        }
    }

    /**
     * With the static clickToDial set, the flag is cleared and the task is finished and removed at
     * once. Otherwise the task is finished only when the activity is not already finishing.
     * requireActivity throws IllegalStateException when the fragment has no activity; that
     * exception, like any other, is only logged here.
     */
    private fun finishActivity() {
        MLog.i(TAG,"finishActivityMethod() fun Called")
        try {
            if (ManageCallScreenViewModel.clickToDial) {
                MLog.i(TAG,"finishActivityMethod: clickToDial: true")
                ManageCallScreenViewModel.clickToDial = false
                requireActivity().finishAndRemoveTask()
            } else {
                val activity = requireActivity()
                if (!activity.isFinishing) {
                    MLog.v(TAG,"finishing CallScreen Activity")
                    activity.finishAndRemoveTask()
                }
            }
        }catch (e:Exception){
            MLog.e(TAG,"finishActivityMethod Exception : $e")
        }
    }





    /**
     * Draws the two-call layout. heldCall keeps its value unless it is null or the call matching
     * viewModel.phoneNumber is incoming. If heldCall then has the same number as activeCall, it is
     * replaced by the call found by that number. For an outgoing held call, the two rows are shown
     * at once when the caller panel is not visible. Two IO coroutines then look up the active and
     * held contacts and redraw on the main dispatcher. The finally block runs as soon as both
     * coroutines are launched, not when they finish.
     */
    private fun showMultiCallTypeUI(calls: ArrayList<Calls>) {
        try {
            try{
                setGone(binding!!.ivIdentifierIcon)
                binding!!.callIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_merge_call
                    )
                )
                updateConferenceButton()

                val callFromPhoneNo =
                    viewModel.findCallByNumber(calls, viewModel.phoneNumber)
                if (CallScreenManagementViewModel.heldCall == null || (callFromPhoneNo != null && callFromPhoneNo.incoming)) {
                    CallScreenManagementViewModel.heldCall = callFromPhoneNo
                }
                if (CallScreenManagementViewModel.activeCall?.recipientPhoneNumber == CallScreenManagementViewModel.heldCall?.recipientPhoneNumber) {
                    CallScreenManagementViewModel.heldCall = (
                        viewModel.findCallByNumber(
                            calls, CallScreenManagementViewModel.activeCall?.recipientPhoneNumber
                        )
                    )
                }
                val heldCall = CallScreenManagementViewModel.heldCall
                if (heldCall != null && !heldCall.incoming && getBinding().callerInfoLayout.visibility != View.VISIBLE) showTwoCallerUIAndSetData()
                CoroutineScope(Dispatchers.IO).launch {
                    viewModel.primaryContact = (CallScreenManagementViewModel.activeCall?.let { activeCall ->
                        val identity = activeCall.identity
                        ContactsUtil.getRecipientContact(
                            CallScreenManagementViewModel.activeCall?.recipientPhoneNumber,
                            identity
                        )
                    })

                    withContext(Dispatchers.Main) {
                        updateContactName()
                    }
                }
                CoroutineScope(Dispatchers.IO).launch {
                    viewModel.pendingRecipient = (CallScreenManagementViewModel.heldCall?.let { pendingCall ->
                        val identity = pendingCall.identity
                        ContactsUtil.getRecipientContact(
                            CallScreenManagementViewModel.heldCall?.recipientPhoneNumber,
                            identity
                        )
                    }
                    )

                    withContext(Dispatchers.Main) {
                        showTwoCallerUIAndSetData()
                    }
                }
            } catch (e: Exception) {
                MLog.e(TAG, "showConnectedCallers  exception : " + e.message)
            }
        }finally {
            viewModel.primaryContainer()?.close()
            viewModel.pendingContainer()?.close()
        }

    }

    /**
     * binding is a lateinit property with a non-null type, so the !! never sees null; reading it
     * before onCreateView assigns it throws UninitializedPropertyAccessException.
     */
    private fun getBinding(): CallScreenBinding {
        return binding!!
    }

    // Cancels a still running call action before starting a new one
    private fun onCallActionClick(view: View) {
        val job = viewModel.getCallActionJob()
        if (job != null && job.isActive) {
            viewModel.getCallActionJob()?.cancel()
        }
        // The handle is kept in the activity-scoped view model, but the job itself runs in this
        // fragment's lifecycleScope on the main dispatcher, so it is also cancelled when the
        // fragment is destroyed.
        viewModel.setCallActionJob(lifecycleScope.launch(Dispatchers.Main) {
            viewModel.performCallAction()
        })
    }

    /**
     * Shows the two other-call rows; callers hide the single-caller views separately with
     * hideSingleContactView2.
     */
    private fun showSecondCallView() {
        MLog.i(TAG, "showSecondCallView() fun Called")
        setVisible(getBinding().icsOtherCallInfo)
        setVisible(getBinding().icsOtherCallInfoTwo)
    }

    /**
     * Resolves the string through the activity, so the fragment must be attached.
     */
    private fun getResourceString(id: Int) = requireActivity().resources.getString(id)

    /**
     * Add call does nothing until the view model reports the current call as connected.
     */
    private fun onAddCallClick(view: View) {
        if (viewModel.isCallConnected()) {
            setAddCall()
        }
    }

    /**
     * Draws the one-call layout; the duration shows only while the bad-connection error is hidden.
     * viewModel.contactId is replaced only when the call and its number are non-null and
     * recipientContact is not -1, so an unknown caller keeps the earlier id.
     * setViewsForCurrentCall2 then rebinds the name, photo and button states.
     */
    private fun setSingleCallUIData(call: Calls?) {
        MLog.i(TAG, "setSingleCallUIData() fun Called")
        getBinding().apply {
            setGone(icsOtherCallInfo)
            setGone(icsOtherCallInfoTwo)
            setVisible(layoutHold)
            setVisible(layoutAdd)
            if (getBinding().badConnectionError.visibility != View.VISIBLE) setVisible(icsCallDuration)
            setVisible(layoutKeypad)
            showSingleContactView()
        }
        updateConferenceButton()
        if (call != null && call.recipientPhoneNumber != null && call.recipientContact != -1L) {
            viewModel.contactId = call.recipientContact
        }
        setViewsForCurrentCall2()
    }

    /**
     * Runs for DialInfo events and asks whether to dial the access code; the far number is passed
     * along for the positive answer.
     */
    private fun applyCallerInfo(mDialInfo: DialInfo) {
        val safeDialInfo = mDialInfo
        showConfirmDialog(safeDialInfo.accessCode, safeDialInfo.farNumber)
    }

    /**
     * Bound to mute and muteCall. It flips the static mutedFlag, and setMic2 stores the new value
     * on the active call and starts the mute job.
     */
    private fun onMuteClick(view: View) {
        CallScreenManagementViewModel.mutedFlag = !CallScreenManagementViewModel.mutedFlag
        setMic2(CallScreenManagementViewModel.mutedFlag)
    }

    /**
     * Shows the primary contact's display name when it has one; otherwise it shows the contact's
     * phone number, formatted by the view model. Both branches then show the duration, unless the
     * bad-connection error is visible, and hide the two other-call rows. A null primaryContact
     * takes the else branch with a null number.
     */
    private fun updateContactName() = if (!viewModel.primaryContact?.display_name.isNullOrEmpty()) {
        binding!!.icsContactNumberAndName.text = viewModel.primaryContact?.display_name
        setVisible(getBinding().icsContactNumberAndName)
        if (getBinding().badConnectionError.visibility != View.VISIBLE)  setVisible(getBinding().icsCallDuration)

        setGone(getBinding().icsOtherCallInfo)
        setGone(getBinding().icsOtherCallInfoTwo)
    } else {
        binding!!.icsContactNumberAndName.text = viewModel.setFormattedPhoneNumber(viewModel.primaryContact?.phone_number)
        setVisible(getBinding().icsContactNumberAndName)
        if (getBinding().badConnectionError.visibility != View.VISIBLE) setVisible(getBinding().icsCallDuration)

        setGone(getBinding().icsOtherCallInfo)
        setGone(getBinding().icsOtherCallInfoTwo)
    }

    /**
     * Only shows the call-ended toast. endCall3 calls it when a transfer target is set.
     */
    private fun disposeCall() = viewModel.showCallEndedToast()

    /**
     * Hold changes only while the call is connected. setHold2 and handleHold then send the flipped
     * static holdFlag to SIP.
     */
    private fun onHoldClick(view: View) {
        if (viewModel.isCallConnected()) {
            CallScreenManagementViewModel.holdFlag = !CallScreenManagementViewModel.holdFlag
            MLog.i(TAG, "isOnHold is :: " + CallScreenManagementViewModel.holdFlag)
            setHold2()
        }
    }

    /**
     * Shows the name and hides both other-call rows and the merged duration. The duration stays
     * hidden while the bad-connection error is visible.
     */
    private fun showSingleContactView() {
        MLog.i(TAG, "showSingleContactView() fun Called")
        getBinding().apply {
            setVisible(icsContactNumberAndName)
            if (getBinding().badConnectionError.visibility != View.VISIBLE) setVisible(icsCallDuration)
            setGone(icsOtherCallInfo)
            setGone(icsOtherCallInfoTwo)
            setGone(getBinding().mergeCallDuration)
        }
    }



    /**
     * Runs for RunningFlagState events; null counts as a good network. On a bad network the banner
     * shows; with one call the error replaces the duration, and with several calls the merge error
     * replaces the merged duration only while endFlag is set. On a good network the banner and the
     * error hide. One call with no transfer target then shows the duration and returns; otherwise
     * the merged duration comes back while merged with more than one call.
     */
    private fun handleBadNetworkSnackBar(isNetworkBad: Boolean?) {
        MLog.i("CallScreenManagementFra", "handleBadNetworkSnackBar() fun Called")
        if (isNetworkBad == true) {
            binding.labelText.text = resources.getString(R.string.call_on_wifi)
            binding.badNetworkErrorLayout.setVisible()
            if (viewModel.getCallCount() == 1) {
                binding.badConnectionError.setVisible()
                binding.icsCallDuration.setGone()
            } else {
                if (CallScreenManagementViewModel.endFlag) {
                    binding.mergeCallDuration.setGone()
                    binding.badConnectionErrorMerge.setVisible()
                }
            }
        } else {
            binding.badNetworkErrorLayout.setGone()
            binding.badConnectionError.setGone()
            if (viewModel.getCallCount() == 1) {
                val transferTo = MyIDsApplication.callTransferManager?.transferTo
                if (transferTo.isNullOrEmpty()) {
                    if (binding.badConnectionError.isVisible) return
                    binding.icsCallDuration.setVisible()
                    return
                }
            }
            if (CallScreenManagementViewModel.endFlag) {
                if (viewModel.getCallCount() > 1) {
                    binding.mergeCallDuration.setVisible()
                    binding.badConnectionErrorMerge.setGone()
                }
            }
        }
    }

    /**
     * Re-derives the caller layout from the view model on every value of the repository's
     * call-state flow; the value itself is not read. With no repository instance or flow, the
     * coroutine ends at once. The collector runs in lifecycleScope and can also be cancelled
     * through cancelJob.
     */
    private fun listenCallStatus() {
        job = lifecycleScope.launch {
            TelecomCallRepositoryImpl.getInstance()?.callStateFlow?.collectLatest { callData ->
                handleCallState(createCallGroupState())
            }
        }
    }

    /**
     * Drives the screen during a soft transfer. With a transfer target and no timer started, the
     * call controls are hidden, an outgoing call to the target starts, and the two-call layout is
     * drawn from the active and held calls. Without a target and with fewer than two active calls,
     * the one-call layout returns and timerStarted is reset. callState is compared with the
     * literal "Connected", but showStatus passes resource text, so that branch runs only if the
     * text is exactly that word. For any other state, the caller rows are refilled through
     * updateCallerInfo.
     */
    private fun showSoftTransferControls(isBegin: Boolean, callState: String = "") {
        val transferTo = MyIDsApplication.callTransferManager?.transferTo
        val toNumber = MyIDsApplication.callTransferManager?.toNumber

        if (!transferTo.isNullOrEmpty()) {
            if (!viewModel.timerStarted) {
                hideCallControlLayouts()
                viewModel.startOutgoingCall(transferTo)
                val arrCall = ArrayList<Calls>()
                // A new Calls is built from each of activeCall and heldCall, skipping a null one,
                // so the list has zero, one or two entries.
                CallScreenManagementViewModel.activeCall?.let { arrCall.add(Calls(it)) }
                CallScreenManagementViewModel.heldCall?.let { arrCall.add(Calls(it)) }

                MLog.i("CallScreenManagementFra", "primaryCallObj :: ${CallScreenManagementViewModel.activeCall?.recipientPhoneNumber}")
                MLog.i("CallScreenManagementFra", "secondaryCallObj :: ${CallScreenManagementViewModel.heldCall?.recipientPhoneNumber}")

                showMultiCallTypeUI(arrCall)
                binding.icsCallDuration.setGone()

                if (callState == "Connected") {
                    if (!viewModel.timerStarted) {
                        binding.layoutConfirmTransfer.setVisible()
                        binding.confirmTransferText.text = callState
                        viewModel.startTimerIfNotStarted(viewModel.callService, CallScreenManagementViewModel.heldCall)
                    }
                }
            }
        } else {
            if (viewModel.getAllActiveCalls().size < 2) {
                MLog.i("CallScreenManagementFra", "showSoftTransferControls Else...")
                setSingleCallUIData(CallScreenManagementViewModel.activeCall)
                viewModel.timerStarted = false
                if (!binding.badConnectionError.isVisible) {
                    binding.icsCallDuration.setVisible()
                }
                binding.layoutConfirmTransfer.setGone()
            }
        }

        if (callState != "Connected") {
            updateCallerInfo(isBegin, callState, transferTo, toNumber)
        }
    }

    /**
     * Updates the view-model headphone state and then reapplies the saved audio route through
     * showMenuForFabIcon.
     */
    private fun handleBluetooth(isHeadPhone: Boolean) {
        MLog.i("CallScreenManagementFra", "handleBluetooth() fun Called")
        viewModel.handleHeadphoneState(isHeadPhone)
        showMenuForFabIcon()
    }

    // Result callback of the location permission launcher.
    private fun onLocationPermissionResult(result: ActivityResult) {
        // RESULT_OK means the user accepted the system location dialog. Any other code, including
        // RESULT_CANCELED from a back press, clears AlertUtil and records the permission as not
        // granted.
        if (result.resultCode == Activity.RESULT_OK) {
            MLog.i("CallScreenManagementFra", "locationPermissionLauncher RESULT_OK")
            ManageCallScreenActivity.setLocationPermissionGranted(true)
        } else {
            MLog.i("CallScreenManagementFra", "locationPermissionLauncher: RESULT_CANCELED ")
            AlertUtil.clear()
            handleLocationPermissionDenied()
        }
    }

    /**
     * A single-call state always redraws the one-call layout, even with a null primary call. A
     * multi-call state redraws only with exactly two calls, which is the only size
     * createCallGroupState builds it with.
     */
    private fun handleCallState(callState: CallData) {
        when (callState) {
            is CallData.SingleCallData -> {
                setSingleCallUIData(callState.primaryCall)
            }

            is CallData.MultiCallData -> {
                if (callState.calls.size == 2) {
                    showMultiCallTypeUI(callState.calls)
                }
            }
        }
    }

    /**
     * Runs for SearchFilter events and always shows the transfer buttons first. One connected call
     * with non-empty text makes the matching call active and tells the view model it connected.
     * Two calls with an active number switch to the two-call rows, set heldCall and put the active
     * call on hold. One call with empty text rebinds the current call. Any other case, such as
     * three calls, does nothing more.
     */
    private fun newCallConfirmed(search: SearchFilter?) {
        MLog.i("CallScreenManagementFra", "newCallConfirmed() fun Called")
        val callList = viewModel.getConnectedCalls()
        showTransferButtons(true)
        MLog.i("CallScreenManagementFra", "newCallConfirmed call size : ${callList.size}")

        if (callList.size == 1 && search?.text.isNullOrEmpty().not()) {
            CallScreenManagementViewModel.activeCall = viewModel.findMatchingCall(callList, search?.text)
            viewModel.onCallConnected(search, viewModel.callService, viewModel.phoneNumber)   // the connected call's contact, which the message button hands on
        } else if (callList.size == 2 && CallScreenManagementViewModel.activeCall?.recipientPhoneNumber.isNullOrEmpty().not()) {
            showSecondCallView()
            hideSingleContactView2()
            showAddCallButton2()   // the two-call buttons (swap, merge: setButtonViews)
            CallScreenManagementViewModel.heldCall = viewModel.findCallByNumber(callList, CallScreenManagementViewModel.activeCall?.recipientPhoneNumber)

            // The active call is put on hold only when it exists and is not already on hold;
            // otherwise only a warning is logged.
            if (CallScreenManagementViewModel.activeCall != null && CallScreenManagementViewModel.activeCall?.onHold == false) {
                CallScreenManagementViewModel.activeCall?.recipientPhoneNumber?.let { viewModel.setSipOnHold(it) }
                CallScreenManagementViewModel.activeCall?.onHold = true
            } else {
                MLog.w("CallScreenManagementFra", "newCallConfirmed couldn't find held call!")
            }
        } else if (callList.size == 1) {
            setViewsForCurrentCall2()
        }
    }

    /**
     * Thin wrapper that logs the request; setTransferLayoutVisible still needs the view model's
     * permission to show the layout.
     */
    private fun showTransferButtons(show: Boolean) {
        MLog.i("CallScreenManagementFra", "showTransferButtons(show: $show)")
        return setTransferLayoutVisible(show)
    }

    private fun clearViewModelState() {
        viewModel.showCallEndedToast()
    }

    /**
     * The receiver hears wired headset plugging, Bluetooth connections and disconnections,
     * Bluetooth adapter state and SCO audio state. RECEIVER_NOT_EXPORTED keeps other apps from
     * sending to it, while system broadcasts still arrive. onDestroy unregisters the same shared
     * receiver instance.
     */
    private fun registerHeadPhoneReceiver() {
        MLog.i("CallScreenManagementFra", "registerHeadPhoneReceiver()")
        val headPhoneFilter = IntentFilter().apply {
            addAction(Intent.ACTION_HEADSET_PLUG)
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
        }
        ContextCompat.registerReceiver(
            requireContext(),
            HeadphoneControlReceiver.headphoneControlReceiver,
            headPhoneFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Fills both caller rows during a second call or transfer; a false isSecondCall only logs. The
     * order matters: the upper row reads pendingRecipient before it is replaced by a contact built
     * from transferTo, and the lower row reads primaryContact, which was just built from toNumber.
     * So the upper row shows the earlier pending name or the normalised toNumber, and the lower
     * row shows the toNumber contact's name or the normalised transferTo. The confirm text is set
     * only when mergeCallTxt is null or empty.
     */
    private fun updateCallerInfo(
        isSecondCall: Boolean,
        mergeCallTxt: String?,
        transferTo: String?,
        toNumber: String?,
    ) {
        if (isSecondCall) {
            viewModel.primaryContact = (
                ContactsUtil.buildRecipientContact(
                    toNumber,
                    MyIDsApplication.currentIdentity
                )
            )
            var name: String? = viewModel.pendingRecipient?.let { it.display_name.toString() }
            if (name.isNullOrEmpty()) {
                name = PhoneUtil.normalizeNumber(toNumber)
            }

            MLog.i("CallScreenManagementFra", "Display name : ${name}")
            binding.icsOtherName.text = name
            binding.icsCallStatus.text = getResourceString(R.string.ongoing_call)
            viewModel.pendingRecipient?.let {
                CallUtil.setPhotoIconForContact(
                    requireContext(),
                        binding.icsOtherProfile,
                    it.contact_id,
                    checkIsOwnMMLNumber()
                )
            }

            viewModel.pendingRecipient = (
                ContactsUtil.buildRecipientContact(
                    transferTo,
                    MyIDsApplication.currentIdentity
                )
            )
            val nameTwo = viewModel.primaryContact?.display_name
            binding.icsOtherNameTwo.text =
                if (nameTwo.isNullOrEmpty()) PhoneUtil.normalizeNumber(transferTo) else nameTwo
            // Because of the !!, primaryContact's phone_number must be non-null when its photo is
            // drawn.
            viewModel.primaryContact?.let {
                CallUtil.setPhotoIconForContact(requireContext(),
                    binding.icsOtherProfileTwo,
                    it.contact_id,
                    checkIsOwnMMLNumber(viewModel.primaryContact!!.phone_number!!)
                )
            }
            if (mergeCallTxt.isNullOrEmpty()) {
                binding.confirmTransferText.text = getText(R.string.confirm_transfer_text)
            }
        } else {
            MLog.i("CallScreenManagementFra", "show :: False...")
        }
    }

    /**
     * The hard-transfer choice is handed to the view model unchanged.
     */
    private fun resetViewModel() {
        viewModel.handleHardTransfer()
    }



    /**
     * Starts the add-call flow in the view model and marks the button as selected with
     * selected_action_item_bg.
     */
    private fun setAddCall() {
        MLog.i("CallScreenManagementFra","setAddCall() fun Called")
        viewModel.onAddCallClicked()
        binding.addCallButton.background =
            ContextCompat.getDrawable(requireActivity(), R.drawable.selected_action_item_bg)
    }

    /**
     * Switches from the single-caller view to the two other-call rows.
     */
    private fun showTwoCallerUIAndSetData() {
        MLog.i("CallScreenManagementFra","showTwoCallerUIAndSetData() fun Called")
        showSecondCallView()
        hideSingleContactView2()
    }

    /**
     * Runs in the view model's activeJob on the main dispatcher (see setHold2). With a null phone
     * number nothing happens. When holdFlag is true, the screen's number goes to setSipOnHold;
     * when it is false, it goes to setSipOnHoldRecipient. Either way, setFarEndState then receives
     * the number, the flag and false.
     */
    private fun handleHold() {
        MLog.i("CallScreenManagementFra","handleHold() fun Called")
        viewModel.phoneNumber?.also { phoneNumber ->
            MLog.i("CallScreenManagementFra", "handleHold isOnHold is :: ${CallScreenManagementViewModel.holdFlag}")
            if (CallScreenManagementViewModel.holdFlag) {
                viewModel.setSipOnHold(phoneNumber)
            } else {
                viewModel.setSipOnHoldRecipient(phoneNumber)
            }
            viewModel.setFarEndState(phoneNumber, CallScreenManagementViewModel.holdFlag, false)
        }
    }

    /**
     * The call count picks the button set: 1 gives disableViews, 2 gives enableViews, and any
     * other count, such as 0 or 3, leaves the buttons as they are.
     */
    private fun setButtonViews(tag: Int) {
        MLog.i("CallScreenManagementFra","setButtonViews() fun Called")
        when (tag) {
            1 -> disableViews()
            2 -> enableViews()
        }
    }


    /**
     * Labels are written only when there are two connected calls, and only for a call that is on
     * hold; a call that is not held keeps whatever label it had.
     */
    private fun setOnHoldLabels() {
        if (viewModel.getConnectedCalls().size == 2) {
            val firstCall = CallScreenManagementViewModel.activeCall
            val secondCall = CallScreenManagementViewModel.heldCall

            firstCall?.onHold?.let { if (it) binding.firstCallStatus.text = getText(R.string.on_hold) }
            secondCall?.onHold?.let { if (it) binding.secondCallStatus.text = getText(R.string.on_hold) }
        }
    }

    /**
     * Sends the key as DTMF before the try block, so the digit still goes out if the tone or the
     * text update throws. The tone then plays and the key joins the dialled field. If the text
     * already has 50 or more characters, only a toast is shown. If the new text would contain
     * "##", the key is appended raw with the cursor at the end. Otherwise the view model formats
     * the text and the cursor moves past any dashes it inserted. Every caller shown passes a
     * one-character string, so the DTMF length check always passes.
     */
    private fun handleKeypadButtonPressed(keyValue: String) {
        MLog.i("CallScreenManagementFra","handleKeypadButtonPressed() fun Called")
        if (keyValue.length > 0)  viewModel.sendDtmfDigits(keyValue)
        try {
            viewModel.playDtmfTone(keyValue)
            val start = binding.dialedNumberText.selectionStart
            val currentText = binding.dialedNumberText.text.toString()
            val newText = currentText + keyValue
            val textLength = keyValue.length
            // The limit is checked on the text before the key is added, so a 49-character text
            // still takes a 50th key, and the toast appears only once 50 are present. The DTMF
            // digit is sent either way.
            if (currentText.length >= 50) {
                requireContext().showShortToast(getString(R.string.max_length_toast_msg))
            } else {
                // The check looks at the whole text, so once "##" appears, every later key takes
                // this branch too and formatting stops for the rest of the entry.
                if (newText.contains("##")) {
                    val updatedValue = currentText + keyValue
                    binding.dialedNumberText.setText(updatedValue)
                    setDialerSelection(updatedValue.length)
                } else {
                    // Example: text "555", cursor at 3, key "1". If insertNumberAtCursor returned
                    // "555-1", newCursorPosition is 3 + (5 - 3) = 5. There were 0 dashes before
                    // index 3 and there is 1 before index 5, so finalCursorPosition is 3 + 1 + (1
                    // - 0) = 5, right after the new digit.
                    val formattedValue = viewModel.insertNumberAtCursor(start, currentText, keyValue)
                    val curDashCount = viewModel.countDashesBeforeCursor(start, currentText)
                    binding.dialedNumberText.setText(formattedValue)
                    val newCursorPosition = start + (formattedValue.length - currentText.length)
                    if (newCursorPosition >= 0 && newCursorPosition <= formattedValue.length) {
                        val newDashCount = viewModel.countDashesBeforeIndex(formattedValue, newCursorPosition)
                        val finalCursorPosition = if (curDashCount < newDashCount) {
                            start + textLength + (newDashCount - curDashCount)
                        } else {
                            newCursorPosition
                        }
                        // setSelection throws IndexOutOfBoundsException for a position past the
                        // end of the text, so the position is clamped to the text length.
                        if (finalCursorPosition > binding.dialedNumberText.text.toString().length) {
                            setDialerSelection(binding.dialedNumberText.text.toString().length)
                        } else {
                            setDialerSelection(finalCursorPosition)
                        }
                    } else {
                        // When the computed position falls outside the new text, the cursor goes
                        // one place after the old position.
                        val finalCursorPosition = start + 1
                        setDialerSelection(finalCursorPosition)
                    }
                }
            }
        }
        catch (ex:Exception){
            MLog.e("CallScreenManagementFra","handleDialPadDigitPressed() - Exception : ${ex.message}")
        }
    }


    /**
     * Makes the first completed, not-held active call the screen's call. Its number, contact id
     * and photo come from a CallInfo built from the call's identity and number; the display name
     * is taken only when the contact id is not -1. Null entries are skipped and the loop stops at
     * the first match. With no match, the earlier values stay.
     */
    private fun setCallIfAvailable() {
        MLog.i("CallScreenManagementFra","setCallIfAvailable() fun Called")
        val calls = viewModel.getActiveCalls()
        if (calls.isEmpty()) return
        for (call in calls) {
            if (call != null && call.completed && !call.onHold) {
                val callInfo = CallInfo(call.identity, call.recipientPhoneNumber)
                viewModel.phoneNumber = call.recipientPhoneNumber
                MLog.i("CallScreenManagementFra", "setCallIfAvailable phonenumber connected: ${viewModel.phoneNumber}")
                viewModel.contactId = callInfo.contactId
                viewModel.profilePicUrl = callInfo.photoUri
                if (viewModel.contactId != -1L)
                    viewModel.displayName = callInfo.contactName
                viewModel.refreshCallList()   // the screen takes the call it starts with (an answered call) as its active call
                break
            }
        }
    }

    /**
     * The default state is read from the transfer manager at call time, while onStateChanged
     * passes the new state itself. Example: IDLE with one connected call shows the transfer button
     * and enables the call buttons; a non-IDLE state hides it and disables them; a null state,
     * when there is no manager, hides the transfer button but leaves the call buttons enabled.
     */
    private fun updateTransferControlsState(
        transferState: CallTransferManager.TransferState? = MyIDsApplication.callTransferManager?.transferState
    ) {
        // Show persistent transfer button only if exactly one call exists & no transfer in progress
        val showTransferButton =
            transferState == CallTransferManager.TransferState.IDLE &&
                    viewModel.getConnectedCalls().size == 1
        showTransferButtons(showTransferButton)

        // Disable call buttons while transfer is active
        val disableCallButtons = transferState != null && transferState != CallTransferManager.TransferState.IDLE
        updateCallButtons(disableCallButtons)
    }

    /**
     * endFlag takes mergeFlag before the size check, so it changes even when there are not exactly
     * two connected calls. With two calls, the SIP conference is set between the call
     * findMatchingCall returns for phoneNumber and the call findCallByNumber returns, and both are
     * marked merged or unmerged. On a merge, unless isHoldOnButtonPressed is true, the second
     * call's number is saved in lastMessage and that call is taken off hold. Then the status text
     * shows the active call's timer and the merged layout follows endFlag.
     */
    private fun handleMergeCalls(mergeFlag: Boolean, isHoldOnButtonPressed: Boolean = false) {
        MLog.i("CallScreenManagementFra","handleMergeCalls() fun Called")
        // Merge is not handled while a native TDM call is active
        if (TdmCallReceiver.ongoingCallCount() != 0L || TdmCallReceiver.nativeCallInProgress) {
            MLog.v("CallScreenManagementFra", "Native call going on - cannot handle merge ")
            return
        }

        val connectedCalls = viewModel.getConnectedCalls()
        MLog.i("CallScreenManagementFra", "handleMerge() Calls Size : ${connectedCalls.size}")
        CallScreenManagementViewModel.endFlag = mergeFlag
        if (connectedCalls.size == 2) {
            val firstCall = viewModel.findMatchingCall(connectedCalls, viewModel.phoneNumber)
            val secondCall = viewModel.findCallByNumber(connectedCalls, viewModel.phoneNumber)
            viewModel.setSipConference(
                firstCall?.recipientPhoneNumber,
                secondCall?.recipientPhoneNumber,
                mergeFlag
            )

            MLog.i("CallScreenManagementFra", "handleMergeCalls :: first call : ${firstCall?.recipientPhoneNumber}")
            MLog.i("CallScreenManagementFra", "handleMergeCalls :: second call : ${secondCall?.recipientPhoneNumber}")
            secondCall?.merged = mergeFlag
            firstCall?.merged = mergeFlag

            if (mergeFlag) {
                if (!isHoldOnButtonPressed) {
                    CallScreenManagementViewModel.lastMessage = secondCall?.recipientPhoneNumber.toString()

                    secondCall?.recipientPhoneNumber?.let { viewModel.setSipOnHoldRecipient(it) }
                    secondCall?.onHold = false
                }
            } else {
                // On unmerge, put one of the two calls back on hold
                if (secondCall?.recipientPhoneNumber.equals(CallScreenManagementViewModel.lastMessage)) {
                    if (firstCall != null && !firstCall.onHold) {
                        secondCall?.recipientPhoneNumber?.let { viewModel.setSipOnHold(it) }
                        secondCall?.onHold = true
                    }
                } else {
                    if (secondCall != null && !secondCall.onHold) {
                        firstCall?.recipientPhoneNumber?.let { viewModel.setSipOnHold(it) }
                        firstCall?.onHold = true
                    }
                }
            }
            setStatusText(
                viewModel.formatCallTimer(
                    CallScreenManagementViewModel.activeCall,
                    CallScreenManagementViewModel.activeCall?.recipientPhoneNumber
                )
            )
            showMergedCallView2(CallScreenManagementViewModel.endFlag)
        }
    }

    /**
     * Null entries are dropped first. Exactly two calls become a MultiCallData over a new list.
     * Zero, one, or three or more calls become a SingleCallData with the static activeCall, which
     * may be null. Example: [A, null, B] filters to [A, B] and gives MultiCallData, while [A, B,
     * C] gives SingleCallData.
     */
    private fun createCallGroupState(): CallData =
        viewModel.getActiveCalls().filterNotNull().let { list ->
            if (list.size == 2) CallData.MultiCallData(ArrayList(list))
            else CallData.SingleCallData(CallScreenManagementViewModel.activeCall)
        }

    /**
     * All four corners get the card_corner radius, since setTopRightCorner repeats the value set
     * by setAllCorners. The shape is tinted gray_color and replaces the card's background.
     */
    private fun setCardViewCorners() {
        MLog.i("CallScreenManagementFra","setCardViewCorners() fun Called")
        val topConerView = binding.cardviewCall
        val radius = resources.getDimensionPixelSize(R.dimen.card_corner).toFloat()
        val topRightOnlyRound =
            ShapeAppearanceModel().toBuilder().setAllCorners(CornerFamily.ROUNDED, radius)
                .setTopRightCorner(CornerFamily.ROUNDED, radius).build()
        val shapeDrawable = MaterialShapeDrawable(topRightOnlyRound)
        shapeDrawable.setTint(resources.getColor(R.color.gray_color, null))
        topConerView.background = shapeDrawable
    }

    /**
     * Runs for PersonName events, whose first and last names are used as two call identities. When
     * both are among the current identities, call forwarding between them is set to false at once
     * and set back to true after 4000 ms. The second check reads the same list fetched before the
     * delay, not a fresh one.
     */
    private fun handleMergeResponse(personName: PersonName) {
        MLog.i("CallScreenManagementFra","handleMergeResponse() fun Called")
        // Unmerge both calls, wait, then merge them again
        viewModel.getCallIdentities().let { list ->
            if (list.contains(personName.firstName) && list.contains(personName.lastName)) {
                MLog.i("CallScreenManagementFra", "UnMerge call..")
                viewModel.setSipCallForward(personName.firstName, personName.lastName, false)
            }

            // The fixed 4000 ms pause between the unmerge and merge requests is a suspending
            // delay in lifecycleScope, so the calling thread is not held.
            lifecycleScope.launch {
                delay(4000)

                if (list.contains(personName.firstName) && list.contains(personName.lastName)) {
                    MLog.i("CallScreenManagementFra", "Merge call..")
                    viewModel.setSipCallForward(personName.firstName, personName.lastName, true)
                }
            }
        }
    }

    /**
     * Resolves the screen's name and photo on the main dispatcher. The number is
     * viewModel.phoneNumber, or the digits typed in the dialled field when that is null. The
     * contact id is viewModel.contactId, or the result of validateContactId when that is null. A
     * known id finds the cached contact by id; otherwise a non-empty number finds it by number.
     * The name and photo come from the contact found, and then the suspend overload shows a name
     * from its own lookup.
     */
    private fun setContactAndPhone() {
        MLog.i("CallScreenManagementFra","setContactAndPhone() fun Called")
        lateinit var number: String
        var recipientContact: RecipientContact? = null
        var hasCountryCode = false
        CoroutineScope(Dispatchers.Main).launch {

            number =
                if (viewModel.phoneNumber != null)
                    viewModel.phoneNumber.toString()
                else
                    CallscreenUtil.removeNonDigits(binding.dialedNumberText.text.toString())

            val id: Long
            if (viewModel.contactId == null)
                id = validateContactId()
            else id = viewModel.contactId!!


            if (id != -1L) {
                recipientContact = RecipientContactCache.getCachedRecipientContact(id)
                if (recipientContact != null) {
                    viewModel.profilePicUrl = recipientContact?.photoUri
                }
            } else if(number != ""){
                // When a country code is detected, it is stripped and a "+" is put in front. For
                // example, if removeCountryCode returned "5551234", the lookup uses "+5551234".
                hasCountryCode = CallscreenUtil.checkNRemoveCountryCode(number)
                if(hasCountryCode){
                    number = CallscreenUtil.removeCountryCode(number)
                    number = "+"+number
                }
                recipientContact =
                    RecipientContactCache.getCachedRecipientContact(number)
            }

            // When the view model has a contact id and the contact found has one too, the name
            // comes from getCheckName, trimmed, or "" when it returns null. When only a contact
            // was found, getSafeDisplayNameOrDefaultExport builds the name from the contact's own
            // id and names. With no contact, the name and photo keep their earlier values.
            if (viewModel.contactId != null && recipientContact?.contactId != null) {
                viewModel.displayName =
                        CommonUtil.getCheckName(viewModel.contactId!!, recipientContact?.firstName, recipientContact?.lastName)?.trim() ?:""
                viewModel.profilePicUrl = recipientContact?.photoUri
            } else if (recipientContact != null) {
                viewModel.displayName =
                        CommonUtil.getSafeDisplayNameOrDefaultExport(recipientContact!!.contactId, recipientContact!!.firstName, recipientContact!!.lastName,requireContext())
                viewModel.profilePicUrl = recipientContact!!.photoUri
            }
            setContactAndPhone(this@CallScreenManagementFragment, false, recipientContact, viewModel.phoneNumber)
        }
    }
    /**
     * When there is a phone number, asks the view model to create a message for it; with none,
     * nothing happens. onMessageClick toggles the button's look afterwards.
     */
    private fun handleMessageClick() {
        MLog.i("CallScreenManagementFra","handleMessageClick() fun Called")
        viewModel.phoneNumber?.let {
            viewModel.createCallMessage(it, 0)
        }
    }




    /**
     * A null or empty profilePicUrl is set to "#" first. The contact lookup by number and account
     * runs on the IO dispatcher, and setContactPhoto runs on the main dispatcher because it writes
     * the image view. With no accountModel the contact is null.
     */
    private fun setContactPhoto2() {
        MLog.i("CallScreenManagementFra", "setContactPhoto()")
        if (TextUtils.isEmpty(viewModel.profilePicUrl)) {
            viewModel.profilePicUrl = "#"
        }

        CoroutineScope(Dispatchers.IO).launch {
            val contact: RecipientContact? =
                viewModel.accountModel?.let {
                    ContactsUtil.getRecipientContactFromNumber(
                        viewModel.phoneNumber,
                        it._id
                    )
                }

            // The photo is set on Main, the thread that may touch the views.
            withContext(Dispatchers.Main) {
                setContactPhoto(this@CallScreenManagementFragment, contact)
            }
        }
    }

    /**
     * Runs on Dispatchers.Default inside activeJob (see setMic2), after setMic2 has stored the new
     * value on activeCall. A null activeCall gives a null muted value, and then nothing is sent.
     */
    private fun handleMute2() {
        MLog.i("CallScreenManagementFra", "handleMute() fun Called")
        val recipientPhoneNumber =  CallScreenManagementViewModel.activeCall?.recipientPhoneNumber
        val isMuted = CallScreenManagementViewModel.activeCall?.muted
        isMuted?.let {
            viewModel.setSipMuted(recipientPhoneNumber, it)
            viewModel.setSipMuted(recipientPhoneNumber, it)
        }
    }

    private fun setPrimaryText(primaryText: String?) {
        binding.primaryText.text = primaryText
    }

    /**
     * For a soft transfer, the transfer layout is hidden before the view model starts the
     * transfer.
     */
    private fun resetCallControls() {
        setTransferLayoutVisible(false)
        showTransferButtons(false)
        viewModel.handleSoftTransfer()
    }

    private fun setSecondaryText(secondaryText: String?) {
        binding.secondaryText.text = secondaryText
    }

    /**
     * Runs in activeJob on Dispatchers.Main.immediate (see setSpeaker), after setSpeaker has
     * stored the new flag on activeCall. Nothing happens when there is no screen number or
     * activeCall is null.
     */
    private fun handleSpeaker2() {
        MLog.i("CallScreenManagementFra", "handleSpeaker() fun Called")
        if (viewModel.phoneNumber != null) {

            MLog.i("CallScreenManagementFra", "speaker handleSpeaker :: " + CallScreenManagementViewModel.activeCall?.speakerOn + " ")
            val speakerOn = CallScreenManagementViewModel.activeCall?.speakerOn
            // The active call's speaker flag is passed to setAuralSpeakerOn and to the per-number speaker
            // setting. The number is reduced to its digits first.
            speakerOn?.let { viewModel.setAuralSpeakerOn(it) }
            speakerOn?.let {
                viewModel.setSpeakerForNumber(
                    PhoneUtil.keepDigits(CallScreenManagementViewModel.activeCall?.recipientPhoneNumber),
                    it
                )
            }
        }
    }

    /**
     * Fed by the collector of viewModel.label; the same text goes to the first-call label and to
     * the status text.
     */
    private fun setBothCallLabels(label: String?) {
        binding.firstCallLabel.text = label
        binding.statusText.text = label
    }

    /**
     * Swaps which of two connected calls is live. It does nothing while a native call is active,
     * or when there is any number of calls other than two. setSwap always passes
     * fromTransferScreen as true: the call found by number is taken off hold and becomes the
     * contact, and the call matching viewModel.phoneNumber goes on hold. Otherwise, with a
     * transfer active and dtmfFlag set, the contact moves to the call matching the ongoing call.
     * Name and photo are then rebound, and the timer text of whichever stored call matches
     * calltoProcess is refreshed.
     */
    private fun handleSwap2(fromTransferScreen: Boolean = false) {
        MLog.i("CallScreenManagementFra", "handleSwap() fun Called")
        if (TdmCallReceiver.ongoingCallCount() != 0L || TdmCallReceiver.nativeCallInProgress
        ) {
            MLog.v("CallScreenManagementFra", "Native call going on - cannot handleSwap")

        } else {
            val calls: ArrayList<Calls?> = viewModel.getConnectedCalls()

            if (calls.size == 2) {
                var calltoProcess: Calls? = null
                if (fromTransferScreen) {
                    val calltohold = viewModel.findMatchingCall(calls, viewModel.phoneNumber)
                    calltoProcess = viewModel.findCallByNumber(calls, viewModel.phoneNumber)

                    viewModel.updateContact(calltoProcess)

                    calltoProcess?.recipientPhoneNumber?.let { viewModel.setSipOnHoldRecipient(it) }
                    calltoProcess?.onHold = false

                    calltohold?.recipientPhoneNumber?.let { viewModel.setSipOnHold(it) }
                    calltohold?.onHold = true
                } else if (viewModel.transferActive) {

                    if (CallScreenManagementViewModel.dtmfFlag) {
                        calltoProcess = viewModel.getOngoingCall()

                        val matchingCall = viewModel.findCallByNumber(calls, calltoProcess?.recipientPhoneNumber)

                        viewModel.updateContact(matchingCall)
                    }
                }
                // Both calls start coroutines and return before their lookups finish, so the timer
                // text below may be written before the new name.
                setContactAndPhone()
                setContactPhoto2()

                if ((calltoProcess?.recipientPhoneNumber).equals(CallScreenManagementViewModel.activeCall?.recipientPhoneNumber)) {
                    MLog.i("CallScreenManagementFra", "Duration Beat Primary handleSwap ")
                    setPrimaryText(
                        viewModel.formatCallTimer(
                            CallScreenManagementViewModel.activeCall,
                            CallScreenManagementViewModel.activeCall?.recipientPhoneNumber
                        )
                    )
                } else if ((calltoProcess?.recipientPhoneNumber).equals(
                        CallScreenManagementViewModel.heldCall?.recipientPhoneNumber
                    )
                ) {
                    MLog.i("CallScreenManagementFra", "Duration Beat Secondary handleSwap ")

                    setSecondaryText(
                        viewModel.formatCallTimer(
                            CallScreenManagementViewModel.heldCall,
                            CallScreenManagementViewModel.heldCall?.recipientPhoneNumber
                        )
                    )
                }
            }
        }
    }

    /**
     * Refreshes the call list and, when it is empty, only logs. activeJob is shared with setMic2
     * and setSpeaker, so a new hold cancels a mute or speaker job that is still running, and the
     * next of those cancels this one.
     */
    private fun setHold2() {
        MLog.i("CallScreenManagementFra", "setHold() fun Called")
        viewModel.callList = viewModel.getAllActiveCalls()
        if (viewModel.callList?.size!! > 0) {

            if (viewModel.activeJob != null && viewModel.activeJob!!.isActive
            ) {
                viewModel.activeJob?.cancel()
            }
            viewModel.activeJob = lifecycleScope.launch(Dispatchers.Main) {
                handleHold()
            }
        } else {
            MLog.i("CallScreenManagementFra", "Set Hold Else Executed...")
        }
    }

    /**
     * true replaces the call buttons with the keypad; false switches back.
     */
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
        val primaryCall = CallScreenManagementViewModel.activeCall
        MLog.i("CallScreenManagementFra", "hangUpPrimaryCall() Number " + primaryCall?.recipientPhoneNumber)
        // The active call's number, or null when there is none, is handed to endCall.
        viewModel.endCall(primaryCall?.recipientPhoneNumber)
    }

    /**
     * Applies the merge or unmerge, then sets the merge icon from the static recordingFlag, which
     * onMergeClick flips. setStateForViews passes true as the second argument, so restoring the
     * state does not take the second call off hold.
     */
    private fun setMergeCall2(hasMerge: Boolean, isConfereceClicked: Boolean = false) {
        MLog.i("CallScreenManagementFra", "setMergeCall() fun Called")
        handleMergeCalls(hasMerge, isConfereceClicked)
        if (CallScreenManagementViewModel.recordingFlag) {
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

    /**
     * Bound to hangupButton through onHangUpSecondaryCallClick. It ends the stored heldCall by its
     * number, or passes null when there is none.
     */
    private fun hangUpSecondaryCall2() {
        val secondaryCall = CallScreenManagementViewModel.heldCall
        MLog.i("CallScreenManagementFra", "hangUpSecondaryCall() Number " + secondaryCall?.recipientPhoneNumber)
        viewModel.endCall(secondaryCall?.recipientPhoneNumber)
    }

    /**
     * Two active calls disable the conference button. One active call enables it only when the
     * view model's call count is also 1. Any other combination, such as zero calls, leaves the
     * button as it was.
     */
    private fun updateConferenceButton() {
        val callList= viewModel.getAllActiveCalls()
        if (callList.size == 2) {
            binding.conferenceButton.background = ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.conference_btn_bg_ptt_disabled
            )
            binding.conferenceButton.isClickable = false // Disable the button
        } else if (callList.size==1) {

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




    /**
     * Hides the single caller's name and duration; the two-call rows are shown separately.
     */
    private fun hideSingleContactView2(){
        MLog.i("CallScreenManagementFra","hideSingleContactView2() fun Called")
        binding.icsContactNumberAndName.setGone()
        binding.icsCallDuration.setGone()
    }

    /**
     * The new selected state of the message button picks its background: selected gives
     * call_screen_management_background_2, and not selected gives the plain one.
     */
    private fun setMessage2(isDeactivate: Boolean) {
        MLog.i("CallScreenManagementFra", "setMessage()")
        if (isDeactivate) {
            binding.messageButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.call_screen_management_background_2)
        } else {
            binding.messageButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.call_screen_management_background)
        }
    }

    /**
     * Called once from onCreateView, after initView. The caller area is drawn first. Then the
     * headphone receiver is registered (onDestroy unregisters it), the screen's call is chosen
     * from the active calls, and the saved audio route is reapplied. activeCallIndex holds the
     * textColorPrimary colour, which the two-call rows pass as the letter-icon colour. The
     * call-state collector starts last.
     */
    private fun setupLayout() {
        setCardViewCorners()
        showConnectedCallers()
        registerHeadPhoneReceiver()
        setCallIfAvailable()
        handleBluetooth(HeadphoneControlReceiver.headphoneControlReceiver?.isBluetoothHeadsetConnected == true)

        showMenuForFabIcon()

        binding.dialedNumberText.showSoftInputOnFocus = false

        viewModel.activeCallIndex = requireContext().getColor(R.color.textColorPrimary)

        // setStateForViews waits 10 ms before doing its work, so its speaker restore runs after
        // the speakerphone is switched off below, not before.
        if (viewModel.getAllActiveCalls().size > 0) {
            showAddCallButton2()
            setStateForViews()
        }

        // set speaker phone off
        if (AuralFeedback.getInstance().isSpeakerphoneOn()){
            AuralFeedback.getInstance().setSpeakerphoneOn(false)
        }


        MLog.i("CallScreenManagementFra", "Bluetooth Connected = ${HeadphoneControlReceiver.headphoneControlReceiver?.isBluetoothHeadsetConnected}")
        // With a Bluetooth headset, the speaker row becomes invisible but keeps its space, and the
        // Bluetooth row appears. Otherwise the Bluetooth row is gone and the speaker row is
        // visible. onHeadsetStateChanged makes the same switch later.
        if (HeadphoneControlReceiver.headphoneControlReceiver?.isBluetoothHeadsetConnected == true) {
            binding.layoutBluetooth.setVisible()
            binding.layoutSpeaker.setInvisible()
        } else {
            binding.layoutBluetooth.setGone()
            binding.layoutSpeaker.setVisible()
        }

        listenCallStatus()

    }

    /**
     * Stores the new mute value on activeCall before launching handleMute2, which reads it from
     * there. The icon follows activeCall.muted, so with no activeCall the unmuted icon shows. With
     * no active calls, only a log line is written.
     */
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
                this@CallScreenManagementFragment.handleMute2()
            }

            if (CallScreenManagementViewModel.activeCall?.muted == true) {
                binding.muteButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.ring_outgoing_call_options_blue_bg)
            } else {
                binding.muteButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.ring_outgoing_call_options_bg)
            }
        } else {
            MLog.i("CallScreenManagementFra", "Set Mic Else Executed...")
        }

    }




    /**
     * Sets up proximity handling, the identifier icon, the event subscriptions
     * and the click listeners of the call screen.
     * */
    private fun initView() {

        MLog.i(TAG, "initView() fun Called")
        // ProximityManager is started here with this fragment and stopped in onDestroy with
        // onDestroy2(this).
        viewModel.callUtils = ProximityManager.getInstance(requireActivity())
        viewModel.callUtils?.onCreate2(this)


        // connecting comes from the incoming-screen argument; the speaker and mute buttons are
        // enabled here only in that case.
        if (viewModel.connecting) {
            MLog.i(TAG, "speaker.isEnabled :: true")
            binding.speaker.isEnabled = true
            binding.muteCall.isEnabled = true
        }

        // The identifier icon is updated only when the view model has no contact name.
        val contactName = CallScreenManagementViewModel.getContactName()

        if (contactName == null) {
            val phoneNumber = viewModel.phoneNumber
            val imageTemp = binding.ivIdentifierIcon
            updateContactPhoto(phoneNumber, imageTemp)
        }



        // Each subscription runs in the fragment's lifecycleScope, so it is cancelled when the
        // fragment is destroyed. collectLatest cancels a handler that is still running when the
        // next event arrives; the handlers here do not suspend, so each one finishes before the
        // next starts.
        lifecycleScope.launch {
            EventDispatcher.on<LabelToggle>()
                .collectLatest { callHeldCallback(it) }
        }
        lifecycleScope.launch {
            EventDispatcher.on<SyncFlag>()
                .collectLatest { onEndActivityEvent(it) }
        }
        lifecycleScope.launch {
            EventDispatcher.on<SearchFilter>()
                .collectLatest { newCallConfirmed(it) }
        }
        lifecycleScope.launch {
            EventDispatcher.on<PersonName>()
                .collectLatest { handleMergeResponse(it) }
        }

        lifecycleScope.launch {
            EventDispatcher.on<RunningFlagState>()
                .collectLatest { handleBadNetworkSnackBar(it.running) }
        }

        lifecycleScope.launch {
            EventDispatcher.on<EventDescriptor>()
                .collectLatest { showFailedCall(it.description) }
        }
        // The refusal of the call this screen placed, kept for it (published before the screen listens); taken once.
        lifecycleScope.launch {
            FlowBusWithReplay.on<EventDescriptor>()
                .collectLatest { FlowBusWithReplay.clear(); showFailedCall(it.description) }
        }
        lifecycleScope.launch {
            EventDispatcher.on<DialInfo>()
                .collectLatest { applyCallerInfo(it) }
        }
        lifecycleScope.launch {
            // Any SelectableOption event runs endCall3; the event's value is not read.
            EventDispatcher.on<SelectableOption>()
                .collectLatest { endCall3() }
        }
        lifecycleScope.launch {
            EventDispatcher.on<PermissionEvent>()
                .collectLatest { showMissingPermissionsDialog() }
        }
        lifecycleScope.launch {
            // Any FileMetadata event shows the incoming-call panel without the spam label.
            EventDispatcher.on<FileMetadata>()
                .collectLatest { showIncomingCallView(0) }
        }
        // The heart beat of a connected call: its time so far.
        lifecycleScope.launch {
            EventDispatcher.on<EventConstants>()
                .collectLatest { binding.icsCallDuration.text = viewModel.formatCallTimer(CallScreenManagementViewModel.activeCall, CallScreenManagementViewModel.activeCall?.recipientPhoneNumber) }
        }
        // Each of the four text collectors registered here passes every String event on the bus to
        // handleMessage.
        lifecycleScope.launch {
            EventDispatcher.events.filterEvents()
                .collectLatest(collectEvents())
        }
        lifecycleScope.launch {
            EventDispatcher.events.filterEvents()
                .collectLatest(collectEvents())
        }
        lifecycleScope.launch {
            // Uses collect, not collectLatest, so every label is written in order.
            viewModel.label.collect { setBothCallLabels(it) }
        }

        lifecycleScope.launch {
            EventDispatcher.events.filterEvents()
                .collectLatest(collectEvents())
        }
        lifecycleScope.launch {
            EventDispatcher.events.filterEvents()
                .collectLatest(collectEvents())
        }

        // Several views share handlers: mute and muteCall go to onMuteClick, holdCall and
        // holdCall1 to onHoldClick, and swapCall and swapCall1 to onSwapClick, while swap1 runs
        // the view model's call action.
        binding.mute.setOnClickListener { onMuteClick(it) }

        binding.reset.setOnClickListener { onCloseKeypadClick(it) }

        binding.speaker.setOnClickListener { onSpeakerClick(this, it) }

        binding.swap1.setOnClickListener { onCallActionClick(it) }

        binding.swapCall.setOnClickListener { onSwapClick(it) }

        binding.muteCall.setOnClickListener { onMuteClick(it) }

        binding.holdCall.setOnClickListener { onHoldClick(it) }

        binding.holdCall1.setOnClickListener { onHoldClick(it) }

        binding.mergeCalls.setOnClickListener { onMergeClick(it) }

        binding.swapCall1.setOnClickListener { onSwapClick(it) }

        // handUpCall hangs up the screen's number through the view model. The other end buttons
        // work differently: hangupButton ends the held call, pickupButton ends the active call,
        // and rejectButton only shows a toast.
        binding.handUpCall.setOnClickListener { onHangupClick(it) }

        binding.endCall2.setOnClickListener { onEndCallClick2(this, it) }

        binding.holdCall2.setOnClickListener { onCallHoldClick(this, it) }

        binding.muteCall2.setOnClickListener { onMuteClick2(this, it) }

        binding.zero.setOnClickListener { onDigitZeroClick(this, it) }
        binding.one.setOnClickListener { onDigitOneClick(this, it) }
        binding.two.setOnClickListener { onDigitTwoClick(this, it) }
        binding.three.setOnClickListener { onKeypadThreeClick(it) }
        binding.four.setOnClickListener { onKeypadFourClick(it) }
        binding.five.setOnClickListener { onKeypadFiveClick(it) }
        binding.six.setOnClickListener { onKeypadSixClick(it) }
        binding.seven.setOnClickListener { onKeypadSevenClick(it) }
        binding.eight.setOnClickListener { onKeypadEightClick(it) }
        binding.nine.setOnClickListener { onKeypadNineClick(it) }
        binding.star.setOnClickListener { onKeypadStarClick(it) }
        binding.hash.setOnClickListener { onKeypadHashClick(it) }

        // A long-click listener must return a Boolean, so the result of onKeypadPlusLongClick decides whether
        // the long press is consumed.
        binding.zero.setOnLongClickListener { onKeypadPlusLongClick(it) }

        // The watcher resizes the text after every change, including the setText calls in
        // handleKeypadButtonPressed and the reset in onCloseKeypadClick.
        val helperEdit = AutoSizeTextHelper(binding.dialedNumberText)
        binding.dialedNumberText.addTextChangedListener(autoSizeWatcher(helperEdit))

        binding.hangupButton.setOnClickListener { onHangUpSecondaryCallClick(it) }

        binding.pickupButton.setOnClickListener { onEndCallClick(this, it) }

        binding.rejectButton.setOnClickListener { onHangUpClick(this, it) }

        binding.addCallButton.setOnClickListener { onAddCallClick(it) }

        binding.keypadButton.setOnClickListener { onKeypadClick(it) }

        binding.messageButton.setOnClickListener { onMessageClick(it) }

        binding.audioOutputButton.setOnClickListener { showAudioRouteMenu() }

        binding.layoutTransfer.setOnClickListener { showTransferMenu() }


    }


    // Re-fits the dialled number's text size after every change.
    private fun autoSizeWatcher(helper: AutoSizeTextHelper) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            helper.resizeText()
        }
    }

    // Updates the audio output button for the selected output (Bluetooth, speaker or phone)
    private fun showMenuForFabIcon() {
        // An empty lastDialed means no route was chosen from the menu, and the route is left as it
        // is. The Bluetooth case calls setAuralSpeakerOn(true) and updateSpeakerState(true), and
        // the speaker case goes through setSpeaker(true).
        if (CallScreenManagementViewModel.lastDialed.isNotEmpty()) {
            val selectedOutput = CallScreenManagementViewModel.lastDialed
            val isDialSelectedBluetooth = selectedOutput == getResourceString(R.string.bluetooth)
            if (isDialSelectedBluetooth) {
                MLog.i("CallScreenManagementFra","showMenuForFabIcon: Bluetooth Selected ")
                getBinding().audioOutputButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.bluetooth_icon)
                viewModel.setAuralSpeakerOn(true)
                viewModel.updateSpeakerState(true)

            }
            else if (selectedOutput == getResourceString(R.string.speaker)) {
                MLog.i("CallScreenManagementFra","showMenuForFabIcon: Speaker Selected ")
                getBinding().audioOutputButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.speaker_on_button)
                setSpeaker(true)

            }else if (selectedOutput == getResourceString(R.string.phone)) {
                MLog.i("CallScreenManagementFra","showMenuForFabIcon: Phone Selected ")
                getBinding().audioOutputButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.speaker_off)
                viewModel.setAuralSpeakerOn(false)
                viewModel.updateSpeakerState(false)
                setSpeaker(false)

            }
        }
    }

    // Toggles the keypad button and its view
    private fun onKeypadClick(view: View) {
        // The selected state serves as the keypad's open flag: toggling it picks the layout and
        // the background, and onCloseKeypadClick clears it.
        getBinding().keypadButton.isSelected = !getBinding().keypadButton.isSelected
        setKeypadView2(getBinding().keypadButton.isSelected)
        if (getBinding().keypadButton.isSelected) {
            getBinding().keypadButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.keypad_bg_selected)
        } else {
            getBinding().keypadButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.keypad_bg)
        }
    }

    /**
     * setSelection throws IndexOutOfBoundsException for a position past the end of the text, so
     * callers must pass at most the text length.
     */
    private fun setDialerSelection(position: Int) {
        MLog.i("CallScreenManagementFra","setSelectionDialerNumTextDialer() fun Called")
        getBinding().dialedNumberText.setSelection(position)
    }

    // Toggles the message button, only while the view model allows it
    private fun onMessageClick(view: View) {
        // The tap is ignored while messaging is disabled or a message is already in progress.
        // Otherwise the message is created first, and then the button's selected state and
        // background flip.
        if (viewModel.isMessageEnabled() && !viewModel.isMessageInProgress()) {
            handleMessageClick()
            getBinding().messageButton.isSelected = !getBinding().messageButton.isSelected
            setMessage2(getBinding().messageButton.isSelected)
        }
    }

    // On Off Speaker
    private fun setSpeaker(speakerOn: Boolean) {
        // activeCall.speakerOn is set before the job starts, because handleSpeaker2 reads it.
        // Dispatchers.Main.immediate runs the job at once when already on the main thread, so with
        // a non-suspending handleSpeaker2 the audio is switched before the icon below changes.
        // With no active calls, only a log line is written.
        MLog.i("CallScreenManagementFra","setSpeaker() fun Called")
        viewModel.setAllActiveCalls(viewModel.getAllActiveCalls())
        if (viewModel.callList?.size!! > 0){
            CallScreenManagementViewModel.activeCall?.speakerOn = speakerOn

            // Cancels any running speaker job, so only the newest handleSpeaker2 call is
            // still in progress.
            if (viewModel.activeJob?.isActive == true) {
                viewModel.activeJob?.cancel()
            }

            viewModel.activeJob = (lifecycleScope.launch(Dispatchers.Main.immediate) {
                 handleSpeaker2()
            })
            if (CallScreenManagementViewModel.activeCall?.speakerOn == true){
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
        CallScreenManagementViewModel.recordingFlag = !CallScreenManagementViewModel.recordingFlag
        setMergeCall2(CallScreenManagementViewModel.recordingFlag)
    }

    // Set State for all views in call screen
    private fun setStateForViews() {
        MLog.i("CallScreenManagementFra","setStateForViews() fun Called")
     // After a 10 ms delay, the active call's stored states are copied into static flags:
     // speakerOn into the view-model speaker state, muted into transferInProgress, and merged into
     // recordingFlag. A null activeCall gives false for all three. They are then applied: the
     // speaker, or handleBluetooth when there is no receiver or a Bluetooth headset is connected;
     // the mute state from transferInProgress; and, with two connected calls, merge and swap.
     // Example: activeCall.muted true gives transferInProgress true and setMic2(true).
     lifecycleScope.launch {
            delay(10)
            CallScreenManagementViewModel.activeCall.also{
                CallScreenManagementViewModel.setSpeakerStateToViewModel(it?.speakerOn?:false)
            }
            CallScreenManagementViewModel.activeCall.also {
             CallScreenManagementViewModel.transferInProgress = it?.muted?:false
            }
            CallScreenManagementViewModel.activeCall.also {
             CallScreenManagementViewModel.recordingFlag = it?.merged?:false
            }
            val receiver = HeadphoneControlReceiver.headphoneControlReceiver
            // The speaker is reapplied only when a receiver exists and no Bluetooth headset is
            // connected. A null receiver also goes to handleBluetooth(true).
            if (receiver != null && !receiver.isBluetoothHeadsetConnected){
                CallScreenManagementViewModel.activeCall?.run {
                    setSpeaker(this.speakerOn)
                }
            }else{
                handleBluetooth(true)
            }
             setMic2(CallScreenManagementViewModel.transferInProgress)
        if (viewModel.getConnectedCalls().size == 2) {
            setMergeCall2(CallScreenManagementViewModel.recordingFlag, true)
            setSwap(CallScreenManagementViewModel.dtmfFlag)
        }
        // With a transfer active and two calls that are both on hold, one is taken off hold:
        // heldCall when dtmfFlag is false, activeCall when it is true. With a transfer and a call
        // count other than two, or with no transfer at all, holdFlag copies activeCall.onHold,
        // which is false when there is no active call.
        viewModel.getAllActiveCalls().also { result ->
            if (viewModel.transferActive) {
                when {
                    result.size != 2 ->
                        CallScreenManagementViewModel.holdFlag = (
                            CallScreenManagementViewModel.activeCall?.onHold ?: false
                        )

                    else -> {
                        if (!CallScreenManagementViewModel.dtmfFlag) {
                            if (CallScreenManagementViewModel.activeCall?.onHold == true &&
                                CallScreenManagementViewModel.heldCall?.onHold == true){
                                CallScreenManagementViewModel.heldCall
                                    ?.recipientPhoneNumber?.let {
                                        viewModel.setSipOnHoldRecipient(
                                            it
                                        )
                                    }

                            }
                        } else {
                            if (CallScreenManagementViewModel.heldCall?.onHold == true &&
                                CallScreenManagementViewModel.activeCall?.onHold == true){
                                CallScreenManagementViewModel.activeCall
                                    ?.recipientPhoneNumber?.let {
                                        viewModel.setSipOnHoldRecipient(
                                            it
                                        )
                                    }

                            }
                        }
                    }
                }
            } else {
                CallScreenManagementViewModel.holdFlag = CallScreenManagementViewModel.activeCall?.onHold ?: false
            }
        }.run {
                // Here size is the size of the active-call list, which is the run receiver. Held
                // with one call shows the highlight icon, two calls show the disabled icon, and
                // anything else shows the normal one. The icon is set only while connected calls
                // exist. Example: holdFlag true with two calls gives
                // call_ic_load_on_hold_disabled.
                val resourceId = if (CallScreenManagementViewModel.holdFlag && size != 2) {
                    R.drawable.call_ic_on_hold_highlight
                } else if (size == 2) {
                    R.drawable.call_ic_load_on_hold_disabled
                } else {
                    R.drawable.call_ic_load_on_hold
                }
                if (viewModel.getConnectedCalls().size > 0) {
                    getBinding().holdButton.background = ContextCompat.getDrawable(requireActivity(), resourceId)
                }
            }

        }
    }

    // Flips the swap flag and applies it
    private fun onSwapClick(view: View) {
        CallScreenManagementViewModel.dtmfFlag = !CallScreenManagementViewModel.dtmfFlag
        setSwap(CallScreenManagementViewModel.dtmfFlag)
    }

    // Set Swap Functionality
    private fun setSwap(enabled: Boolean) {
        MLog.i("CallScreenManagementFra","setSwap() fun Called")
        // handleSwap2 always runs with true, whatever enabled is; enabled only picks between the
        // red icon and the swap icon.
        handleSwap2(true)
        if (enabled) {
            getBinding().swapButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.red_button)
        }else{
            getBinding().swapButton.background = ContextCompat.getDrawable(requireActivity(), R.drawable.swap_icon)
        }
    }

    private fun onHangupClick(view: View) {
        // phoneNumber is read once for the log and again for the hangup.
        MLog.i("CallScreenManagementFra", "Hangup ${viewModel.phoneNumber}...")
        viewModel.handleHangUp(viewModel.phoneNumber)
    }




    /**
     * Fills the upper of the two caller rows; a null call changes nothing. The name is chosen in
     * order: line_1 for the user's own number; unknown with the blockspam icon when
     * getExchangePhoneLabel is true; then the contact's display name, its phone number, its e164
     * number when cli_number is empty, or cli_number otherwise; and the formatted call number when
     * there is no contact. The call's number must be non-null because of the !!, and the contact
     * must be non-null when the call is flagged as spam.
     */
    private fun setTwoCallsPrimaryUIData2(
        primaryCallObj: Calls?,
        contact: RecipientContact?
    ) {
        MLog.i("CallScreenManagementFra", "setTwoCallsPrimaryUIData() fun Called")
        if (null != primaryCallObj) {
            updateContactPhoto(primaryCallObj.recipientPhoneNumber, getBinding().ivIdentifierIconOne)
            if (viewModel.getCallCount() == 2) {
                hideSingleContactView2()
                showSecondCallView()
            }
            val isSpamCall =
                CallUtil.isSpamCall(primaryCallObj.spamData) && contact?.contact_id!! <= 0L
            // The spam icon is used only while connecting, that is, when the screen came from the
            // incoming-call screen. Otherwise the letter icon is drawn in the activeCallIndex
            // colour.
            if (viewModel.connecting && isSpamCall) {
                CallUtil.getDisplayName(requireActivity(), getBinding().icsOtherProfile)
            } else {
                CallUtil.setPhotoIconFromLetters(
                    requireContext(),
                    contact?.profile_pic,
                    contact?.display_name,
                    viewModel.activeCallIndex,
                    getBinding().icsOtherProfile,
                    true,
                    checkIsOwnMMLNumber(
                        primaryCallObj.recipientPhoneNumber!!
                    )
                )
            }

            if (checkIsOwnMMLNumber(primaryCallObj.recipientPhoneNumber!!)) {
                getBinding().icsOtherName.setText(R.string.line_1)
            } else {
                val exchangePhoneLabel = ContactsUtil.getExchangePhoneLabel(
                    primaryCallObj.recipientPhoneNumber
                )
                if (exchangePhoneLabel) {
                    getBinding().icsOtherName.setText(
                        MyIDsApplication.getAppContext()
                            ?.getString(R.string.unknown_recipientuc)
                    )
                    getBinding().icsOtherProfile.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_blockspam
                        )
                    )
                } else if (contact != null) {
                    if (!TextUtils.isEmpty(contact.display_name)) {
                        getBinding().icsOtherName.setText(
                            contact.display_name
                        )
                    } else if (!TextUtils.isEmpty(contact.phone_number)) {
                        getBinding().icsOtherName.setText(
                            viewModel.setFormattedPhoneNumber(
                                contact.phone_number
                            )
                        )
                    } else if (TextUtils.isEmpty(contact.cli_number)) {
                        getBinding().icsOtherName.setText(
                            viewModel.setFormattedPhoneNumber(
                                contact.e164_phone_number
                            )
                        )
                    } else {
                        getBinding().icsOtherName.setText(
                            viewModel.setFormattedPhoneNumber(
                                contact.cli_number
                            )
                        )
                    }
                } else {
                    getBinding().icsOtherName.setText(
                        viewModel.setFormattedPhoneNumber(
                            primaryCallObj.recipientPhoneNumber
                        )
                    )
                    MLog.i(
                        "CallScreenManagementFra",
                        "Contact does not exist"
                    )
                }
            }


            // An on-hold call gets the on_hold status; a call that is not held keeps its earlier
            // text.
            if (primaryCallObj.onHold) {
                getBinding().icsOtherStatus.setText(R.string.on_hold)
            }
        }
    }

    /**
     * Fills the lower caller row and, for an incoming second call, the incoming panel. An incoming
     * call with fewer than two counted calls shows the panel, adding the spam label for a flagged
     * caller without a contact id; in other cases the panel hides. An outgoing call's row shows
     * unless the new-incoming layout is visible. Names follow the same order as in the upper row,
     * and for incoming calls they are written to both the row and the panel. The call number must
     * be non-null, and the contact non-null for a flagged call, because of the !!.
     */
    private fun setTwoCallsSecondaryUIData2(
        secondaryCallObj: Calls?,
        contact: RecipientContact?
    ) {
        MLog.i("CallScreenManagementFra", "setTwoCallsSecondaryUIData() fun Called")
        updateContactPhoto(secondaryCallObj?.recipientPhoneNumber, getBinding().ivIdentifierIconTwo)
        if (secondaryCallObj != null) {
            if (secondaryCallObj.incoming) {
                updateContactPhoto(secondaryCallObj.recipientPhoneNumber, getBinding().ivIdentifierIncomingIcon)
            }
        }
        if (secondaryCallObj != null) {
            if (!secondaryCallObj.incoming) {
                val callControllerLayout = getBinding().icsOtherCallInfoTwo
                val visibility = getBinding().newIncomingCallLayout.visibility
                if (visibility != View.VISIBLE) {
                    callControllerLayout.setVisible()
                } else {
                    callControllerLayout.setGone()
                }
            }
        }
        if (secondaryCallObj != null) {
            if (secondaryCallObj.incoming) {
                if (viewModel.getCallCount() < 2) {
                    MLog.i(
                        "CallScreenManagementFra",
                        "secondaryCallObj incoming is :: " + secondaryCallObj.incoming
                    )
                    // The recipient built here is used only for the spam test, through its
                    // contact_id.
                    val recipient = RecipientContact(
                        secondaryCallObj.recipientPhoneNumber,
                        UserCache.getInstance()._id
                    )
                    val isSpamCall =
                        CallUtil.isSpamCall(secondaryCallObj.spamData) && recipient.contact_id <= 0L
                    // View.VISIBLE is 0, so this call takes the showing branch of
                    // showIncomingCallView.
                    showIncomingCallView(View.VISIBLE, isSpamCall)
                    updateContactName()
                } else {
                    showIncomingCallView(View.GONE)
                }
            } else {
                showIncomingCallView(View.GONE)
            }
            val isSpamCall2 =
                CallUtil.isSpamCall(secondaryCallObj.spamData) && contact?.contact_id!! <= 0L
            if (contact != null) {
                val context = requireContext()
                if (isSpamCall2) {
                    CallUtil.getDisplayName(requireContext(), getBinding().newIncomingContactPhoto)
                } else {
                    CallUtil.setPhotoIconFromLetters(
                        context,
                        contact.profile_pic,
                        contact.display_name,
                        viewModel.activeCallIndex,
                        getBinding().newIncomingContactPhoto,
                        true,
                        checkIsOwnMMLNumber(
                            contact.phone_number!!
                        )
                    )
                }
                CallUtil.setPhotoIconFromLetters(
                    requireContext(),
                    contact.profile_pic,
                    contact.display_name,
                    viewModel.activeCallIndex,
                    getBinding().icsOtherProfileTwo,
                    true,
                    checkIsOwnMMLNumber(
                        contact.phone_number!!
                    )
                )
            }
            if (checkIsOwnMMLNumber(secondaryCallObj.recipientPhoneNumber!!)) {
                getBinding().icsOtherNameTwo.setText(R.string.line_1)
            } else {
                val exchangePhoneLabel = ContactsUtil.getExchangePhoneLabel(
                    secondaryCallObj.recipientPhoneNumber
                )
                if (exchangePhoneLabel) {
                    getBinding().icsOtherNameTwo.setText(
                        getText(R.string.unknown_recipientuc)
                    )
                    getBinding().newIncomingContactName.setText(
                        getText(R.string.unknown_recipientuc)
                    )
                    getBinding().icsOtherProfileTwo.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_blockspam
                        )
                    )
                    getBinding().newIncomingContactPhoto.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_blockspam
                        )
                    )
                } else if (contact != null) {
                    if (secondaryCallObj.incoming) {
                        if (!contact.display_name.isNullOrEmpty()) {
                            getBinding().icsOtherNameTwo.setText(
                                contact.display_name
                            )
                            getBinding().newIncomingContactName.setText(
                                contact.display_name
                            )
                            MLog.i(
                                "CallScreenManagementFra",
                                "setTwoCallsSecondaryUIData number display_name :: " + contact.display_name
                            )
                        } else {
                            if (StringUtils.isNullOrEmpty(contact.display_name) && !contact.phone_number.isNullOrEmpty()
                            ) {
                                getBinding().icsOtherNameTwo.setText(
                                    viewModel.setFormattedPhoneNumber(contact.phone_number)
                                )
                                getBinding().newIncomingContactName.setText(
                                    viewModel.setFormattedPhoneNumber(contact.phone_number)
                                )
                                MLog.i(
                                    "CallScreenManagementFra",
                                    "setTwoCallsSecondaryUIData number :: " + contact.phone_number
                                )
                            } else {
                                // For an incoming call, null and empty fields behave differently:
                                // the cli and e164 cases need the fields to be empty strings,
                                // because ?.isEmpty() == true is false for null. Example:
                                // display_name null and phone_number "" skip both cases and end in
                                // the last branch, which shows the formatted empty phone number.
                                if (contact.display_name?.isEmpty() == true &&
                                    contact.phone_number?.isEmpty() == true &&
                                    contact.e164_phone_number?.isEmpty() == true
                                ) {
                                    getBinding().icsOtherNameTwo.setText(contact.cli_number)
                                    getBinding().newIncomingContactName.setText(contact.cli_number)
                                    MLog.i(
                                        "CallScreenManagementFra",
                                        "setTwoCallsSecondaryUIData number cli_number :: " + contact.cli_number
                                    )
                                } else {
                                    if (contact.display_name?.isEmpty() == true &&
                                        contact.phone_number?.isEmpty() == true &&
                                        contact.cli_number?.isEmpty() == true
                                    ) {
                                        getBinding().icsOtherNameTwo.setText(
                                            viewModel.setFormattedPhoneNumber(
                                                contact.e164_phone_number
                                            )
                                        )
                                        getBinding().newIncomingContactName.setText(
                                            viewModel.setFormattedPhoneNumber(
                                                contact.e164_phone_number
                                            )
                                        )
                                        MLog.i(
                                            "CallScreenManagementFra",
                                            "setTwoCallsSecondaryUIData number e164_phone_number :: " + contact.e164_phone_number
                                        )
                                    } else {
                                        MLog.i(
                                            "CallScreenManagementFra",
                                            "setTwoCallsSecondaryUIData number else"
                                        )
                                        getBinding().icsOtherNameTwo.setText(
                                            viewModel.setFormattedPhoneNumber(contact.phone_number)
                                        )
                                        getBinding().newIncomingContactName.setText(
                                            viewModel.setFormattedPhoneNumber(contact.phone_number)
                                        )
                                    }
                                }
                            }
                        }

                        if (isSpamCall2) {
                            CallUtil.getDisplayName(requireContext(), getBinding().icsOtherProfileTwo)
                        } else {
                            CallUtil.setPhotoIconFromLetters(
                                requireContext(),
                                contact.profile_pic,
                                contact.display_name,
                                viewModel.activeCallIndex,
                                getBinding().icsOtherProfileTwo,
                                true,
                                checkIsOwnMMLNumber(
                                    contact.phone_number!!
                                )
                            )
                        }
                    } else {
                        if (!TextUtils.isEmpty(contact.display_name)) {
                            getBinding().icsOtherNameTwo.setText(
                                contact.display_name
                            )
                        } else if (!TextUtils.isEmpty(contact.phone_number)) {
                            getBinding().icsOtherNameTwo.setText(
                                viewModel.setFormattedPhoneNumber(contact.phone_number)
                            )
                        } else if (TextUtils.isEmpty(contact.cli_number)) {
                            getBinding().icsOtherNameTwo.setText(
                                viewModel.setFormattedPhoneNumber(contact.e164_phone_number)
                            )
                        } else {
                            getBinding().icsOtherNameTwo.setText(
                                viewModel.setFormattedPhoneNumber(contact.cli_number)
                            )
                        }
                        CallUtil.setPhotoIconFromLetters(
                            requireContext(),
                            contact.profile_pic,
                            contact.display_name,
                            viewModel.activeCallIndex,
                            getBinding().icsOtherProfileTwo,
                            true,
                            checkIsOwnMMLNumber(
                                contact.phone_number!!
                            )
                        )
                    }
                }
            }
        }

        // The on-hold status is set only for a held call; otherwise the earlier text stays.
        if (secondaryCallObj != null && secondaryCallObj.onHold) {
            getBinding().icsOtherStatusTwo.setText(R.string.on_hold)
        }
    }

    /**
     * Hides keypad, add, message, hold and transfer while a soft transfer is starting;
     * setSingleCallUIData shows keypad, add and hold again.
     */
    private fun hideCallControlLayouts() {
        val fragmentCallScreenBinding = getBinding()
        fragmentCallScreenBinding.layoutKeypad.setGone()
        fragmentCallScreenBinding.layoutAdd.setGone()
        fragmentCallScreenBinding.layoutMessage.setGone()
        fragmentCallScreenBinding.layoutHold.setGone()
        fragmentCallScreenBinding.layoutTransfer.setGone()

    }

    /**
     * Enables both speaker buttons and gives them selector backgrounds, which take their look from
     * the button state.
     */
    private fun enableSpeakerButtons() {
        MLog.i("CallScreenManagementFra", "speaker.isEnabled :: true")
        getBinding().speakerSecondaryButton.isEnabled = true
        getBinding().speakerButton.isEnabled = true
        getBinding().speakerButton.background = ContextCompat.getDrawable(
            requireActivity(),
            R.drawable.speaker_icon_selector
        )
        getBinding().speakerSecondaryButton.background = ContextCompat.getDrawable(
            requireActivity(),
            R.drawable.speaker_sec_icon_selector
        )
    }

    /**
     * All three steps start coroutines: the first two right away, and setStateForViews after a 10
     * ms delay. The screen therefore updates after this returns.
     */
    private fun setViewsForCurrentCall2() {
        MLog.i("CallScreenManagementFra", "setViewsForCurrentCall2() fun Called")
        setContactAndPhone()
        setContactPhoto2()
        setStateForViews()
    }

    /**
     * Does nothing while a transfer target is set. Otherwise the call count picks the button set,
     * and setMic2 gets true only when there is exactly one identity and getCallTimeMillis returns
     * exactly 1. Every other case passes false, which unmutes the active call.
     */
    private fun showAddCallButton2() {
        MLog.i("CallScreenManagementFra", "showAddCallButton() fun Called")
        val callTransferManager = MyIDsApplication.getCallTransferManager()
        val number = callTransferManager?.transferTo
        if (number == null || number.isEmpty()) {
            setButtonViews(viewModel.getCallCount())
            setMic2(
                viewModel.getCallIdentities().size == 1 && viewModel.getCallTimeMillis() == 1L
            )
        }
    }

    // Targets for the screen's runnables and click listeners.


    private lateinit var binding: CallScreenBinding


    /**
     * Obtained from the activity's ViewModelProvider, so the activity and its other fragments
     * share the same instance.
     */
    private lateinit var viewModel: CallScreenManagementViewModel

    /**
     * The message is the doyouwantchangethisnumber text, a line break and the access code, and the
     * title is empty. Yes passes the access code and the far number to the view model; No calls
     * onNegativeClicked; the neutral button only logs.
     */
    private fun showConfirmDialog(accessCodeStr: String, noExtensionStr: String) {
        val phone = requireActivity().resources.getString(R.string.doyouwantchangethisnumber)
        val displayMessage =
            phone.plus("\n").plus(accessCodeStr)

        val posTxt =
            getString(R.string.title_yes)
        val negTxt =
            getString(R.string.title_no)
        val dialogCallback: DialogCallback = object : DialogCallback {
            override fun onPositive() {
                viewModel.handleAccessCode(
                    accessCodeStr,
                    noExtensionStr
                )
            }


            override fun onNegative() {
                viewModel.onNegativeClicked()
            }


            override fun onNeutral() {
                MLog.i(TAG, "neutral button clicked..")
            }
        }

        AlertUtil.showSimplePopup(
            "",
            displayMessage,
            true,
            posTxt,
            negTxt,
            dialogCallback,
            requireContext(),
            false
        )
    }

    /**
     * Builds the list of missing permission names: microphone, which also sets the dialog title;
     * location; and files, only when the preference says file access is needed. When files is the
     * only missing permission, the voicemail backup message is used, and otherwise the general
     * message; both are formatted with the fixed app name and the comma-separated list. Example:
     * with microphone and location missing, the general message gets both names joined by ", ".
     * Any dialog already showing is dismissed before this one opens. With nothing missing, the
     * dialog still opens, with an empty list.
     */
    private fun showMissingPermissionsDialog() {
        val missingPermissions: MutableList<String> = java.util.ArrayList()
        var infoMessage: String? = ""

        if (!PermissionsUtil.hasRecordAudioPermissions(MyIDsApplication.getCurrentContext())) {
            missingPermissions.add(MyIDsApplication.getCurrentContext()?.resources?.getString(R.string.str_microphone) + "")
            infoMessage =
                MyIDsApplication.getCurrentContext()?.resources?.getString(R.string.permission_not_allowed_to_record_audio)
                    .toString()
        }
        if (!PermissionsUtil.hasLocationAndAudioPermissions(MyIDsApplication.getCurrentContext())) {
            missingPermissions.add(MyIDsApplication.getCurrentContext()?.resources?.getString(R.string.str_location) + "")
        }
        if (AppPreferences.isFilePermissionRequired() && !PermissionsUtil.hasFilePermissions(MyIDsApplication.getCurrentContext())) {
            missingPermissions.add(MyIDsApplication.getCurrentContext()?.resources?.getString(R.string.file) + "")
        }
        val appName = "MultiLine"
        val missingPermissionsString = java.lang.String.join(", ", missingPermissions)
        val message =
            if (missingPermissions.size == 1 && missingPermissions.contains(
                    MyIDsApplication.getCurrentContext()?.resources?.getString(
                        R.string.file
                    ).toString()
                )
            ) {
                java.lang.String.format(
                    MyIDsApplication.getCurrentContext()?.resources?.getString(R.string.backup_voice_mail_always_confirm_message)
                        .toString(), appName, missingPermissionsString
                )
            } else {
                java.lang.String.format(
                    MyIDsApplication.getCurrentContext()?.resources?.getString(R.string.missing_permissions_message).toString(),
                    appName,
                    missingPermissionsString
                )
            }
        if (AlertUtil.getCurrentDialog() != null || AlertUtil.isDialogShowing()) {
            AlertUtil.getCurrentDialog()?.dismiss()
        }
        val cancelText = MyIDsApplication.getCurrentContext()?.resources?.getString(R.string.str_dismiss).toString()
        val settingsText = MyIDsApplication.getCurrentContext()?.resources?.getString(R.string.go_to_settings).toString()
        AlertUtil.showSimplePopup(
            infoMessage,
            message,
            true,
            settingsText,
            cancelText,
            MissingPermissionsCallback(missingPermissions, this),
            requireContext(),
            false
        )
    }

    /**
     * Called by the transfer manager when a transfer starts; the view model opens the dialog for
     * the target number.
     */
    override fun onTransferStart() {
        viewModel.openTransferNumberDialog()
    }

    /**
     * Only the four transfer progress strings switch to the soft-transfer controls; every other
     * status is only logged.
     */
    override fun showStatus(resId: Int) {
        MLog.i(TAG, "onTransferStatus(" + getResourceString(resId) + ")")
        when (resId) {
            R.string.transfer_sms_sent, R.string.transfer_sms, R.string.transfer_connected, R.string.state_transferring -> {
                showSoftTransferControls(true, getResourceString(resId))
            }
        }
    }

    /**
     * Shows the error as a short toast and refreshes the transfer and call buttons from the
     * manager's current state.
     */
    override fun showError(resId: Int) {

        MLog.i(TAG, "onTransferError: " + getResourceString(resId))
        Toast.makeText(activity, getResourceString(resId), Toast.LENGTH_SHORT).show()
        updateTransferControlsState()
    }

    /**
     * Order matters here: the view model must exist before initView and setupLayout, which read
     * it, and the binding must be inflated before any view is touched. The activity must implement
     * the interface imported as NewCallContactInterface, or the cast throws ClassCastException.
     * The phone number is stored already formatted by the view model, and the contact id defaults
     * to -1 when missing. With two connected calls, merge is enabled last.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        MLog.i(TAG, "onCreateView() fun Called")
        viewModel = ViewModelProvider(requireActivity()).get(
            CallScreenManagementViewModel::class.java
        )
        viewModel.stateHandler = activity as NewCallContactInterface

        binding = CallScreenBinding.inflateWithParent(inflater, container, false)
        viewModel.callService = HeartBeat
        CallScreenManagementViewModel.setCallScreenDismissed(false)
        viewModel.callUtils = (ProximityManager.getInstance(requireActivity()))
        val headphoneControlReceiver = HeadphoneControlReceiver.headphoneControlReceiver
        headphoneControlReceiver?.setListener(this)

        arguments?.let {
            viewModel.displayName = arguments?.getString(ARG_NAME)
            viewModel.phoneNumber = viewModel.setFormattedPhoneNumber(arguments?.getString(ARG_PHONE_NUMBER))
            viewModel.contactId = it.getLong(ARG_CONTACT_ID, -1L)
            viewModel.connecting = it.getBoolean(ARG_IS_COMING_FROM_INCOMING_CALL_SCREEN, false)

            MLog.i(TAG, "onCreate before mPhoneNumber : ${viewModel.phoneNumber}")
            // The identity defaults to 0 when it is absent; the account model is UserCache.user.
            var multiLineAccountId = arguments?.getLong(ARG_MULTILINE_ID, 0)!!


            viewModel.accountModel = UserCache.user

            viewModel.accountModel!!.get(multiLineAccountId)

            viewModel.profilePicUrl = arguments?.getString(ARG_PHOTO_URI)
            val phoneNumber = viewModel.phoneNumber
            viewModel.setContactLabel(ContactsUtil.getContactLabel(phoneNumber))

        }
        initView()
        setupLayout()
        if (viewModel.getConnectedCalls().size == 2) {
            viewModel.setMergeEnabled(true)
        }
        return getBinding().root
    }


    /**
     * super.onDestroy runs first. All release steps share one try block, so an exception skips the
     * steps after it. HeartBeat's job is cancelled only when the call service reports it active.
     * HeadphoneControlReceiver.clearInstance sits outside the try and runs in every case.
     */
    override fun onDestroy() {
        super.onDestroy()
        MLog.v(TAG, "onDestroy() fun Called")
        try {
            var multiNumberHelper = viewModel.accountModel
            multiNumberHelper?.close()
            var callService =
                viewModel.callService
            callService?.stop()
            var job = viewModel.callService?.isJobActive() == true
            if (job) {
                var heartbeat = HeartBeat.job
                heartbeat?.cancel()
            }
            viewModel.headphoneConnected = false
            if (HeadphoneControlReceiver.headphoneControlReceiver != null) {
                HeadphoneControlReceiver.headphoneControlReceiver?.setListener(null)
                requireContext().unregisterReceiver(HeadphoneControlReceiver.headphoneControlReceiver)
            }
            viewModel.callUtils?.onDestroy2(this)
            MyIDsApplication.getCallTransferManager()?.clearListener()
            cancelJob()
        } catch (ex: java.lang.Exception) {

            MLog.e(TAG, "onDestroy Exception : ${ex.message}")
        }
        HeadphoneControlReceiver.clearInstance()
    }

    /**
     * Restarts the call timer when the screen has a non-empty number and the view model reports
     * active calls. With exactly one active call, the caller area is redrawn, and the transfer
     * layout is shown only for one connected call whose call time is exactly 1. On every resume
     * the action bar is hidden and the settings row and transfer controls are refreshed.
     */
    override fun onResume() {
        super.onResume()

        if (viewModel.phoneNumber != null) {
            if (viewModel.phoneNumber?.isNotEmpty() == true && viewModel.hasActiveCalls()) {
                viewModel.startTimerForNumber(
                    viewModel.callService,
                    viewModel.phoneNumber
                )

            }
        }
        MLog.i(TAG, "onResume() fun Called")
        if (viewModel.getAllActiveCalls().size == 1) {
            showConnectedCallers()
            setTransferLayoutVisible(viewModel.getConnectedCalls().size == 1 && viewModel.getCallTimeMillis() == 1L)
        }
        val activity = activity as AppCompatActivity?
        if (activity != null) {
            activity.supportActionBar?.hide()
        }

        showCallSettingsChanged()
        updateTransferControlsState()
    }

    /**
     * Called by the transfer manager on each state change; the new state goes straight to
     * updateTransferControlsState. The current context must be null or an AppCompatActivity,
     * because the cast throws ClassCastException for any other type.
     */
    override fun onStateChanged(
        transferState: CallTransferManager.TransferState?,
        transferStartTime: Long
    ) {
        MLog.i(TAG, String.format("onTransferStateChange(state: %s)", transferState))
        updateTransferControlsState(transferState)
        val activity = MyIDsApplication.getCurrentContext() as AppCompatActivity?
        if (activity != null) {
            activity.supportActionBar?.hide()
        }
    }
    
    /**
     * Switches the speaker and Bluetooth controls when a headset connects or disconnects.
     */
    override fun onHeadsetStateChanged(connected: Boolean) {
        MLog.v(TAG, " onBluetoothHeadsetStateChange - Connected value: $connected")
        if (connected) {
            // conferenceActive follows the headset state.
            viewModel.conferenceActive = true
            setInvisible(getBinding().layoutSpeaker)
            setVisible(getBinding().layoutBluetooth)
        } else {
            viewModel.conferenceActive = false
            setVisible(getBinding().layoutSpeaker)
            setGone(getBinding().layoutBluetooth)
            // headphoneConnected is cleared only when the receiver reports no Bluetooth headset;
            // the receiver must be non-null here because of the !!.
            if (viewModel.headphoneConnected) {
                val headphoneControlReceiver = HeadphoneControlReceiver.headphoneControlReceiver
                val bluetoothHeadsetConnected: Boolean =
                    headphoneControlReceiver?.isBluetoothHeadsetConnected!!
                if (!bluetoothHeadsetConnected) {
                    viewModel.headphoneConnected = false
                }
            }
        }
        handleBluetooth(connected)
    }

    /** A text event of the bus: a native call that starts puts the SIP calls on hold, so the views are redrawn. */
    private fun handleMessage(s: String) {
        MLog.i(TAG, "handleMessage: $s")
        if (s == "TDM_CALL_STARTED") setViewsForCurrentCall2()
    }

    /** Shows the caller looked up by number: its name, else the number. */
    private fun loadContactAndPhone(
        fragment: CallScreenManagementFragment,
        isCallEnded: Boolean,
        contact: RecipientContact?,
        callee: String?
    ) {
        val model = fragment.viewModel
        // Example: a display_name that is "" or null gives the normalised callee number, while a
        // non-empty display name is used as it is. The name is stored in the view model even when
        // isCallEnded is true; only the text view update is skipped.
        model.displayName = contact?.display_name?.takeIf { it.isNotEmpty() } ?: PhoneUtil.normalizeNumber(callee)
        if (!isCallEnded) fragment.binding.icsContactNumberAndName.text = model.displayName
    }

    /** Shows or hides (View.GONE) the rows of the other calls. */
    private fun updateCallStatus(visibility: Int) {
        getBinding().icsOtherCallInfo.visibility = visibility
        getBinding().icsOtherCallInfoTwo.visibility = visibility
    }

    /** The location permission was refused: calls go on without a location. */
    private fun handleLocationPermissionDenied() {
        MLog.i(TAG, "handleLocationPermissionDenied")
        ManageCallScreenActivity.setLocationPermissionGranted(false)
    }

    /** Disables the call buttons (while a transfer runs) or enables them again. */
    private fun updateCallButtons(disable: Boolean) {
        // The six controls share one enabled flag; the transfer layout is handled separately by
        // showTransferButtons.
        getBinding().apply { listOf(holdCall, addCallButton, messageButton, keypadButton, swapCall, mergeCalls).forEach { it.isEnabled = !disable } }
    }

    /** The contact id of the shown number for the current identity; -1 when no contact has it. */
    private fun validateContactId(): Long {
        val contact = ContactsUtil.getContactByNumber(viewModel.phoneNumber, MyIDsApplication.getCurrentIdentityId())
        // Example: no contact, or a contact_id of 0, gives -1; a contact_id of 57 gives 57.
        return contact?.contact_id?.takeIf { it > 0 } ?: -1L
    }

    /** The text events of the bus. */
    private fun kotlinx.coroutines.flow.Flow<Any>.filterEvents(): kotlinx.coroutines.flow.Flow<String> =
        filterIsInstance<String>()

    /**
     * Returns a lambda that hands each text event to handleMessage; the text collectors in
     * initView use it.
     */
    private fun collectEvents(): suspend (String) -> Unit = { handleMessage(it) }
}
