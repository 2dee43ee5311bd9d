// Stand-in for androidx.core:core-telecom (not served by Maven Central): the attributes a VoIP call
// is added to telecom with. Only the constructor and constants the app uses.
package androidx.core.telecom

import android.net.Uri

class CallAttributesCompat(
    val displayName: CharSequence,
    val address: Uri,
    val direction: Int,
    val callType: Int = CALL_TYPE_AUDIO_CALL,
    callCapabilities: Int = SUPPORTS_SET_INACTIVE
) {
    companion object {
        const val DIRECTION_INCOMING = 1
        const val DIRECTION_OUTGOING = 2
        const val CALL_TYPE_AUDIO_CALL = 1
        const val CALL_TYPE_VIDEO_CALL = 2
        const val SUPPORTS_SET_INACTIVE = 1 shl 1
        const val SUPPORTS_STREAM = 1 shl 2
        const val SUPPORTS_TRANSFER = 1 shl 3
    }
}
