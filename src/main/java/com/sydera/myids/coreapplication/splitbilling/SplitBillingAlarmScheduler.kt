/*
 * Schedules a repeating inexact RTC alarm that broadcasts RECEIVER_ACTION every cycleMillis.
 * getInstance lazily creates one instance with the first context passed, and its constructor
 * derives the interval from the remote config. startAlarm and stopAlarm are paired through
 * alarmScheduled, alarmManager and pendingIntent, so stopAlarm can only cancel what startAlarm set
 * up.
 */
package com.sydera.myids.coreapplication.splitbilling

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.util.AlarmManagerUtil

class SplitBillingAlarmScheduler private constructor(private val context: Context) {
    companion object {
        private const val TAG = "SplitBillingAlarmSched"
        private var instance: SplitBillingAlarmScheduler? = null
        /**
         * Not synchronized; later calls ignore their context and return the first instance.
         */
        fun getInstance(context: Context): SplitBillingAlarmScheduler? {
            if (instance == null) {
                instance = SplitBillingAlarmScheduler(context)
            }
            return instance
        }

        const val RECEIVER_ACTION = "SPLIT_BILLING_RECEIVER"

        // initialized by ctor
        private var cycleMillis = 0
    }

    private var alarmManager: AlarmManager? = null
    private var pendingIntent: PendingIntent? = null
    private var alarmScheduled = false

    init {
        MLog.d(TAG, "ctor")
        // Data reporting interval from the remote config, in minutes
        val remoteConfig = MyIDsApplication.getRemoteConfig()
        // The !! throws if the config, its global settings or the interval is null, so
        // construction fails without a remote config.
        val mDataReportingInterval = remoteConfig?.getGlobalSettings()?.getDataReportingInterval()!!
        // Converts minutes to milliseconds as an Int: for example, 15 gives 15 * 60 * 1000 =
        // 900000.
        cycleMillis = mDataReportingInterval * 60 * 1000

        MLog.d(TAG, "CYCLE: $cycleMillis")
    }


    fun stopAlarm() {
        // Does nothing unless startAlarm completed; after cancelling, startAlarm may schedule
        // again.
        if (alarmManager != null && alarmScheduled) {
            MLog.d(TAG, "Scheduler: stopAlarm")
            alarmManager!!.cancel(pendingIntent!!)
            alarmScheduled = false
        }
    }


    fun startAlarm(tag: String = "") {
        // Calls made while already scheduled are no-ops, so the alarm is never registered twice.
        if (!alarmScheduled) {
            MLog.d(TAG, "startAlarm: $cycleMillis")
            // Alarm Manager exact alarm permission
            if (!AlarmManagerUtil.checkExactAlarmPermission(context, tag + " - startAlarm")) {
                MLog.i(TAG, "startAlarm: Permission not granted")
                return
            }

            val alarmIntent = Intent(RECEIVER_ACTION)
            alarmManager = AlarmManagerUtil.getAlarmManager(context)
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this action,
            // and that is the one stopAlarm cancels.
            pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            val currentTimeMillis = System.currentTimeMillis()

            // fire the broadcast
            alarmManager!!.setInexactRepeating(AlarmManager.RTC, currentTimeMillis, cycleMillis.toLong(), pendingIntent!!)
            alarmScheduled = true
        }
    }
}
