/*
 * Handles the SIP branch of MessageActionGate by queuing the message through SipHelper for the
 * sending identity. It returns true only when the message was queued, and the SMS branch always
 * returns false. The identity is closed after every SIP attempt, whether it succeeds or fails.
 */
package com.sydera.myids.messaging.manage.datalayer.provider

import app.messaging.callbacks.MessageActionGate
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.corevoip.sip.SipHelper
import com.sydera.myids.messaging.manage.datalayer.model.MessageThreadModel
import com.sydera.myids.messaging.manage.datalayer.model.ThreadData
import com.sydera.myids.model.Identity

class SipMessage : MessageActionGate {
    override fun sendSmsMessage(identity: Identity?, number: String?, body: String?, threadId: Long, noBody: Boolean): Boolean {
        return false
    }

    /**
     * A null identity or message throws inside the try and is logged as a failure. An identity
     * whose id is 0 or below returns false without queuing. Either way, finally closes the
     * identity.
     */
    override fun sendSipMessage(fromIdentity: Identity?, thread: ThreadData?, modelMessage: MessageThreadModel?): Boolean {
        var sent = false
        try {
            if (fromIdentity!!.get_id() > 0L) {
                SipHelper.queueMessage(fromIdentity, thread, modelMessage!!)
                sent = true
            }
        } catch (e: Exception) {
            MLog.e(TAG, "sendMessage() - Exception : " + e.message)
        } finally {
            fromIdentity?.close()
        }
        return sent
    }

    companion object {
        private const val TAG = "SIPMessage"
    }
}
