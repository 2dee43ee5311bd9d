/*
 * Handles device power transitions. After a boot or quick-boot power-on, it starts the SIP stack,
 * rebases the global settings' mobile Rx/Tx counters against the stored shutdown byte counts, and
 * then calls the split-billing manager's useMobileBootBytes. On a shutdown or quick-boot
 * power-off, it calls updateMobileBootBytes on the same manager. It ignores every other action.
 */
package com.sydera.myids.networkframework.service.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipService
import com.sydera.myids.coreapplication.splitbilling.SplitBillingDataManager

class BootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "android.intent.action.BOOT_COMPLETED" || intent.action == "android.intent.action.QUICKBOOT_POWERON") {
            MLog.v(TAG, "Start Sip Service")
            SipService.getInstance().startSipStack2("BootReceiver ..onReceive", false)
            val instance = MyIDsApplication.instance
            // Both !! assertions throw NullPointerException if the remote config or its global
            // settings are not loaded yet at boot, and nothing here catches it.
            val remoteConfigBackground = instance.remoteConfig!!
            val globalSettings = remoteConfigBackground.globalSettings!!
            val tag = TAG
            MLog.v(tag, "Boot sd rx: " + globalSettings.bytesShutdownRx + " tx:" + globalSettings.bytesShutdownTx)
            MLog.v(tag, "Boot lu rx: " + globalSettings.dataRx + " tx:" + globalSettings.dataTx)
            // This equals dataTx - bytesShutdownTx. With dataTx 120 and bytesShutdownTx 500, the
            // stored value becomes -380. Both counters are adjusted before useMobileBootBytes is
            // called below.
            globalSettings.dataTx = -(globalSettings.bytesShutdownTx - globalSettings.dataTx)
            globalSettings.dataRx = -(globalSettings.bytesShutdownRx - globalSettings.dataRx)
            MLog.v(tag, "Adjusted mobile data bytes across boot rx: " + globalSettings.dataRx + " tx:" + globalSettings.dataTx)
            SplitBillingDataManager.getOrCreateInstance(context)!!.useMobileBootBytes()
        } else if (intent.action == "android.intent.action.ACTION_SHUTDOWN" || intent.action == "android.intent.action.QUICKBOOT_POWEROFF") {
            MLog.v(TAG, "SHUTTING DOWN! BYE BYE!")
            SplitBillingDataManager.getOrCreateInstance(context)!!.updateMobileBootBytes()
        }
    }

    companion object {
        private const val TAG = "BootReceiver"
    }
}
