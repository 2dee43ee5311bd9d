/*
 * Hosts the call screen. It copies call details from incoming intents into static fields on
 * ManageCallScreenViewModel, then checks SipCallObserver's calls map to choose which call fragment
 * to show. Intents arrive through onCreate, onNewIntent, or the launchIntent kept on the view
 * model and replayed in onResume; fragment switches from fragments come in through
 * fragmentChanged. All of these paths end in placeFragmentWithData. Permissions are requested in
 * onStart only while no SIP call is listed, and the grant callback either finishes the screen or
 * calls sendCallEvent. The companion flags and the static contact fields outlive each instance and
 * are reset in onResume and onDestroy.
 */
package com.sydera.myids.datacallscreen.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import call.FragmentListener
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.corevoip.sip.SipHelper
import com.sydera.myids.databinding.ScreenBinding
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.SipCallObserver
import com.sydera.myids.datacalls.calldeatils.datalayer.model.Calls
import com.sydera.myids.datacalls.calldeatils.datalayer.services.OngoingCallService
import com.sydera.myids.datacalls.util.AuralFeedback
import com.sydera.myids.datacallscreen.CallPermissionUtils
import com.sydera.myids.datacallscreen.presentation.fragment.CallScreenManagementFragment
import com.sydera.myids.datacallscreen.presentation.viewmodel.ManageCallScreenViewModel
import com.sydera.myids.home.presentation.ui.activity.HomeActivityNew
import com.sydera.myids.home.presentation.ui.activity.NorrizoGoodAppCompatActivity
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.FlavorUtils
import com.sydera.myids.util.FlowBusWithReplay
import com.sydera.myids.wear.TelecomCallManager
import contact.OnNewContactListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ManageCallScreenActivity : Hilt_ManageCallScreenActivity(), CallPermissionUtils.PermissionCallback, FragmentListener, OnNewContactListener {

    /**
     * Assigned in onCreate before initViews runs, because initViews reads binding.toolbar.
     */
    private lateinit var binding: ScreenBinding

    /**
     * Holds the fragment chosen by placeFragmentWithData. Once it is a
     * CallScreenManagementFragment, later calls still update the call data but do not replace it.
     * If it is null after a choice, the user is sent to the home screen.
     */
    private var currentFragment: Fragment? = null

    /**
     * Keeps per-screen state across configuration changes: the permission helper, the pending
     * launch intent, the pending permissions and the callPermissionRequested flag.
     */
    private val viewModel: ManageCallScreenViewModel by viewModels()

    companion object {
        private const val LOG_TAG = "ManageCallScreenActivit"

        // A one-shot flag read in onResume. When it is true, sendCallEvent runs once and the flag
        // is cleared. It is public, so code outside this class can set it.
        var needsReschedule: Boolean = false

        // Set when an intent marked Incoming arrives while the calls map is empty. It makes
        // onPermissionsGranted finish the screen instead of sending a call event. It stays true
        // across instances until onDestroy clears it.
        var shouldFinish: Boolean = false

        // Compared with the name of the top back-stack entry in the back handler.
        private const val ADD_NEW_CALLER_FRAGMENT_TAG = "CallScreenAddNewCallerFragment"

        /** The user granted location (for E911) from the call screen's prompt. */
        private var locationPermissionGranted = false

        // Writes the companion field, so the value lasts beyond this activity instance.
        fun setLocationPermissionGranted(granted: Boolean) {
            locationPermissionGranted = granted
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.i(LOG_TAG, "onCreate() fun Called")
        FlowBusWithReplay.clear()   // a refusal kept from an earlier call is not this screen's
        binding = ScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.applyWindowInsets(true)
        setSupportActionBar(binding.toolbar.toolbar)
        initViews()

        // Paired with setCallScreenShown(false) at the end of onDestroy.
        NorrizoGoodAppCompatActivity.setCallScreenShown(true)

       // Must be set here because onStart, which always runs after onCreate, can call
       // requestListedPermissions, and that uses this helper.
       viewModel.callPermissionUtil = CallPermissionUtils(this)

        try {
            viewModel.currentContact = UserCache.getUser()
            // Kept so that the first onResume runs processIntent on the launch intent;
            // processIntent then clears it.
            viewModel.launchIntent = intent

            // Parse extras from the call intent
            if (intent.extras != null) {
                val extras: Bundle? = intent.extras
                if (extras != null) {
                    // These static fields are shared with the view model and fragments. ContactID
                    // falls back to -1 when absent, while onDestroy resets it to 0.
                    ManageCallScreenViewModel.phoneNumber = extras.getString("PhoneNumber")
                    ManageCallScreenViewModel.recipientName = extras.getString("ContactName")
                    ManageCallScreenViewModel.photoUri =  extras.getString("PhotoURI")
                    ManageCallScreenViewModel.contactId = extras.getLong("ContactID", -1)
                    // The CLICK_TO_DIAL extra is stored as incomingCallActive and defaults to
                    // false.
                    ManageCallScreenViewModel.incomingCallActive = extras.getBoolean("com.sydera.myids.CLICK_TO_DIAL", false)
                    MLog.i(
                        LOG_TAG, "onCreate: " +
                                "clickToDial: ${ManageCallScreenViewModel.incomingCallActive} "
                    )
                }

            }
            viewModel.supportFragManager = supportFragmentManager
        } catch (e: Exception) {
            // Any exception is only logged, so the screen continues with whichever fields were set
            // before the failure.
            MLog.e(LOG_TAG, "onCreate() - exception: " + e.message)
        }
    }

    private fun initViews() {
        MLog.i(LOG_TAG, "initViews() fun Called")
        // Override the physical back function
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                MLog.i(LOG_TAG, "onBackPressedCallback Callback")
                val backStackSize = supportFragmentManager.backStackEntryCount
                MLog.i(LOG_TAG, "backStackSize is : $backStackSize")
                var activeFragmentName = ""
                if (backStackSize > 0) { // else backstack is empty therefore default to blank
                    activeFragmentName =
                        "${supportFragmentManager.getBackStackEntryAt(backStackSize - 1).name}"

                    MLog.i(LOG_TAG, "activeFragmentName is : $activeFragmentName")
                }

                // With an empty back stack the activity finishes. popBackStackImmediate below
                // still runs and has nothing to pop.
                if (backStackSize == 0) {
                    this@ManageCallScreenActivity.finish()
                }
                // When the only entry is the add-new-caller fragment and onNewContact has set
                // callPermissionRequested, back closes the screen instead of returning to the call
                // fragment.
                if (backStackSize == 1 && activeFragmentName == ADD_NEW_CALLER_FRAGMENT_TAG && viewModel.callPermissionRequested) {
                    this@ManageCallScreenActivity.finish()
                }

                supportFragmentManager.popBackStackImmediate()
                // Collapses the action view on whichever activity the application reports as
                // current, which is not necessarily this one.
                val activity = MyIDsApplication.currentActivity as AppCompatActivity?
                activity?.supportActionBar?.collapseActionView()
            }
        }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        // The toolbar's up arrow goes through the dispatcher, so it follows the same back logic as
        // the hardware key.
        binding.toolbar.toolbar.setNavigationOnClickListener { onNavigationClick(it) }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Intentionally empty: requests to change interactivity are ignored by this screen.
     */
    override fun setInteractive(interactive: Boolean) {
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets onPermissionsGranted and handleWearCall, which read
        // getIntent, see the newest extras.
        setIntent(intent)
        MLog.i(LOG_TAG, "onNewIntent() fun Called")

        // Parse extras from the call intent
        if (intent.extras != null) {
            MLog.i(LOG_TAG, "onNewIntent() extras Inside")
            processIntent(intent)
        } else {
            MLog.i(LOG_TAG, "onNewIntent() null intent")
        }
    }

    /**
     * Processes the given call intent.
     * @param newIntent the intent to process.
     */
    private fun processIntent(newIntent: Intent) {
        MLog.d(LOG_TAG, "processIntent() Called")
        // Parse extras from the call intent if provided
        val extras: Bundle?
        if (newIntent.extras != null) {
            extras = newIntent.extras
            if (extras != null) {
                // An Incoming intent with no live SIP calls means the call has already ended. The
                // screen finishes, but placeFragmentWithData below still runs because there is no
                // return.
                if (extras.getBoolean("Incoming")) {
                    if (SipCallObserver.callsMap.isEmpty()) {
                        shouldFinish = true
                        finish()
                    }
                }
            }
            if (extras != null) {
                // The call state comes from the view model's getCallType3, not from the intent.
                // The tag defaults to "default".
                placeFragmentWithData(extras, viewModel.getCallType3())
            }

            // If this is a transfer and you have a number now, transfer.
            if (MyIDsApplication.getCallTransferManager()?.isGettingNumber() == true) {
                lifecycleScope.launch(Dispatchers.Default) {
                    ManageCallScreenViewModel.phoneNumber?.let {
                        MyIDsApplication.getCallTransferManager()?.beginTransfer(
                            it,
                            UserCache.getUser().get_id()
                                .toString()
                        )
                    }
                    MLog.g(
                        LOG_TAG, "callNumber calling getCallTransferManager().startTransfer(" + viewModel + ".mPhoneNumber);"
                    )
                }
            }
        } else {
            MLog.d(LOG_TAG, "processIntent() null intent")
        }
        // Cleared so that onResume does not process the same intent again.
        viewModel.launchIntent = null
    }

    /**
     * Places the fragment managing call actions, chosen from the given data.
     * @param extras the data for the fragment
     * @param fragmentView the call state the fragment is placed for
     * @param tag the screen source, if provided
     */
    private fun placeFragmentWithData(
        extras: Bundle?,
        fragmentView: FragmentListener.CallState?,
        tag: String? = "default"
    ) {
        MLog.i(LOG_TAG, "placeFragmentWithData() Called")
        try {
            // The default tag is non-null, so only an explicit null from fragmentChanged leaves
            // screenSource unchanged.
            tag?.let { viewModel.screenSource = tag }
            // Early out if no data is provided
            if (extras == null || fragmentView == null) {
                if (fragmentView != null) {
                    if (fragmentView == FragmentListener.CallState.NEW_CALLER) {
                        currentFragment = viewModel.getNewCallerFragment()
                    }
                }
                // If a fragment is already set, missing data simply returns and keeps that
                // fragment.
                if (currentFragment == null) {
                    val homeScreen = Intent(this, HomeActivityNew::class.java)
                    homeScreen.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(homeScreen)
                    if (!this.isFinishing) {
                        finish()
                    }
                }
                return
            }

            // The ongoing-call service is stopped before the new call's details are loaded.
            OngoingCallService.stop(this, OngoingCallService::class.java)
            ManageCallScreenViewModel.phoneNumber = extras.getString("PhoneNumber")
            ManageCallScreenViewModel.recipientName = extras.getString("ContactName")
            ManageCallScreenViewModel.photoUri = extras.getString("PhotoURI")
            ManageCallScreenViewModel.contactId = extras.getLong("ContactID", -1)
            MLog.d(LOG_TAG, "placeFragmentWithData() mContactId : ${ManageCallScreenViewModel.contactId}")
            // With accept_call set, the call is answered through SipHelper using the stored
            // number, and then handleWearCall runs. Both are skipped when the number is empty or
            // null.
            val acceptCall = extras.getBoolean("accept_call")
            if (acceptCall) {
                if (!TextUtils.isEmpty(ManageCallScreenViewModel.phoneNumber)) {
                    ManageCallScreenViewModel.phoneNumber?.let {
                        SipHelper.answerCall(it)
                        handleWearCall()
                    }
                }
            }
            if (currentFragment != null) {
                // From here on, the data has been refreshed and the call may have been answered,
                // but an existing management fragment stays in place.
                if (currentFragment is CallScreenManagementFragment) {
                    return
                }
            }
            MLog.i(
                LOG_TAG,
                "SIPCallObserver:::calls :: phoneNumber :: " + ManageCallScreenViewModel.phoneNumber
            )
            // This is null when the number is null or is not a key in the map.
            val calls: Calls? = SipCallObserver.callsMap.get(
                ManageCallScreenViewModel.phoneNumber
            )
            MLog.i(LOG_TAG, "SIPCallObserver:::calls :: incoming :: " + calls?.incoming)
            // The branch order matters. With two calls in the map and this number's call incoming,
            // the ongoing fragment wins even for an INCOMING state. With one call, INCOMING and no
            // accept_call, the incoming fragment is shown. Accepted calls and every other state
            // get the management fragment.
            currentFragment =  when {
                SipCallObserver.callsMap.size == 2 &&
                        calls?.incoming == true -> {
                    MLog.i(
                        LOG_TAG,
                        "SIPCallObserver:::calls :: Second Incoming Call :: " +
                                ManageCallScreenViewModel.phoneNumber
                    )
                    viewModel.getOngoingFragmentFromCall()
                }

                fragmentView == FragmentListener.CallState.INCOMING &&
                        !acceptCall -> {
                    MLog.i(
                        LOG_TAG,
                        "SIPCallObserver:::calls :: First Incoming Call :: " +
                                ManageCallScreenViewModel.phoneNumber
                    )
                    viewModel.getIncomingFragment2()
                }

                else -> {
                    MLog.i(
                        LOG_TAG,
                        "SIPCallObserver:::calls :: OutGoing Call :: " +
                                ManageCallScreenViewModel.phoneNumber
                    )
                    viewModel.getManagementFragment()
                }
            }
            // A getter that returned null sends the user home, just as missing data does.
            if (currentFragment == null) {
                val homeScreen = Intent(this, HomeActivityNew::class.java)
                homeScreen.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(homeScreen)
                if (!this.isFinishing) {
                    finish()
                }
            }
        } catch (e: java.lang.Exception) {
            // Exceptions are only logged; currentFragment keeps whatever it held before the
            // failure.
            MLog.e(LOG_TAG, "placeFragmentWithData() - exception: " + e.message)
        }
    }

    private fun handleWearCall() {
        // Skipped when the current intent carries isFromWear=true. Otherwise the telecom call is
        // ended at most once, because callInProgress blocks repeats until other code resets it.
        if (!intent.getBooleanExtra("isFromWear", false)) {
            if (!CallUtil.callInProgress) {
                TelecomCallManager.endCall()
                CallUtil.callInProgress = true
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        MLog.i(LOG_TAG, "onSaveInstanceState fun Called")
        val callList: List<Calls?> = SipCallObserver.getCallList(false)
        // Only records whether any call is listed. onRestoreInstanceState reads this back.
        outState.putBoolean("IsCallOnGoing", callList.isNotEmpty())
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        MLog.i(LOG_TAG, "onRestoreInstanceState fun Called")
        val isCallOnGoing = savedInstanceState.getBoolean("IsCallOnGoing")
        // On restore, with a call in progress and a non-empty second list of pending permissions,
        // the screen is replaced by the home activity.
        if (isCallOnGoing) {
            viewModel.pendingPermissions?.second?.let {
                if (it.isNotEmpty()) {
                    finish()
                    startActivity(Intent(this, HomeActivityNew::class.java))
                }
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        MLog.i(LOG_TAG, "attachBaseContext() Called")
        super.attachBaseContext(newBase)
        FlavorUtils.getInstance()?.onBackPressed(this)
    }

    private fun onNavigationClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onResume() {
        MLog.i(LOG_TAG, "onResume() fun Called")
        super.onResume()
        // if a new intent came through while not being active, process it
        if (viewModel.launchIntent != null) {
            MLog.i(LOG_TAG, "onResume() newIntent Inside")
            viewModel.launchIntent?.let { processIntent(it) }
        }
        if (needsReschedule) {
            MLog.i(LOG_TAG, "Testing isCallNeedsToReschedule : " + ManageCallScreenViewModel.phoneNumber)
            // The flag is cleared after the event is sent, so the event goes out once for each
            // time the flag is set.
            viewModel.sendCallEvent()
            needsReschedule = false
        }
    }

    override fun onStart() {
        MLog.i(LOG_TAG, "onStart() fun Called")
        super.onStart()
        // Recomputed on every start, and true only when the view model reports an INCOMING call
        // type.
        ManageCallScreenViewModel.callActive = viewModel.getCallType3() == FragmentListener.CallState.INCOMING

        // Permissions are requested again on each start while no call is listed. While a call is
        // active, nothing is requested here.
        if (SipCallObserver.getCallList().size==0) {
            requestListedPermissions()
        }
    }

    private fun requestListedPermissions() {
        MLog.i(LOG_TAG, "getListOfPermissions fun Called")
        // Stored on the view model so that onRestoreInstanceState can inspect the second list.
        // Only the first list is requested, and a null pair requests nothing.
        viewModel.pendingPermissions = AppPreferences.getListOfPermissions(this)
        viewModel.pendingPermissions?.first?.let {
            viewModel.callPermissionUtil
                .requestPermissions(it.toTypedArray(), this)
        }
    }

    override fun onDestroy() {
        try {
            MLog.i(LOG_TAG, "onDestroy() Called")
            // super.onDestroy runs first. If any step after it throws, the exception is logged and
            // the remaining resets are skipped.
            super.onDestroy()
            shouldFinish = false
            viewModel.getContentContainer()?.close()
            val remoteConfig = MyIDsApplication.remoteConfig
            val clientVersion = remoteConfig?.globalSettings?.minimumClientVersion
            // The popup is dismissed only when minimumClientVersion is non-empty and passes
            // AppPreferences.isPhoneNumberValid.
            if (!TextUtils.isEmpty(clientVersion)){
                if (clientVersion != null && AppPreferences.isPhoneNumberValid(clientVersion)) {
                    AlertUtil.dismissPopupAlert()
                }
            }

            // Clears the shared call fields so that the next call screen does not start with this
            // call's number, name, photo or contact id.
            ManageCallScreenViewModel.phoneNumber = null
            ManageCallScreenViewModel.recipientName = null
            ManageCallScreenViewModel.photoUri = null
            ManageCallScreenViewModel.contactId = 0
            NorrizoGoodAppCompatActivity.setCallScreenShown(false)

        } catch (e: Exception) {
            MLog.e(LOG_TAG, "onDestroy() - Exceptions: " + e.message)
        }
    }

    /**
     * allows us to suppress ring tone
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        MLog.i(LOG_TAG, "onKeyDown() Called")
        // While the ringtone plays, a volume key stops it and consumes the event, so the volume
        // does not change. In every other case the key falls through to default handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (AuralFeedback.getInstance().isRingtonePlaying()) {
                MLog.i(
                    LOG_TAG,
                    "onKeyDown() -Call is ringing:: and ring tone is playing")
                AuralFeedback.getInstance().stopRingTone2()
                return true
            } else {
                MLog.i(
                    LOG_TAG,
                    "onKeyDown() - Call is not ringing, don't do any action"
                )
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Forwards the permission result to the permission helper.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the results to the helper that issued the requests, so it can evaluate them.
        viewModel.callPermissionUtil.onRequestPermissionsResult(
            requestCode,
            permissions as Array<String>,
            grantResults)
    }

    override fun onPermissionsGranted(permissions: Array<String>) {
        MLog.i(LOG_TAG, "onPermissionGranted :: ${permissions.toList()} ")
        // Parse extras from the call intent
        if (intent.extras != null) {
            val extras = intent.extras
            if (extras != null) {
                // This repeats the check in processIntent against the latest intent.
                // shouldFinish may also already be true from that path.
                if (extras.getBoolean("Incoming")) {
                    if (SipCallObserver.callsMap.isEmpty()) {
                        shouldFinish = true
                        finish()
                    }
                }
            }
        }
        // shouldFinish may have been set here, in processIntent, or by an earlier instance,
        // because it persists until onDestroy. Otherwise the view model sends the call event.
        if (shouldFinish) {
            finish()
        } else {
            viewModel.sendCallEvent()
        }
    }

    override fun onPermissionsDenied(permissions: Array<String>) {
        MLog.i(LOG_TAG, "onPermissionDenied :: ${permissions.toList()} ")
        // Each denied permission is handled on its own, with a distinct request code passed to the
        // helper. Permissions other than these three are ignored, and location is re-requested
        // without a log line.
        permissions.forEach { permission ->
            when (permission) {
                "android.permission.RECORD_AUDIO" -> {
                    MLog.i(LOG_TAG, "onPermissionDenied: RECORD_AUDIO")
                    viewModel.callPermissionUtil.requestPermissionsAfterDenied(
                        this, 102)
                }
                "android.permission.BLUETOOTH_CONNECT" -> {
                    MLog.i(LOG_TAG, "onPermissionDenied: BLUETOOTH_CONNECT")
                    viewModel.callPermissionUtil.requestPermissionsAfterDenied(
                        this, 101)
                }
                "android.permission.ACCESS_FINE_LOCATION" -> {
                    viewModel.callPermissionUtil.requestPermissionsAfterDenied(
                        this, 103)
                }
            }
        }
    }

    override fun fragmentChanged(
        bundle: Bundle?,
        callState: FragmentListener.CallState?,
        tag: String?
    ) {
        MLog.i(LOG_TAG, "fragmentChanged() Called")

        // Fragments ask for a screen switch through here; a null tag keeps the current screen
        // source.
        placeFragmentWithData(bundle, callState, tag)
    }

    override fun onDismissed() {
        // Dismissal always closes the whole screen.
        finish()
    }

    override fun onNewContact(contact: String, contactId: Long, type: String?) {
        // Setting this makes a back press on a lone add-new-caller entry finish the activity
        // rather than pop it.
        viewModel.callPermissionRequested = true

        MLog.i(
            LOG_TAG,
            "OnNewContact Callback onNewPhoneNumberClick... $contact"
        )
        // For a soft transfer, the top fragment is popped before the new call starts.
        if (type == "soft_transfer") {
            this.supportFragmentManager.popBackStackImmediate()
        }
        // Starts a call to the chosen contact and id, passing fixed values for the remaining
        // arguments.
        AppPreferences.startCall(
            this@ManageCallScreenActivity,
            contact,
            contactId,
            null,
            "call",
            false)
    }
}
