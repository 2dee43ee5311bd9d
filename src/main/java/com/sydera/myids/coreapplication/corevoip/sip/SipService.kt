/*
 * Starts, re-registers and stops the SIP stack, guarding against overlapping requests with a
 * process-wide requestInProcess flag kept in the companion object. The public entry points
 * startSipStack2, stopSipIfStarted and wakeUpSipOnFcmPush all end in startWorkerThreadDirectly.
 * That method checks the satellite setting, the flag and connectivity, sets the flag, and calls
 * handleMessage. handleMessage checks the account status flags and dispatches on the action string
 * to account creation, immediate registration or teardown. The work runs on the caller's thread,
 * because no thread is started in this code.
 */
package com.sydera.myids.coreapplication.corevoip.sip

import android.content.Context
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.SatelliteHelper
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.util.WakeLockManager

/**
 * The private constructor means instances come only from getInstance.
 */
class SipService private constructor() {

    /**
     * ForceToRegister registers unless a request is in process. RegisterIfRequired also needs SIP
     * to be down and, for wifi-only users, a wifi connection.
     */
    enum class WakeUpStrategy {
        ForceToRegister,
        RegisterIfRequired
    }

    companion object {
        private const val TAG = "SipService"

        private const val ACTION_START_SIP: String =
            "com.sydera.myids.networkframework.service.action.startSip"
        private const val ACTION_STOP_SIP: String =
            "com.sydera.myids.networkframework.service.action.stopSip"
        private const val ACTION_SIP_REGISTER_NOW: String =
            "com.sydera.myids.networkframework.service.action.sipRegisterNow"

        /**
         * Created on the first getInstance call and reused after that.
         */
        private var instance: SipService? = null

        /**
         * This flag says whether a request is in process,
         * if it is set, other FCM pushes are to be ignored.
         */
        private var requestInProcess: Boolean = false

        /**
         * Passed to WakeLockManager.scheduleWifiLockRelease after both starting and stopping.
         */
        private const val RELEASE_TIMEOUT: Long = 90

        fun getInstance(): SipService {
            if (instance == null) {
                instance = SipService()
            }
            return instance as SipService
        }

        fun isRequestInProcess(): Boolean {
            return requestInProcess
        }

        /**
         * Lets outside code clear the flag. After ACTION_SIP_REGISTER_NOW the flag stays set until
         * this or another path clears it.
         */
        fun setRequestInProcess(value: Boolean) {
            requestInProcess = value
        }
    }

    //MESSAGE handling
    private fun handleMessage(action: String) {
        MLog.i(TAG, "handleMessage called action : $action")
        // Called only for its log. Its !! operators throw if the login or its global settings are
        // null, and the catch in startWorkerThreadDirectly then clears requestInProcess.
        checkingAccountStatus()
        // If any of the three status flags is true, no action runs, not even ACTION_STOP_SIP, and
        // requestInProcess stays true. For example, a suspended account leaves the flag set.
        if(MyIDsApplication.getLoginDto()?.globalSettings?.isAccountNotActive!! ||
            MyIDsApplication.getLoginDto()?.globalSettings?.isCertificateNotValid!! ||
            MyIDsApplication.getLoginDto()?.globalSettings?.isAccountSuspended!!) {
            MLog.d(TAG, "handleMessage default")
        } else {
            when (action) {
                ACTION_START_SIP -> {
                    MLog.i(TAG, "handleMessage startAccountCreationAndRegistration Job started!")
                    startAccountCreationAndRegistration()
                }
                ACTION_SIP_REGISTER_NOW -> {
                    MLog.i(TAG, "handleMessage registerAccounts Job started!")
                    // Nothing on this path clears requestInProcess.
                    SipAppCreator.getInstance().registerAccounts()
                }
                ACTION_STOP_SIP -> {
                    MLog.i(TAG, "handleMessage StopSip !")
                    stopSip()
                }
                else -> {
                    MLog.d(TAG, "handleMessage default")
                    if (MyIDsApplication.getAppConfig()
                            .isConfigured() && NetworkChangeCallback.isConnected() && SipHelper.isSipDown(
                            SipAppCreator.getSipState()
                        )
                    ) {
                        startAccountCreationAndRegistration()
                    }
                }
            }
        }
    }

