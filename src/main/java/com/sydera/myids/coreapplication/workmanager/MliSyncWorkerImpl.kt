/*
 * Schedules and cancels one periodic background sync through WorkManager, keyed by a single unique
 * work name. A scheduleWork call first cancels whatever is registered under that name, then builds
 * and enqueues a new periodic request for MultiLineIdentifierWorkManager. The request runs every
 * 48 hours, only while a network connection is available.
 */
package com.sydera.myids.coreapplication.workmanager

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.norrizo.android.common.utils.MLog
import java.util.concurrent.TimeUnit

class MliSyncWorkerImpl : WorkScheduler {

    /**
     * Holds the most recently built request; it is written in scheduleWorker and read straight
     * after.
     */
    private var workRequest: PeriodicWorkRequest? = null

    override fun scheduleWork(context: Context) {
        cancelExitingWorkerAndReschedule(context)
    }


    /**
     * Cancels the same unique name that scheduling uses, which stops future periodic runs.
     */
    override fun cancelWork(context: Context) {
        MLog.d(
            TAG, "syncMLIContact"
        )
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
    }

    /**
     * Cancelling before enqueueing means the KEEP policy below does not preserve an older
     * schedule, so each scheduleWork call starts a fresh interval.
     */
    private fun cancelExitingWorkerAndReschedule(context: Context) {
        MLog.d(
            TAG, "cancelExitingWorkerAndReschedule"
        )
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
        scheduleWorker(context)
    }

    private fun scheduleWorker(context: Context) {
        val networkConstraints =
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        // With the network constraint, a due run waits until a connection exists.
        workRequest = PeriodicWorkRequest.Builder(
            MultiLineIdentifierWorkManager::class.java,
            SYNC_INTERVAL_HOURS,
            TimeUnit.HOURS
        ).setConstraints(networkConstraints).build()

        workRequest?.let { request ->
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request
            )
        }
        MLog.d(
            TAG, "startMultilineIdentifierWorker"
        )
    }

    companion object {
        const val TAG = "MLISyncWorkerImpl"
        private const val WORK_NAME = "MLISyncWorker"
        private const val SYNC_INTERVAL_HOURS = 48L // 48 hrs = 2 days
    }
}
