/*
 * Bridges the app to an EMM SDK that it reaches only through reflection, by class and method name.
 * initialize() loads the SDK class and resolves its methods, and initListener() does the same for
 * the SDK's listener class. Both hand this object over as a Handler.Callback, so the SDK reports
 * back through handleMessage. Authorization state, the pending call number and the Firebase flag
 * live in the companion and are shared by every caller. handleMessage turns SDK messages into
 * authorization updates, callback calls, delayed dialing or messaging on the main thread, and flag
 * changes. initialize() must succeed before authorize() or the SDK getters can return anything,
 * and initListener() must run before the phone-number getters.
 */
package com.sydera.myids.emmconfig.good

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.telephony.PhoneNumberUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.deletedvoicemail.presentation.ui.DeletedVoiceMailActivity
import com.sydera.myids.home.presentation.ui.activity.HomeActivityNew
import com.sydera.myids.home.presentation.ui.activity.StartActivity
import com.sydera.myids.messaging.manage.presentation.ui.MessageDetailsActivityNew
import com.sydera.myids.messaging.util.BitmapFileWriter
import com.sydera.myids.messaging.util.helper.MessagesUtil
import com.sydera.myids.util.AppPreferences
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Singleton obtained through getInstance(). It implements Handler.Callback so that both the SDK's
 * authorize call and the listener's init call can deliver messages to handleMessage.
 */
class EmmSdkProxy private constructor() : Handler.Callback {

    /**
     * Held weakly, so storing an activity here does not keep it from being garbage collected.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var currentActivityRef: WeakReference<Activity>? = null

    /**
     * Resolved by initialize() and null until it succeeds. Each wrapper below checks or
     * force-unwraps its method inside a try block, so an unset method ends in a caught exception
     * rather than a crash.
     */
    private var launchMethod: Method? = null
    private var authorizeMethod: Method? = null
    private var serverIpMethod: Method? = null
    private var orgIdMethod: Method? = null
    /**
     * Resolved by initListener() on the listener class, not the SDK class, and invoked on
     * listenerInstance.
     */
    private var phoneForCallMethod: Method? = null
    private var phoneForMessageMethod: Method? = null

    private var initListenerMethod: Method? = null

    /**
     * Set by authorize() and replaced by the next authorize call; handleMessage reports readiness
     * or failure through it.
     */
    private var listener: AuthorizeCallback? = null

    /**
     * Filled by initLauncherIcon with the screens to register; setting it to null skips
     * registration.
     */
    var launcherClasses: MutableList<Class<*>>? = ArrayList()

    var appContext: Context? = null

