/*
 * Provides a base Service that puts itself in the foreground with a low-priority notification,
 * plus helpers that start such services. startInBackground runs ForegroundTask, which constructs a
 * NotificationHelper. On completion it calls startForegroundService2 for the given class. The
 * started service calls startForeground from both onCreate and onStartCommand, meeting Android's
 * rule that a service launched with startForegroundService must enter the foreground soon after.
 */
package com.sydera.myids.datacalls.calldeatils.datalayer.services

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.branding.domainlayer.services.BackgroundTask
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.util.NotificationHelper

open class MService : Service() {

    private fun showForeground(notificationId: Int, channelId: String) {
        // Any exception from building or starting is only logged, so the service keeps running
        // without foreground status.
        try {
            MLog.d(TAG, "MService startNotification()")
            val notification = buildNotification(channelId)
            if (notification != null) {
                MLog.d(TAG, "MService startForeground()")
                startForeground(notificationId, notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
            }
        } catch (e: Exception) {
            MLog.i(TAG, "Sorry startForeground for MService is failed")
        }
    }

    /**
     * The channel is not created here, so it must already exist for the notification to show on
     * Android 8 and later.
     */
    private fun buildNotification(channelId: String): Notification {
        MLog.d(TAG, "MService getServiceNotification()")
        return NotificationCompat.Builder(this, channelId)
            .setContentTitle("service")
            .setSmallIcon(R.drawable.ic_baseline_circle_notifications_24)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
    }

    fun startForegroundChannel(notificationId: Int, channelId: String) {
        showForeground(notificationId, channelId)
    }

    /**
     * Returning null means clients cannot bind; the service is used only through start and stop
     * requests.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        MLog.d(TAG, "MService onCreate()")
        // Entering the foreground here and again in onStartCommand covers both the first start and
        // later start requests. Both use id 262022, so repeated calls update one notification.
        this.startForegroundChannel(
            262022,
            "com.sydera.Calls.Background"
        )
        MLog.i(TAG, "onCreate")
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        MLog.d(TAG, "MService onStartCommand")
        this.startForegroundChannel(
            262022,
            "com.sydera.Calls.Background"
        )
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Runs before the service is started. doInBackground always reports true, and onPostExecute
     * passes completion on to the listener.
     */
    class ForegroundTask() : BackgroundTask<String?, Void?, Boolean?>(
        "CustomAsyncTask"
    ) {
        private var listener: CompletionListener? = null

        override fun doInBackground(vararg params: String?): Boolean {
            // Constructed for its side effects; the instance is not kept
            NotificationHelper(
                MyIDsApplication.context,
                1113
            )
            return true
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            // If no listener was set before completion, the task finishes without starting
            // anything.
            if (listener != null) {
                listener?.onComplete()
            }
        }

        fun setListener(listener: CompletionListener?) {
            this.listener = listener
        }
    }

    companion object {
        private const val TAG = "MService"

        /**
         * The service is started only after the task completes, through the listener, not when
         * this method returns.
         */
        fun startInBackground(
            baseContext: Context,
            cls: Class<*>
        ) {
            val foregroundTask = ForegroundTask()
            foregroundTask.setListener(object : CompletionListener {
                override fun onComplete() {
                    startForegroundService2(baseContext, cls)
                }
            })
            foregroundTask.execute()

        }

        fun startForegroundService2(
            baseContext: Context,
            cls: Class<*>
        ) {
            // Failures to start, such as a start the system refuses, are logged and not thrown to
            // the caller.
            try {
                MLog.d(TAG, "MService startService()")
                val intent = Intent(baseContext, cls)
                MLog.d(TAG, "MService startForegroundService()")
                baseContext.startForegroundService(intent)
            } catch (ex: Exception) {
                MLog.e(TAG, "startService exception, " + ex.message)
            }
        }
    }

    interface CompletionListener {
        fun onComplete()
    }
}
