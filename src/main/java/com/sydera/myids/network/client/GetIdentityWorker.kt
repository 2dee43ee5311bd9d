/*
 * Fetches identity information in a background WorkManager job and routes the result to
 * GetIdentityADKHelper. addTask enqueues the "getIdentities" request, and doWork calls startTask.
 * startTask blocks on the shared companion scope while it builds the request and collects the use
 * case's result flow. A successful payload goes to handleResponse, a retryable error only sets the
 * retryPending preference, and any other error is sent to onSuccessResult as a numeric return
 * code. Exceptions escaping startTask make doWork ask WorkManager for a retry.
 */
package com.sydera.myids.network.client

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.messaging.util.WorkScheduler
import com.sydera.myids.network.ApiResult
import com.sydera.myids.onboarding.datalayer.GetIdentityADKHelper
import com.sydera.myids.onboarding.domainlayer.GetIdentityUseCase
import com.sydera.myids.util.AppPreferences
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.calling.settings.GetIdentityResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@HiltWorker
class GetIdentityWorker @AssistedInject constructor(
    @Assisted appContext: Context, @Assisted workerParams: WorkerParameters,
    private val identityUseCase: GetIdentityUseCase, private val getIdentityADKHelper: GetIdentityADKHelper
) : Worker(appContext, workerParams) {
    override fun doWork(): Result {
        // The request runs in the shared scope and doWork waits for it; if it throws, WorkManager
        // is asked to retry.
        return try {
            startTask(identityUseCase, getIdentityADKHelper)
            Result.success()
        } catch (e: Exception) {
            Result.retry()
        }
    }

    companion object {
        private const val TAG = "GetIdentityWorker"
        /**
         * The job and scope live in the companion, so every worker instance shares them. Because
         * the job is a SupervisorJob, one failed run does not cancel it, and later runs can still
         * start in the scope.
         */
        val job: Job = SupervisorJob()
        val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + job)

        /**
         * When the device is offline, nothing is enqueued and no later attempt is scheduled here.
         */
        fun addTask() {
            MLog.i(TAG, "addTask")
            if (NetworkChangeCallback.isConnected(MyIDsApplication.getAppContext())) {
                WorkScheduler.enqueueApiRequest(MyIDsApplication.getAppContext(), "getIdentities")
            }
        }

        private fun onPostExecute() {
            MLog.e(TAG, "onPostExecute jobFinished")
        }

        private fun startTask(useCase: GetIdentityUseCase, helper: GetIdentityADKHelper) {
            MLog.i(TAG, "startTask")
            // The request blocks until it completes; exceptions thrown inside it are logged and
            // passed on to the caller.
            try {
                // Passing the scope's context makes the SupervisorJob the parent of this blocking
                // coroutine. The worker thread stays blocked until the flow completes, so a flow
                // that never completes would keep doWork from returning.
                runBlocking(scope.coroutineContext) {
                    val identityRequest = useCase.buildIdentityRequest()
                    useCase.getIdentityInfo(identityRequest).collect { result ->

                        when (result.resultStatus) {
                            ApiResult.Status.SUCCESS -> {
                                MLog.i(TAG, "getIdentityResponseCallViewModel: Success")
                                // A SUCCESS result without a payload is skipped silently.
                                result.payload?.let { helper.handleResponse(it) }
                            }
                            ApiResult.Status.ERROR -> {
                                MLog.i(TAG, "getIdentityResponseCallViewModel: Error: ${result.messageText}")
                                // A retryable error only marks a pending retry; any other error is passed on as a return code
                                if(result.messageText != null && AppPreferences.isRetryableError(result.messageText!!)){
                                    // No exception is raised here, so doWork still reports
                                    // Result.success for this run.
                                    AppPreferences.getIdentityPrefs().retryPending=true
                                }else{
                                    try {
                                        val c = GetIdentityResponse()
                                        // With the text "401", returnCode becomes 401. With a null
                                        // text, returnCode is null and onSuccessResult is still
                                        // called. With non-numeric text, toInt throws, and the
                                        // inner catch logs it without calling the helper.
                                        c.returnCode=result.messageText?.toInt()
                                        helper.onSuccessResult(c)
                                    }catch ( e:Exception){
                                        MLog.e(TAG, "startTask: Exception: ${e.message}")
                                    }

                                }
                            }
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                MLog.e(TAG, "executeOnExecutor : " + e.message)
                // Rethrowing lets doWork turn the failure into Result.retry instead of
                // Result.success.
                throw e
            }
        }
    }
}
