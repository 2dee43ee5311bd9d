/*
 * Makes SIP registration follow network changes, with registerSipOnNetworkChange as the entry
 * point. On Wi-Fi it starts the SIP stack and then, if no call is running and the user's settings
 * allow it, binds to cellular for a Wi-Fi that is not working ("zombie"). On mobile data it stops
 * SIP for Wi-Fi-only users; otherwise it starts SIP and ends calls whose identity is marked
 * Wi-Fi-only. The methods share NetworkManager.boundToCellular, the cached user's flags and
 * SipAppCreator's call state. checkWifiRecoveryFromZombie works apart from that path, and
 * getInstance hands out one shared object.
 */
package com.sydera.myids.networkframework.service.network

import android.content.Context
import android.widget.Toast
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.corevoip.sip.SipAppCreator
import com.sydera.myids.coreapplication.corevoip.sip.SipHelper
import com.sydera.myids.coreapplication.corevoip.sip.SipService
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.coreapplication.network.NetworkManager
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.receivers.TdmCallReceiver
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.isMobileDataEnabled
import org.pjsip.core.main.SipCall

class NetworkBindHelper {
    /**
     * The app context must already be set, or the !! throws.
     */
    private fun isMobileDataAvailable(): Boolean = MyIDsApplication.appContext!!.isMobileDataEnabled()
    /**
     * Read from the user cache on each call, so a changed setting takes effect at the next check.
     */
    private fun isWifiOnlyEnabled(): Boolean = UserCache.getUser().wifiOnly

