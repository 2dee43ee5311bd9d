/*
 * Carries a swipe-to-refresh completion flag through BackProcessorService and republishes it on
 * the app's event bus. sendRefreshNotify puts the flag in an intent for the service, registering
 * this proclet for its action if needed. handleIntent reads the flag back from the extras Bundle,
 * defaulting to true when absent. notifySwipeRefresh then publishes it as a SwipeRefreshStatus
 * from an executor thread.
 */
package com.sydera.myids.networkframework.service.proclets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.networkframework.service.BackProcessorService
import com.sydera.myids.networkframework.service.events.SwipeRefreshStatus
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FlowBus
import kotlinx.coroutines.launch

class SwipeRefreshAction : BaseProclet() {

    override fun handleIntent(intent: Bundle?) {
        // The key must match the one sendRefreshNotify writes; a null Bundle means no notification
        // is published.
        val extra = intent?.getBoolean(
            "com.sydera.myids.networkframework.service.extra.COMPLETED",
            true
        )

        extra?.let {
            notifySwipeRefresh(it)
        }
    }

    private fun notifySwipeRefresh(completed: Boolean) {
        MyIDsApplication.executor.execute(object : Runnable {

            override fun run() {
                val swipeRefreshStatus = SwipeRefreshStatus()
                swipeRefreshStatus.completed = completed
                // Publishing happens in a coroutine on AppPreferences.scope, tagged with TAG, so
                // the executor thread does not wait for it.
                AppPreferences.scope.launch {
                    FlowBus.publish(
                        swipeRefreshStatus,
                        TAG
                    )
                }
            }
        })
    }

    companion object {
        private const val TAG = "SwipeRefreshAction"
        private const val ACTION_SWIPE_REFRESH_NOTIFY =
            "com.sydera.myids.networkframework.service.action.swipeRefreshNotify"

        fun sendRefreshNotify(context: Context?, completed: Boolean) {
            val intent: Intent = Intent(context, BackProcessorService::class.java)
                .putExtra("com.sydera.myids.networkframework.service.extra.COMPLETED", completed)
                .setAction(ACTION_SWIPE_REFRESH_NOTIFY)
            // The proclet is registered on first use
            if (!BackProcessorService.ServiceHelper.hasProclet(ACTION_SWIPE_REFRESH_NOTIFY)) {
                BackProcessorService.ServiceHelper.registerProclet(
                    ACTION_SWIPE_REFRESH_NOTIFY, SwipeRefreshAction()
                )
            }
            BackProcessorService.ServiceHelper.startAction(context, intent)
        }
    }
}
