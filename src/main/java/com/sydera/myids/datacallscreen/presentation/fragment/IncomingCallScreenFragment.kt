/*
 * Drives the incoming-call screen: it reads the call's arguments into IncomingCallScreenViewModel,
 * fills in the caller's name, number, photo, multi-line icon and spam label, and handles answer
 * and decline from the on-screen buttons or from BLE button events. Arguments must be read in
 * onCreate before onCreateView, because every view helper reads sipUri, callerNumber, sipCallId
 * and callerInfo from the view model. Telecom call state, FlowBus events and the proximity object
 * held in the view model all feed into this screen. A Disconnected telecom state or a decline ends
 * the task, while answering hands a call bundle to the host FragmentListener. onResume either
 * posts the ongoing-call notification or, when no call is left, returns to the home activity.
 */
package com.sydera.myids.datacallscreen.presentation.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.permissions.PermissionsUtil
import call.FragmentListener
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.corevoip.sip.SipHelper
import com.sydera.myids.databinding.ContactDetailBinding2
import com.sydera.myids.datacalls.calldeatils.datalayer.model.CallInfo
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.datacalls.util.ProximityManager
import com.sydera.myids.datacallscreen.presentation.viewmodel.IncomingCallScreenViewModel
import com.sydera.myids.emmconfig.good.EmmSdkProxy
import com.sydera.myids.home.presentation.ui.activity.HomeActivityNew
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.model.Identity
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.BleButtonClick
import com.sydera.myids.util.CallStateEvent
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.ContactVisibiltyEvent
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.MultiLineIdentityUtil
import com.sydera.myids.util.NotificationHelper
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.TextLineMode
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import com.sydera.myids.views.MTextView
import com.sydera.myids.wear.TelecomCallManager
import com.sydera.myids.wear.TelecomCallRepository
import com.sydera.myids.wear.TelecomCallState
import java.util.ArrayList
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import ringtone.util.RingtoneSoundUtil

class IncomingCallScreenFragment : Fragment() {

    /**
     * Holds the layout inflated in onCreateView; reading binding before inflation throws.
     */
    private var _binding: ContactDetailBinding2? = null
    private val binding get() = _binding!!
    /**
     * These views are copied from the binding in init and stay null until then, so the ?. calls in
     * setContactAndPhone do nothing if they run earlier.
     */
    private var contactNameView: MTextView? = null
    private var phoneNumberView: MTextView? = null
    private var contactImageView: CircularImageView? = null
    /**
     * Scoped to this fragment through viewModels(), so the call fields survive view recreation and
     * are shared by every helper below.
     */
    private val viewModel: IncomingCallScreenViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.logInfo(TAG, "onCreate() fun Called")
        val args = arguments
        try {
            // Keys map as newInstance writes them: the contact-name entry becomes callerNumber,
            // the phone-number entry sipUri, the contact-id entry callStartTime (-1 when absent)
            // and the photo-URI entry sipCallId.
            args?.let {
                viewModel.callerNumber = it.getString(ARG_CONTACT_NAME)
                viewModel.sipUri = it.getString(ARG_PHONE_NUMBER)
                MLog.logInfoIfAllowed(TAG, "Phone Number Set:" + viewModel.sipUri)
                viewModel.callStartTime = it.getLong(ARG_CONTACT_ID, -1)
                // An absent identity entry reads as 0L; get(identity) fills the new Identity
                // before anything reads callerInfo.
                val identity = it.getLong(ARG_IDENTITY)
                viewModel.callerInfo = Identity()
                viewModel.callerInfo!!.get(identity)
                viewModel.sipCallId = it.getString(ARG_PHOTO_URI)
            }

            // Created only when the view model has none yet, so recreating the fragment while the
            // view model lives does not call onCreate2 a second time; onDestroy pairs it with
            // onDestroy2.
            if (viewModel.callStatus == null) {
                viewModel.callStatus = activity?.let { ProximityManager.getInstance(it) }!!
                viewModel.callStatus?.onCreate2(this)
            }
            val actionBar = (activity as AppCompatActivity?)?.supportActionBar
            if (actionBar != null) {
                actionBar.hide()
            }
        } catch (e: Exception) {
            MLog.logError(TAG, "onCreate exception : ${e.message}")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        MLog.logInfo(TAG, "OnCreateView() fun Called ")
        // Inflates before init and initView, because both read binding; the telecom listener is
        // attached last, before the root is returned.
        _binding = ContactDetailBinding2.inflate(inflater, container, false)
        init()
        initView()

        listenCallStatus()
        return binding.root
    }

