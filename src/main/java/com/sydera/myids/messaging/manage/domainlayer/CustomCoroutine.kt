/*
 * Gives subclasses a background-task shape built on coroutines. execute runs doInBackground on the
 * Default dispatcher in GlobalScope, then passes its result to onPostExecute on the Main
 * dispatcher. cancel reads the job stored by execute, so calling it before execute throws, because
 * the lateinit field is unset.
 */
package com.sydera.myids.messaging.manage.domainlayer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class CustomCoroutine<Params, Progress, Result> {

    lateinit var job: Job

    protected abstract fun doInBackground(vararg params: Params?): Result

    protected open fun onPostExecute(result: Result?) {}

    protected open fun onPreExecute() {}

    fun execute(vararg params: Params?) {
        job = GlobalScope.launch(Dispatchers.Default) {
            val result = doInBackground(*params)

            withContext(Dispatchers.Main) {
                onPostExecute(result)
            }
        }
    }

    open fun onCancelled(result: Result?) {}

    fun cancel() {
        if (job.isActive) {
            job.cancel()
        }
    }
}
