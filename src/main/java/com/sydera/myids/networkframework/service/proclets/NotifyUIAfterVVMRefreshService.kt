/*
 * Asks the UI to refresh its list status after a VVM refresh, without reading anything from the
 * request. start() registers one instance of this proclet under its action string if none is
 * registered yet, then passes the intent to BackProcessorService.startAction. handleIntent then
 * builds a NotifyToUpdateListStatus event with updated set to true and publishes it through
 * FlowBus.
 */
package com.sydera.myids.networkframework.service.proclets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.networkframework.service.BackProcessorService
import com.sydera.myids.networkframework.service.events.NotifyToUpdateListStatus
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FlowBus
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 1)
internal class NotifyUIAfterVVMRefreshService : BaseProclet() {

    private fun notifyToUpdateUI() {
        // If getExecutor() returns null, the block is skipped and no event is published.
        MyIDsApplication.getExecutor()?.execute {
            val evt = NotifyToUpdateListStatus()
            evt.updated = true
            // Publishing is launched on the AppPreferences coroutine scope, so the executor task
            // returns before FlowBus delivers the event.
            AppPreferences.getCoroutineScope().launch { FlowBus.publish(evt, "NotifyUIAfterVVMRefreshService") }
        }
    }

    /**
     * The bundle is ignored, so every request publishes the same event.
     */
    override fun handleIntent(intent: Bundle?) {
        notifyToUpdateUI()
    }

    companion object {
        private const val ACTION_REFRESH_UI_AFTER_UPDATE =
            "com.sydera.myids.networkframework.service.action.refreshUIAfterUpdate"

        fun start(context: Context?) {
            Intent(context, BackProcessorService::class.java).apply {
                action = ACTION_REFRESH_UI_AFTER_UPDATE
                // The check keeps one instance per action, so repeated start() calls reuse the
                // proclet that is already registered.
                if (!BackProcessorService.hasProclet(ACTION_REFRESH_UI_AFTER_UPDATE)) {
                    BackProcessorService.registerProclet(
                        ACTION_REFRESH_UI_AFTER_UPDATE,
                        NotifyUIAfterVVMRefreshService()
                    )
                }
                BackProcessorService.startAction(context, this)
            }
        }
    }
}
