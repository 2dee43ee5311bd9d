/*
 * Hosts one chat screen fragment and drives its toolbar, after turning the launch intent into
 * recipients and thread values kept in MessageChatStateViewModel. onCreate runs a fixed sequence.
 * handleIncomingIntent reads an external link or scheme URI into the view model.
 * processMessageIntent either validates that external number, showing an alert and closing on any
 * failure, or reads thread extras. showMessageChatFragment then builds or restores a social or
 * regular fragment from those values. The fragment reports back through the ChatUiState callbacks,
 * and the shared loading flag decides whether the toolbar shows the stored title with a back arrow
 * or a selection count with a delete icon.
 */
package com.sydera.myids.messaging.manage.presentation.ui

import analytics.AnalyticsManager
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager
import android.app.ActivityManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import callbacks.ChatUiState
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.databinding.ActivityMessageDetailsNewBinding
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.SipCallObserver
import com.sydera.myids.datacalls.util.ConferenceDialHelper
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.manage.presentation.ui.fragments.MessageChatScreenBaseFragment
import com.sydera.myids.messaging.manage.presentation.ui.fragments.RegularMessageChatScreenFragment
import com.sydera.myids.messaging.manage.presentation.ui.fragments.SocialMessageChatScreenFragment
import com.sydera.myids.messaging.manage.presentation.viewmodels.MessageChatStateViewModel
import com.sydera.myids.messaging.util.helper.MessagesUtil
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.networkframework.service.proclets.EmmConfigService
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.FlavorUtils
import com.sydera.myids.util.StringUtils
import com.sydera.myids.util.addFragmentIfAbsent
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.applyWindowInsets
import dagger.hilt.android.AndroidEntryPoint
import dialog.DialogCallback
import compat.ResourceCompat

/**
 * All screen state lives in the view model so it outlives configuration changes; the hosted
 * fragment calls updateToolbarTitle and passDataToActivity to change the title and switch delete
 * mode.
 */
@AndroidEntryPoint
class MessageDetailsActivityNew : Hilt_MessageDetailsActivityNew(), ChatUiState {
    private lateinit var binding: ActivityMessageDetailsNewBinding
    /**
     * Filled under its own field names. lastUpdateTime is read from the ThreadID extra and
     * unreadCount from ThreadType. Both are passed back to the fragment under those same keys.
     */
    private lateinit var viewModel: MessageChatStateViewModel

    /*
    * shows the toolbar title with an optional thread type icon
    * */
    private fun setupCustomToolbar(title: String, icon: Drawable? = null) {
        // A null icon hides the view rather than leaving it as it was, so an icon set by an
        // earlier call does not stay visible.
        if (icon == null) {
            binding.ivWhatsAppIcon.setGone()
        } else {
            binding.ivWhatsAppIcon.setImageDrawable(icon)
            binding.ivWhatsAppIcon.setVisible()
        }
        // The title is stored before choosing what to show. While delete mode is on (loading
        // true), the selection-count title is redrawn instead. passDataToActivity(false) later
        // restores this stored title.
        viewModel.searchText = title
        if (viewModel.loading)
            passDataToActivity(true, "setupCustomToolBar true")
        else setToolbarName(viewModel.searchText, "setupCustomToolBar false")
    }

    private fun handleDeeplinkIntent() {
        val uri = intent?.data
        // Marks the launch as an external request, so processMessageIntent validates the number
        // instead of reading thread extras. Query decoding returns a literal '+' as a space, so
        // spaces are turned back into '+': number=+15551234 yields "+15551234". The app_name value
        // is later checked by CallUtil.isAppAllowed.
        viewModel.blocked = true
        viewModel.messageText = uri?.getQueryParameter("number")?.replace(" ", "+") ?: ""
        viewModel.contactNumber = uri?.getQueryParameter("app_name") ?: ""
        AnalyticsManager.trackEvent(AnalyticsEventNames.deeplinkMessageEvent)
    }