    private fun listenCallStatus() {
        lifecycleScope.launch {
            // Nothing is collected when no repository instance exists; collectLatest drops the
            // handling of a state as soon as a newer one arrives.
            TelecomCallRepository.getInstance()?.callStateFlow?.collectLatest { state ->
                if (state is TelecomCallState.Disconnected) {
                    // Any telecom disconnect closes this screen's task.
                    endCall4()
                }
            }
        }
    }

    private fun init() {
        // Both collectors run in the fragment's lifecycleScope and are cancelled when the fragment
        // is destroyed; only events whose message is the string "true" refresh the icon.
        lifecycleScope.launch {
            FlowBus.events.filterIsInstance<CallStateEvent>().collectLatest { event ->
                if (event.message == "true") {
                    updateIdentifierIcon()
                }
            }
        }
        lifecycleScope.launch {
            FlowBus.events.filterIsInstance<ContactVisibiltyEvent>().collectLatest { event ->
                if (event.message == "true") {
                    updateIdentifierIcon()
                }
            }
        }

        MLog.logInfo(TAG, "init() fun Called")
        // Lets the activity show above the lock screen and wake the display, so an incoming call
        // is visible on a locked device.
        requireActivity().setShowWhenLocked(true)
        requireActivity().setTurnScreenOn(true)
        contactNameView = binding.nameText
        phoneNumberView = binding.phoneText
        contactImageView = binding.avatar
        // Icon and texts are set only after the view fields are assigned, because
        // setContactAndPhone writes to them.
        updateIdentifierIcon()
        setContactAndPhone()


        // "#" marks a missing sipCallId, so the next check compares against one value instead of
        // testing for both null and empty.
        if (TextUtils.isEmpty(viewModel.sipCallId)) {
            viewModel.sipCallId = "#"
        }
        // Only a real sipCallId is passed on as the URI path for the avatar; with "#" the avatar
        // keeps what setContactAndPhone put there.
        if (viewModel.sipCallId != "#") CallUtil.setIconForUriPath(
                requireActivity(),
                contactImageView!!,
                viewModel.sipCallId,
                0
                )

    }

    /**
     * Shows the multi-line icon only when the lookup service is on and the number resolves to the
     * MULTILINE mode; a null sipUri or a disabled service leaves the icon as it was.
     */
    private fun updateIdentifierIcon() {
        if (UserCache.getUser().enableUserLookUpService) {
            val phoneNumber = viewModel.sipUri
            if (phoneNumber != null) {
                MLog.logInfo(TAG, "PhoneNumber Mli Check :: $phoneNumber")
                if (ContactsUtil.isPrivateNumber(phoneNumber)) {
                    setGone(binding.iconImage)
                } else {
                    // A null result from keepDigits hides the icon, as does any mode other than
                    // MULTILINE.
                    val e164num = PhoneUtil.keepDigits(phoneNumber)
                    if (e164num != null) {
                        val value = MultiLineIdentityUtil.getMultiLineValue(e164num)
                        if (value == TextLineMode.MULTILINE.value) {
                            setVisible(binding.iconImage)
                        } else {
                            setGone(binding.iconImage)
                        }
                    } else {
                        setGone(binding.iconImage)
                    }
                }
            }
        }
    }

