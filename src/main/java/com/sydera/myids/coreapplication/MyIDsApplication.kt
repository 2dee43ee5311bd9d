package com.sydera.myids.coreapplication

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import com.brisario.mobileprotect.CheckRegistry
import com.brisario.mobileprotect.MobileProtect
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.corevoip.sip.SipService
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.coreapplication.workmanager.MliSyncWorkerImpl
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.CallTransferManager
import com.sydera.myids.firebase.FBConfigHelper
import com.sydera.myids.model.AppState
import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.GeoRedundancyManager
import com.sydera.myids.networkframework.service.receivers.GPSTracker
import call.CallHandler
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.NotificationHelper
import com.sydera.myids.R
import com.sydera.myids.util.ConfigureUtil
import com.sydera.myids.util.RemoteConfig
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject

/**
 * The application (Hilt root). It holds what the whole app reaches statically: the application
 * context, the activity in front, the remote configuration with its global settings, the current
 * identity, the call transfer manager and the per-call app state. onCreate starts the app
 * protection, Firebase remote config, notification channels, the network callback, the workers
 * and the SIP stack.
 *
 * Callers name several members in more than one way (appContext, getAppContext(), context ...);
 * each name below answers the same value.
 */
class MyIDsApplication : Hilt_MyIDsApplication(), Configuration.Provider {

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    val appContext: Context
        @JvmName("instanceAppContext") get() = applicationContext

    val geoRedundancyManager: GeoRedundancyManager?
        @JvmName("instanceGeoRedundancyManager") get() = Companion.geoRedundancyManager

    val remoteConfig: RemoteConfig?
        @JvmName("instanceRemoteConfig") get() = Companion.remoteConfig

    fun getRemoteConfig(): RemoteConfig? = Companion.remoteConfig

    /** The device number stored in the global settings; null before onboarding stores one. */
    val userDeviceNo: String?
        get() = Companion.remoteConfig?.globalSettings?.getDeviceNumber()

    /**
     * Called when the global settings become configured (GlobalSettings.setConfigured): the
     * cached identity is dropped so the next reader loads the configured one.
     */
    fun notifySettingsChanged() {
        MLog.i(TAG, "notifySettingsChanged")
        UserCache.clearUser()
    }

    init {
        // Set when the application object is made: the system makes it before any receiver.
        instance = this
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Receivers declared in the manifest may be made before onCreate; they read the context.
        sAppContext = this
    }

    override fun onCreate() {
        super.onCreate()
        sAppContext = applicationContext
        com.norrizo.android.common.utils.BrandingLibrary.instance.init(this, SettingsBrandingHelper)   // the context and branding its readers (VVM provider records, greeting folders, voicemail files) take
        MLog.logFileHelper?.init(filesDir.absolutePath, com.sydera.myids.BuildConfig.VERSION_NAME)   // the app's and SIP log files (under files/logger) that the call feedback uploads
        registerActivityLifecycleCallbacks(activityTracker)

        // App protection first, so its checks run before the rest of the app starts.
        MobileProtect.init(this, CheckRegistry(), R.xml.netwrok_security_config)

        // The bundled configuration (res/raw), then the settings metadata, then what was stored.
        Companion.remoteConfig = ConfigureUtil.loadConfig(this).apply {
            if (globalSettings == null) globalSettings = GlobalSettings()
            ConfigureUtil.loadSettingsInto(this@MyIDsApplication, globalSettings!!)
            globalSettings!!.loadFromPreferences()
        }
        com.sydera.myids.vvm.domainlayer.util.MyIDHelperUtil.refreshGlobalSettings()

        if (FirebaseApp.initializeApp(this) != null) {
            FBConfigHelper.initialize(this, FirebaseRemoteConfig.getInstance())
        }

        NotificationHelper(this).createNotificationChannels(this)

        appState = AppState()
        Companion.geoRedundancyManager = GeoRedundancyManager()
        callTransferManager = CallTransferManager(this)

        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())

        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.registerDefaultNetworkCallback(getNetworkCallback())

        MliSyncWorkerImpl().scheduleWork(this)

