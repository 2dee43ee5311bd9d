/*
 * Maps relationship numbers for call data in the background. startActionSyncGuests sends a
 * BackProcessorService Intent that carries no extras and registers this proclet for the action if
 * needed. handleIntent then queues the mapping on the application executor.
 */
package com.sydera.myids.networkframework.service.proclets

import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.calldeatils.datalayer.model.Calls
import com.sydera.myids.networkframework.service.BackProcessorService

@StabilityInferred(parameters = 1)
class SyncGuestsProclet : BaseProclet() {

    private fun syncGuests() {
        // If the executor is null, nothing runs.
        MyIDsApplication.executor?.execute {
            mapRelationshipNumbers()
        }
    }

    /**
     * The Bundle is ignored, because the action takes no input.
     */
    override fun handleIntent(intent: Bundle?) {
        syncGuests()
    }

    companion object {
        const val STABLE = 0
        private const val ACTION_SYNC_GUESTS = "com.sydera.myids.networkframework.service.action.syncGuests"
        private const val TAG = "SyncGuestsService"

        /** Called from background thread  */
        private fun mapRelationshipNumbers() {
            // A new Calls instance is built on each run, and the mapping runs on it.
            val callGroups = Calls()
            MLog.i(TAG, "mapRelationshipNumbers")
            callGroups.mapRelationshipNumbers()
        }

        fun startActionSyncGuests() {
            MLog.i(TAG, "startActionSyncGuests")
            val ctx = MyIDsApplication.appContext
            val intent = Intent(ctx, BackProcessorService::class.java)
            intent.action = ACTION_SYNC_GUESTS
            val s = BackProcessorService.ServiceHelper
            // Registers only when no proclet exists for the action yet.
            if(!s.hasProclet(ACTION_SYNC_GUESTS)) {
                s.registerProclet(ACTION_SYNC_GUESTS, SyncGuestsProclet())
            }
            s.startAction(ctx, intent)
        }
    }

}
