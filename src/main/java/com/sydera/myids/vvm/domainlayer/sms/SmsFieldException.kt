package com.sydera.myids.vvm.domainlayer.sms

/**
 * A field of an OMTP SMS holds a value that cannot be read as the field's type.
 */
class SmsFieldException(field: SmsMessage.Field, value: String?, cause: Throwable?) :
    ParsingException("Cannot read field ${field.key} from value '$value'", cause)
