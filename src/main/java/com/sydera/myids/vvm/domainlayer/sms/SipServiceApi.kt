package com.sydera.myids.vvm.domainlayer.sms

/**
 * Values an OMTP visual voicemail SMS carries in its key=value pairs, each enum constant with the
 * text the SMS uses for it.
 */
interface SipServiceApi {

    interface OmtpValued {
        fun getOmtpValue(): String
    }

    /** "ev" of a SYNC message: what changed on the server. */
    enum class SyncType(private val omtpValue: String) : SmsMessage.EnumField {
        NEW_MESSAGE("NM"),
        MAILBOX_UPDATE("MBU"),
        GREETINGS_UPDATE("GU");

        override fun getOmtpValue(): String = omtpValue
    }

    /** "st" of a STATUS message: the provisioning state of the subscriber. */
    enum class SubscriberStatus(private val omtpValue: String) : SmsMessage.EnumField {
        SUBSCRIBER_NEW("N"),
        SUBSCRIBER_READY("R"),
        SUBSCRIBER_PROVISIONED("P"),
        SUBSCRIBER_UNKNOWN("U"),
        SUBSCRIBER_BLOCKED("B");

        override fun getOmtpValue(): String = omtpValue
    }

    /** "rc" of a STATUS message: the result of the request. */
    enum class ResultStatus(private val omtpValue: String) : SmsMessage.EnumField {
        SUCCESS("0"),
        SYSTEM_ERROR("1"),
        SUBSCRIBER_ERROR("2"),
        MAILBOX_UNKNOWN("3"),
        VVM_NOT_ACTIVATED("4"),
        VVM_NOT_PROVISIONED("5"),
        VVM_CLIENT_UNKNOWN("6"),
        VVM_MAILBOX_NOT_INITIALIZED("7");

        override fun getOmtpValue(): String = omtpValue
    }

    /** State of the mailbox connection stored beside the status; no SMS value names one yet. */
    enum class ConnectionState : OmtpValued {
        ;

        override fun getOmtpValue(): String = name
    }
}
