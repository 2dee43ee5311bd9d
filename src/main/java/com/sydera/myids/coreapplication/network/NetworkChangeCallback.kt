/*
 * Tracks which transport the active network uses and reacts when the Android connectivity callback
 * reports a change. onCapabilitiesChanged and onLost both feed updateConnectivity, which
 * classifies the transport and drops repeats. It then rebinds or re-registers SIP per transport
 * behind a three-second throttle, records the satellite constraint, runs handleStateChange, and
 * only then stores the new code in currentState. The companion holds state shared by every
 * instance (currentState, lastConnectivity, lastCheckTimeMillis, networkChanged). Its static
 * queries read the active network live instead of the cached currentState.
 */
package com.sydera.myids.coreapplication.network

import analytics.AnalyticsManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.SatelliteHelper
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.corevoip.sip.SipAppCreator
import com.sydera.myids.coreapplication.corevoip.sip.SipHelper
import com.sydera.myids.coreapplication.splitbilling.SplitBillingDataManager
import com.sydera.myids.messaging.manage.domainlayer.ReOnBoardSyncHandler
import com.sydera.myids.networkframework.service.events.AlertEvent
import com.sydera.myids.networkframework.service.network.NetworkBindHelper
import com.sydera.myids.networkframework.service.proclets.SplitBillingCdrWriter
import com.sydera.myids.networkframework.service.proclets.SyncGuestsProclet
import com.sydera.myids.networkframework.service.receivers.OnErrorCallAlarm
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.MultiLineIdentityUtil
import kotlinx.coroutines.launch

/**
 * The context is used both for system-service lookups and for the preference and SIP calls made on
 * each state change.
 */
class NetworkChangeCallback(private val context: Context) : ConnectivityManager.NetworkCallback() {

    /**
     * These codes are what updateSatelliteState persists in user settings. NOT_CONNECTED(0) also
     * stands for every non-satellite transport.
     */
    enum class SatelliteConstraint(val code: Int) {
        NOT_CONNECTED(0), CONSTRAINED(1), NOT_CONSTRAINED(2)
    }


