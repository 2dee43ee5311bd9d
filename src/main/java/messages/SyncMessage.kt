/*
 * Reads the SYNC fields from the wrapped SMS data once, at construction, and hands the message to
 * the visitor's sync handler through accept.
 */
package messages

import com.sydera.myids.vvm.domainlayer.sms.SipServiceApi
import com.sydera.myids.vvm.domainlayer.sms.SmsMessage.Field
import com.sydera.myids.vvm.domainlayer.util.WrappedMessageData

/**
 * "//VVM:SYNC:" SMS: the server tells of a new message, a mailbox change or a greetings change.
 */
class SyncMessage(data: WrappedMessageData) : VvmMessage() {
    val syncType: SipServiceApi.SyncType? =
        data.getEnumValue(Field.SYNC_TRIGGER_EVENT, SipServiceApi.SyncType::class.java)
    val id: String? = data.getString(Field.MESSAGE_UID)
    /**
     * The count and the time default to 0 when their field is absent, so 0 can't be told apart
     * from a sent zero.
     */
    val newMessageCount: Int = data.getInt(Field.NUM_MESSAGE_COUNT) ?: 0
    val senderNumber: String? = data.getString(Field.SENDER)
    val newMessageDateTime: Long = data.getLong(Field.TIME) ?: 0L

    override fun accept(visitor: VvmMessageVisitor) {
        visitor.visitSync(this)
    }

    override fun toString(): String =
        "SyncMessage(syncType=$syncType, id=$id, newMessageCount=$newMessageCount, newMessageDateTime=$newMessageDateTime)"
}
