package com.sydera.myids.datacallscreen.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.databinding.CallScreenBinding
import com.sydera.myids.datacallscreen.presentation.interfaces.NewCallContactInterface
import com.sydera.myids.datacallscreen.presentation.viewmodel.CallScreenViewModel
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.CallTransferManager
import com.sydera.myids.datacalls.calldeatils.datalayer.services.HeartBeat
import com.sydera.myids.datacalls.util.ProximityManager
import com.sydera.myids.networkframework.service.receivers.HeadphoneControlReceiver
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setInvisible
import com.sydera.myids.util.setVisible
import dagger.hilt.android.AndroidEntryPoint
import dialog.DialogCallback
import app.permissions.PermissionsUtil

@AndroidEntryPoint
class CallScreenManagementFragment :
    Hilt_CallScreenManagementFragment(),
    CallTransferManager.CallTransferListener,
    HeadphoneControlReceiver.HeadsetStateListener {

    companion object {
        private const val TAG = "CallScreenManagementFra"
        private const val ARG_PHONE_NUMBER = "PhoneNumber"
        private const val ARG_NAME = "ContactName"
        private const val ARG_PHOTO_URI = "PhotoURI"
        private const val ARG_MULTILINE_ID = "Identity"
        private const val ARG_CONTACT_ID = "ContactID"
        private const val ARG_IS_COMING_FROM_INCOMING_CALL_SCREEN = "isComingFromIncomingCallScreen"

        fun newInstance(contactName: String?, photoURI: String?, phoneNumber: String?, contactId: Long, isComingFromIncomingScreen: Boolean): CallScreenManagementFragment {
            val fragment = CallScreenManagementFragment()
            val args = Bundle()
            args.putString(ARG_PHONE_NUMBER, phoneNumber)
            args.putString(ARG_NAME, contactName)
            args.putString(ARG_PHOTO_URI, photoURI)
            // The account id comes from the cached user when the fragment is created, not from the
            // caller, so it reflects whoever is logged in at that moment.
            args.putLong(ARG_MULTILINE_ID, UserCache.user._id)
            args.putLong(ARG_CONTACT_ID, contactId)
            args.putBoolean(ARG_IS_COMING_FROM_INCOMING_CALL_SCREEN, isComingFromIncomingScreen)
            fragment.arguments = args
            return fragment
        }
    }

    private var binding: CallScreenBinding? = null


    private lateinit var viewModel: CallScreenViewModel

    /**
     * Yes applies the access code through the view model and No calls onNegativeClicked. Neutral
     * only logs.
     */
    private fun showConfirmDialog(accessCodeStr: String, noExtensionStr: String) {
        val phone = requireActivity().resources.getString(R.string.doyouwantchangethisnumber)
        // The message is the question followed by the access code on its own line.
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

    private fun showMissingPermissionsDialog() {
        // Each missing permission adds one display name. Two missing entries are joined as "A, B"
        // and passed to the format string after the app name.
        val missingPermissions: MutableList<String> = java.util.ArrayList()
        // This stays empty unless the microphone permission is missing. It is shown as the popup
        // title.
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
        // The file-specific message is used only when file access is the sole missing entry. Any
        // other combination gets the generic message.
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
        // Any current dialog is dismissed first so this popup is the only one on screen.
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

    override fun onTransferStart() {
        viewModel.openTransferNumberDialog()
    }

    override fun onTransferStatus(resId: Int) {
        MLog.i(TAG, "onTransferStatus(" + getResourceString(resId) + ")")
        // Only these four statuses refresh the soft transfer controls. Other statuses are logged
        // and nothing else.
        when (resId) {
            R.string.transfer_sms_sent, R.string.transfer_sms, R.string.transfer_connected, R.string.state_transferring -> {
                showSoftTransferControls(true, getResourceString(resId))
            }
        }
    }

    override fun onTransferError(resId: Int) {

        MLog.i(TAG, "onTransferError: " + getResourceString(resId))
        Toast.makeText(activity, getResourceString(resId), Toast.LENGTH_SHORT).show()
        // The controls are refreshed after an error so they match the transfer state that remains.
        updateTransferControlsState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        MLog.i(TAG, "onCreateView() fun Called")
        // The view model is scoped to the activity, so its call state is shared with the
        // activity's other fragments and survives this fragment being recreated.
        viewModel = ViewModelProvider(requireActivity()).get(
            CallScreenViewModel::class.java
        )
        // The host activity must implement NewCallContactInterface, or this cast throws.
        viewModel.setStateHandler(activity as NewCallContactInterface)

        binding = CallScreenBinding.inflate(inflater, container, false)
        viewModel.setHeartBeat(HeartBeat)
        // The dismissed flag is reset on every view creation, before any call state is read.
        CallScreenViewModel.setCallScreenDismissed(false)
        viewModel.setProximityManager(ProximityManager.getInstance(requireActivity()))
        val headphoneControlReceiver = HeadphoneControlReceiver.getInstance()
        headphoneControlReceiver?.setHeadsetStateListener(this)

        arguments?.let {
            viewModel.setDisplayName(arguments?.getString(ARG_NAME))
            // The number is formatted before it is stored, so the contact label lookup below uses
            // the formatted form.
            viewModel.setPhoneNumber(viewModel.formatPhoneNumber(arguments?.getString(ARG_PHONE_NUMBER)))
            // A missing contact id is stored as -1.
            viewModel.setContactId(it.getLong(ARG_CONTACT_ID, -1L))
            // A screen opened from the incoming call screen starts in the connecting state.
            viewModel.setConnecting(it.getBoolean(ARG_IS_COMING_FROM_INCOMING_CALL_SCREEN, false))

            MLog.i(TAG, "onCreate before mPhoneNumber : ${viewModel.getPhoneNumber()}")
            // If the argument is absent, this falls back to 0.
            var multiLineAccountId = arguments?.getLong(ARG_MULTILINE_ID, 0)!!


            viewModel.setAccountModel(UserCache.user)

            viewModel.getAccountModel()!!.get(multiLineAccountId)

            viewModel.setProfilePicUrl(arguments?.getString(ARG_PHOTO_URI))
            val phoneNumber = viewModel.getPhoneNumber()
            viewModel.setContactLabel(ContactsUtil.getContactLabel(phoneNumber))

        }
        initCallState()
        setupLayout()
        // Merge is enabled only when exactly two calls are connected.
        if (viewModel.getConnectedCalls().size == 2) {
            viewModel.setMergeEnabled(true)
        }
        return getBinding().root
    }


    override fun onDestroy() {
        super.onDestroy()
        MLog.v(TAG, "onDestroy() fun Called")
        // An exception in any step skips the steps after it. The error is only logged.
        try {
            var multiNumberHelper = viewModel.getAccountModel()
            multiNumberHelper?.close()
            var callService =
                viewModel.getCallService()
            callService?.stop()
            // The heartbeat job is cancelled only when the call service reports its job active,
            // and this is checked after stop().
            var job = viewModel.getCallService()?.isJobActive == true
            if (job) {
                var heartbeat = HeartBeat.job
                heartbeat?.cancel()
            }
            viewModel.setHeadphoneConnected(false)
            if (HeadphoneControlReceiver.getInstance() != null) {
                // The listener is detached before the receiver is unregistered, so no headset
                // callback reaches this fragment during teardown.
                HeadphoneControlReceiver.getInstance()?.setHeadsetStateListener(null)
                requireContext().unregisterReceiver(HeadphoneControlReceiver.getInstance())
            }
            viewModel.getProximityManager()?.onDestroy2(this)
            MyIDsApplication.getCallTransferManager()?.clearListener()
            cancelJob()
        } catch (ex: java.lang.Exception) {

            MLog.e(TAG, "onDestroy Exception : ${ex.message}")
        }
        // This is outside the try, so the receiver instance is cleared even if cleanup failed.
        HeadphoneControlReceiver.clearInstance()
    }

    override fun onResume() {
        super.onResume()

        // The heartbeat restarts on resume only when there is a non-empty number and at least one
        // active call.
        if (viewModel.getPhoneNumber() != null) {
            if (viewModel.getPhoneNumber()?.isNotEmpty() == true && viewModel.hasActiveCalls()) {
                viewModel.startHeartBeat(
                    viewModel.getCallService(),
                    viewModel.getPhoneNumber()
                )

            }
        }
        MLog.i(TAG, "onResume() fun Called")
        if (viewModel.getAllActiveCalls().size == 1) {
            showConnectedCallers2()
            // The transfer layout is shown only when exactly one call is connected and
            // getCallTimeMillis() returns 1.
            setTransferLayoutVisible(viewModel.getConnectedCalls().size == 1 && viewModel.getCallTimeMillis() == 1L)
        }
        val activity = activity as AppCompatActivity?
        if (activity != null) {
            activity.supportActionBar?.C()
        }

        updateCallSettingsVisibility()
        updateTransferControlsState()
    }

    override fun onTransferStateChanged(
        transferState: CallTransferManager.TransferState?,
        transferStartTime: Long
    ) {
        MLog.i(TAG, String.format("onTransferStateChange(state: %s)", transferState))
        updateTransferControlsState(transferState)
        // When the current context is not null, it must be an AppCompatActivity, or this cast
        // throws.
        val activity = MyIDsApplication.getCurrentContext() as AppCompatActivity?
        if (activity != null) {
            activity.supportActionBar?.C()
        }
    }
    
    /**
     * Switches the speaker and Bluetooth controls when a headset connects or disconnects.
     */
    override fun onHeadsetStateChanged(connected: Boolean) {
        MLog.v(TAG, " onBluetoothHeadsetStateChange - Connected value: $connected")
        if (connected) {
            viewModel.setConferenceActive(true)
            // The speaker control is made invisible rather than gone, so its space is kept. The
            // Bluetooth control is removed entirely when the headset disconnects.
            setInvisible(getBinding().layoutSpeaker)
            setVisible(getBinding().layoutBluetooth)
        } else {
            viewModel.setConferenceActive(false)
            setVisible(getBinding().layoutSpeaker)
            setGone(getBinding().layoutBluetooth)
            // The headphone flag is cleared only if no Bluetooth headset is still connected.
            if (viewModel.isHeadphoneConnected()) {
                val headphoneControlReceiver = HeadphoneControlReceiver.getInstance()
                val bluetoothHeadsetConnected: Boolean =
                    headphoneControlReceiver?.isBluetoothHeadsetConnected()!!
                if (!bluetoothHeadsetConnected) {
                    viewModel.setHeadphoneConnected(false)
                }
            }
        }
        // This runs for both connect and disconnect.
        handleBluetooth2(connected)
    }
}
