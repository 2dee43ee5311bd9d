/*
 * Reads every field from the wrapped SMS data once, at construction, into read-only properties;
 * accept then hands the message to the visitor's status handler.
 */
package messages

import com.sydera.myids.vvm.domainlayer.sms.SipServiceApi
import com.sydera.myids.vvm.domainlayer.sms.SmsMessage.Field
import com.sydera.myids.vvm.domainlayer.util.WrappedMessageData

/**
 * "//VVM:STATUS:" SMS: the provisioning state of the subscriber and the mailbox account (IMAP
 * and SMTP) the client connects with. Missing fields stay null, or 0 for the lengths.
 */
class StatusMessage(data: WrappedMessageData) : VvmMessage() {
    val subscriberStatus: SipServiceApi.SubscriberStatus? =
        data.getEnumValue(Field.SUBSCRIBER_STATUS, SipServiceApi.SubscriberStatus::class.java)
    val resultStatus: SipServiceApi.ResultStatus? =
        data.getEnumValue(Field.RETURN_CODE, SipServiceApi.ResultStatus::class.java)
    val subscriptionUrl: String? = data.getString(Field.SUBSCRIPTION_URL)
    val serverAddress: String? = data.getString(Field.SERVER_ADDRESS)
    val tuiAccessNumber: String? = data.getString(Field.TUI_ACCESS_NUMBER)
    /**
     * Filled from the CLIENT_SMS_DESTINATION field.
     */
    val greetingReset: String? = data.getString(Field.CLIENT_SMS_DESTINATION)
    val imapPort: String? = data.getString(Field.IMAP_PORT)
    val imapUser: String? = data.getString(Field.IMAP_USER_NAME)
    val imapPassword: String? = data.getString(Field.IMAP_PASSWORD)
    val smtpPort: String? = data.getString(Field.SMTP_PORT)
    val smtpUser: String? = data.getString(Field.SMTP_USER_NAME)
    val smtpPassword: String? = data.getString(Field.SMTP_PASSWORD)
    /**
     * A missing length becomes 0 through the elvis, so a length sent as 0 and an absent field look
     * the same.
     */
    val maxGreetingsLength: Int = data.getInt(Field.MAX_GREETINGS_LENGTH) ?: 0
    val maxVoiceSignatureLength: Int = data.getInt(Field.MAX_VOICE_SIGNATURE_LENGTH) ?: 0

    /** The IMAP server the mailbox is on. */
    val vvmAddress: String?
        get() = serverAddress

    /**
     * The visitor's visitStatus gets this instance, which is never null here, though the parameter
     * allows null.
     */
    override fun accept(visitor: VvmMessageVisitor) {
        visitor.visitStatus(this)
    }

    /**
     * Prints only the two statuses, the server address and the IMAP port; user names and passwords
     * are left out.
     */
    override fun toString(): String =
        "StatusMessage(subscriberStatus=$subscriberStatus, resultStatus=$resultStatus, serverAddress=$serverAddress, imapPort=$imapPort)"
}