    companion object Statics {
        private const val TAG: String = "GoodEmmSdkProxy"
        private const val SDK_CLASS_NAME: String = "com.sydera.emmsdk.GoodEmmSdk"
        private const val LISTENER_CLASS_NAME: String = "com.sydera.emmsdk.AppGDServiceListener"
        private const val INITIALIZE_METHOD: String = "initialize"
        private const val INITIALIZE_LAUNCHER_METHOD: String = "initializeLauncher"
        private const val AUTHORIZE_METHOD: String = "authorize"
        private const val SERVER_IP_METHOD: String = "getServerIP"
        private const val ORG_ID_METHOD: String = "getOrgID"
        private const val PHONE_FOR_CALL_METHOD: String = "getPhoneNumberForCall"
        private const val PHONE_FOR_MESSAGE_METHOD: String = "getPhoneNumberForMessage"
        private const val INIT_LISTENER_METHOD: String = "init"
        /**
         * These types must match the SDK method's signature exactly, because getMethod looks
         * methods up by name and parameter classes. A mismatch throws NoSuchMethodException, and
         * initialize() then returns false.
         */
        private val LAUNCHER_PARAM_TYPES: Array<Class<*>> = arrayOf<Class<*>>(
            MutableList::class.java,
            android.content.Context::class.java
        )
        private val AUTHORIZE_PARAM_TYPES: Array<Class<*>> = arrayOf<Class<*>>(
            Activity::class.java,
            android.os.Handler.Callback::class.java
        )
        private const val PLACE_CALL_METHOD = "placeCall"
        /**
         * SEND_TEXT_METHOD also serves as the preference key under which sendTextMessage stores a
         * number while not authorized.
         */
        private const val SEND_TEXT_METHOD = "sendTextMessage"


        /**
         * These are the Message.what values that handleMessage dispatches on; any other value is
         * handled like MSG_CANCEL.
         */
        private const val MSG_AUTHORIZED = 1
        private const val MSG_CANCEL = -1
        private const val MSG_READY = 0
        private const val MSG_PLACE_CALL = 2
        private const val MSG_SEND_TEXT = 3
        private const val MSG_ENABLE_FIREBASE = 4
        private const val MSG_DISABLE_FIREBASE = 5
        private const val MSG_WIPE_DATA = 6

        private var instance: EmmSdkProxy? = null

        /**
         * Kept in the companion, so the SDK and listener objects are shared by all users of the
         * proxy.
         */
        private var sdkInstance: Any? = null
        private var listenerInstance: Any? = null

        /**
         * Holds the stripped number of the latest placeCall. It is delivered to the listener when
         * authorization arrives, dialed when already authorized, or cleared after 15 s otherwise.
         */
        private var pendingNumber: String? = null
        private var authorized: Boolean = false
        private var firebaseEnabled: Boolean = false

        /**
         * Java callers see this method as setIsFirebaseEnabled1; it only delegates to
         * setFirebaseEnabled.
         */
        @JvmName("setIsFirebaseEnabled1")
        fun updateFirebaseEnabled(value: Boolean) {
            setFirebaseEnabled(value)
        }

        @JvmStatic
        fun setFirebaseEnabled(value: Boolean) {
            firebaseEnabled = value
        }

        @JvmStatic
        fun isFirebaseEnabled(): Boolean {
            return firebaseEnabled
        }

        fun isAuthorized(): Boolean {
            return authorized
        }

        fun setAuthorized(value: Boolean) {
            authorized = value
        }

        /**
         * Synchronized so that concurrent first calls create only one instance. The result is
         * never null, although the type allows it.
         */
        @Synchronized
        fun getInstance(): EmmSdkProxy? {
            if (instance == null) {
                instance = EmmSdkProxy()
            }
            return instance
        }
    }


    /**
     * Any old value is removed before writing, so the key ends up holding only updateValues. The
     * store is reached through the remote config's global settings.
     */
    private fun updateVoicemailPrefs(updateKeys: String, updateValues: String) {
        val prefStore =
            MyIDsApplication.getRemoteConfig()?.getGlobalSettings()?.getPrefStore()
        if (prefStore!!.contains(updateKeys)) {
            prefStore.remove(updateKeys)
        }
        prefStore.putString(updateKeys, updateValues)
    }

    fun onWipeData() {
        // Logs the wipe state reported by BitmapFileWriter; the safe call logs null when no writer
        // instance is returned.
        val isWipe = BitmapFileWriter.getInstance()?.isDataWiped()
        MLog.logInfo(TAG, "on wipe called and data wiped $isWipe")

    }


