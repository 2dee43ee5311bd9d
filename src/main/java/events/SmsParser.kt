package events

/**
 * Published on FlowBus by ImapInterface when the last attempt to download a voicemail failed;
 * uid is the message's IMAP uid.
 */
data class SmsParser(val uid: Int)
