/*
 * Runs the E911 last-called fetch as a WorkManager job. addTask enqueues the work by name only
 * when the device is online. WorkManager then calls doWork on its background thread, which blocks
 * on the fetch inside the shared IO scope and throws the result away.
 */
package com.sydera.myids.network.e911LastCalled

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
import kotlinx.coroutines.runBlocking

class GetE911LastCalledWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    companion object {
        private val TAG = GetE911LastCalledWorker::class.java.simpleName
        // This will be used to cancel on-going asynchronous operations.
        val job = SupervisorJob()

        /**
         * Custom coroutine scope for the background fetch, independent of the worker itself.
         */
        val dispatcherScope = CoroutineScope(Dispatchers.IO + job)

        /**
         * With no connection nothing is enqueued, and no later attempt is scheduled from here.
         */
        fun addTask() {
            MLog.i(TAG, "addTask")
            val isNetworkAvailable = NetworkChangeCallback.isConnected(MyIDsApplication.context)
            if (isNetworkAvailable) {
                WorkScheduler.enqueueApiRequest(MyIDsApplication.context , "getE911LastCalled")
            }
        }

        private fun startTask() {
            MLog.i(TAG, "startTask")

            try {
                // The shared SupervisorJob becomes the parent of this blocking coroutine, so
                // cancelling it makes runBlocking throw a CancellationException, which the catch
                // below logs like any other failure.
                runBlocking(dispatcherScope.coroutineContext) {
                    val fetchLastCalled = GetE911LastCalledClient()
                    // The returned ApiResult is ignored, so the call matters only for its request
                    // and its timestamp check.
                    fetchLastCalled.e911LastedCalled()
                }
            } catch (e: Exception) {
                MLog.e(TAG, "executeOnExecutor : " + e.message)
            }
        }

        private fun onPostExecute() {
            MLog.e(TAG,"onPostExecute jobFinished")

        }
    }

    override fun doWork(): Result {
        startTask()
        // Success is returned once the fetch is done, whatever its result, so WorkManager never
        // retries it.
        return Result.success()
    }
}