    /**
     * Tears down the accounts, then frees the flag so later requests are accepted.
     */
    private fun stopSip() {
        MLog.d(TAG, "pStopSip...")
        SipHelper.destroyAccounts()
        requestInProcess = false
        WakeLockManager.scheduleWifiLockRelease(RELEASE_TIMEOUT)
    }

    /**
     * When SIP is not up, a new account is created from the stored Q0 value and the SIP password.
     * If either value is null, nothing is registered and the flag stays set. When SIP is up, the
     * flag is cleared and the request goes through startSipStack2 with RegisterIfRequired, so it
     * re-registers only if SIP is down.
     */
    private fun startAccountCreationAndRegistration() {
        MLog.d(TAG, "startAccountCreationAndRegistration")
        if (!isSipStarted()) {
            MLog.d(TAG, "StartSip: Really need to start Sip! Starting...")

            val loginDto = MyIDsApplication.getLoginDto()
            // Both !! operators throw on a null login or null settings; the exception is caught in
            // startWorkerThreadDirectly.
            val globalSettings = loginDto!!.globalSettings
            val q0Code = globalSettings!!.storedQ0Value
            if (q0Code != null) {
                globalSettings.sipPassword?.let {
                    SipAppCreator.getInstance()
                        .createAndRegisterAccount(q0Code,it, globalSettings.sipRegistrationInterval)
                }
            }
        } else {
            MLog.d(TAG, "StartSip: Sip already started, just re-register...")
            requestInProcess = false
            startSipStack2("SipServicereStartAccountRegistration", false)
        }
        // Runs after both branches.
        WakeLockManager.scheduleWifiLockRelease(RELEASE_TIMEOUT)
    }

    /*
     * Clears the in-process flag and requests an immediate
     * registration of the accounts.
     */
    private fun startWorkerThread() {
        MLog.d(TAG, "startWorkerThread()")
        // Cleared first so the in-process check below cannot block this call. Any pending request
        // is overridden.
        requestInProcess = false
        startWorkerThreadDirectly(MyIDsApplication.getAppContext(), ACTION_SIP_REGISTER_NOW)
    }

    private fun startWorkerThreadDirectly(context: Context?, action: String) {
        try {
            MLog.d(TAG, "startWorkerThreadDirectly()")
            // Returns before the flag is touched. A Starlink connection without the satellite
            // feature therefore does nothing.
            if (SatelliteHelper.isConnectedToStarlink && SatelliteHelper.isSatelliteFeatureEnabled.not()) {
                MLog.i(TAG, "satellite feature flag is not enable ")
                return
            }
            when {
                // Drops duplicate requests while one is marked in process.
                requestInProcess -> {
                    MLog.d(
                        TAG,
                        "startWorkerThreadDirectly() called but returning as already one request in process..."
                    )
                }
                !NetworkChangeCallback.isConnected() -> {
                    MLog.d(
                        TAG,
                        "startWorkerThreadDirectly() called but No internet so returning..."
                    )
                }
                else -> {
                    // Set before handling. ACTION_STOP_SIP, the re-register path of ACTION_START_SIP
                    // and a failure clear it again, so after other actions, calls are blocked until
                    // a caller clears it.
                    requestInProcess = true
                    handleMessage(action)
                }
            }
        } catch (exception: Exception) {
            MLog.e(TAG, "startSipService exception :" + exception.message)
            // Cleared so that a failed request does not block all later ones.
            requestInProcess = false
        }
    }

    private fun startWorkerThreadWithAccountsCreation() {
        MLog.d(TAG, "startWorkerThreadWithAccountsCreation()")
        // Same override as startWorkerThread, but the action is full account creation.
        requestInProcess = false
        startWorkerThreadDirectly(MyIDsApplication.getAppContext(), ACTION_START_SIP)
    }