    /**
     * Finishes and removes the task only while attached and not already finishing; exceptions from
     * the activity calls are logged rather than thrown, because this runs inside a flow collector.
     */
    private fun endCall4() {
        try {
            MLog.logInfo(TAG, "endCall() fun Called")
            if (activity != null && !requireActivity().isFinishing)
                requireActivity().finishAndRemoveTask()
        }catch (e:Exception){
            MLog.logError(
                    TAG,
                    "callEnded exception: $e"
                        )
        }
    }

    /**
     * Connects both input paths for the call: BLE button events and the two on-screen buttons.
     */
    private fun initView(){
        lifecycleScope.launch {
            FlowBus.events.filterIsInstance<BleButtonClick>().collectLatest { event ->
                val button = event.message.split("-").last()
                if (button == "0") {
                    dismissCall4()
                } else {
                    answerCall3()
                }
            }
        }

        // secondaryButton is the decline button and primaryButton the answer button.
        binding.secondaryButton.setOnClickListener { view -> onDismissClicked(view) }
        binding.primaryButton.setOnClickListener { view -> onAnswerClicked(view) }
    }

    override fun onDestroy() {
        // Pairs with onCreate2 in onCreate, so the proximity object stops referring to this
        // fragment.
        viewModel.callStatus?.onDestroy2(this)
        super.onDestroy()
    }

    override fun onResume() {
        MLog.logInfo(TAG, "onResume() fun Called")
        super.onResume()
        viewModel.callStatus?.onResume2()
        // Keeps the display on for as long as this screen is in front.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // The count decides the branch below: any positive value keeps the screen and refreshes
        // the notification, while zero or less sends the user home.
        val numCalls = viewModel.getCurrentCallDuration()
        MLog.logDebug(TAG, "onResume() call count = $numCalls")

        if (numCalls > 0) {
            // The notification bundle is null when RingtoneSoundUtil has no current identity.
            val bundle = RingtoneSoundUtil.currentIdentity?.let { identity ->
                CallUtil.buildIncomingBundle(
                        identity._id,
                        viewModel.sipUri,
                        viewModel.callerNumber,
                        viewModel.sipCallId,
                        viewModel.callStartTime
                                )
            }
            // Falls back to sipUri when no callerNumber was given.
            val contactName =
                when {
                    viewModel.callerNumber == null -> viewModel.sipUri
                    else -> viewModel.callerNumber
                }
            val notificationHelper = NotificationHelper.getInstance()
            val ownNumber = MessagingHelper.getInstance()
                ?.resolveOwnNumber(viewModel.callerInfo)
            // The private check gets both sipUri and the user's own number, resolved from
            // callerInfo; when it holds, the private_number string replaces the name.
            val isPrivate = ContactsUtil.isPrivateNumber(viewModel.sipUri, ownNumber)
            val name =
                if (isPrivate)
                    MyIDsApplication.getCurrentContext()?.getString(R.string.private_number)
                else contactName

            var canAnswerCalls = true
            var showDeclineAlert = false

            // With the P0 preference on and the EMM SDK not authorized, the notification is built
            // without answering and with a decline alert.
            if (AppPreferences.isPrefP0Enabled() && !EmmSdkProxy.isAuthorized()) {
                canAnswerCalls = false
                showDeclineAlert = true
            }
            val sipCall=SipHelper.getCall2(viewModel.sipUri)
            // A caller who gave up while another call goes on has no SIP call left under sipUri;
            // the notification is then posted without call info.
            val callInfo = sipCall?.let { CallInfo(it.direction, it.contact) }
            // callInfo carries the SIP call's callId in spamData; with no SIP call both stay null.
            callInfo?.spamData = sipCall?.callId
            notificationHelper?.sendOngoingNotification2(
                262018,
                R.string.ongoing_call_notification_bar_desc,
                name,
                requireActivity().javaClass,
                bundle,
                viewModel.callerInfo,
                canAnswerCalls,
                showDeclineAlert,
                callInfo,
                viewModel.sipUri
                    )
        } else {
            MLog.logDebug(TAG, "No calls. Return to Home.")
            // Finishes this task, then opens the home activity with FLAG_ACTIVITY_CLEAR_TOP, so an
            // existing home instance in the back stack is brought forward and the activities above
            // it are closed.
            if (!requireActivity().isFinishing)
                requireActivity().finishAndRemoveTask()
            val homescreen = Intent(activity, HomeActivityNew::class.java)
            homescreen.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(homescreen)
        }

    }

