package com.sydera.myids.networkframework.service.receivers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.util.AlarmManagerUtil
import com.sydera.myids.util.AppPreferences

/**
 * After a network change, registers the SIP accounts once more a little later, so that calls
 * which failed while the network switched can be placed again.
 */
class OnErrorCallAlarm : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        MLog.i(TAG, "onReceive: registering the SIP accounts again")
        AppPreferences.updateSipAccounts(context)
    }

    companion object {
        private const val TAG = "OnErrorCallAlarm"
        private const val DELAY_MS = 60_000L

        /** Sets (or moves) the alarm to DELAY_MS from now; the tag names the caller in the log. */
        fun scheduleAlarm(tag: String, context: Context) {
            MLog.i(TAG, "scheduleAlarm from $tag")
            val intent = Intent(context, OnErrorCallAlarm::class.java)
            val pendingIntent = PendingIntent.getBroadcast(
                context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            AlarmManagerUtil.getAlarmManager(context).set(
                AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + DELAY_MS, pendingIntent
            )
        }
    }
}