        // The SIP stack starts only for a configured account; onboarding starts it otherwise.
        if (Companion.remoteConfig?.globalSettings?.isConfigured == true) {
            SipService.getInstance().startSipStack2(TAG, false)
        }
        // The country list (res/raw/countries.json) that numbers are split into calling code and rest by.
        com.sydera.myids.country.datalayer.CountryRepository.initialize(this)
        initialized = true
    }

    private val activityTracker = object : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            currentActivity = activity
        }

        override fun onActivityStarted(activity: Activity) {
            activityCount++
        }

        override fun onActivityResumed(activity: Activity) {
            currentActivity = activity
            isActivityAlive = true
        }

        override fun onActivityPaused(activity: Activity) {
            isActivityAlive = false
        }

        override fun onActivityStopped(activity: Activity) {
            if (activityCount > 0) activityCount--
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {
            if (currentActivity === activity) currentActivity = null
        }
    }

    /** The app-wide multi-line status of each number (digits only), TextLineMode values. */
    val multiLineIdentityCache: MutableMap<String, Int>
        get() = multiLineNumbers

    fun getMultilineNumberMap(): MutableMap<String, Int> = multiLineNumbers

    companion object {
        private const val TAG = "MyIDsApplication"

        lateinit var instance: MyIDsApplication

        private lateinit var sAppContext: Context

        var initialized = false

        /** The activity in front (last created or resumed), null once it is destroyed. */
        var currentActivity: Activity? = null

        /** True between onResume and onPause of the activity in front. */
        var isActivityAlive = false

        /** Number of started activities; AlertUtil also resets it. */
        var activityCount = 0

        var isOverlayEnabled = false

        var remoteConfig: RemoteConfig? = null
            @JvmName("remoteConfigValue") get

        lateinit var appState: AppState

        var geoRedundancyManager: GeoRedundancyManager? = null
            @JvmName("geoRedundancyManagerValue") get

        var callTransferManager: CallTransferManager? = null
            @JvmName("callTransferManagerValue") get

        val executor: ExecutorService = Executors.newCachedThreadPool()
            @JvmName("executorValue") get

        private var networkCallback: NetworkChangeCallback? = null

        // --- application context and instance ---

        val appContext: Context
            @JvmName("appContextValue") get() = sAppContext

        fun getAppContext(): Context = sAppContext

        fun appContext(): Context = sAppContext

        val context: Context
            @JvmName("contextValue") get() = sAppContext

        fun getContext(): Context = sAppContext

        fun context(): Context = sAppContext

        val applicationContext: Context get() = sAppContext

        val myidsApplicationContext: Context get() = sAppContext

        val packageContext: Context get() = sAppContext

        fun get(): Context = sAppContext

        @JvmName("instanceValue")
        fun getInstance(): MyIDsApplication = instance

        val app: MyIDsApplication
            @JvmName("appValue") get() = instance

        fun getApp(): MyIDsApplication = instance

        val application: MyIDsApplication
            @JvmName("applicationValue") get() = instance

        fun getApplication(): MyIDsApplication = instance

        val applicationInstance: MyIDsApplication
            @JvmName("applicationInstanceValue") get() = instance

        fun getApplicationInstance(): MyIDsApplication = instance

        fun getAppInstance(): MyIDsApplication = instance

        // --- activity in front ---

        /** The activity in front, or the application context when there is none. */
        val currentContext: Context
            @JvmName("currentContextValue") get() = currentActivity ?: sAppContext

        fun getCurrentContext(): Context = currentContext

        fun currentContext(): Context = currentContext

        @JvmName("currentActivityValue")
        fun getCurrentActivity(): Activity? = currentActivity

        val activity: Activity?
            @JvmName("activityValue") get() = currentActivity

        fun getActivity(): Activity? = currentActivity

        fun getActividad(): Activity? = currentActivity

        // --- remote configuration and global settings ---

        fun getRemoteConfig(): RemoteConfig? = remoteConfig

        fun remoteConfig(): RemoteConfig? = remoteConfig

        val appSettings: RemoteConfig?
            @JvmName("appSettingsValue") get() = remoteConfig

        fun getAppSettings(): RemoteConfig? = remoteConfig

        val appConfig: RemoteConfig?
            @JvmName("appConfigValue") get() = remoteConfig

        fun getAppConfig(): RemoteConfig? = remoteConfig

        val settingsManager: RemoteConfig?
            @JvmName("settingsManagerValue") get() = remoteConfig

        fun getSettingsManager(): RemoteConfig? = remoteConfig

        val settingsProvider: RemoteConfig?
            @JvmName("settingsProviderValue") get() = remoteConfig

        fun getSettingsProvider(): RemoteConfig? = remoteConfig

        fun settingsProvider(): RemoteConfig? = remoteConfig

        fun getSettingsHolder(): RemoteConfig? = remoteConfig

        fun getLoginDto(): RemoteConfig? = remoteConfig

        fun getPreferences(): RemoteConfig? = remoteConfig

        fun getAppPreferences(): RemoteConfig? = remoteConfig

        val globalSettingsHandler: RemoteConfig? get() = remoteConfig

        // --- current identity ---

        /** Id of the identity selected in the global settings, -1 when none is. */
        fun getCurrentIdentityId(): Long = remoteConfig?.globalSettings?.getCurrentIdentity() ?: -1L

        val currentIdentityId: Long
            @JvmName("currentIdentityIdValue") get() = getCurrentIdentityId()

        fun currentIdentityId(): Long = getCurrentIdentityId()

        val currentIdentity: Long
            @JvmName("currentIdentityValue") get() = getCurrentIdentityId()

        fun getCurrentIdentity(): Long = getCurrentIdentityId()

        fun getIdentityId(): Long = getCurrentIdentityId()

        fun identityId(): Long = getCurrentIdentityId()

        fun getActiveIdentity(): Long = getCurrentIdentityId()

        fun getActiveIdentityId(): Long = getCurrentIdentityId()

        fun getUserId(): Long = getCurrentIdentityId()

        val userId: Long
            @JvmName("userIdValue") get() = getCurrentIdentityId()

        val cachedIdentityId: Long get() = getCurrentIdentityId()

        val identityKey: Long get() = getCurrentIdentityId()

        // --- contacts source of an identity (its contactsUse, an AccountType code) ---

        /** contactsUse of the current identity, -1 when none loads. */
        fun getAccountTypeCode(): Int = getAccountTypeCode(getCurrentIdentityId())

        /** contactsUse of the identity with this id, -1 when no row exists for it. */
        fun getAccountTypeCode(identityId: Long): Int {
            val identity = Identity()
            return try {
                if (identity.get(identityId)) identity.getContactsUse() else -1
            } catch (e: Exception) {
                MLog.e(TAG, "getAccountTypeCode(): Exception : " + e.message)
                -1
            } finally {
                identity.close()
            }
        }

        fun accountType(): Int = getAccountTypeCode()

        fun currentAccountTypeId(): Int = getAccountTypeCode()

        fun accountTypeIdFor(identityId: Long): Int = getAccountTypeCode(identityId)

        fun contactSource(): Int = getAccountTypeCode()

        fun getContactsUse(): Int = getAccountTypeCode()

        val currentCode: Int get() = getAccountTypeCode()

        // --- the device of this installation, as the global settings hold it ---

        val deviceInfo: GlobalSettings
            @JvmName("deviceInfoValue") get() = remoteConfig!!.globalSettings!!

        fun getDeviceInfo(): GlobalSettings = deviceInfo

        fun getSession(): GlobalSettings = deviceInfo

        fun getUserProfile(): GlobalSettings = deviceInfo

        // --- shared managers ---

        @JvmName("appStateValue")
        fun getAppState(): AppState = appState

        fun getCallTransferManager(): CallTransferManager? = callTransferManager

        fun getTransferManager(): CallTransferManager? = callTransferManager

        fun getGeoRedundancyManager(): GeoRedundancyManager? = geoRedundancyManager

        fun getExecutor(): ExecutorService = executor

        /** The one network callback the app registers; NetworkManager re-requests networks with it. */
        fun getNetworkCallback(): NetworkChangeCallback {
            return networkCallback ?: NetworkChangeCallback(sAppContext).also { networkCallback = it }
        }

        /** The remote configuration; set up in onCreate, so it is there for every caller after. */
        fun getConfig(): RemoteConfig = remoteConfig!!

        /**
         * Multi-line status by number (digits only), as TextLineMode values: filled from the
         * multi-line table and the lookups, read by the contact screens.
         */
        private val multiLineNumbers: MutableMap<String, Int> =
            java.util.Collections.synchronizedMap(HashMap<String, Int>())

        fun mliDataMap(): MutableMap<String, Int> = multiLineNumbers

        fun getMultiLineNumberTypes(): MutableMap<String, Int> = multiLineNumbers

        /** The current identity's id, under which split-billing records are written. */
        fun getAccountId(): Long = getCurrentIdentityId()

        val accountId: Long
            @JvmName("accountIdValue") get() = getCurrentIdentityId()

        /** The session state (device id, session token). */
        fun getSessionManager(): AppState = appState

        /** Which native contacts are visible (their raw contacts' accounts); built on first use. */
        val contactVisibilityFilter: com.sydera.myids.contacts.utils.ContactVisibilityFilter? by lazy {
            com.sydera.myids.contacts.utils.ContactVisibilityFilter(sAppContext)
        }

        @JvmName("contactVisibilityFilterOrNull")
        fun getContactVisibilityFilter(): com.sydera.myids.contacts.utils.ContactVisibilityFilter? = contactVisibilityFilter

        /** The identity whose contacts the contact lists load (the current one). */
        val sessionGroups: Long
            get() = getCurrentIdentityId()

        /** The settings of this device's session (the global settings). */
        val session: GlobalSettings
            @JvmName("sessionValue") get() = deviceInfo

        val globalSettings: GlobalSettings
            @JvmName("globalSettingsValue") get() = deviceInfo

        @JvmName("applicationContextOf")
        fun getApplicationContext(): Context = sAppContext

        /** Data calls still need the microphone permission. */
        val isDataPermissionRequired: Boolean
            get() = androidx.core.content.ContextCompat.checkSelfPermission(
                sAppContext, android.Manifest.permission.RECORD_AUDIO
            ) != android.content.pm.PackageManager.PERMISSION_GRANTED

        fun getSyncState(): SyncState = SyncState

        /** The contacts sync of this flavour (FlavorUtils), asked whether a sync runs. */
        fun getSyncManager(): com.sydera.myids.util.ContactsSyncCallbacks = com.sydera.myids.util.FlavorUtils.getInstance()!!
        // --- contacts refresh and sync state after a getIdentity answer ---

        @Volatile
        private var pendingRefresh = false

        /** The contacts source of the identity must be chosen again on the next getIdentity answer. */
        fun isPendingRefresh(): Boolean = pendingRefresh

        fun setPendingRefresh(value: Boolean) {
            pendingRefresh = value
        }

        @Volatile
        private var syncFlag = false

        /** A contacts sync was asked for by the last getIdentity answer. */
        fun setSyncFlag(value: Boolean) {
            syncFlag = value
        }

        /** Set once createIdentity has made the identity of this installation. */
        @Volatile
        var identityCreated: Boolean = false

        /** The contacts sync flags of the identities. */
        val syncState: com.sydera.myids.coreapplication.cache.SyncState =
            com.sydera.myids.coreapplication.cache.SyncState()

        fun getSyncFlags(): com.sydera.myids.coreapplication.cache.SyncState = syncState

        /** SIP provisioning told by verifyinfo. */
        val sipService: SipProvisioning = SipProvisioning()

        /** The login session of this installation, as the global settings hold it. */
        val sessionController: GlobalSettings
            get() = deviceInfo
        /** The current identity, whose settings (number, SIP password) the requests carry. */
        val settings: com.sydera.myids.model.Identity
            @JvmName("settingsValue") get() = com.sydera.myids.coreapplication.cache.UserCache.getUser()

        fun currentUser(): com.sydera.myids.model.Identity = com.sydera.myids.coreapplication.cache.UserCache.getUser()

        /** The app's preferences object (AppPreferences). */
        fun getAppPreferencesInstance(): AppPreferences = AppPreferences

        /** A call waiting to be placed (until a permission is granted); null when none. */
        var callHandler: CallHandler? = null

        fun setPendingCall(call: CallHandler?) {
            callHandler = call
        }

        /** Native (TDM) calls go through the overlay screen. */
        val isTdmCallRequired: Boolean
            get() = remoteConfig?.globalSettings?.isEnableTdmOverlay() == true

        /** The current user's identity. */
        val userInfo: Identity
            get() = UserCache.getUser()

        @Volatile
        private var dbUpgradeRunning = false

        /** The database upgrade (DbPostUpgrader) is running. */
        fun setDbUpgradeRunning(running: Boolean) {
            dbUpgradeRunning = running
        }

        /** The account's settings holder (AppPreferences): billing account, state. */
        fun getAccountManager(): AppPreferences = AppPreferences
        /** The user of this installation (e-mail, device number), as the global settings hold it. */
        val user: GlobalSettings
            @JvmName("userValue") get() = deviceInfo

        /** Drawing over other apps is needed: native calls go through the overlay screen. */
        fun isOverlayPermissionRequired(): Boolean = isTdmCallRequired

        /** Whether the contacts still have to be synced once onboarding is over. */
        fun setOnboardingSyncPending(pending: Boolean) = AppPreferences.globalSettings.setOnboardingSyncPending(pending)

        /** The contact sync state (initial and delta sync per identity), kept in the global settings. */
        fun syncPreferences(): GlobalSettings = AppPreferences.globalSettings

        /** The current identity calls over Wi-Fi (its wifi_calling setting). */
        val isWifiCallingActive: Boolean
            get() = UserCache.getUser().getWifiCalling()

        /** The in-call screen's shared state (reset once the last call has ended). */
        fun getViewModel(): com.sydera.myids.datacallscreen.presentation.viewmodel.CallScreenManagementViewModel.Companion? =
            com.sydera.myids.datacallscreen.presentation.viewmodel.CallScreenManagementViewModel

        /** The calls in progress, SIP and native. */
        val settingsStore: OngoingCalls
            get() = OngoingCalls

        /** Logs the screens the in-call activity shows. */
        fun getScreenTracker(): ScreenTracker = ScreenTracker

        /** Whether an identity has visual voicemail (its voicemail_allowed setting). */
        fun voiceMailStore(): VoiceMailStore = VoiceMailStore

        /** The current identity's contacts come from the phone's address book, whose labels the app keeps. */
        val isContactSyncEnabled: Boolean
            get() = getAccountTypeCode() == contacts.AccountType.Native.code
        /** The message store per identity (threads and their messages). */
        fun getDataLayer(): DataLayer = DataLayer()

        /** The contact source the user last picked in the contact settings. */
        val userState = UserState()

        /** The SLS numbers of the last getslsnumbers answer. */
        val obtainRealmHelper = SlsNumberCache()
    }

    /** The number of the account in use (the current identity's). */
    fun currentPhoneNumber(): String? = com.sydera.myids.coreapplication.cache.UserCache.getUser().number

    /** Identities whose contacts are being imported now; ContactHelper marks start and end. */
    object SyncState {
        private val importing: MutableSet<Long> = java.util.Collections.synchronizedSet(HashSet<Long>())

        fun setImporting(identity: Long, value: Boolean) {
            if (value) importing.add(identity) else importing.remove(identity)
        }
    }

    // The same state read through the application instance (MyIDsApplication.instance)

    var currentActivity: Activity?
        @JvmName("instanceCurrentActivity") get() = Companion.currentActivity
        @JvmName("instanceSetCurrentActivity") set(value) {
            Companion.currentActivity = value
        }

    val currentIdentityId: Long
        @JvmName("instanceCurrentIdentityId") get() = getCurrentIdentityId()

    val session: GlobalSettings
        @JvmName("instanceSession") get() = Companion.deviceInfo

    fun deviceInfo(): GlobalSettings = Companion.deviceInfo


    /** The device number of this installation, which the usage requests carry; null before onboarding stores it. */
    val imsi: String?
        get() = remoteConfig?.globalSettings?.deviceNumber

    /** The device's position for E911 call headers and call feedback. */
    val gpsTracker: GPSTracker by lazy { GPSTracker(this) }

    // --- state the onboarding screens leave for the next screen ---

    /** An OTP was asked for from the OTP screen (the first request of this onboarding). */
    var firstOtpFlag: Boolean = false

    private var pendingMessage: String? = null
    private var pendingErrorMessage: String? = null

    /** A message for the next onboarding screen to show; null clears it. */
    fun setMessage(message: String?) {
        pendingMessage = message
    }

    /** An error for the next onboarding screen to show; null clears it. */
    fun setErrorMessage(message: String?) {
        pendingErrorMessage = message
    }

    /** The device number of this installation; null before onboarding stores it. */
    fun getDeviceNumber(): String? = remoteConfig?.globalSettings?.getDeviceNumber()

    val deviceNumber: String?
        @JvmName("deviceNumberValue") get() = getDeviceNumber()

    /** This device's mobile number (the device number); null before onboarding stores it. */
    fun getMobileNumber(): String? = getDeviceNumber()
    /** The calls in progress: SIP calls and native (TDM) calls. */
    object OngoingCalls {
        val count: Int
            get() = com.sydera.myids.datacalls.calldeatils.datalayer.algo.SipCallObserver.getCallList().size +
                com.sydera.myids.networkframework.service.receivers.TdmCallReceiver.ongoingCallCount().toInt()
    }

    /** Keeps the name of the screen shown last. */
    object ScreenTracker {
        private var currentScreen: String? = null

        fun trackScreen(name: String) {
            currentScreen = name
            MLog.i(TAG, "trackScreen: $name")
        }
    }

    object VoiceMailStore {
        fun hasVoiceMail(identityId: Long): Boolean {
            val identity = Identity()
            return try {
                identity.get(identityId) && identity.getVoicemailAllowed()
            } finally {
                identity.close()
            }
        }
    }

    class UserState {
        /** An AccountType code, or 1 while Exchange is being activated. */
        var state: Int = 0
    }

    class SlsNumberCache {
        var slsNumbers: List<String> = emptyList()
            private set

        fun cacheSlsNumbers(numbers: List<String>) {
            slsNumbers = ArrayList(numbers)
        }
    }
}
