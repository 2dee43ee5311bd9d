/*
 * Re-checks the relationship reuse state for every stored identity on this device, off the
 * caller's thread. start sends the action to BackProcessorService and registers a proclet for it
 * on first use. handleIntent ignores its bundle and queues updateRelations on the application
 * executor, doing nothing when there is none.
 */
package com.sydera.myids.networkframework.service.proclets

import android.content.Intent
import android.os.Bundle
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.model.Relationship
import com.sydera.myids.networkframework.service.BackProcessorService

class CheckRelationRangeProclet : BaseProclet() {
    companion object {
        private const val ACTION =
            "com.sydera.myids.networkframework.service.action.CheckRelationRange"
        private const val TAG = "CheckRelationRange"

        private fun updateRelations() {
            val deviceNumber = MyIDsApplication.deviceInfo.deviceNumber
            val identity = Identity()
            try {

                if (identity.get()) {
                    // The do-while runs once for each row, starting from the one get() loaded and
                    // advancing with next(). Each pass builds a fresh Relationship carrying that
                    // identity's id and the device number.
                    do {
                        val relationship = Relationship()
                        relationship.identity = identity.get_id()
                        relationship.deviceNum = deviceNumber
                        relationship.checkRelationshipReuseState2()
                    } while (identity.next())
                }
            } catch (ex: Exception) {
                // An exception stops the loop at the failing identity, so later identities are not
                // checked in this run; the identity is still closed.
                MLog.e(TAG, "CheckRelationRangeexception : " + ex.message)

            } finally {
                identity.close()
            }
        }

        fun start() {
            val context = MyIDsApplication.appContext
            val intent = Intent(context, BackProcessorService::class.java)
            intent.action = ACTION
            BackProcessorService.ServiceHelper.run {
                if (!hasProclet(ACTION)) {
                    registerProclet(ACTION, CheckRelationRangeProclet())
                }
                startAction(context, intent)
            }
        }
    }

    override fun handleIntent(params: Bundle?) {
        val executor = MyIDsApplication.executor
        executor?.run { executor.execute { updateRelations() } }
    }
}
