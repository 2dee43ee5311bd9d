/*
 * Handles the SMS branch of MessageActionGate by opening the platform SMS composer through
 * MessagesUtil instead of sending anything directly. sendSmsMessage always reports true once the
 * composer is opened, and the SIP branch does nothing and also returns true. The sendStored
 * variants reuse the composer helpers with the instance's phoneNumber, bodyText and noBody fields.
 */
package com.sydera.myids.messaging.manage.datalayer.provider

import app.messaging.callbacks.MessageActionGate
import com.sydera.myids.messaging.manage.datalayer.model.MessageThreadModel
import com.sydera.myids.messaging.manage.datalayer.model.ThreadData
import com.sydera.myids.messaging.util.helper.MessagesUtil
import com.sydera.myids.model.Identity
import com.sydera.myids.util.PhoneUtil

class SMSMessage : MessageActionGate {
    private var recipient: String? = null
    private var phoneNumber: String? = null
    private var bodyText: String? = null
    private var timestamp: Long = 0
    private var noBody = false

    /**
     * When noBodyText is true the composer opens with only the number, and sendingText is dropped.
     */
    private fun openComposer(sendingNumber: String?, sendingText: String?, noBodyText: Boolean) {
        if (noBodyText) {
            MessagesUtil.openSmsComposer(sendingNumber)
        } else {
            MessagesUtil.openSmsComposerWithBody(sendingNumber, sendingText)
        }
    }

    /**
     * An emergency number always opens the composer without a prefilled body. A null number skips
     * the emergency check and takes the with-body branch.
     */
    private fun openComposerIfEmergency(sendingNumber: String?, sendingText: String?) {
        if (sendingNumber != null && PhoneUtil.isEmergencyNumber(sendingNumber)) {
            MessagesUtil.openSmsComposer(sendingNumber)
        } else {
            MessagesUtil.openSmsComposerWithBody(sendingNumber, sendingText)
        }
    }

    /**
     * The identity and threadId are ignored, and true only means the composer was opened, not that
     * a message was delivered.
     */
    override fun sendSmsMessage(identity: Identity?, number: String?, body: String?, threadId: Long, noBody: Boolean): Boolean {
        openComposer(number, body, noBody)
        return true
    }

    override fun sendSipMessage(fromIdentity: Identity?, thread: ThreadData?, modelMessage: MessageThreadModel?): Boolean {
        return true
    }

    fun sendStored() {
        openComposer(phoneNumber, bodyText, noBody)
    }


    fun sendStoredIfEmergency() {
        openComposerIfEmergency(phoneNumber, bodyText)
    }

    companion object {
        private val TAG = "SMSMessage"
    }
}
