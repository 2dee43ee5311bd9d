/*
 * Keeps a foreground service alive for ongoing SIP calls when the app's task is swiped away, and
 * stops it otherwise. onTaskRemoved keeps the service only when no activity is alive, SIP is
 * started and SipCallObserver reports at least one call. Every other case goes through
 * stopForegroundService. The companion starts the service through the same ForegroundTask step as
 * MService and stops it with stopService.
 */
package com.sydera.myids.datacalls.calldeatils.datalayer.services

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipService
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.SipCallObserver
import com.sydera.myids.datacalls.calldeatils.datalayer.services.MService.CompletionListener
import com.sydera.myids.datacalls.calldeatils.datalayer.services.MService.ForegroundTask
import com.sydera.myids.util.NotificationHelper

class OngoingCallService : MService() {

    @SuppressLint("NewApi")
    override fun onTaskRemoved(rootIntent: Intent) {
        MLog.i(TAG, "onTaskRemoved")
        // For example, with no live activity, SIP started and one call listed, the SIP stack is
        // restarted and the service stays; with zero calls, or with an activity alive, it stops.
        if (!MyIDsApplication.isActivityAlive) {
            if (SipService.getInstance().isSipStarted()) {
                val calls = SipCallObserver.getCallList()
                MLog.i(TAG, "callsize : ${calls.size}")

                // Calls are still ongoing: keep SIP running instead of stopping the service
                if (calls.isNotEmpty()) {
                    MLog.i(TAG, "starting sip amd starting notification")
                    SipService.getInstance().startSipStack2("OngoingCallService onTaskRemoved", false)
                } else {
                    stopForegroundService()
                }
            } else {
                stopForegroundService()
            }
        } else {
            stopForegroundService()
        }
        super.onTaskRemoved(rootIntent)
    }

    @SuppressLint("NewApi")
    private fun stopForegroundService() {
        MLog.i(TAG, "stopForegroundService")
        // Cancels notification 262020 by id. It then calls both the newer flag form and the
        // boolean form of stopForeground to drop foreground status and its notification, before
        // stopSelf ends the service.
        NotificationHelper.cancelNotificationById(262020)
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopForeground(true)
        stopSelf()
    }

    companion object {
        private const val TAG = "OngoingCallService"

        fun start(
            baseContext: Context,
            cls: Class<*>
        ) {
            val foregroundTask = ForegroundTask()
            foregroundTask.setListener(object : CompletionListener {
                override fun onComplete() {
                    MLog.d(TAG, "ongoingCallService startCallService()")
                    startForegroundService2(baseContext, cls)
                }
            })
            foregroundTask.execute()

        }

        /** Stops the service start started, before the call screen takes the call over. */
        fun stop(context: Context, cls: Class<*>) {
            context.stopService(Intent(context, cls))
        }
    }
}