    /**
     * Always returns true, so the Handler treats every message as handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // Both codes mark the app authorized and pass any pending call number to the listener;
            // the number is cleared only when a listener exists to receive it. Example:
            // placeCall("555-0100") while unauthorized sets pendingNumber to "5550100", and an
            // MSG_AUTHORIZED within 15 s delivers "5550100" to onNumberReady.
            MSG_READY, MSG_AUTHORIZED -> {
                authorized = true
                listener?.let {
                    it.onNumberReady(pendingNumber)
                    pendingNumber = null
                }
            }
            MSG_CANCEL -> {
                // Failure is reported, and authorized cleared, only when the P0 preference is on
                // and a listener is set; otherwise the message has no effect.
                if (AppPreferences.isPrefP0Enabled()) {
                    listener?.let {
                        it.onAuthorizeFailed()
                        authorized = false
                    }
                }
            }
            MSG_PLACE_CALL -> {
                MLog.logDebug(
                    "GoodEmmSdkProxy",
                    "handleMessage - GOOD_PLACE_A_CALL authorized : $authorized"
                )
                // The number comes from the SDK listener; an empty string is passed on when it
                // cannot be read.
                placeCall(getPhoneNumberForCall(), "GOOD_PLACE_A_CALL")
            }
            MSG_SEND_TEXT -> {
                MLog.logDebug(
                    "GoodEmmSdkProxy",
                    "handleMessage - GOOD_SEND_TEXT"
                )
                // Authorization is checked inside sendTextMessage, not here.
                sendTextMessage(getPhoneNumberForMessage())
            }

            MSG_WIPE_DATA -> {
                MLog.logDebug(
                    "GoodEmmSdkProxy",
                    "handleMessage - GOOD_WIPE_DATA"
                )
                onWipeData()
            }
            MSG_ENABLE_FIREBASE -> {
                // Only updates the shared flag that isFirebaseEnabled() reads.
                updateFirebaseEnabled(true)
            }
            MSG_DISABLE_FIREBASE -> {
                updateFirebaseEnabled(false)
            }
            else -> {
                // Unknown message codes are treated like a cancellation.
                if (AppPreferences.isPrefP0Enabled()) {
                    listener?.let {
                        it.onAuthorizeFailed()
                        authorized = false
                    }
                }
            }
        }
        return true
    }

    /**
     * The callback is stored before anything can fail, so both catch blocks can report
     * onAuthorizeFailed. If initialize() never succeeded, sdkInstance is null, nothing is invoked
     * and the callback is not called here.
     */
    fun authorize(activity: Activity?, callback: AuthorizeCallback?) {
        listener = callback

        try {
            // Launcher screens are registered before authorization is requested.
            initLauncherIcon()
            sdkInstance?.let { instance ->
                authorizeMethod?.invoke(instance, activity, this)
            }
        } catch (e: InvocationTargetException) {
            // InvocationTargetException wraps an exception thrown inside the SDK's authorize, and
            // its cause carries the SDK's message.
            MLog.logDebug(TAG, "authorize() - Application is in invocation loop")
            listener?.onAuthorizeFailed()
            MLog.logError(TAG, e.cause!!.message)
        } catch (e: Exception) {
            MLog.logDebug(TAG, "authorize() - Exception: $e")
            MLog.logError(TAG, e.toString())
            listener?.onAuthorizeFailed()
        }
    }

    fun getOrgId(): String {
        try {
            // Invoked with no arguments. Any failure, including an unset method,
            // ends in "" rather than an exception.
            val id = orgIdMethod!!.invoke(sdkInstance)
            if (id != null) {
                return id.toString()
            }
        } catch (e: Exception) {
            MLog.logDebug(TAG, "getOrgID() - Exception: $e")
        }

        return ""
    }


    /**
     * Reads from the listener object, so initListener() must have run first. Until then the
     * force-unwrap throws inside the try and "" is returned; a null result also yields "".
     */
    fun getPhoneNumberForCall(): String {
        try {
            val number = phoneForCallMethod!!.invoke(listenerInstance)
            if (number != null) {
                return number.toString()
            }
        } catch (e: Exception) {
            MLog.logDebug(TAG, "getPhoneNumberForCall() - Exception: $e")
        }

        return ""
    }



    /**
     * Follows the same pattern as getPhoneNumberForCall, but uses the message getter.
     */
    fun getPhoneNumberForMessage(): String {
        try {
            val number = phoneForMessageMethod!!.invoke(listenerInstance)
            if (number != null) {
                return number.toString()
            }
        } catch (e: Exception) {
            MLog.logDebug(TAG, "getPhoneNumberForMessage() - Exception: $e")
        }
        return ""
    }


