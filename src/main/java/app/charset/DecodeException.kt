/*
 * Malformed-input exception that reports a caller-supplied text through message instead of
 * MalformedInputException's input-length text; the input length is always 0.
 */
package app.charset

import java.nio.charset.MalformedInputException

open class DecodeException(message: String) : MalformedInputException(0) {
    private val messageText: String = message

    override val message: String?
        get() = messageText
}
