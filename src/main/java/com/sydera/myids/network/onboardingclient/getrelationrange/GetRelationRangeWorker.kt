/*
 * Runs a background job that fetches the relationship range through the use case, saves it for the
 * cached user on success and logs errors. The companion's addTask enqueues this work through
 * WorkScheduler only when the network is connected, and marks taskInProgress. doWork clears that
 * flag through onPostExecute on the main dispatcher once the flow completes. Exceptions are caught
 * and logged, and the worker reports success either way, so WorkManager never retries it.
 */
package com.sydera.myids.network.onboardingclient.getrelationrange

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.messaging.util.WorkScheduler
import com.sydera.myids.network.ApiResult
import com.sydera.myids.onboarding.domainlayer.GetRelationshipRangeUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@HiltWorker
class GetRelationRangeWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val relationshipRangeUseCase: GetRelationshipRangeUseCase
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        MLog.i(tag, "startTask")

        try {
            // Each emitted result is handled in turn, and collect suspends until the flow
            // completes.
            relationshipRangeUseCase.getRelationshipRangeApi().collect {
                when (it.resultStatus) {
                    ApiResult.Status.SUCCESS -> {
                        // Saves the received data together with the user currently held in
                        // UserCache.
                        relationshipRangeUseCase.saveRange(it.data, UserCache.getUser())
                    }

                    ApiResult.Status.ERROR -> {
                        MLog.e(tag, "error doWork: relationshipRangeUseCase")
                    }
                }
            }

            // Finish the task on the main dispatcher
            withContext(Dispatchers.Main) {
                onPostExecute()
            }

        } catch (e: Exception) {
            // Any exception from the flow or the save lands here, which skips onPostExecute and
            // leaves taskInProgress true.
            MLog.e(tag, "executeOnExecutor : " + e.message)
        }

        // Always reports success, also after an error
        return Result.success()
    }

    companion object {
        private val tag = "GetRelationRangeWorker"
        private var taskInProgress = false

        fun addTask() {
            MLog.i(tag, "addTask :  doesTaskInProgress " + taskInProgress)
            // Without a connection nothing is enqueued and the flag stays as it was.
            if (NetworkChangeCallback.isConnected(MyIDsApplication.getAppContext())) {
                taskInProgress = true
                WorkScheduler.enqueueApiRequest(MyIDsApplication.getAppContext(), "getRelationRange")
            }
        }

        private fun onPostExecute() {
            taskInProgress = false
            MLog.i(tag, "onPostExecute jobFinished")
        }

    }

}
