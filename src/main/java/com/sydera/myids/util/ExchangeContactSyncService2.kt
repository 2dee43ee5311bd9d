/*
 * Sets up the notification channel for contact sync progress when constructed, then builds
 * progress notifications and cancels them by id. The channel is created in init, so it already
 * exists before buildNotification posts to CHANNEL_ID. All notifications here go through the one
 * CHANNEL_ID, which must match the channel created in init.
 */
package com.sydera.myids.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.NotificationCompat
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R

@StabilityInferred(parameters = 0)
class ExchangeContactSyncService2 (private val context: Context) {

    /**
     * Declared above the init block so it is already set when init calls
     * createNotificationChannel; Kotlin runs property initializers and init blocks in source
     * order.
     */
    private val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    companion object {
        private const val TAG = "ExchangeContactSyncService"
        const val CHANNEL_ID = "com.sydera.contactSync"
        const val CHANNEL_NAME = "Exchange Contact sync"
        const val CHANNEL_DESCRIPTION = "Exchange Contact sync"
    }

    /**
     * Removes the notification posted under this id; a new NotificationManager is looked up each
     * call.
     */
    fun cancelNotification(NOTIFICATION_ID: Int) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(NOTIFICATION_ID)
    }

    private fun createNotificationChannel() {
        MLog.i(TAG, "createNotificationChannel")
        NotificationChannelUtils.createNotificationChannel2(context, CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH, CHANNEL_DESCRIPTION)
        // Registers the channel on the manager held by this class, after the helper call above.
        val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW)
        channel.description = CHANNEL_DESCRIPTION
        notificationManager.createNotificationChannel(channel)
        MLog.i(TAG, "createNotificationChannel:: ${channel}")
    }

    init {
        MLog.i(TAG, "init block started")
        createNotificationChannel()
    }

    /**
     * ongoing defaults to true, so the notification cannot be swiped away while sync runs.
     * FOREGROUND_SERVICE_IMMEDIATE shows it at once when it backs a foreground service. With
     * indeterminate true, setProgress shows a moving bar and ignores max and current.
     */
    fun buildNotification(notificationTitle: String, notificationText: String, progressMax: Int, progressCurrent: Int, indeterminate: Boolean, ongoing: Boolean = true): Notification {
        MLog.i(TAG, "createNotification")
        var builder: NotificationCompat.Builder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(notificationTitle)
                .setContentText(notificationText)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setSmallIcon(R.drawable.ic_icon_checked_users_18)
                .setOngoing(ongoing)
                .setProgress(progressMax, progressCurrent, indeterminate) // setProgress(max, progress, indeterminate)
                .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)

        return builder.build()
    }
}
