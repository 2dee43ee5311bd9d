package com.sydera.myids.contacts.contactstab.datalayer.service

import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.ServiceCompat
import androidx.lifecycle.lifecycleScope
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.utils.PhoneLabels
import com.sydera.myids.graph.api.GraphFetchFolders
import com.sydera.myids.util.ExchangeContactSyncService2
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs the Exchange (Microsoft Graph) contact sync in the foreground. Started with action START by
 * Context.startExchangeContactSync(); STOP ends it. The sync itself runs in GraphFetchFolders and
 * the Graph contact fetchers, which hold PhoneLabels' sync flag while they work: the service stays
 * in the foreground, with its notification, until that flag is cleared.
 */
@AndroidEntryPoint
class ExchangeContactSyncService : SyncServiceBase() {

    private var notificationHelper: ExchangeContactSyncService2? = null
    private var syncJob: Job? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        val command = SyncCommand.values().firstOrNull { it.name == intent?.action }
        MLog.i(TAG, "onStartCommand: $command")
        when (command) {
            SyncCommand.START -> startSync()
            SyncCommand.STOP -> stopSync()
            null -> if (syncJob?.isActive != true) stopSelf()
        }
        return START_NOT_STICKY
    }

    private fun startSync() {
        if (syncJob?.isActive == true) {
            MLog.i(TAG, "startSync: already running")
            return
        }
        running = true
        val helper = notificationHelper ?: ExchangeContactSyncService2(this).also { notificationHelper = it }
        val notification = helper.buildNotification(
            getString(R.string.app_name),
            getString(R.string.sync_in_progress),
            0,
            0,
            true
        )
        ServiceCompat.startForeground(
            this,
            NOTIFICATION_ID,
            notification,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC else 0
        )
        syncJob = lifecycleScope.launch {
            // fetchFoldersList2 sets the sync flag before it hands the work to its own coroutine.
            GraphFetchFolders().fetchFoldersList2()
            while (PhoneLabels.isSyncEnabled()) {
                delay(POLL_INTERVAL_MS)
            }
            MLog.i(TAG, "sync finished")
            stopSync()
        }
    }

    private fun stopSync() {
        syncJob?.cancel()
        syncJob = null
        running = false
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        notificationHelper?.cancelNotification(NOTIFICATION_ID)
        stopSelf()
    }

    override fun onDestroy() {
        running = false
        super.onDestroy()
    }

    companion object {
        private const val TAG = "ExchangeContactSyncService"
        private const val NOTIFICATION_ID = 7301
        private const val POLL_INTERVAL_MS = 500L

        @Volatile
        private var running = false

        /** Whether a sync started through this service is under way. */
        @JvmStatic
        fun isRunning(): Boolean = running
    }
}
