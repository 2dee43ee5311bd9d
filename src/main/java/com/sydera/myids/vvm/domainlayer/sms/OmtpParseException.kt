package com.sydera.myids.vvm.domainlayer.sms

/**
 * The SMS is no OMTP STATUS or SYNC message, or one of its key=value pairs is malformed.
 */
class OmtpParseException(message: String?) : ParsingException(message)
