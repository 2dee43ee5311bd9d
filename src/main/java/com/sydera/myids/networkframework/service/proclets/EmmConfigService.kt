/*
 * Runs the EMM configuration step and hands its outcome to the calling activity as a
 * DeviceProfile. When the remote feature flags mark the good flavor, the EMM SDK proxy is
 * initialized and asked to authorize; its callback sets up Firebase and Crashlytics and fills the
 * profile from the org id and server IP. Other flavors skip the SDK. Every path ends in postEvent,
 * which delivers the profile to the activity as a ServiceEventListener and performs the one-time
 * ActivityHelper setup. The shared isInitialized flag gates that setup, and emmResumeCheck uses it
 * to retry until a delivery succeeds.
 */
package com.sydera.myids.networkframework.service.proclets

import activity.ActivityHelper
import android.app.Activity
import android.text.TextUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.emmconfig.good.EmmSdkProxy
import com.sydera.myids.emmconfig.good.ServiceEventListener
import com.sydera.myids.networkframework.service.events.DeviceProfile

/**
 * Runs the EMM configuration and hands its result to the requesting activity.
 */
object EmmConfigService {
    private const val TAG = "EmmConfigService"

    private const val ACTION_EMM_CONFIG = "com.sydera.myids.networkframework.service.action.emmConfig"
    /**
     * Set to true only in postEvent, after the listener call and helper setup finish without an
     * exception. Because it is a public var, other code can also reset it.
     */
    var isInitialized: Boolean = false

    /**
     * Invokes GOOD EMM SDK Authorize screen
     */
    private fun emmGoodAuthorize(activity: Activity) {
        val emmSdkProxy = EmmSdkProxy.getInstance()
        try {
            // If the proxy is null or initialize returns false, an inactive profile is posted
            // instead. An exception from initialize or authorize is only logged, and in that case
            // no event is posted.
            if (emmSdkProxy?.initialize() == true) {
                emmSdkProxy.authorize(activity, object: EmmSdkProxy.AuthorizeCallback {
                    override fun onNumberReady(number: String?) {
                        //Handle successful authorization (number)
                        with(emmSdkProxy) {
                            val event = DeviceProfile()
                            // Crashlytics collection is turned on only for an authorized session.
                            // The user id and the user name key are set only when those cached
                            // values are non-null.
                            if (EmmSdkProxy.isAuthorized()) {
                                FirebaseApp.initializeApp(activity)
                                FirebaseMessaging.getInstance().isAutoInitEnabled = true

                                //Set Firebase Crashlytics
                                UserCache.user?.number?.run {
                                    FirebaseCrashlytics.getInstance().setUserId(this)
                                }
                                val remoteConfig = MyIDsApplication.remoteConfig
                                remoteConfig?.globalSettings?.eapUsername?.run {
                                    FirebaseCrashlytics.getInstance().setCustomKey("User Name",
                                        this)
                                }
                                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(
                                    true)
                            } else {
                                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(
                                    false)
                            }
                            // isActive starts false and becomes true only when both the server IP
                            // and the org id are non-empty. For example, with an org id present
                            // but an empty IP, the posted profile carries the number in model but
                            // has no alias or brand.
                            event.isActive = false
                            event.model = number
                            if (!TextUtils.isEmpty(getServerIp()) && !TextUtils.isEmpty(getOrgId())) {
                                event.alias = getOrgId()
                                event.brand = getServerIp()
                                with(MyIDsApplication) {
                                    val remote = remoteConfig
                                    val settings = remote?.globalSettings
                                    val state = appState
                                    event.isActive = true
                                    // Stores the EMM values as the default org id and IP, and
                                    // marks identity and voice as enabled in the shared app state.
                                    settings?.setDefaultOrgId2(event.alias)
                                    settings?.setDefaultIp(event.brand)
                                    state.isIdentityActive = true
                                    state.isVoiceEnabled = true
                                }
                            }
                            postEvent(activity, event)
                        }
                    }

                    // A failed authorization posts an inactive profile with no model, so the
                    // listener still gets a result.
                    override fun onAuthorizeFailed() {
                        //Handle failed auth attempt
                        val event = DeviceProfile()
                        event.isActive = false
                        postEvent(activity, event)
                    }
                })
            } else {
                // Invoke Standard authentication
                val event = DeviceProfile()
                event.isActive = false
                postEvent(activity, event)
            }
        } catch (e: Exception) {
            MLog.e(TAG, "emmGoodAuthorize() - Exception: " + e.message)
        }
    }

    /**
     * Triggers [ServiceEventListener.onEvent] of interested listener
     * Calls [ActivityHelper.initialize] for authentication related configurations
     * to take place.
     * @param event DeviceProfile
     */
    private fun postEvent(activity: Activity?, event: DeviceProfile?) {
        // With a null activity the result is only logged and isInitialized stays false, so the
        // next emmResumeCheck runs the configuration again.
        if (activity != null) {
            try {
                (activity as ServiceEventListener).onEvent(event)

                if (!isInitialized) {
                    // Load Proclets
                    val activityHelper = ActivityHelper.create()
                    activityHelper?.initialize()

                    MyIDsApplication.remoteConfig?.globalSettings?.serverValue =
                        0
                    isInitialized = true
                }
            } catch (ex: Exception) {
                MLog.e(TAG,
                    "In postEvent Typecast may come with  EmmResult : " + event?.isActive + "..." + ex.message)
            }
        } else {
            MLog.e(TAG,
                "After postEvent EmmResult : " + event?.isActive)
        }
    }

    /**
     * Starts the EMM configuration, authorizing through the GOOD EMM SDK
     * when the flavor requires it.
     */
    fun startActionEmmConfig(activity: Activity?) {
        MLog.d(TAG, "startActionEmmConfig()")
        val remote = MyIDsApplication.remoteConfig
        val flavorChecks = remote?.featureFlags
        // A missing remote config counts as a non-good flavor. For the good flavor with a null
        // activity, nothing is posted at all.
        if (flavorChecks?.isGoodFlavor == true) {
            activity?.run {
                emmGoodAuthorize(this)
            }
        } else {
            // Another flavor continue processing
            postEvent(activity, DeviceProfile())
        }
    }

    /** Back in the foreground: the EMM configuration runs again until it has been delivered once. */
    fun emmResumeCheck(activity: Activity?) {
        if (!isInitialized) {
            startActionEmmConfig(activity)
        }
    }
}
