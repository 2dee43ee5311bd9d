/*
 * Mutable pair of voicemail id, defaulting to 0, and a nullable attachment.
 */
package voicemail.data

data class VoiceMailData(
    var id: Long = 0L,
    var attachment: String? = null
)
