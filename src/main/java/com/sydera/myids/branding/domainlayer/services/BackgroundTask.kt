package com.sydera.myids.branding.domainlayer.services

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Runs doInBackground off the main thread and hands its result to onPostExecute on the main
 * looper. onPreExecute runs on the caller's thread before the work is queued. Tasks run one after
 * another on a shared worker thread, in the order they were executed; name labels the worker
 * thread while the task runs.
 */
abstract class BackgroundTask<Params, Progress, Result>(private val name: String) {

    protected open fun onPreExecute() {}

    protected abstract fun doInBackground(vararg params: Params?): Result?

    protected open fun onPostExecute(result: Result?) {}

    fun execute(vararg params: Params?): BackgroundTask<Params, Progress, Result> {
        onPreExecute()
        executor.execute {
            val worker = Thread.currentThread()
            val workerName = worker.name
            worker.name = name
            val result = try {
                doInBackground(*params)
            } finally {
                worker.name = workerName
            }
            mainHandler.post { onPostExecute(result) }
        }
        return this
    }

    companion object {
        private val executor: Executor = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "BackgroundTask").apply { isDaemon = true }
        }
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
