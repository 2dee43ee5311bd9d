/*
 * Runs the device update as WorkManager work. addTask enqueues a request named "updateUserDevice",
 * but only while the network is connected. When the worker runs, it launches updateToken on a
 * scope shared through the companion object.
 */
package com.sydera.myids.network.onboardingclient.updateUserDevice

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.messaging.util.WorkScheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class UpdateUserDeviceWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    /**
     * Success is reported as soon as the coroutine is launched, before the request finishes.
     * WorkManager therefore never sees the request's outcome.
     */
    override fun doWork(): Result {
        startTask()
        return Result.success()
    }

    companion object {
        private val logTag = UpdateUserDeviceWorker::class.java.simpleName

        /**
         * Because it lives in the companion object, this scope outlives every worker instance and
         * is shared across runs.
         */
        val job = SupervisorJob()
        val scope = CoroutineScope(Dispatchers.IO + job)


        private fun onPostExecute() {
            MLog.e(logTag, "onPostExecute jobFinished")
        }

        private fun startTask() {
            MLog.i(logTag, "startTask")
            // The catch only sees errors thrown while launching; exceptions inside the coroutine
            // do not reach it.
            try {
                scope.launch {
                    UpdateUserDeviceClient().updateToken()
                }
            } catch (e: Exception) {
                MLog.e(logTag, "executeOnExecutor : " + e.message)
            }
        }

        fun addTask() {
            MLog.i(logTag, "addTask")

            // With no connection, nothing is enqueued, and nothing here schedules a later attempt.
            if (NetworkChangeCallback.isConnected(MyIDsApplication.getAppContext())) {
                WorkScheduler.enqueueApiRequest(
                    MyIDsApplication.getAppContext(),
                    "updateUserDevice"
                )
            }
        }
    }
}