    /**
     * Accepts through the view model, then asks the host to switch to the ONGOING state with a
     * call bundle. The bundle is null when callerInfo is null, and a host that is not a
     * FragmentListener makes the cast throw.
     */
    fun answerCall3() {
        MLog.logDebug(
                TAG,
                "handleAnswerButton() Called (" + viewModel + ".mPhoneNumber)"
                     )
        viewModel.acceptCall()

        val bundle = viewModel.callerInfo?.let {
            CallUtil.buildCallBundle(
                    it._id,
                    viewModel.sipUri,
                    viewModel.callerNumber,
                    viewModel.sipCallId,
                    viewModel.callStartTime,
                    true
                                    )
        }
        (activity as FragmentListener?)?.fragmentChanged(bundle, FragmentListener.CallState.ONGOING, "default")
    }

    /**
     * Declines first, so the call is rejected before the screen closes; the task is finished only
     * if it is not already finishing.
     */
    fun dismissCall4(){
        MLog.logInfo(TAG, "handleDismissButton() fun Called")
        viewModel.declineCall()
        if (!requireActivity().isFinishing)
            requireActivity().finishAndRemoveTask()
    }

    /**
     * When the telecom repository reports a Registered, active call, the tap goes to
     * TelecomCallManager.markCallMissed instead of the decline path; otherwise the call is
     * declined here.
     */
    private fun onDismissClicked(view: View) {
        MLog.logInfo(TAG, "onButton Dismiss")
        val caller = TelecomCallRepository.getInstance()?.callStateFlow?.value
        if (caller is TelecomCallState.Registered && caller.isActive) {
            TelecomCallManager.markCallMissed()
        } else {
            dismissCall4()
        }
    }


    /**
     * Uses the same check as onDismissClicked: a Registered, active telecom call routes the tap to
     * TelecomCallManager.endCall, otherwise the call is answered here.
     */
    private fun onAnswerClicked(view: View) {
        MLog.logInfo(TAG, "onButton Answer")
        val caller = TelecomCallRepository.getInstance()?.callStateFlow?.value
        if (caller is TelecomCallState.Registered && caller.isActive) {
            TelecomCallManager.endCall()
        } else {
            answerCall3()
        }
    }