    companion object {
        private const val TAG = "NetworkChangeCallback"

        /**
         * Epoch milliseconds of the last throttle check, shared across instances. The value 0
         * means no check yet, so the first check always passes.
         */
        private var lastCheckTimeMillis: Long = 0

        /**
         * Maps ConnectivityType codes to names for logging; it is filled once by the init block
         * below.
         */
        private val stateNames = HashMap<Int, String>()

        /**
         * The last code processed, read by handleStateChange as the previous state. It is written
         * at the end of updateConnectivity and by refreshConnectivity.
         */
        var currentState = ConnectivityType.NOT_CONNECTED.code
        /**
         * Starts as NOT_CONNECTED, so the first classified event can never be treated as a
         * duplicate.
         */
        private var lastConnectivity = ConnectivityType.NOT_CONNECTED

        init {
            stateNames[ConnectivityType.NOT_CONNECTED.code] = "NOT_CONNECTED"
            stateNames[ConnectivityType.WIFI.code] = "WIFI"
            stateNames[ConnectivityType.MOBILE.code] = "MOBILE"
            stateNames[ConnectivityType.VPN.code] = "VPN"
            stateNames[ConnectivityType.SATELLITE.code] = "SATELLITE"
        }

        @JvmOverloads
        fun checkNetworkAndAlert(alert: Boolean = false): Boolean {
            // The !! throws if the application context is null. When connected, nothing is posted
            // and the method just returns true.
            val context = MyIDsApplication.instance.appContext!!
            val isAvailable = getConnectivityState(context) != ConnectivityType.NOT_CONNECTED.code

            // The alert flag or a call in progress selects the first string pair with
            // didCallHadNoNetwork=true. Otherwise the second pair is posted with false. For
            // example, alert=false, no call and offline takes the else branch.
            if ((alert || SipAppCreator.instance.isCallInProgress()) && !isAvailable) {
                try {
                    MLog.v(TAG, "Posting an AlertEvent - No Network to Update UI")
                    val title: String = context.getString(2131952765)
                    val message: String = context.getString(2131952766)
                    sendEventBus(title, message, true)
                } catch (e: Exception) {
                    MLog.e(TAG, "postQueueNetworkError Exception :" + e.message)
                }
            } else if (!isAvailable) {
                val title: String = context.getString(2131951866)
                val message: String = context.getString(2131952729)
                sendEventBus(title, message, false)
            }
            return isAvailable
        }

        fun getStateName(state: Int): String? = stateNames[state]

        /**
         * Transports are tested in a fixed order: wifi, cellular, satellite, then VPN, and the
         * first match wins. A VPN over wifi therefore reports WIFI, and VPN is returned only when
         * nothing else matched.
         */
        fun getConnectivityState(context: Context? = MyIDsApplication.instance.appContext): Int {
            if (context == null) return ConnectivityType.NOT_CONNECTED.code
            var status = ConnectivityType.NOT_CONNECTED.code
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // A null context, no active network, or capabilities with none of the four transports
            // all leave status at NOT_CONNECTED(0).
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

            if (capabilities != null) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    MLog.v(TAG, "Connectivity Status wifi connected")
                    status = ConnectivityType.WIFI.code
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    MLog.v(TAG, "Connectivity Status Mobile Data connected")
                    status = ConnectivityType.MOBILE.code
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_SATELLITE)) {
                    MLog.v(TAG, "Connectivity Status Satellite connected")
                    status = ConnectivityType.SATELLITE.code
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    MLog.v(TAG, "Connectivity Status VPN connected")
                    status = ConnectivityType.VPN.code
                }
            }
            return status
        }

        /**
         * This and the two helpers below query the system on every call rather than reading
         * currentState.
         */
        fun isConnected(context: Context? = MyIDsApplication.instance.appContext): Boolean =
            getConnectivityState(context) != ConnectivityType.NOT_CONNECTED.code

        fun isMobileConnected(context: Context? = MyIDsApplication.instance.appContext): Boolean =
            ConnectivityType.MOBILE.code == getConnectivityState(context)

        fun isWifiConnected(context: Context? = MyIDsApplication.instance.appContext): Boolean =
            ConnectivityType.WIFI.code == getConnectivityState(context)

        /**
         * Publishing is launched on the application scope, so this returns before any FlowBus
         * subscriber has seen the event.
         */
        private fun sendEventBus(title: String, message: String, didCallHadNoNetwork: Boolean) {
            val alertEvent = AlertEvent().apply {
                this.title = title
                this.message = message
                this.didCallHadNoNetwork = didCallHadNoNetwork
            }
            AppPreferences.getApplicationScope().launch {
                FlowBus.publish(alertEvent, TAG)
            }
        }

        /** Callers' name for isConnected. */
        fun isNetworkAvailable(context: Context? = MyIDsApplication.instance.appContext): Boolean =
            isConnected(context)

        /** The current connection as a ConnectivityType code. */
        fun getConnectionType(): Int = getConnectivityState()

        /**
         * Only setNetworkChanged writes this flag and only isNetworkChanged reads it; no callback
         * in this class touches it.
         */
        private var networkChanged = false

        /** Marks that the network changed (e.g. during a call) and has to be looked at again. */
        fun setNetworkChanged(changed: Boolean) {
            networkChanged = changed
        }

        fun isNetworkChanged(): Boolean = networkChanged

        /** Reads the connection again into currentState (before a call is placed). */
        fun refreshConnectivity() {
            // Overwrites currentState without running handleStateChange. The next callback then
            // compares against this value, so if it already reads WIFI, a following WIFI event
            // after an outage won't take the network-up branch.
            currentState = getConnectivityState()
        }

        /** The connection is mobile data. */
        fun isCellularNetwork(): Boolean = isMobileConnected()

        /** The connection as a ConnectivityType code (getConnectivityState). */
        fun getConnectionStatus(context: Context?): Int = getConnectivityState(context)

        /**
         * This and the next two are aliases that delegate to the live queries above.
         */
        fun isMobileNetworkAvailable(context: Context?): Boolean = isMobileConnected(context)

        fun isNetworkConnected(): Boolean = isConnected()

        fun checkConnectivity(): Boolean = isConnected()
    }

    /**
     * These codes differ from SatelliteConstraint's: SATELLITE is 1 here, but 1 means CONSTRAINED
     * there. currentState and stateNames use these codes.
     */
    enum class ConnectivityType(val code: Int) {
        NOT_CONNECTED(0), SATELLITE(1), WIFI(2), MOBILE(3), VPN(4)
    }


    /**
     * The alarm is scheduled on every change. Going from NOT_CONNECTED to any connected code runs
     * the full reconnect sequence. Otherwise, wifi for a wifi-only user refreshes only the SIP
     * accounts. Example: currentState 0 and newState 2 (WIFI) take the first branch, which already
     * includes updateSipAccounts.
     */
    private fun handleStateChange(newState: Int) {
        OnErrorCallAlarm.scheduleAlarm(TAG, context)
        if (newState != ConnectivityType.NOT_CONNECTED.code && currentState == ConnectivityType.NOT_CONNECTED.code) {
            MLog.i(TAG, "network change !!! Network is now UP.")
            MultiLineIdentityUtil.mliLookUpNumberValidation()
            SyncGuestsProclet.startActionSyncGuests()
            ReOnBoardSyncHandler().startSync()
            AppPreferences.setCurrentIdentity(UserCache.user)
            AppPreferences.updateSipAccounts(context)
            SplitBillingCdrWriter().sendPendingReport()
        } else if (newState == ConnectivityType.WIFI.code && UserCache.user.wifiOnly) {
            AppPreferences.updateSipAccounts(context)
        }
        // Split billing always gets both the new and the previous code. When getOrCreateInstance
        // returns null, the safe call skips it.
        SplitBillingDataManager.getOrCreateInstance(context)?.performUpdates(context, newState, currentState)
    }

    /**
     * Uses the same transport priority as getConnectivityState, but applies it to the capabilities
     * passed in. isLost forces NOT_CONNECTED even when those capabilities belong to another, still
     * active network.
     */
    private fun resolveConnectivityType(
        capabilities: NetworkCapabilities?,
        isLost: Boolean
    ): NetworkChangeCallback.ConnectivityType {
        return if (capabilities == null || isLost) {
            NetworkChangeCallback.ConnectivityType.NOT_CONNECTED
        } else {
            when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkChangeCallback.ConnectivityType.WIFI
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkChangeCallback.ConnectivityType.MOBILE
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_SATELLITE) -> NetworkChangeCallback.ConnectivityType.SATELLITE
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> NetworkChangeCallback.ConnectivityType.VPN
                else -> NetworkChangeCallback.ConnectivityType.NOT_CONNECTED
            }
        }
    }

    /**
     * Rejects a call made less than three whole seconds after the previous one. The gap is divided
     * by 1000 as an integer: 2999 ms gives 2 and is rejected, while 3000 ms gives 3 and passes.
     * The timestamp is updated even on rejection, so calls every 2 s keep being rejected.
     */
    private fun isTimeIntervalSatisfied(): Boolean {
        MLog.i(TAG, "isTimeIntervalSatisfied")
        val nowMs = System.currentTimeMillis()
        val isConsecutive = (lastCheckTimeMillis != 0L && (nowMs - lastCheckTimeMillis) / 1000 < 3)
        lastCheckTimeMillis = nowMs
        if (isConsecutive) return false
        return true
    }

    /**
     * Non-satellite transports use the NOT_CONNECTED default. The setting is rewritten only when
     * the stored code differs. SatelliteHelper is marked connected for both CONSTRAINED and
     * NOT_CONSTRAINED.
     */
    private fun updateSatelliteState(constraint: SatelliteConstraint = SatelliteConstraint.NOT_CONNECTED) {
        applySatelliteConstraint(constraint)
        MLog.d(TAG, "setSatelliteConnected:319 " + constraint.code)
        if (AppPreferences.getUserSettings().getSatelliteState() != constraint.code) {
            MLog.d(TAG, "updating satellite connection : " + constraint.code)
            AppPreferences.getUserSettings().setSatelliteState(constraint.code)
        }
        SatelliteHelper.setSatelliteConnected(constraint != SatelliteConstraint.NOT_CONNECTED)
    }

    private fun applySatelliteConstraint(constraint: SatelliteConstraint) {
        // Analytics is enabled only without a satellite link and switched off for both satellite
        // states.
        val isEnabled = constraint.code == NetworkChangeCallback.SatelliteConstraint.NOT_CONNECTED.code
        AnalyticsManager.setEnabled(isEnabled)
    }

    /**
     * Processing order matters: classify, filter duplicates, act per transport, call
     * handleStateChange with the old currentState, then store the new code.
     */
    private fun updateConnectivity(capabilities: NetworkCapabilities?, isLost: Boolean) {
        MLog.i(TAG, "updateConnectivity onLost: $isLost ")
        val current = resolveConnectivityType(capabilities, isLost)
        MLog.v(TAG, "Connectivity changed to: ${getStateName(current.code)}")

        // A repeat of the same connected type returns early, skipping handleStateChange and the
        // currentState update. Repeated NOT_CONNECTED events still pass. Example: WIFI then WIFI
        // ignores the second event, while WIFI then MOBILE processes both.
        if (lastConnectivity != ConnectivityType.NOT_CONNECTED && lastConnectivity == current) {
            MLog.i(TAG, "Connectivity changed but duplicate")
            return
        }

        lastConnectivity = current
        MLog.i(TAG, "Connectivity changed and continue")

        when (current.code) {
            ConnectivityType.WIFI.code -> {
                // The throttle timestamp is shared with the MOBILE branch. A wifi event within 3 s
                // of a mobile one skips rebinding, but the satellite reset and handleStateChange
                // still run.
                if (isTimeIntervalSatisfied()) {
                    // When NetworkManager reports a cellular binding, the wifi recovery check runs
                    // first, and the binding is then refreshed under a distinct log tag.
                    if (!NetworkManager.boundToCellular) {
                        AppPreferences.refreshNetworkBinding(TAG, true)
                    } else {
                        MLog.v(TAG, "WIFI - cobnnected to zombie wifi - now got new  bindToWiFi")
                        // Unbind the zombie network first, then refresh the binding
                        NetworkBindHelper.getInstance()?.checkWifiRecoveryFromZombie(TAG)
                        AppPreferences.refreshNetworkBinding("$TAG Calling After unBind", true)
                    }
                } else {
                    MLog.v(TAG, "WIFI - isTimeIntervalSatisfied is too early")
                }
                updateSatelliteState()
            }

            ConnectivityType.MOBILE.code -> {
                MLog.i(TAG, "New connection from MOBILE DATA")

                // For a wifi-only user on a call, the call is ended and the method returns. That
                // skips the satellite reset, handleStateChange and the currentState update, while
                // lastConnectivity already holds MOBILE.
                if (UserCache.user.wifiOnly && SipAppCreator.instance.isCallInProgress()) {
                    MLog.v(TAG, "MOBILE - endCurrentCall")
                    SipHelper.endCurrentCall(TAG)
                    return
                }

                MLog.i(TAG, "MOBILE - registerSipOnNetworkChange")
                // SIP registration on mobile is throttled exactly like the wifi rebinding.
                if (isTimeIntervalSatisfied()) {
                    AppPreferences.registerSipOnMobile(TAG, context)
                } else {
                    MLog.i(TAG, "isTimeIntervalSatisfied not satisfied, so ignore the onReceive (MOBILE)")
                }
                updateSatelliteState()
            }

            ConnectivityType.SATELLITE.code -> {
                MLog.i(TAG, "New connection from SATELLITE")

                // A satellite link without NET_CAPABILITY_NOT_BANDWIDTH_CONSTRAINED counts as
                // CONSTRAINED. This branch is not throttled, and it always updates the satellite
                // registration.
                if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_BANDWIDTH_CONSTRAINED)) {
                    MLog.i(TAG, "Network is NOT bandwidth constrained.")
                    updateSatelliteState(SatelliteConstraint.NOT_CONSTRAINED)
                } else {
                    MLog.i(TAG, "Network is bandwidth constrained!")
                    updateSatelliteState(SatelliteConstraint.CONSTRAINED)
                }

                AppPreferences.updateSatelliteRegistration(TAG)
            }

            else -> {
                // Covers NOT_CONNECTED and VPN, which resolves only when no other transport
                // matched.
                MLog.v(TAG, "onCapabilitiesChanged() UNKNOWN/NO CONNECTIVITY STATUS")
                updateSatelliteState()
            }
        }

        // handleStateChange must run before the assignment so it can see the previous code.
        handleStateChange(current.code)
        currentState = current.code
    }

    /**
     * Does not classify the network. It only hands the network to NetworkManager2 when the
     * callback is enabled and a cellular request is pending.
     */
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        MLog.d(TAG, "override onAvailable $network")

        if (AppPreferences.isNetworkCallbackEnabled() && NetworkManager.cellularRequested) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            NetworkManager2.onNetworkAvailable(network, connectivityManager)
        }
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        MLog.i(TAG, "override onCapabilitiesChanged:network :: $network")
        MLog.i(TAG, "onCapabilitiesChanged:networkCapabilities ::  $networkCapabilities")

        try {
            // Bandwidth figures are only logged; a failure here is caught and does not stop
            // classification below.
            val upKbps = networkCapabilities.linkUpstreamBandwidthKbps  // Upstream in Kbps
            val downKbps = networkCapabilities.linkDownstreamBandwidthKbps // Downstream in Kbps
            MLog.i(TAG, "onCapabilitiesChanged Network Speed upKbps : $upKbps downKbps: $downKbps")
        } catch (e: Exception) {
            MLog.e(TAG, "onCapabilitiesChanged Network Speed ${e.message}")
        }

        updateConnectivity(networkCapabilities, false)
    }

    override fun onLost(network: Network) {
        MLog.i(TAG, "override onLost: $network")
        MLog.d(TAG, "onLost of last binded Network")
        // This branch only logs. Processing continues to updateConnectivity either way.
        if (NetworkManager.boundToCellular) {
            MLog.d(TAG, "onLost ignore when bound, expecting updateConnectivity to handle it")
        }
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // These are the capabilities of whichever network is now active. Because isLost is true,
        // the result is still NOT_CONNECTED.
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        updateConnectivity(capabilities, true)
    }

}