    private fun registerBackPressedCallback() {
        // Registered as enabled, so every system back press goes through handleBackStack instead
        // of the default finish. The toolbar navigation icon calls the same method.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                MLog.d(TAG, "handleOnBackPressed: Back button pressed")
                handleBackStack()
            }
        })
    }

    private fun setNavigationIconFromRes(id: Int) {
        // Animates the swap between the back arrow and the delete icon.
        TransitionManager.beginDelayedTransition(binding.toolbar)
        binding.toolbar.navigationIcon = ResourceCompat.getDrawable(this, id)
    }

    /**
     * Reads the activity count of the first app task. An empty task list or any other exception is
     * logged and returns 0, which closeActivity treats like a single activity.
     */
    private fun getBackStackCount(): Int {
        return try {
            var backStackCount = 0
            val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            if (activityManager.appTasks[0] != null) {
                MLog.i(TAG, "backStackCount :: " + activityManager.appTasks[0].taskInfo.numActivities)
                backStackCount = activityManager.appTasks[0].taskInfo.numActivities
            }
            backStackCount
        } catch (e: Exception) {
            MLog.e(TAG, "checkBackStackCount Exception: " + e.message)
            0
        }
    }
    /**
     * Three URI shapes are told apart. An https link goes to handleDeeplinkIntent. With the
     * feature enabled, the text after the scheme colon is taken, e.g. "sms:5551234" gives
     * "5551234". Otherwise only a URI with an app_name parameter is read. Any other URI leaves
     * blocked false, so the thread-extra path runs later.
     */
    private fun handleIncomingIntent() {
        MyIDsApplication.remoteConfig?.globalSettings?.let { globalSetting ->
            if (globalSetting.isConfigured) {
                if (intent != null && intent.data != null) {
                    MLog.d(TAG, "onCreate() - intent received: " + intent.data)
                    if (isHttpsDeeplink()) handleDeeplinkIntent()
                    else if(AppPreferences.isFeatureEnabled()) {
                        viewModel.messageText = intent.data.toString().split(":")[1]
                        MLog.logInfoIfAllowed(TAG, "intent received: " + viewModel.messageText)
                        viewModel.blocked = true
                    } else{
                        intent.data?.let { uri ->
                            if (uri.queryParameterNames?.contains("app_name") == true) {
                                viewModel.messageText = uri.getQueryParameter("number")?.replace(" ", "+") ?: ""
                                viewModel.contactNumber = uri.getQueryParameter("app_name") ?: ""
                                MLog.logInfoIfAllowed(TAG, "intent received Received phone number with URI : ${viewModel.messageText}  app_name : ${viewModel.contactNumber}")
                                viewModel.blocked = true
                            }
                        }
                    }
                } else {
                    MLog.d(TAG, "onCreate() - null intent received")
                }
            } else {
                // Remote global settings that are missing or not configured close the activity,
                // opening home first if it is the task's only activity.
                closeActivity()
            }
        } ?: run {
            closeActivity()
        }
        // For the Intune flavor, a launch with the NotificationClicked extra sets selectionMode
        // while contacts are not syncing. processMessageIntent uses it for the
        // duplicate-notification check, and the fragment receives it as IntentType.
        if (MyIDsApplication.remoteConfig?.featureFlags?.isIntuneFlavor() == true) {
            val syncCallBack = FlavorUtils.contactsSyncCallbacks()!!
            if (!syncCallBack.isSyncing()) {
                MLog.i(TAG, "Goto : IntuneActivity")
                if (intent != null && intent.hasExtra("NotificationClicked")) {
                    viewModel.selectionMode = true
                }
            }
        }
    }

    private fun refreshChatFragment() {
        // Lets the fragment clear its toolbar menu when delete mode starts.
        viewModel.chatFragment?.let { (it as MessageChatScreenBaseFragment).clearToolbarMenu() }
    }

    /**
     * One-button alert; only the positive button closes the activity, and the other callbacks just
     * log.
     */
    private fun showAlertAndFinish(msg: String) {
        val okButton = getString(R.string.alert_message_ok)
        AlertUtil.showAlertDialog(
            "",
            msg,
            false,
            okButton,
            callback = object : DialogCallback {
                override fun onPositive() {
                    MLog.i(TAG, "onPositive message $msg: openHomeScreenAndFinishCurrentActivity ")
                    closeActivity()
                }

                override fun onNegative() {
                    MLog.i(TAG, "onNegative: ")
                }

                override fun onNeutral() {
                    MLog.i(TAG, "onNeutral: ")
                }
            },
            activity = this,
            isHtmlMessage = false
        )
    }

    /**
     * For an external request, checks run in order and each failure ends in an alert and close:
     * empty number, conference separator, CallUtil.isSpamNumber, private number. These early exits
     * return before SipCallObserver is told anything. Only the validity and app checks further
     * down are logged.
     */
    private fun processMessageIntent() {
        var alertMsg: String? = null
        if (viewModel.blocked) {
            if(!StringUtils.isNullOrEmpty((viewModel.messageText))) {
                // Only a non-empty number is normalised, so the empty check below covers both a
                // missing parameter and the normalised result.
                viewModel.messageText  = CallUtil.normalizePhoneNumber(viewModel.messageText).toString()
            }
            if (viewModel.messageText.isEmpty()) {
                alertMsg = getString(R.string.invalid_phone_error)
                showAlertAndFinish(alertMsg)
                MLog.i(TAG, "Number arguments are missing in deeplink, Do not allow to send message. exit the activity with a alert message")
                return
            }
            MLog.i(TAG,"getIntentData: output  " + StringUtils.truncate(viewModel.messageText))
            val isSeparatorPresent : Boolean? = ConferenceDialHelper.getInstance()?.containsSeparator(viewModel.messageText)
            if(isSeparatorPresent!!){
                alertMsg = getString(R.string.invalid_conf_number_error)
                showAlertAndFinish(alertMsg)
                MLog.i(TAG, "Number is conference number, Do not allow to send message. exit the activity with a alert message")
                return
            }
            if(CallUtil.isSpamNumber(viewModel.messageText)){
                alertMsg = getString(R.string.invalid_imsi_error)
                showAlertAndFinish(alertMsg)
                MLog.i(TAG, "Number is own multiline number, Do not allow to send message. exit the activity with a alert message")
                return
            }

            if(ContactsUtil.isPrivateNumber(viewModel.messageText)){
                alertMsg = getString(R.string.unknown_number_error)
                showAlertAndFinish(alertMsg)
                MLog.i(TAG, "Number is Private number, Do not allow to send message. exit the activity with a alert message")
                return
            }


            val isValid = CallUtil.isEligibleForSpamCheck(false, viewModel.messageText)

            var status = "success"

            // With the feature enabled, the calling app is not checked, and only number validity
            // decides the outcome.
            val isAppAllowed = if(AppPreferences.isFeatureEnabled()) true else  CallUtil.isAppAllowed(viewModel.contactNumber)

            if (isAppAllowed && isValid) {
                // On success the number is put in international form, then turned into a recipient
                // with the user's own number and appended to the recipient list.
                viewModel.messageText = E164NumberRules.internationalizeNumber(viewModel.messageText)
                MLog.i(TAG,"getIntentData: after internationalize - " + StringUtils.truncate(viewModel.messageText))
                val msgInfo: RecipientContact = ContactsUtil.createRecipientContact(
                    viewModel.messageText,
                    UserCache.getUser().number
                )
                viewModel.recipients.add(msgInfo)
                MLog.logInfoIfAllowed(TAG,"phoneNumber, " + StringUtils.truncate(viewModel.messageText) + ", getIntentData: threadId: "+ viewModel.lastUpdateTime + ", This Action Requested By Other App")
            } else {
                // An invalid number takes precedence over a refused app. isValid false with
                // isAppAllowed false gives "invalid-phone-number". "operation-not-allowed" appears
                // only for a valid number from a refused app.
                if (!isValid) {
                    status = "invalid-phone-number"
                } else {
                    MLog.i(TAG,"Third-party invoking is valid for Call, With valid number and app_name")
                    status = "operation-not-allowed"
                }
            }
            // Logs the caller, number and status for success and for both refusals, before the
            // refusal alert below closes the activity.
            SipCallObserver.sendCallLog(viewModel.contactNumber, viewModel.messageText, "SMS", status)

            if (!(isAppAllowed && isValid)) {
                alertMsg = if(!isValid) getString(R.string.invalid_phone_error) else getString(R.string.operation_not_allowed_error)
                showAlertAndFinish(alertMsg)
                return
            }
        } else {
            // The defaults are thread id -1 and type 0 when the extras are missing. A positive id
            // loads recipients from the stored thread; otherwise they come from the PhoneNumber
            // list extra, or an empty list.
            viewModel.lastUpdateTime = intent.getLongExtra("ThreadID", -1)
            viewModel.unreadCount = intent.getIntExtra("ThreadType", 0)
            if (intent.hasExtra("image_path")) {
                viewModel.groupName = intent.getStringExtra("image_path")
            }
            viewModel.recipients = if(viewModel.lastUpdateTime>0) MessagingHelper.getThreadRecipients(viewModel.lastUpdateTime) else intent.getParcelableArrayListExtra(
                "PhoneNumber",
                RecipientContact::class.java
            ) ?: arrayListOf()
            MLog.logInfoIfAllowed(TAG,"getIntentData getMLIInfoForMessage: list: ${viewModel.recipients}")
            // A notification for the thread that is already recorded is treated as a duplicate
            if(viewModel.selectionMode && (viewModel.threadId == 0L || viewModel.threadId != viewModel.lastUpdateTime)){
                viewModel.threadId =  viewModel.lastUpdateTime
                val syncCallBack = FlavorUtils.contactsSyncCallbacks()!!
                syncCallBack.setSyncEnabled(this,true)
            } else {
                MLog.i(TAG,"Discard duplicate notification event:  notificationThreadID: ${viewModel.threadId} mThreadID ${viewModel.lastUpdateTime}")
                viewModel.threadId = 0
            }
        }
    }

    /**
     * Order matters. Without a saved thread (fragment thread id 0 or less), back closes at once,
     * even in delete mode. In delete mode it only leaves delete mode. If no messages remain, the
     * thread id becomes 0 so the next back press closes. Any other case, including no fragment,
     * closes.
     */
    private fun handleBackStack() {
        MLog.i(TAG, "handleBackStack: backStack size: ${supportFragmentManager.fragments.size}")

        if(viewModel.chatFragment!=null && (viewModel.chatFragment as MessageChatScreenBaseFragment).getThreadId()<=0){
                closeActivity()
                return
        }

        if(viewModel.chatFragment!=null && (viewModel.chatFragment as MessageChatScreenBaseFragment).isDeleteMessageEnabled()){
            MLog.i(TAG,"handleBackStack: Delete View is gone")
            if (viewModel.chatFragment != null) {
                (viewModel.chatFragment as MessageChatScreenBaseFragment).enableDeleteView(false)
                passDataToActivity(false,"handleBackStack")
                if ((viewModel.chatFragment as MessageChatScreenBaseFragment).getMessageCount() == 0) (viewModel.chatFragment as MessageChatScreenBaseFragment).setThreadId(0)
            }
            return
        }

        closeActivity()
    }

    private fun isHttpsDeeplink(): Boolean {
        // A missing URI becomes the string "null" here, which does not match.
        return intent?.data.toString().startsWith("https://")
    }

    private fun showMessageChatFragment(savedInstanceState: Bundle?) {
        // On a fresh start the fragment is built and added under the tag in
        // viewModel.draftMessage. On recreation the fragment manager has already restored it, so
        // it is only looked up by that retained tag to refresh viewModel.chatFragment.
        if (savedInstanceState == null) {
            val fragment = createMessageChatFragment()
            if (fragment != null) {
                supportFragmentManager.addFragmentIfAbsent(
                    R.id.message_chat_fragment_container,
                    fragment,
                    viewModel.draftMessage,
                    true
                )
            } else {
                MLog.i(TAG, "messageChatFragment found EMPTY frag, so closing activity")
                closeActivity()
            }
        } else {
            viewModel.chatFragment = supportFragmentManager.findFragmentByTag(viewModel.draftMessage)
        }
    }

    private fun closeActivity() {
        // The count is 1 when this activity is alone in its task and 0 when it could not be read.
        // In both cases home is opened through MessagingHelper before finish, which runs every
        // time.
        if (getBackStackCount() <= 1) {
            MessagingHelper.getInstance()?.moveToHome(this)
        }
        finish()
    }

    /**
     * Packs the view-model values under the same keys the intent used. It picks the fragment class
     * from the thread type and records the matching tag in draftMessage, which
     * showMessageChatFragment needs to find the fragment after recreation.
     */
    private fun createMessageChatFragment(): Fragment? {
        val arguments = Bundle()
        arguments.putParcelableArrayList(
            "PhoneNumber", viewModel.recipients
        )
        arguments.putLong("ThreadID", viewModel.lastUpdateTime)
        arguments.putInt("ThreadType", viewModel.unreadCount)
        arguments.putString("image_path", viewModel.groupName)
        arguments.putBoolean("IntentType", viewModel.selectionMode)
        MLog.i(
            TAG, "openMessageChatFragment: threadId: " + viewModel.lastUpdateTime + ", " +
                    "threadType: " + viewModel.unreadCount +
                    ", filePath: " + viewModel.groupName +
                    ", isNotificationClicked: " + viewModel.selectionMode
        )
        if (MessageUtils.isThreeOrA2p(viewModel.unreadCount)) {
            viewModel.chatFragment = SocialMessageChatScreenFragment.newInstance()
            viewModel.draftMessage = "SocialMessageChatScreen"
            MLog.i(TAG, "openMessageChatFragment: opening SocialMessageChatScreenFragment")
        } else {
            viewModel.chatFragment = RegularMessageChatScreenFragment.newInstance()
            viewModel.draftMessage = "RegularMessageChatScree"
            MLog.i(TAG, "openMessageChatFragment: opening RegularMessageChatScreenFragment")
        }

        // A failure to attach the arguments is only logged; the fragment is still returned and
        // added.
        try {
            viewModel.chatFragment!!.arguments = arguments
        } catch (exe: Exception) {
            MLog.e(TAG, "openMessageChatFragment: " + exe.message)
        }
        return viewModel.chatFragment
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener {
            handleBackStack() }
        // Tapping the title asks the fragment to retry a pending attachment.
        binding.titleText.setOnClickListener {
            if (viewModel.chatFragment != null) {
                (viewModel.chatFragment as MessageChatScreenBaseFragment).retryPendingAttachment()
            }
        }
    }

    private fun setToolbarName(name :String = "", tag: String = "") {
        MLog.i(TAG, "setToolbarName: tag: $tag")
        binding.titleText.text = name
    }

    fun setMultilineIdentifierVisible(isMDNorMSISDN: Boolean){
        if(isMDNorMSISDN) binding.ivMultilineIdentifier.setVisible()
        else  binding.ivMultilineIdentifier.setGone()
    }

    fun setToolbarLogoVisible(isVisible: Boolean) {
        if(isVisible) binding.toolbarLogo.setVisible() else binding.toolbarLogo.setGone()
    }

    /**
     * Changes only the visible title and does not store it in searchText. When delete mode ends,
     * passDataToActivity(false) shows the last title stored by setupCustomToolbar.
     */
    override fun updateToolbarTitle(toolbarName: String) {
        setToolbarName(toolbarName,"updateToolbarTitle")
    }

    /**
     * isDeleteEnabled is kept in viewModel.loading so later setupCustomToolbar calls respect
     * delete mode. When on, the title formats R.string.selected_items with the fragment's selected
     * count and a fixed maximum, e.g. 3 and 10. When off, the back arrow and the stored title
     * return.
     */
    override fun passDataToActivity(isDeleteEnabled: Boolean, tag: String){
        MLog.i(TAG, "passDataToActivity: tag: $tag, isDeleteEnabled: $isDeleteEnabled")
        viewModel.loading = isDeleteEnabled
        if (isDeleteEnabled) {
            setNavigationIconFromRes(R.drawable.ic_delete)
            val fragment = viewModel.chatFragment as MessageChatScreenBaseFragment
            val selectedCount = fragment.getSelectedCount()
            val maxCount = 10
            val itemSelected = String.format(getString(R.string.selected_items), selectedCount,maxCount)
            setToolbarName(itemSelected,"passDataToActivity, true")
            refreshChatFragment()
        } else {
            setNavigationIconFromRes(R.drawable.ic_arrow_back)
            setToolbarName(viewModel.searchText,"passDataToActivity, false")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMessageDetailsNewBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this).get(MessageChatStateViewModel::class.java)
        setContentView(binding.root)
        applyWindowInsets(binding.root, true)

        // Guard clause
        if (!AppPreferences.getGlobalSettings().isConfigured) {
            returnToStart()
            return
        }

        // handleIncomingIntent must run first: it sets blocked, the number, contactNumber and
        // selectionMode that processMessageIntent reads. Both must finish before
        // showMessageChatFragment uses the recipients and thread values.
        handleIncomingIntent()
        setupToolbar()
        // On recreation an external invocation already added to the retained recipients is not
        // processed again.
        if (savedInstanceState == null || !viewModel.blocked || viewModel.recipients.isEmpty()) {
            processMessageIntent()
        }
        registerBackPressedCallback()
        showMessageChatFragment(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses alerts still showing, such as the one from showAlertAndFinish, when the
        // activity is destroyed.
        AlertUtil.dismissAlert("MessageDetActivityNew,onDestroy")
        AlertUtil.dismissPopupAlert()
    }

    override fun onResume() {
        super.onResume()
        // The EMM check repeats on every resume while EMM is enabled, not just at creation.
        if (AppPreferences.isEmmEnabled()) {
            EmmConfigService.emmResumeCheck(this)
        }
    }

    /*
    * sets the toolbar title with the icon of the thread type
    * */
    fun setToolbarTitleWithIcon(title: String) {
        // unreadCount holds the ThreadType value read in processMessageIntent. Types 3, 4 and 5
        // each get their own icon, and any other value shows the title alone.
        when (viewModel.unreadCount) {
            3 -> {
                setupCustomToolbar(title, ResourceCompat.getDrawable(this, R.drawable.ic_multi_line))
            }

            4 -> {
                setupCustomToolbar(title, ResourceCompat.getDrawable(this, R.drawable.ic_mli_business))
            }

            5 -> {
                setupCustomToolbar(title, ResourceCompat.getDrawable(this, R.drawable.ic_mli_topic))
            }

            else -> {
                setupCustomToolbar(title)
            }
        }
    }

    /**
     * A positive thread id first reloads the recipients from the stored thread. Type 0 uses every
     * recipient; other types use only those with is_active 1. Example: a type 3 thread of three
     * members with one active at contact_id 0 gets the generic header image. Two active members go
     * to setProfilePicture with a count of 2.
     */
    fun updateToolbarAvatar(name: String?, number: String?) {
        val profileRecipients : List<RecipientContact>

        if(viewModel.lastUpdateTime>0)
            viewModel.recipients = MessagingHelper.getThreadRecipients(viewModel.lastUpdateTime)

        profileRecipients = if (viewModel.unreadCount == 0) viewModel.recipients
        else viewModel.recipients.filter { it.is_active == 1 }

        if(profileRecipients.size == 1 && profileRecipients[0].contact_id<=0)
            binding.toolbarLogo.setImageResource(R.drawable.ic_contact_header)
        else
            MessagesUtil.setProfilePicture(binding.toolbarLogo, profileRecipients.size, name, number, this)
    }

    companion object {
        const val TAG = "MessageDetActivityNew"
    }
}
