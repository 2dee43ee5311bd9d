/*
 * Turns a host application plus a configuration into running protections. Each public init
 * overload packs its arguments into an InitConfig and passes it to the InitConfig overload. That
 * overload builds MobileProtectSettings, publishes the application and settings in shared fields,
 * and then calls the protection modules in a fixed sequence. The callback setters write into
 * CallbackSettings and CrashHelper and work independently of init. The event reporter created at
 * startup is held privately and is later driven by runProtectionChecks.
 */
package com.brisario.mobileprotect

import android.app.Application
import android.util.Log
import com.brisario.mobileprotect.model.SdkEvent
import com.brisario.mobileprotect.protection.CheatingProtection
import com.brisario.mobileprotect.protection.CrashHelper
import com.brisario.mobileprotect.protection.DebuggerProtection
import com.brisario.mobileprotect.protection.DynamicObfuscation
import com.brisario.mobileprotect.protection.RootProtection
import com.brisario.mobileprotect.protection.TamperDetection
import com.brisario.mobileprotect.protection.VirtualPrivateNetwork
import com.brisario.mobileprotect.protection.emptyCallback
import com.brisario.mobileprotect.remediations.ClipboardCleaner
import com.brisario.mobileprotect.remediations.activitylifecyclecallbackprotections.LifecycleCallbackRegistrar
import detection.EnvironmentCheck
import detection.RootDetector
import identity.UserIdentifierStore
import java.lang.reflect.Method
import app.reporting.SdkEventsReporter

object MobileProtect {
    /**
     * Both fields stay null until an init call loads its configuration without throwing;
     * setUserIdentifier relies on application being null before that to skip logging.
     */
    @JvmField
    internal var settings: MobileProtectSettings? = null
    @JvmField
    internal var application: Application? = null
    var initialized = false
    private var protectionManager: SdkEventsReporter? = null

    val userIdentifierStore = UserIdentifierStore()

    /**
     * @param hostApplication the host application instance
     * @param mobileProtectXmlConfigResId the XML resource containing the mobileprotect configuration
     * @param trustkitXmlConfigResId the XML resource containing the trustkit configuration
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun init(
        hostApplication: Application,
        mobileProtectXmlConfigResId: Int,
        trustkitXmlConfigResId: Int = -1) {
        // A resource id of -1 means "not supplied"; on this path no configuration object is set,
        // so a -1 XML id is rejected by the InitConfig overload.
        val initConfig = InitConfig(
            mobileProtectXmlConfigResId = mobileProtectXmlConfigResId,
            trustkitXmlConfigResId = trustkitXmlConfigResId)

        init(hostApplication, initConfig)
    }

    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun init(hostApplication: Application, mobileProtectConfiguration: CheckRegistry, trustkitXmlConfigResId: Int = -1) {
        // The XML id is fixed at -1, so this path always reads its settings from the configuration
        // object.
        val initConfig = InitConfig(
            mobileProtectXmlConfigResId = -1,
            mobileProtectConfiguration = mobileProtectConfiguration,
            trustkitXmlConfigResId = trustkitXmlConfigResId)
        init(hostApplication, initConfig)
    }

    /**
     * @param hostApplication the host application instance
     * @param initConfig the initialization settings
     */
    @JvmStatic
    @Synchronized
    fun init(hostApplication: Application, initConfig: InitConfig) {
        // Everything in this block is caught below, so init never throws to the host. A failure is
        // only logged, and it leaves the previously published application, settings and
        // protections unchanged.
        try {
            val mobileProtectSettings = MobileProtectSettings(hostApplication)
            // Source selection: a configuration object wins over an XML id, with a warning if both
            // are set. An XML id alone is parsed. Having neither raises IllegalArgumentException,
            // which the catch below turns into a log line.
            if (initConfig.mobileProtectConfiguration != null) {
                mobileProtectSettings.applyConfiguration(initConfig.mobileProtectConfiguration!!, initConfig.trustkitXmlConfigResId)
                if (initConfig.mobileProtectXmlConfigResId != -1) {
                    Log.w("MP_ANDROID", "MobileProtect.init(): MobileProtectConfiguration instance takes precedence over mobileProtectXmlConfigResId in InitConfig")
                }
            } else if (initConfig.mobileProtectXmlConfigResId != -1) {
                mobileProtectSettings.loadXmlConfig(
                    initConfig.mobileProtectXmlConfigResId,
                    initConfig.trustkitXmlConfigResId
                )
            } else {
                throw IllegalArgumentException("Invalid InitConfig: either mobileProtectXmlConfigResId must be different from -1 or mobileProtectConfiguration must be non-null")
            }
            // These are assigned only after the settings finished loading, so a failed load never
            // publishes partially read settings.
            this.application = hostApplication
            this.settings = mobileProtectSettings

            CrashHelper.reportEnabled = initConfig.invokeProtectionCallbackOnMainThread
            // This covers an identifier set before init, when setUserIdentifier had no application
            // to log with; once init has run, setUserIdentifier logs the event itself.
            if (userIdentifierStore.userIdentifier.isNotBlank()) {
                SdkEvent.logEvent("USER_IDENTIFIER_SET", null, context = hostApplication)
            }
            startProtections(hostApplication, mobileProtectSettings)
        } catch (e: Throwable) {
            e.printStackTrace()
            Log.e("MP_ANDROID", "Error initializing mobileprotect")
        }
    }

