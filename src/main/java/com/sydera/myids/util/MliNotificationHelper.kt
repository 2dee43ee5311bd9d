/*
 * Posts and cancels one status notification on its own high-importance channel. Constructing the
 * helper creates that channel, so sendNotification can be called right away. Every post uses the
 * same notification id, so a new message replaces the one shown, and cancelNotification removes
 * it.
 */
package com.sydera.myids.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R

/**
 * Posts the “MLI number sync” status notification.
 */
class MliNotificationHelper(private val context: Context) {
    companion object {
        private const val CHANNEL_ID = "com.sydera.mli"
        private const val CHANNEL_NAME = "MLI Number sync"
        private const val CHANNEL_DESCRIPTION = "This notification show for MLI Number sync"

        /**
         * This single fixed id is what makes each post replace the previous one.
         */
        private const val NOTIFICATION_ID = 11111111
        private const val LOG_TAG = "MLINotificationHelper"
    }

    /**
     * This property is declared before the init block, so it is already set when the init block
     * creates the channel.
     */
    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        MLog.logInfo(LOG_TAG, "init block started")
        createNotificationChannel()
    }

    /**
     * Each new helper calls this again, and recreating a channel with an existing id leaves the
     * system with one channel for that id.
     */
    private fun createNotificationChannel() {
        MLog.logInfo(LOG_TAG, "createNotificationChannel")
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance).apply {
            description = CHANNEL_DESCRIPTION
        }
        notificationManager.createNotificationChannel(channel)
        MLog.logInfo(LOG_TAG, "createNotificationChannel:: $channel")
    }

    /**
     * The title defaults to empty, so callers may pass only message.
     */
    fun sendNotification(title: String = "", message: String) {
        MLog.logInfo(LOG_TAG, "sendNotification")
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_mdn_notif)
            .setContentTitle(title)
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .build()
        notificationManager.notify(NOTIFICATION_ID, notification)
        MLog.logInfo(LOG_TAG, "mli  sendNotification pushed")
    }

    fun cancelNotification() {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Removes the notification posted under the shared id, and does nothing if none is shown.
        manager.cancel(NOTIFICATION_ID)
    }

}
