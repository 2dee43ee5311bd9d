package com.sydera.myids.vvm.domainlayer.sms

/**
 * An OMTP SMS body that could not be read.
 */
open class ParsingException(message: String?, cause: Throwable? = null) : Exception(message, cause)
