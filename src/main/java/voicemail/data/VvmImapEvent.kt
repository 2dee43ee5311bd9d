/*
 * Mutable holder whose three fields, including the Boolean status, default to null.
 */
package voicemail.data

data class VvmImapEvent(
    var intentActionString: String? = null,
    var slsNumber: String? = null,
    var transactionStatus: Boolean? = null,
)
