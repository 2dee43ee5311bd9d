package parsing

/**
 * A phone number read from a SIP URI: the number in E.164 form, whether it was parsed for a
 * message (not a call), whether it came from a contact lookup, and the URI's user part.
 */
data class ParsedUriNumber(
    val number: String,
    val isMessageURIParsing: Boolean,
    val resolvedFromContacts: Boolean,
    val contact: String?
)