    private fun showPermissionAlert() {
        val permissionDescriptionList: MutableList<String> = ArrayList()
        val title: String = getString(R.string.permission_required)
        if (!PermissionsUtil.hasRecordAudioPermissions(MyIDsApplication.getAppContext())) {
            permissionDescriptionList.add(
                java.lang.String.valueOf(
                    MyIDsApplication.getAppContext()?.resources?.getString(2131952955)
                                        )
                                         )
        }
        if (AppPreferences.getUserSettings().isE911Identity()) {
            val locationAndAudioPermissions: Boolean =
                PermissionsUtil.hasLocationAndAudioPermissions(
                    MyIDsApplication.getAppContext()
                                                              )
            if (!locationAndAudioPermissions) {
                permissionDescriptionList.add(
                    java.lang.String.valueOf(
                        MyIDsApplication.getAppContext()?.resources?.getString(2131952464)
                                            )
                                             )
            }
        }
        if (AppPreferences.isFileAccessNeeded()) {
            val filesPermissions: Boolean =
                PermissionsUtil.hasFilePermissions(MyIDsApplication.getAppContext())
            if (!filesPermissions) {
                val translatedLabel2: String =
                    java.lang.String.valueOf(
                        MyIDsApplication.getAppContext()?.resources
                            ?.getString(R.string.permission_media_description)
                                            )
                permissionDescriptionList.add(translatedLabel2)
            }
        }
        val permissionItemsList: String =
            java.lang.String.join(", ", permissionDescriptionList)
        var alertMessage = ""
        if (permissionDescriptionList.size == 1
            && permissionDescriptionList.contains(
                java.lang.String.valueOf(
                    MyIDsApplication.getAppContext()?.resources
                        ?.getString(R.string.permission_media_description)
                                         )
                                                 )
        ) alertMessage = String.format(
            java.lang.String.valueOf(
                MyIDsApplication.getAppContext()?.resources
                    ?.getString(R.string.alert_permission_required_media)
                                    ), "MultiLine", permissionItemsList
                                      ) else alertMessage = String.format(
            java.lang.String.valueOf(
                MyIDsApplication.getAppContext()?.resources
                    ?.getString(R.string.alert_permission_required_euc)
                                    ), "MultiLine", permissionItemsList
                                      )
        MLog.logInfo(TAG, "Testinggg Alert :: Inside Alert ...")
        if (AlertUtil.popupAlert != null && AlertUtil.popupAlert!!.isShowing
        ) {
            MLog.logInfo(
                "CallScreenManagementFra",
                "Testinggg Alert :: Outside Alert ..."
                        )
            return
        }
        AlertUtil.showSimplePopup(
            title, alertMessage,
            true, java.lang.String.valueOf(
                MyIDsApplication.getAppContext()?.resources
                    ?.getString(R.string.alert_settings)
                                          ),
            java.lang.String.valueOf(
                MyIDsApplication.getAppContext()?.resources
                    ?.getString(R.string.ok)
                                    ),
            AlertButtonListener(permissionDescriptionList, this),
            requireContext(), false
                                 )
        MLog.logInfo("CallScreenManagementFra", "Testinggg Alert :: Outside Alert ...")
    }
    /**
     * Falls back to the bundled default_contact drawable; init must already have set
     * contactImageView.
     */
    private fun setDefaultContactImage() {
        contactImageView!!.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.default_contact))
    }


    /**
     * Fills the name, number, avatar and spam label from sipUri, callerInfo and the live SIP call,
     * and may write callerNumber back to the view model as a side effect.
     */
    private fun setContactAndPhone() {
        MLog.logInfo(TAG, "setContactAndPhone() fun Called")

        var phoneNumber = viewModel.sipUri
        val call = SipHelper.getCall2(phoneNumber)
        val contact = viewModel.callerInfo?.let {
            ContactsUtil.getRecipientContact(viewModel.sipUri, it._id)
        }
        // The contact's cli_number replaces sipUri only for a connected SIP call with a non-empty
        // cli_number.
        if (!TextUtils.isEmpty(contact?.cli_number) && call != null && call.isConnected) {
            phoneNumber = contact?.cli_number
        }
        // With no callerNumber, the formatted number stands in for it and the separate number line
        // is hidden, since it would repeat the name.
        if (TextUtils.isEmpty(viewModel.callerNumber)) {
            viewModel.callerNumber = when {
                phoneNumber != null -> E164NumberRules.formatNumberInternationally(phoneNumber)
                else -> null
            }
            phoneNumberView?.visibility = View.GONE
        }
       // The number line shows the formatted number when it differs from callerNumber and is blank
       // when the two are equal; for example, callerNumber "A" with phoneNumber "A" gives an empty
       // line.
       phoneNumberView?.apply {
           text = if (TextUtils.isEmpty(viewModel.callerNumber)) {
                when {
                    phoneNumber != null -> E164NumberRules.formatNumberInternationally(phoneNumber)
                    else -> null
                }
            } else {
                if (!TextUtils.equals(viewModel.callerNumber, phoneNumber)) {
                   when {
                        phoneNumber != null -> E164NumberRules.formatNumberInternationally(phoneNumber)
                        else -> null
                   }
                } else {
                    ""
                }
            }
       }
        when {
            // A null callerNumber also takes this branch, because only the empty string is
            // excluded; here the number line is hidden and the name line shown.
            contactNameView != null && viewModel.callerNumber != "" -> {
                phoneNumberView?.let { setGone(it) }
                contactNameView?.let { setVisible(it) }

                val ownNumber = MessagingHelper.getInstance()
                    ?.resolveOwnNumber(RingtoneSoundUtil.currentIdentity)
                // callStartTime is passed as the photo key; the private and spam checks below may
                // replace this photo.
                CallUtil.setPhotoIconForContact(
                        requireContext(),
                        binding.avatar,
                        viewModel.callStartTime
                                               )
                // Private callers get the private_number label and the default image, whatever
                // contact photo was set.
                if (ContactsUtil.isPrivateNumber(phoneNumber, ownNumber)) {
                    contactNameView?.text = resources.getString(R.string.private_number)
                    phoneNumberView?.visibility = View.GONE
                    setDefaultContactImage()

                } else {
                    if (!TextUtils.isEmpty(viewModel.callerNumber)) {
                        contactNameView?.setText(viewModel.callerNumber)
                    } else {
                        // numbers of five characters or less are shown as unknown
                        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber!!.length > 5) {
                            // The formatted number is also stored back into callerNumber, so
                            // onResume's notification uses the same text as the name line.
                            viewModel.callerNumber = E164NumberRules.formatNumberInternationally(phoneNumber)
                            contactNameView?.text =  viewModel.callerNumber
                        } else {
                            contactNameView?.text = resources.getString(R.string.unknown)
                        }
                    }
                }
            }
            else -> {
                // With no name view or an empty callerNumber, only the number line stays visible.
                phoneNumberView?.let { setVisible(it) }
                contactNameView?.let { setGone(it) }
            }

        }
        // A null SIP call passes a null callId to the spam check.
        var spamCall = CallUtil.isSpamCall(call?.callId)

        // a spam call is not flagged when the number belongs to a saved contact
        if (spamCall) {
            // A contact_id of 0 or less, or no contact at all, counts as unsaved and keeps the spam
            // flag.
            spamCall = contact?.contact_id?.let { it <= 0L } ?: true
        }
        // A spam call shows the spam-risk label followed by an ellipsis character; other calls
        // show the generic call_screen_generic text.
        binding.emailText.text =
            if (spamCall) CallUtil.getSpamRiskLabel() + "\u2026" else getString(
                R.string.call_screen_generic
                                                                               )
        if (spamCall) {
            // Spam calls replace the avatar set above with the default self icon.
            CallUtil.setDefaultSelfIcon(requireContext(), binding.avatar)
        }
    }

    companion object {
        private const val TAG = "IncomingCallScreenFrag"
            /**
             * Builds the fragment with its argument bundle; onCreate reads these same keys, so
             * both sides must use the constants below.
             */
            fun newInstance(
                    identity: Long,
                    contactName: String?,
                    photoUri: String?,
                    phoneNumber: String?,
                    contactId: Long
                           ): IncomingCallScreenFragment {
                val fragment = IncomingCallScreenFragment()
                val bundle = Bundle()
                bundle.putString(ARG_PHONE_NUMBER, phoneNumber)
                bundle.putString(ARG_CONTACT_NAME, contactName)
                bundle.putString(ARG_PHOTO_URI, photoUri)
                bundle.putLong(ARG_IDENTITY, identity)
                bundle.putLong(ARG_CONTACT_ID, contactId)

                fragment.arguments = bundle
                return fragment
            }

           /**
            * Bundle keys shared by newInstance and onCreate; onCreate's mapping, not the key
            * names, decides which view model field each value fills.
            */
           private const val ARG_PHONE_NUMBER = "PhoneNumber"
           private const val ARG_PHOTO_URI = "PhotoURI"
           private const val ARG_CONTACT_NAME = "ContactName"
           private const val ARG_CONTACT_ID = "ContactID"
           private const val ARG_IDENTITY = "Identity"

    }
}
