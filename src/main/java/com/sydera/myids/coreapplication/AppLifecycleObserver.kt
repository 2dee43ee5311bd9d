package com.sydera.myids.coreapplication

import contacts.AccountType
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.corevoip.sip.SipAppCreator
import com.sydera.myids.coreapplication.corevoip.sip.SipHelper
import com.sydera.myids.coreapplication.corevoip.sip.SipService
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.util.AppPreferences
import listeners.OnFlagsReadyListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Observer for App Lifecycle which looks out for life cycle changes in the app.
 */
class AppLifecycleObserver : DefaultLifecycleObserver, LifecycleEventObserver {

    companion object {
        const val TAG = "AppLifecycleObserver"
    }

    private var contactsChangedJob: Job? = null

    /**
     * called on ON_STOP, when the app goes to the background
     */
    private fun onEnterBackground() {
        MLog.logInfo(TAG, "onEnterBackground - app is background")
    }

    /**
     * called on ON_START, when the app comes to the foreground
     */
    private fun onEnterForeground() {
        MLog.logInfo(TAG, "onEnterForeground - app is foreground")
        val sipState = SipAppCreator.getSipState()
        MLog.logInfo(TAG, "onEnterForeground- sip state : $sipState")
        // The SIP stack is restarted when the reported state is down, or when the service has not
        // started it.
        if (SipHelper.isSipDown(sipState) || !SipService.getInstance().isSipStarted()) {
            MLog.logInfo(TAG, "onEnterForeground- startSipStack")
            SipService.getInstance().startSipStack2(TAG, false)
        }
        AppPreferences.refreshUserPreferences()

        /**
         * Listen for contacts updated event and sync Exchange contacts when connectivity is available.
         */
        contactsChangedJob?.cancel()
        contactsChangedJob = CoroutineScope(Dispatchers.Default).launch {
            ContactsUtil.observeContactsChanged().collect { contactsUpdated ->
                if (contactsUpdated) {
                    val exchangeUser = UserCache.user
                    // A sync happens only for a stored user (_id above 0) that uses Exchange
                    // contacts, and only while connectivity is available. Otherwise the update
                    // event is dropped.
                    if (exchangeUser != null && exchangeUser._id > 0 && exchangeUser.contactsUse == AccountType.Exchange.code) {
                        if (NetworkChangeCallback.isNetworkAvailable(
                                MyIDsApplication.getApplication()
                            )
                        ) {
                            ContactsUtil.performSyncOnSyncInterval()
                        }
                    }
                }
            }
        }
    }

    /**
     * called when the lifecycle owner is paused
     */
    override fun onPause(owner: LifecycleOwner) {
        MLog.logInfo(TAG, "onPause - app is background")
    }

    /**
     * called when the lifecycle owner is started; requests the feature flags
     */
    override fun onStart(owner: LifecycleOwner) {
        MLog.logInfo(TAG, "onStart - app is foreground - requestFeatureFlags - started")
        AppPreferences.requestFeatureFlags(object : OnFlagsReadyListener {
            override fun onFlagsReady(featureFlagMap: Map<String, Boolean>) {
                MLog.logInfo(
                    TAG,
                    "requestFeatureFlags :: onFlagsReady : showSnackBar = " + featureFlagMap["show-snack-bar"])
            }
        })
    }


    /**
     * Handles lifecycle events: ON_START enters the foreground, ON_STOP enters the background.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                onEnterForeground()
            }
            Lifecycle.Event.ON_STOP -> {
                onEnterBackground()
            }
            else -> {

            }
        }
    }
}
