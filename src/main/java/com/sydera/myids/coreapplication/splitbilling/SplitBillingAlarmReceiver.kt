/*
 * Handles the repeating split-billing alarm broadcast. When NetworkChangeCallback reports the
 * mobile connectivity type, it calls SplitBillingDataManager.updateData(false); any other
 * connectivity type makes the tick a no-op.
 */
package com.sydera.myids.coreapplication.splitbilling

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.network.NetworkChangeCallback

class SplitBillingAlarmReceiver : BroadcastReceiver() {
    companion object {
        private const val TAG = "SplitBillingAlarmRcvr"
    }

    override fun onReceive(context: Context, intentIncoming: Intent) {
        MLog.d(TAG, "Alarm Receiver: onReceive")
        // If no manager is returned, the safe call skips the update.
        val sbDataManager : SplitBillingDataManager? = SplitBillingDataManager.getOrCreateInstance(context)
        if (NetworkChangeCallback.getConnectivityState() == NetworkChangeCallback.ConnectivityType.MOBILE.code) {
            sbDataManager?.updateData(false)
        }
    }
}
