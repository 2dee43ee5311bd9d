package com.sydera.myids.vvm.services

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService

/**
 * Base of the queued background services (BackProcessorService and the IMAP services): work is
 * enqueued under a job id and handled one intent at a time on a background thread. A service
 * either overrides onHandleWork or, written in the older style, onHandleIntent.
 */
abstract class BaseIntentService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        onHandleIntent(intent)
    }

    protected open fun onHandleIntent(intent: Intent) {}

    companion object {
        /**
         * Queues the intent for the service class. The same job id must be used for every call
         * for one service class.
         */
        fun enqueue(context: Context, cls: Class<*>, jobId: Int, work: Intent) {
            JobIntentService.enqueueWork(context, cls, jobId, work)
        }

        fun enqueueWork(context: Context, cls: Class<*>, jobId: Int, work: Intent) {
            enqueue(context, cls, jobId, work)
        }
    }
}
