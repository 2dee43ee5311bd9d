package com.sydera.myids.syncservice.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.messaging.manage.domainlayer.ReOnBoardSyncHandler
import com.sydera.myids.messaging.util.WorkScheduler

/**
 * One-off job that brings the call log and the SMS threads in step with the server (the
 * re-onboarding sync), queued when the server reports the welcome message sent.
 */
class UpLoadCallSMSJobService(context: Context, params: WorkerParameters) : Worker(context, params) {

    companion object {
        private const val TAG = "UpLoadCallSMSJobService"

        /** Queues one run through WorkScheduler.enqueueCallSmsUpload. */
        fun enqueue() {
            WorkScheduler.enqueueCallSmsUpload()
        }
    }

    override fun doWork(): Result {
        MLog.i(TAG, "doWork: call log and SMS sync")
        return try {
            val syncHandler = ReOnBoardSyncHandler()
            syncHandler.setContext(applicationContext)
            syncHandler.startSync()
            Result.success()
        } catch (e: Exception) {
            MLog.e(TAG, "doWork exception: ${e.message}")
            Result.failure()
        }
    }
}
