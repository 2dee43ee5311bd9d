/*
 * Renames the device's native contact entry to match an identity, handling the work in the
 * background. start() puts the identity id into an intent, registers one instance of this proclet
 * under its action if none is registered yet, and calls BackProcessorService.startAction.
 * handleIntent reads the id back and queues the rename on the application executor. The worker
 * loads the Identity, passes it to NativeContactAlias.updateContactName and always closes it.
 */
package com.sydera.myids.networkframework.service.proclets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.utils.NativeContactAlias
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.BackProcessorService

@StabilityInferred(parameters = 1)
class RenameNativeContactService : BaseProclet() {

    private fun queueRename(identity: Long) {
        // If getExecutor() returns null, no rename runs.
        MyIDsApplication.getExecutor()?.execute {
            val model = Identity()
            try {
                model[identity]
                // Exceptions from loading or renaming are caught and logged, so a failed rename
                // does not reach the executor thread.
                NativeContactAlias.updateContactName(model)
            } catch (e: Exception) {
                MLog.e(
                    TAG,
                    TAG + "exception : ${e.message}"
                )
            } finally {
                // Closing in finally releases the Identity even when updateContactName throws.
                model.close()
            }
        }
    }

    override fun handleIntent(intent: Bundle?) {
        // A null bundle queues nothing.
        intent?.let {
            // A missing extra reads as identity 0.
            queueRename(it.getLong("com.sydera.myids.networkframework.service.extra.IDENTITY", 0))
        }
    }

    companion object {
        private const val TAG = "RenameNativeContact"

        private const val ACTION_RENAME_NATIVE_CONTACT =
            "com.sydera.myids.networkframework.service.action.renameNativeContact"

        fun start(context: Context?, identity: Long) {
            Intent(context, BackProcessorService::class.java).apply {
                action = ACTION_RENAME_NATIVE_CONTACT
                putExtra("com.sydera.myids.networkframework.service.extra.IDENTITY", identity)
                // This check leaves an existing registration in place, so repeated start() calls
                // reuse the same proclet instance.
                if (!BackProcessorService.hasProclet(ACTION_RENAME_NATIVE_CONTACT)) {
                    BackProcessorService.registerProclet(
                        ACTION_RENAME_NATIVE_CONTACT,
                        RenameNativeContactService()
                    )
                }
                BackProcessorService.startAction(context, this)
            }
        }
    }
}