     /**
      * Logs the three account status flags; any null along the chain throws through !!.
      */
     fun checkingAccountStatus() {
         val accountNotActive =
             MyIDsApplication.getLoginDto()?.globalSettings?.isAccountNotActive!!
         val isCertificateNotValid =
             MyIDsApplication.getLoginDto()?.globalSettings?.isCertificateNotValid!!
         val isAccountSupended =
             MyIDsApplication.getLoginDto()?.globalSettings?.isAccountSuspended!!
        MLog.i(TAG, "checkingAccountStatus() isAccountNotActive $accountNotActive isCertificateNotValid $isCertificateNotValid isAccountSuspended $isAccountSupended")
    }

     fun isSipStarted(): Boolean {
        return SipHelper.isUp()
    }

    /**
     * The stop request passes through the same gate, so it is ignored while the flag is set or the
     * network is down.
     */
    fun stopSipIfStarted() {
        MLog.d(TAG, "saStopSip()")
        val context = MyIDsApplication.getAppContext()
        when {
            isSipStarted() -> {
                startWorkerThreadDirectly(context, ACTION_STOP_SIP)
            }
            else -> {
                MLog.d(TAG, "else saStopSip()")
            }
        }
    }

    /**
     * Example: forController=true with SIP up leads to ForceToRegister and then an immediate
     * register-now. When SIP is not up, account creation runs whatever the strategy, and no
     * connectivity or an unconfigured app does nothing.
     */
    fun startSipStack2(fromTag: String, forController: Boolean) {
        val startUpStrategy =
            if (forController) WakeUpStrategy.ForceToRegister
            else WakeUpStrategy.RegisterIfRequired
        MLog.i(TAG, "startSipStack() fromTag $fromTag")
        when {
            !NetworkChangeCallback.isConnected() -> {
                MLog.d(TAG, "startSipStack() fromTag $fromTag but no Connectivity")
            }
            !MyIDsApplication.getAppConfig().isConfigured() -> {
                MLog.d(TAG, "startSipStack() fromTag $fromTag but app not configured")
            }
            else -> {
                val isSipStarted = isSipStarted()
                MLog.i(TAG, "startSipStack: isSipStarted: $isSipStarted ")
                when {
                    isSipStarted -> {
                        wakeUpSipOnFcmPush(startUpStrategy)
                    }
                    else -> {
                        startWorkerThreadWithAccountsCreation()
                    }
                }
            }
        }
    }

    fun wakeUpSipOnFcmPush(strategy: WakeUpStrategy) {
        MLog.i(TAG, "wakeUpSipOnFcmPush() with strategy : ${strategy.name}")

        val currentSipState = SipAppCreator.getSipState()
        MLog.i(TAG, "wakeUpSipOnFcmPush- sip state : $currentSipState")
        when (strategy) {
            WakeUpStrategy.ForceToRegister -> {
                // This check runs before startWorkerThread clears the flag, so on this path a
                // pending request is respected rather than overridden.
                if (requestInProcess) {
                    MLog.i(TAG,"Application one request in progress")
                    return
                }
                startWorkerThread()
            }
            else -> {
                // Wifi-only users on mobile data are ignored here, but only under
                // RegisterIfRequired.
                if (UserCache.user.isWifiOnlyEnabled() && !NetworkChangeCallback.isWifiConnected()) {
                    MLog.i(TAG, "Application is enabled Wifi-Only and not connected to Wifi, ignoring push")
                    return
                }
                val isSipDown = SipHelper.isSipDown(currentSipState)
                val isWakeUpRequestInProcess = requestInProcess

                when {
                    // Example: flag false with SIP down leads to a register-now. Flag true, or SIP
                    // already up, only logs.
                    !isWakeUpRequestInProcess && isSipDown -> {
                        MLog.i(TAG,
                            "RegisterIfRequired called as: "
                                    + "isWakeUpRequestInProcess=$isWakeUpRequestInProcess "
                                    + "and SIP-State is $isSipDown")
                        startWorkerThread()
                    }
                    else -> {
                        MLog.i(TAG,
                            "RegisterIfRequired not called as: "
                                    + "isWakeUpRequestInProcess=$isWakeUpRequestInProcess, isSipDown=$isSipDown"
                        )
                    }
                }
            }
        }
    }

}
