/*
 * Subtype of DecodeException that adds no behaviour and passes its message through unchanged.
 */
package app.charset

class DecodeMessageException(message: String) : DecodeException(message)