    private fun registerToMobileData(tagFromWhere: String, context: Context?) {
        MLog.v(TAG, "registerToMobileData called from : $tagFromWhere")

        if (isWifiOnlyEnabled()) {
            MLog.i(TAG, "Application enabled Wifi-Only, stop the SIP registration")
                SipService.getInstance().stopSipIfStarted()
        }
        else {
            //unbind from cellular while SIP calls are in progress
            if (NetworkManager.boundToCellular &&
                SipAppCreator.getOrCreateInstance().isCallInProgress()) {
                NetworkManager.unbind(MyIDsApplication.appContext!!)
            }

            // Runs whether or not the unbind above happened, and before any Wi-Fi-only calls are
            // ended.
            SipService.getInstance().startSipStack2("NetworkBindHelper registerToMobileData", false)

            //End SIP calls whose identity is marked Wifi-Only
            for (key in SipHelper.getCalls().keys) {
                // The map is fetched again for each key, and the key is also passed to endCall2
                // and PhoneUtil.isEmergencyNumber.
                val call = SipHelper.getCalls()[key] as SipCall?
                MLog.d(TAG, "call sls : = "+ call!!.direction)
                //check with identity and notify user, if the identity is wifi-only
                val identity = Identity()
                try {
                    // Loads the identity whose number column equals the call's direction value;
                    // only when such a row exists is its wifiOnly flag checked.
                    if (identity.get("number=?", arrayOf(call.direction), null)) {
                        if (identity.wifiOnly) {
                            SipHelper.endCall2(key)

                            // With e911Status 1, an emergency-number key stops the E911 call timer
                            // and shows no toast; a normal number shows the toast. With any other
                            // status the toast always shows.
                            if(UserCache.getUser().e911Status == 1) {
                                if (PhoneUtil.isEmergencyNumber(key!!))
                                    SipHelper.stopE911CallTimer()
                                else
                                    Toast.makeText(context, R.string.identity_marked_as_wifi, Toast.LENGTH_SHORT).show()
                            }
                            else {
                                Toast.makeText(context, R.string.identity_marked_as_wifi, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }catch (ex : Exception){
                    MLog.e(TAG, "NetworkBindHelperexception : ${ex.message}")
                }
                finally {
                    // Runs for each call even after an exception, so each Identity is closed.
                    identity.close()
                }
            }
        }
    }

    fun isWifiConnected(context: Context?): Boolean = NetworkChangeCallback.isWifiConnected(context)

    /**
     * The context is used only on the mobile path; the Wi-Fi path uses the application context.
     */
    fun registerSipOnNetworkChange(tagFromWhere: String, isWifi: Boolean, context: Context? = MyIDsApplication.appContext) {
        MLog.i(TAG, "registerSipOnNetworkChange isWifi : $isWifi")
        if (isWifi) {
            registerSipOnWifi(tagFromWhere)
            // Runs after the SIP start request, so the stack is being started before any cellular
            // binding is decided.
            forceToCellularIfZombieWifi(tagFromWhere)
        }
        else {
            registerToMobileData(tagFromWhere, context)
        }
    }

    /**
     * All four conditions must hold. Example: Wi-Fi-only off, zombie Wi-Fi allowed, mobile data on
     * and not yet bound gives true; already bound gives false, so binding is never repeated.
     */
    private fun isAllowedToUseCellularNetwork() : Boolean
    {
        MLog.i(TAG,"isAllowedToUseCellularNetwork")
        val isAllowed =
            !isWifiOnlyEnabled() &&
            isAllowedToBindOnZombiWifi() &&
            isMobileDataAvailable() &&
            !NetworkManager.boundToCellular
        MLog.i(TAG, "isAllowedToUseCellularNetwork :: $isAllowed")
        return isAllowed
    }

    /**
     * Whether the user allows binding to cellular while on a zombie Wi-Fi
     */
    fun isAllowedToBindOnZombiWifi(): Boolean {
        MLog.i(TAG,"isAllowedToBindOnZombiWifi called")
        val allow = UserCache.getUser().allowZombieWifi
        MLog.i(TAG,"isAllowedToBindOnZombiWifi value : $allow")
        return allow
    }

    fun registerSipOnWifi(tagFromWhere: String) {

        MLog.v(TAG, "registerSipOnWifi called from : $tagFromWhere")

        SipService.getInstance().startSipStack2("NetworkBindHelper registerSipIfOnlyWifi", false)
    }


    /**
     * Binding never happens while a SIP call is in progress; in that case it only retries mobile
     * registration or stops SIP.
     */
    fun forceToCellularIfZombieWifi(tagFromWhere: String) {
        MLog.v(TAG, "forceToCellularIfZombieWifi check started : $tagFromWhere")
        // Checking for ongoing calls
        if (!SipAppCreator.getOrCreateInstance().isCallInProgress()) {
            if (isAllowedToUseCellularNetwork()) {
                MLog.i(TAG, "registerSipOnNetworkChange Allowed To Use CellularNetwork on Zombie")
                NetworkManager.bindToCellular(MyIDsApplication.appContext!!)
            }
        }
        else {
            MLog.i(TAG, "registerSipOnNetworkChange not Allowed To Use CellularNetwork on Zombie")
            // The not-registered test comes first, so an unregistered Wi-Fi-only user goes to
            // registerToMobileData, which itself stops SIP in that case.
            if (NetworkChangeCallback.isMobileConnected(MyIDsApplication.appContext) &&
                !SipAppCreator.isRegistered) {
                MLog.i(TAG, "forceToCellularIfZombieWifi Mobile data connected so, re trying registration")
                registerToMobileData(tagFromWhere, MyIDsApplication.appContext)
            }
            else if (NetworkChangeCallback.isMobileConnected(MyIDsApplication.appContext) && isWifiOnlyEnabled()) {
                MLog.i(TAG, "Application enabled Wifi-Only, stop the SIP registration")
                SipService.getInstance().stopSipIfStarted()
            }
        }
    }

    fun checkWifiRecoveryFromZombie(tagFromWhere: String) {
        MLog.v(TAG, "checkWifiRecoveryFromZombie check started : $tagFromWhere")
        MLog.i(TAG, "have sip calls: ${SipAppCreator.getOrCreateInstance().isCallInProgress()}" +
                "tdm calls count : ${TdmCallReceiver.ongoingCallCount()}" +
                "is Tdm native call going on : ${TdmCallReceiver.nativeCallInProgress}" +
                "NetworkBinder.isBoundToCellular() : ${NetworkManager.boundToCellular}")
        // All three must hold: connectivity reports Wi-Fi, the process is still bound to cellular,
        // and no SIP call is in progress. The TDM counts above are only logged and play no part
        // here.
        if (NetworkChangeCallback.getConnectivityState(MyIDsApplication.appContext) == NetworkChangeCallback.ConnectivityType.WIFI.code && NetworkManager.boundToCellular && !SipAppCreator.getOrCreateInstance().isCallInProgress()) {
            MLog.i(TAG, "registerSipOnNetworkChange Allowed To Use CellularNetwork on Zombie")
            NetworkManager.bindToCellularAndRegister(MyIDsApplication.appContext!!, "checkWifiRecoveryFromZombie")
        } else {
            MLog.i(TAG, "registerSipOnNetworkChange not Allowed To Use CellularNetwork on Zombie")
        }
    }
    companion object {
        private const val TAG = "NetworkBindHelper"
        private var instance: NetworkBindHelper? = null

        /**
         * Created on the first call and reused after that; after the null check it always returns
         * a non-null object.
         */
        fun getInstance(): NetworkBindHelper? {
            if (instance == null) {
                val setting = NetworkBindHelper()
                instance = setting
            }
            return instance
        }
    }
}
