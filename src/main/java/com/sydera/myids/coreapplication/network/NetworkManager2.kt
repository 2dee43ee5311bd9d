/*
 * Binds the whole process to a newly available network and announces the result, choosing the path
 * by currentMode. In wifi mode the bind result is stored as NetworkManager.wifiFallback; if the
 * process had been bound to cellular, that flag is cleared and SIP is registered on wifi again. In
 * cellular mode the bind result becomes NetworkManager.boundToCellular, the popup may be
 * published, and a call in progress restarts the SIP stack. Each path publishes an
 * AdvanceWifiRegister event saying whether the process is now on cellular. currentMode is shared
 * mutable state and must be set before a network callback reaches onNetworkAvailable.
 */
package com.sydera.myids.coreapplication.network

import android.net.ConnectivityManager
import android.net.Network
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.corevoip.sip.SipAppCreator
import com.sydera.myids.coreapplication.corevoip.sip.SipService
import com.sydera.myids.networkframework.service.network.AdvanceWifiPopup
import com.sydera.myids.networkframework.service.network.NetworkBindHelper
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.FlowBusWithReplay
import kotlinx.coroutines.launch

object NetworkManager2 {
    private const val TAG = "NetworkManager"

    private const val WIFI_MODE = 1
    private const val CELLULAR_MODE = 2
    /**
     * Selects the branch in onNetworkAvailable; any value other than 1 or 2 means only the entry
     * line is logged.
     */
    var currentMode = WIFI_MODE

    fun getWifiMode() = WIFI_MODE
    fun getCellularMode() = CELLULAR_MODE

    /**
     * Publishes the popup event only while isFirstRunDone() is false; the publish is launched on
     * the app scope, so it may happen after this call returns.
     */
    private fun maybeShowAdvanceWifiPopup() {
        if (!AppPreferences.getSettings().isFirstRunDone()) {
            AppPreferences.getCoroutineScope().launch {
                MLog.d(TAG, "publishAdvanceWifiPopupEvent")
                FlowBus.publish(AdvanceWifiPopup(true), TAG)
            }
        } else
            MLog.d(TAG, "user choose not to show advance wifi popup again ....")
    }

    fun onNetworkAvailable(network: Network, connectivityManager: ConnectivityManager) {
        MLog.d(TAG, "onAvailable" + NetworkManager2.currentMode)

        when (NetworkManager2.currentMode) {
            NetworkManager2.getWifiMode() -> {
                MLog.d(TAG, "binding app to wifi network")
                // bindProcessToNetwork reports whether the bind succeeded, and that result is kept
                // as wifiFallback.
                NetworkManager.wifiFallback = connectivityManager.bindProcessToNetwork(network)
                // Coming back from cellular: clear the flag and register SIP on wifi again
                if (NetworkManager.boundToCellular) {
                    NetworkManager.boundToCellular = false
                    NetworkBindHelper().registerSipOnWifi(TAG)
                }
                NetworkManager2.publishAdvanceWifiNetworkChange(false)
            }

            NetworkManager2.getCellularMode() -> {
                MLog.d(TAG, "onCapabilitiesChanged binding app to cellular network :: $network")

                val isBinded = connectivityManager.bindProcessToNetwork(network)
                MLog.i(TAG, "bindProcessToNetwork :: $isBinded")
                // A failed bind leaves boundToCellular false, so a later wifi callback will not
                // register SIP on wifi again.
                NetworkManager.boundToCellular = isBinded
                NetworkManager2.publishAdvanceWifiNetworkChange(true)
                NetworkManager2.maybeShowAdvanceWifiPopup()

                // Only an ongoing call restarts the SIP stack on the new network; otherwise just
                // the pending flag is cleared.
                if (SipAppCreator.getOrCreateInstance().isCallInProgress) {
                    SipService.getInstance().startSipStack2("NetworkManager onAvailable for Call ",
                            true)
                } else {
                    SipAppCreator.getOrCreateInstance().relationshipNumberPendingValue = false
                }
            }
        }
    }

    /**
     * The event carries true after a cellular bind and false after a wifi bind.
     */
    fun publishAdvanceWifiNetworkChange(onCellular: Boolean) {
        AppPreferences.getCoroutineScope().launch {
            MLog.d(TAG, "publishAdvanceWifiNetworkChange::$onCellular")
            FlowBusWithReplay.publish(AdvanceWifiRegister(onCellular))
        }
    }
}
