package com.sydera.myids.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

/** Notification channels of the app's background services. */
object NotificationChannelUtils {

    /** Creates (or updates) the channel; creating one that exists changes only its name and description. */
    fun createNotificationChannel2(context: Context, channelId: String, channelName: String, importance: Int, description: String) {
        val channel = NotificationChannel(channelId, channelName, importance)
        channel.description = description
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }
}