    @JvmStatic
    fun setProtectionCallback(
        callback: suspend (String) -> Unit,
        enabled: Boolean = true,
        ) {
        CallbackSettings.callback = callback
        CallbackSettings.enabled = enabled
    }

    @JvmStatic
    @JvmOverloads
    fun setCrashCallback(
        callback: suspend (String) -> Unit,
        crashEnabled: Boolean = false,
        ) {
        CrashHelper.callback = callback
        CrashHelper.crashEnabled = crashEnabled
    }

    /**
     * Replaces the protection callback with emptyCallback and leaves CallbackSettings.enabled as
     * it was.
     */
    @JvmStatic
    fun reportThreats() {
        CallbackSettings.callback = emptyCallback
    }

    /**
     * Replaces the crash callback with emptyCallback and leaves crashEnabled as it was.
     */
    @JvmStatic
    fun refreshProtections() {
        CrashHelper.callback = emptyCallback
    }

    @JvmStatic
    fun setUserIdentifier(userIdentifier: String) {
        userIdentifierStore.userIdentifier = userIdentifier
        application?.let { SdkEvent.logEvent("USER_IDENTIFIER_SET", null, context = it) }
    }


    /**
     * The reporter is created and started before any protection module is called.
     */
    private fun startProtections(hostApplication: Application, mobileProtectSettings: MobileProtectSettings){
        protectionManager = SdkEventsReporter(hostApplication, mobileProtectSettings.authToken)
        releaseProtectionManager()
        DynamicObfuscation.initialize(hostApplication, mobileProtectSettings)
        RootProtection.enforceRootCheck(hostApplication)
        DebuggerProtection.protectFromDebug(hostApplication)
        TamperDetection.checkTampering(hostApplication)
        CheatingProtection.protectFromCheating(hostApplication)
        VirtualPrivateNetwork.startVpnMonitor(hostApplication)
        LifecycleCallbackRegistrar.install(hostApplication, mobileProtectSettings)
        ClipboardCleaner(hostApplication, mobileProtectSettings).setClearDelay()
        RootDetector.prepare(hostApplication)
        RootDetector.detect(hostApplication)
        EnvironmentCheck.start(hostApplication)
        DebuggerProtection.isDebuggableApk(hostApplication)

        //initialize Antifraud
        try {
            // The class is resolved by reflection, so startup continues whether or not it is on
            // the classpath. A missing class or method, or a failing invoke(null) on the static
            // entry, is caught and logged at debug level only.
            val cls = Class.forName("com.brisario.mobileprotect_antifraud.Antifraud")
            val method: Method = cls.getDeclaredMethod("initializeAntiFraud")
            method.invoke(null)
        } catch (ex: Throwable) {
            //silent fail
            Log.d("MP_ANDROID", "Not initializing antifraud")
        }

    }

    /**
     * If start throws an Exception, it is logged at debug level with its message (or an empty
     * string), so startProtections goes on to the protection modules.
     */
    @Synchronized
    private fun releaseProtectionManager() {
        try {
            protectionManager?.start()
        } catch (e: Exception) {
            Log.d("MP_ANDROID", e.message ?: "")
        }
    }

    /**
     * This is a no-op until startProtections has created the reporter.
     */
    fun runProtectionChecks() {
        protectionManager?.reportEvents()
    }

}
