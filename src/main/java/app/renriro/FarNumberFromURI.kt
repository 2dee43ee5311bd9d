/*
 * Groups a far number with message-request and alphanumeric-address flags and an optional content
 * URI name.
 */
package app.renriro

data class FarNumberFromURI(
    val farNumber: String,
    val isThisMessageRequest: Boolean,
    val isMessageToAddressAlphaNumeric: Boolean = false,
    val contentUriName: String?,
)
