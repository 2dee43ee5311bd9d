package com.sydera.myids.vvm.domainlayer.sms

/**
 * The keys of an OMTP STATUS or SYNC SMS ("//VVM:STATUS:st=R;rc=0;..." and "//VVM:SYNC:ev=NM;...")
 * and the mark of the fields read as enums.
 */
interface SmsMessage {

    enum class Field(val key: String) {
        // STATUS
        SUBSCRIBER_STATUS("st"),
        RETURN_CODE("rc"),
        SUBSCRIPTION_URL("rs"),
        SERVER_ADDRESS("srv"),
        TUI_ACCESS_NUMBER("tui"),
        CLIENT_SMS_DESTINATION("dn"),
        IMAP_PORT("ipt"),
        IMAP_USER_NAME("u"),
        IMAP_PASSWORD("pw"),
        SMTP_PORT("spt"),
        SMTP_USER_NAME("smtp_u"),
        SMTP_PASSWORD("smtp_pw"),
        SUPPORTED_LANGUAGES("lang"),
        MAX_GREETINGS_LENGTH("g_len"),
        MAX_VOICE_SIGNATURE_LENGTH("vs_len"),
        TUI_PASSWORD_LENGTH("pw_len"),

        // SYNC
        SYNC_TRIGGER_EVENT("ev"),
        MESSAGE_UID("id"),
        NUM_MESSAGE_COUNT("c"),
        MESSAGE_TYPE("t"),
        SENDER("s"),
        TIME("dt"),
        CONTENT_LENGTH("l"),
    }

    /** An enum whose constants are written in the SMS by their OMTP value. */
    interface EnumField : SipServiceApi.OmtpValued
}