    /**
     * Requires initialize(); any failure or a null result yields "".
     */
    fun getServerIp(): String {
        try {
            val serverIp = serverIpMethod!!.invoke(sdkInstance)
            if (serverIp != null) {
                return serverIp.toString()
            }
        } catch (e: Exception) {
            MLog.logDebug(TAG, "getServerIP() - Exception: $e")
        }
        return ""
    }


    /**
     * Setup runs only while listenerInstance is null, so repeated calls reuse the first listener.
     * The getters are resolved before init hands this callback to the listener, so messages posted
     * back after that can already read numbers.
     */
    fun initListener() {
        try {
            if (listenerInstance == null) {
                MLog.logDebug(TAG, "init() - AppGDServiceListener")
                // Throws ClassNotFoundException when the listener class is absent; the catch logs
                // it and listenerInstance stays null.
                val listenerClass = Class.forName(LISTENER_CLASS_NAME)

                MLog.logDebug(TAG, "init() - class - " + listenerClass.simpleName)
                // Class.newInstance requires an accessible no-argument constructor.
                listenerInstance = listenerClass.newInstance()

                initListenerMethod = listenerClass.getMethod(INIT_LISTENER_METHOD,
                    android.os.Handler.Callback::class.java)
                phoneForCallMethod = listenerClass.getMethod(PHONE_FOR_CALL_METHOD)
                phoneForMessageMethod = listenerClass.getMethod(PHONE_FOR_MESSAGE_METHOD)
                initListenerMethod?.invoke(listenerInstance, this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            MLog.logError(TAG, e.toString())
        }
    }

    // Registers the app screens with the SDK's launcher
    private fun initLauncherIcon() {
        // The list is cleared and refilled on every call. Only the two
        // reflection exceptions are caught; others propagate to authorize's catch.
        if (launcherClasses != null && launchMethod != null && sdkInstance != null) {
            launcherClasses?.clear()
            // Four screens are passed to the SDK, in this order: start, home, message details,
            // deleted voicemail.
            launcherClasses?.add(StartActivity::class.java)
            launcherClasses?.add(HomeActivityNew::class.java)
            launcherClasses?.add(MessageDetailsActivityNew::class.java)
            launcherClasses?.add(DeletedVoiceMailActivity::class.java)

            try {
                // The arguments match LAUNCHER_PARAM_TYPES: the list first, then the app's current
                // context.
                launchMethod!!.invoke(
                    sdkInstance, launcherClasses,
                     MyIDsApplication.getCurrentContext()
                )
            } catch (excep: IllegalAccessException) {
                MLog.logError(
                    TAG, "initBBLauncherIcon() - Exception: "
                            + excep
                )
                excep.printStackTrace()
            } catch (excep: InvocationTargetException) {
                MLog.logError(
                    TAG, "initBBLauncherIcon() - Exception: "
                            + excep
                )
                excep.printStackTrace()
            }
        }
    }


    /**
     * Returns true at once when sdkInstance already exists. If any step fails, sdkInstance is
     * reset, so a later call runs setup again.
     */
    fun initialize(): Boolean {
        // Every method is looked up before the SDK's initialize is invoked, so a missing method
        // fails before the SDK is started. An exception at any step lands in the catch and returns
        // false.
        return try {
            if (sdkInstance == null) {
                val sdkClass = Class.forName(SDK_CLASS_NAME)
                MLog.logDebug(TAG, "initialize() - class: " + sdkClass.simpleName)

                // The instance is assigned before the lookups, so the catch must clear it for a
                // later call to retry.
                sdkInstance = sdkClass.newInstance()

                val initializeMethod = sdkClass.getMethod(INITIALIZE_METHOD)
                launchMethod = sdkClass.getMethod(
                    INITIALIZE_LAUNCHER_METHOD,
                    *LAUNCHER_PARAM_TYPES
                )
                authorizeMethod = sdkClass.getMethod(
                    AUTHORIZE_METHOD,
                    *AUTHORIZE_PARAM_TYPES
                )
                serverIpMethod = sdkClass.getMethod(SERVER_IP_METHOD)
                orgIdMethod = sdkClass.getMethod(ORG_ID_METHOD)
                initializeMethod.invoke(sdkInstance)
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            MLog.logError(TAG, e.toString())
            sdkInstance = null
            false
        }
    }

    fun sendTextMessage(number: String) {

        // stripSeparators keeps digits and dialable characters. For example, "+1 (555) 010-0199"
        // becomes "+15550100199".
        val mobileNumber: String = PhoneNumberUtils.stripSeparators((number))
        MLog.logInfoIfAllowed(
            TAG,
            "sendTextMessage() - Number :$mobileNumber"
        )

        // When authorized, the conversation opens one second later on the main thread; if no
        // current context exists at that moment, nothing happens.
        if (authorized) {
            Handler(Looper.getMainLooper()).postDelayed({
                try {
                    val context = MyIDsApplication.getCurrentContext()
                    context?.let {
                        // Opens the conversation for the stripped number under the current
                        // identity.
                        MessagesUtil.openConversationForNumber(
                            0,
                            context,
                            MyIDsApplication.getCurrentIdentityId(), "", mobileNumber, "", -1L, -1L, 0
                        )
                    }
                } catch (e: Exception) {
                    MLog.logError(TAG, "Send MSG" + e.message.toString())
                }
              }, 1000)
        } else  // Not authorized: store the number of the recent message
        {
            // The raw, unstripped number is stored, replacing any earlier one.
            updateVoicemailPrefs(SEND_TEXT_METHOD, number)
        }
    }


    /**
     * Only a weak reference is kept, so the proxy does not retain the activity.
     */
    fun setAppActivity(appActivity: Activity) {
        activityRef = WeakReference(appActivity)
    }

    fun setCurrentActivity(currentActivity: Activity) {
        currentActivityRef = WeakReference(currentActivity)
    }

    /**
     * The number is saved in pendingNumber before branching, so an authorization message that
     * arrives later can still deliver it.
     */
    private fun placeCall(number: String?, caller: String) {
        MLog.logInfo(TAG, "placeCall(): tag called from $caller")
        MLog.logInfoIfAllowed(TAG, "placeCall() - Number: $number")
            val mobileNumber: String = PhoneNumberUtils.stripSeparators((number))
        pendingNumber = mobileNumber
            if (authorized) {
                // The dial runs one second later and reads pendingNumber at that time, so a newer
                // placeCall within that second replaces the number dialed. pendingNumber is
                // cleared even when no context is available.
                Handler(Looper.getMainLooper()).postDelayed({
                try {
                    MLog.logInfo(TAG, "placeCall() - getDialerActivity: ")
                    val context = MyIDsApplication.getCurrentContext()
                    context?.let { AppPreferences.dialNumber(context, pendingNumber!!, false) }
                    pendingNumber = null
                } catch (e: Exception) {
                    MLog.logError(TAG, "Place Call" + e.message.toString())
                }
         }, 1000)
        }else {
                // Without authorization, the number waits up to 15 s. The identity check (===)
                // clears it only if it is still the same string object, so a number set by a later
                // call is not wiped by this older timer.
                Handler(Looper.getMainLooper()).postDelayed({
            if (pendingNumber === mobileNumber) pendingNumber = null
                }, 15000)
            }
    }

    /**
     * Implemented by callers of authorize(). onNumberReady receives null when no call was pending.
     */
    interface AuthorizeCallback {
        fun onNumberReady(number: String?)

        fun onAuthorizeFailed()
    }
}
