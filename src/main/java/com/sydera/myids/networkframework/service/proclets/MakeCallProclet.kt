/*
 * Places an outgoing call in the background. startCall packs the identity id, far-end number and
 * contact id into an Intent for BackProcessorService, registers a MakeCallProclet for the action
 * if none is registered yet, and starts it. handleIntent later reads those extras back and runs
 * placeCall on the application executor.
 */
package com.sydera.myids.networkframework.service.proclets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.ActionCallService
import com.sydera.myids.networkframework.service.BackProcessorService

@StabilityInferred(parameters = 1)
class MakeCallProclet : BaseProclet() {

    override fun handleIntent(intent: Bundle?) {
        MLog.v(TAG, "ACTION_CALL")
        val identity = intent?.getString(EXTRA_ID)
        val farNum = intent?.getString(EXTRA_FAR_NUM)
        // With a non-null Bundle this is -1 when the extra is absent. Only a null Bundle yields
        // null.
        val contactId = intent?.getLong(EXTRA_CONTACT_ID, -1L)
        MLog.g(
            TAG,
            "calling callNumber($identity, $farNum, $contactId);"
        )
        // If the executor is null, nothing runs and no call is placed.
        MyIDsApplication.executor?.execute {
            placeCall(identity, farNum, contactId)
        }
    }

    companion object {
        private fun placeCall(identity: String?, farNum: String?, contactId: Long?) {
            // All three values must be non-null before the call is made. A contact id of -1 still
            // passes.
            if (identity != null && farNum != null && contactId != null) {
                ActionCallService.makeCall(identity, farNum, contactId)
            }
        }

        const val STABLE = 0
        private const val ACTION_MAKE_CALL = "com.sydera.myids.networkframework.service.action.makeCall"
        private const val TAG = "ActionCallServiceNew"

        fun startCall(context: Context?, id: String, farNum: String?, contactId: Long) {
            MLog.g(TAG, "startActionCallNumber($id,$farNum,$contactId)")
            val intent = Intent(context, BackProcessorService::class.java)
            intent.action = ACTION_MAKE_CALL
            intent.putExtra(EXTRA_ID, id)
            intent.putExtra(EXTRA_FAR_NUM, farNum)
            intent.putExtra(EXTRA_CONTACT_ID, contactId)
            val s = BackProcessorService.ServiceHelper
            // Registers only when no proclet exists for the action yet, so later calls reuse the
            // existing instance.
            if(!s.hasProclet(ACTION_MAKE_CALL)) {
                s.registerProclet(ACTION_MAKE_CALL, MakeCallProclet())
            }
            s.startAction(context, intent)
        }
    }

}
