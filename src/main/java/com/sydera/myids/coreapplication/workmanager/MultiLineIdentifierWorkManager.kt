/*
 * Runs one full refresh of the multiline identifier table as a WorkManager coroutine job. It shows
 * a progress notification, clears the table, then refills it from two contact-number sources in
 * sequence, and returns success or failure. Hilt builds it with assisted injection: WorkManager
 * supplies the Context and WorkerParameters, and the graph supplies the use cases.
 */
package com.sydera.myids.coreapplication.workmanager

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.ContactNumberListUseCase
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.MultilineIdentifierUseCase
import com.sydera.myids.util.DateUtils
import com.sydera.myids.util.MliNotificationHelper
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope

@HiltWorker
class MultiLineIdentifierWorkManager @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted params: WorkerParameters,
    private val contactNumberListUseCase: ContactNumberListUseCase,
    private val mliDbHelperUseCase: MultilineIdentifierUseCase
) : CoroutineWorker(context, params) {

    /**
     * The helper is created on first use, which is the notification sent in doWork.
     */
    private val helper by lazy {
        MliNotificationHelper(context)
    }

    /**
     * With supervisorScope, a failing async child does not cancel the scope, so its exception
     * surfaces at await and is caught below.
     */
    override suspend fun doWork(): Result = supervisorScope {
        MLog.d(
            LOG_TAG, "worker thread name :: ${Thread.currentThread().name}"
        )
        val notificationMessage = context.getString(R.string.please_wait_while_sync)
        helper.sendNotification(message = notificationMessage)
        return@supervisorScope try {
            try {
                // The deletion is awaited at once, so the table is cleared before either refill
                // starts. Wrapping it in async adds no parallelism.
                async { mliDbHelperUseCase.deleteAll() }.await()
                contactNumberListUseCase.recipientContactPhoneNumberAndUpdateMliTable(isAll = true)
                contactNumberListUseCase.readAllPhoneNumberFromContactSourceAndUpdateMliTable()
                Result.success()
            } catch (e: Exception) {
                MLog.e(
                    LOG_TAG, "Exception in worker: ${e.message}"
                )
                Result.failure()
            }

        } finally {
            // The finally block logs the timestamp whether the run succeeded or failed.
            MLog.i(LOG_TAG, "last mli sync :: ${DateUtils.getCurrentDateTimeString()}")
        }
    }

    companion object {
        private const val LOG_TAG = "MultiLineIdentifierWork"
    }
}
