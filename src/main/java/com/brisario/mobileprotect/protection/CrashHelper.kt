/*
 * Decides whether a protection event only triggers the callback and checks or also ends the app.
 * crashIfNeeded launches a coroutine on the main dispatcher that holds the shared lock, so
 * overlapping calls run one after another. Inside it, a callback job (only when a non-default
 * callback is set) and a protection-check job run concurrently and are awaited. Only when forced
 * does teardown follow: finish the activity from activityDeferred, remove the app tasks, then kill
 * the process.
 */
package com.brisario.mobileprotect.protection

import android.app.Activity
import android.app.ActivityManager
import android.content.Context.ACTIVITY_SERVICE
import android.os.Process
import android.system.Os
import com.brisario.mobileprotect.CallbackHelper
import com.brisario.mobileprotect.MobileProtect
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

internal object CrashHelper {

    /**
     * Compared by reference with emptyCallback, so the callback job is created only after a
     * different lambda is assigned.
     */
    var callback: suspend (String) -> Unit = emptyCallback
    /**
     * Until completed, the teardown step waits at most 100 ms for it and is then skipped.
     */
    val activityDeferred = CompletableDeferred<Activity>()
    var crashEnabled = false
    /** Passed through to [CallbackHelper.executeCallbackAfterActivityWithTimeout]. */
    var reportEnabled = true

    fun crashIfNeeded(
        reason: String,
        forceIfNoCallback: Boolean
    ) {
        // For example, crashEnabled false with forceIfNoCallback true still proceeds.
        if (!crashEnabled && !forceIfNoCallback) {
            return
        }
        CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
            lock.withLock {
                // listOfNotNull drops the null entry when no callback is set, so joinAll then
                // waits only for the checks job.
                val jobs = listOfNotNull(
                    if (callback != emptyCallback) {
                        async {
                            withTimeout(10_000L) {
                                CallbackHelper.executeCallbackAfterActivityWithTimeout(
                                    reason,
                                    callback,
                                    reportEnabled
                                )
                            }
                        }
                    } else null,
                    async {
                        withTimeout(1_000L) {
                            withContext(Dispatchers.Main) {
                                MobileProtect.runProtectionChecks()
                            }
                        }
                    },
                )
                // Teardown begins only after both jobs have finished.
                jobs.joinAll()

                if (forceIfNoCallback) {
                    // Close the registered activity, then remove all tasks and kill the process.
                    withTimeoutOrNull(100L) {
                        // withTimeoutOrNull returns null on timeout instead of throwing, so the
                        // kill steps below still run.
                        val activity = activityDeferred.await()
                        activity.finishAffinity()
                        activity.finishAndRemoveTask()
                    }
                    val activityManager =
                        MobileProtect.application!!.applicationContext.getSystemService(ACTIVITY_SERVICE) as ActivityManager
                    activityManager.appTasks.forEach {
                        it.finishAndRemoveTask()
                    }
                    // Signal 9 is SIGKILL; each later call runs only if the process is still
                    // alive.
                    Os.kill(Process.myPid(), 9)
                    Process.killProcess(Process.myPid())
                    Runtime.getRuntime().exit(10);
                }
            }
        }
    }
}
