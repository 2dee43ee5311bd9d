/*
 * Places an outgoing call for a stored identity off the caller's thread. start packs the identity
 * id and far number into an intent for BackProcessorService, and registers a CallVoicemailProclet
 * for the action first if none exists. handleIntent unpacks the two values and hands placeCall to
 * the application executor. placeCall loads the identity and picks a CallHandler from CALL_MAKERS
 * by the identity's resolved outgoing call mechanism. It posts an EventDescriptor on the default
 * EventBus when the call is refused or anything throws.
 */
package com.sydera.myids.networkframework.service.proclets

import android.content.Intent
import android.os.Bundle
import call.CallHandler
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.calldeatils.datalayer.model.SIPCall
import com.sydera.myids.datacalls.calldeatils.datalayer.model.TDMCall
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.BackProcessorService
import com.sydera.myids.networkframework.service.events.EventDescriptor
import org.greenrobot.eventbus.EventBus

class CallVoicemailProclet : BaseProclet() {
    companion object {
        private const val ACTION =
            "com.sydera.myids.networkframework.service.action.CallVoicemail"
        private const val TAG = "CallVoicemail"
        /**
         * Maps a resolved call mechanism value to its handler: 0 to a TDMCall and 1 to a SIPCall.
         * It is filled once in the companion init block. Any other mechanism value places no call
         * and posts no event.
         */
        private val CALL_MAKERS: HashMap<Long, CallHandler>

        private fun placeCall(identity: Long, farNum: String?) {
            val idVal = Identity()
            try {
                // When the indexed get returns false, nothing is called or posted, and idVal is
                // still closed in finally.
                if (idVal[identity]) {
                    MLog.v(TAG, "Got ID: " + idVal.name)
                    val callMech = idVal.resolvedCallMechanismOut
                    if (CALL_MAKERS.containsKey(callMech)) {
                        val callMaker = CALL_MAKERS[callMech]
                        // A false result from makeCall is reported as an event whose name is the
                        // far number and whose description is the handler's error text.
                        if (!callMaker?.makeCall(farNum, farNum, identity, 0L)!!) {
                            val descriptor = EventDescriptor()
                            descriptor.name = farNum
                            descriptor.description = callMaker.error
                            EventBus.getDefault().post(descriptor)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception, including one thrown by makeCall, is logged and then posted as an
                // event carrying the exception's text.
                MLog.e(TAG, "CallVoicemailexception : " + e.message)
                val descriptor = EventDescriptor()
                descriptor.name = farNum
                descriptor.description = e.toString()
                EventBus.getDefault().post(descriptor)
            } finally {
                // Runs on success, refusal and exception alike, so idVal is closed on every path.
                idVal.close()
            }
        }

        init {
            CALL_MAKERS = HashMap<Long, CallHandler>()
            CALL_MAKERS[0L] = TDMCall()
            CALL_MAKERS[1L] = SIPCall()
        }

        fun start(identity: Long, farNum: String?) {
            val context = MyIDsApplication.appContext
            val intent = Intent(context, BackProcessorService::class.java)
            intent.action = ACTION
            intent.putExtra("com.sydera.myids.networkframework.service.extra.ID", identity)
            intent.putExtra("com.sydera.myids.networkframework.service.extra.FAR_NUM", farNum)
            BackProcessorService.ServiceHelper.run {
                if (!hasProclet(ACTION)) {
                    registerProclet(ACTION, CallVoicemailProclet())
                }
                startAction(context, intent)
            }
        }
    }

    private fun executeCall(identity: Long, farNum: String?) {
        val executor = MyIDsApplication.executor
        // With no executor available, the request is dropped without any event.
        executor?.run {
            executor.execute {
                placeCall(identity, farNum)
            }
        }
    }

    override fun handleIntent(params: Bundle?) {
        // A missing ID extra reads as 0 and a missing number reads as null; a null bundle does
        // nothing.
        params?.run {
            executeCall(
                getLong("com.sydera.myids.networkframework.service.extra.ID"),
                getString("com.sydera.myids.networkframework.service.extra.FAR_NUM")
            )
        }
    }
}
