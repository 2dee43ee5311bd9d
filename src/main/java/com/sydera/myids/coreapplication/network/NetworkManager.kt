/*
 * Tracks and changes whether the app's traffic goes over the cellular network. bindToCellular
 * records cellular mode in NetworkManager2 and requests a cellular network with the application's
 * shared callback; cellularRequested keeps it to one request at a time. unbind releases that
 * binding and unregisters the same callback, but only while NetworkManager2 is in cellular mode.
 * unbindCellularAndCheckWifi wraps unbind with a SIP stack step and a Wi-Fi change notice, and
 * isAdvancedWifiConnected combines boundToCellular with a live Wi-Fi check.
 */
package com.sydera.myids.coreapplication.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipAppCreator
import com.sydera.myids.coreapplication.corevoip.sip.SipService

object NetworkManager {

    private const val LOG_TAG = "NetworkManager"

    /**
     * Every write is logged through the setter; bindToCellular and unbind both clear it.
     */
    var boundToCellular: Boolean = false
        set(value) {
            field = value
            MLog.logDebug(LOG_TAG, "setBoundToCellular  $value")
        }

    /**
     * Reset to false by bindToCellular and unbindCellularAndCheckWifi.
     */
    var wifiFallback = false

    fun bindToCellular(context: Context) {
        MLog.logDebug(LOG_TAG, "bindToCellular ")

        boundToCellular = false
        wifiFallback = false
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        val networkCallback = MyIDsApplication.getNetworkCallback()
        // The mode is set before the request, so unbind treats the app as being in cellular mode
        // from here on, even if the request below fails.
        NetworkManager2.currentMode = NetworkManager2.getCellularMode()
        // A second call before unbind clears cellularRequested skips the request; if
        // requestNetwork throws, the flag stays true and later calls still skip it.
        if (!cellularRequested) {
            cellularRequested = true
            MLog.logDebug(LOG_TAG, "request TRANSPORT_CELLULAR")
            try {
                val cm =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE)
                            as ConnectivityManager
                cm.requestNetwork(request, networkCallback)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * True only when the active network has both internet capability and Wi-Fi transport; with no
     * active network the capabilities are null and the result is false.
     */
    fun isWifiEnabled(
        context: Context = MyIDsApplication.getAppContext()!!
    ): Boolean {
        val mConnectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = mConnectivityManager
            .getNetworkCapabilities(mConnectivityManager.activeNetwork)
        var isWifiEnabled = false
        if (networkCapabilities != null) {
            isWifiEnabled = (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
        }
        MLog.logDebug(LOG_TAG, "isWifiEnabled :: $isWifiEnabled")
        return isWifiEnabled
    }

    fun unbindCellularAndCheckWifi(
        context: Context = MyIDsApplication.getAppContext()!!,
        from:String,
        checkWifi:Boolean = false
    ){
        MLog.logInfo(LOG_TAG,"unBindCellularAndCheckWifi called from : $from")
        wifiFallback = false
        // Unbinding comes first, so the SIP step below runs after the process binding has been
        // cleared.
        unbind(context)

        // With a call in progress the SIP stack is restarted; otherwise only the deep-clean
        // request flag is cleared.
        if(SipAppCreator.getOrCreateInstance().isCallInProgress()){
            SipService.getInstance().startSipStack2("${LOG_TAG} onAvailable for Call ",true)
        }else{
            MLog.logDebug(LOG_TAG,"deep clean")
            SipAppCreator.getOrCreateInstance().setDeepCleanRequested(false)
        }

        NetworkManager2.publishAdvanceWifiNetworkChange(false)



    }


    /**
     * Settable only inside this object: bindToCellular sets it, and unbind clears it.
     */
    var cellularRequested = false
        private set

    fun unbind(context: Context): Boolean {
        MLog.logInfo(LOG_TAG, "unbind")

        // Outside cellular mode nothing is touched, and the current boundToCellular is returned
        // unchanged.
        if (NetworkManager2.currentMode == NetworkManager2.getCellularMode()) {
            val cm = context.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager
            if (cm.boundNetworkForProcess != null) {
                cm.bindProcessToNetwork(null)
            }
            try {
                // Unregistering the callback that was passed to requestNetwork releases that
                // request; a failure is logged and the flags below are still reset.
                cm.unregisterNetworkCallback(MyIDsApplication.getNetworkCallback())
            } catch (ex: Exception) {
                MLog.logError(LOG_TAG, "unbind " + ex.message)
            }
            cellularRequested = false
            boundToCellular = false
            MLog.logError(LOG_TAG, "unbind boundToCellular... ${boundToCellular}")
        }
        return boundToCellular
    }

    /**
     * Binds to the cellular network; SIP registers again once that network is available
     * (NetworkChangeCallback.onAvailable hands it to NetworkManager2).
     */
    fun bindToCellularAndRegister(context: Context, tagFromWhere: String) {
        MLog.logDebug(LOG_TAG, "bindToCellularAndRegister from $tagFromWhere")
        bindToCellular(context)
    }

    /** Advanced Wi-Fi: on Wi-Fi with the app bound to the cellular network. */
    fun isAdvancedWifiConnected(): Boolean = boundToCellular && isWifiEnabled()
}
