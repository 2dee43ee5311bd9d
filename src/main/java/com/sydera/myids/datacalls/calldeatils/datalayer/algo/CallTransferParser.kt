/*
 * Parses text chunks that start with CALLTRANSFER and turns them into objects posted on the
 * default EventBus. consume claims any non-null chunk that starts with the prefix and returns true
 * even when the rest cannot be parsed. The text after the single colon is split on spaces, and the
 * field count picks what is posted. Six fields post a NameValueEntry. Three fields or one field
 * post a MessageHeader. Callers share one parser through orCreateInstance.
 */
package com.sydera.myids.datacalls.calldeatils.datalayer.algo

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.networkframework.service.events.MessageHeader
import com.sydera.myids.networkframework.service.events.NameValueEntry
import org.greenrobot.eventbus.EventBus

class CallTransferParser  // A class that handles parsing CALLTRANSFER chunks
{
    interface CallTransferEvent {
        companion object {
            const val UP = "Up"
            const val RING = "Ring"
            const val TRANSFEREE_HANGUP = "transferee_hangup"
            const val TRANSFER_TARGET_HANGUP = "transfer_target_hangup"
        }
    }

    interface CallTransferStatus {
        companion object {
            const val CALLING_TRANSFER_TARGET = "calling_transfer_target"
            const val TRANSFER_TARGET_HANGUP = "transfer_target_hangup"
            const val TRANSFEREE_HANGUP = "transferee_hangup"
        }
    }

    fun consume(data: String?): Boolean {
        MLog.logInfoIfAllowed(TAG, "consume($data)")
        var retval = false
        // A chunk counts as consumed as soon as the prefix matches, so a malformed body still
        // returns true and simply posts nothing.
        if (null != data && data.startsWith(CALL_TRANSFER)) {
            retval = true
            // Splits on every colon, so a body that itself contains a colon gives more than two
            // parts and nothing is posted.
            val callData: Array<String> = data.split(":").toTypedArray()
            if (callData.size == 2 && callData[0] == CALL_TRANSFER) {
                val evt = MessageHeader()
                // Splits on single spaces after trimming, so two spaces in a row add an empty
                // field and change the count that selects a branch below.
                val fields: Array<String> = callData[1].trim { it <= ' ' }.split(" ").toTypedArray()
                // For example, "CALLTRANSFER: a b c d X 123" gives six fields, and the entry gets
                // name "X" and the formatted form of "123".
                if (fields.size == 6) {
                    val callConnected = NameValueEntry()
                    callConnected.name = fields[4]
                    callConnected.value = E164NumberRules.formatNumber(fields[5])
                    MLog.logInfoIfAllowed(
                        TAG, "consume() posting callConnected"
                                + ".sls=" + callConnected.name
                                + " - callConnected.far=" + callConnected.value
                    )
                    EventBus.getDefault().post(callConnected)
                }
                // Three fields map the first to sender and the third to recipient, ignoring the
                // middle one, and a single field fills both. Any other count, including six,
                // leaves the header empty.
                if (fields.size == 3) {
                    evt.sender = fields[0]
                    evt.recipient = fields[2]
                } else if (fields.size == 1) {
                    evt.sender = fields[0]
                    evt.recipient = fields[0]
                }
                // The header is posted only when one of the branches above set both sender and
                // recipient.
                if (null != evt.sender && null != evt.recipient) {
                    MLog.logInfoIfAllowed(
                        TAG, "consume() posting evt.subject=" + evt.sender
                                + " - evt.event=" + evt.recipient
                    )
                    EventBus.getDefault().post(evt)
                }
            }
        }
        return retval
    }

    companion object {
        const val CALL_TRANSFER = "CALLTRANSFER"
        private const val TAG = "CallTransferParser"
        /**
         * Lazy creation in orCreateInstance is not synchronized, and the public setter lets
         * callers replace or clear the shared instance.
         */
        var instance: CallTransferParser? = null
        val orCreateInstance: CallTransferParser?
            get() {
                if (null == instance) {
                    instance = CallTransferParser()
                }
                return instance
            }
    }
}
