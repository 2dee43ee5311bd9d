// Stand-in for androidx.core.telecom.CallEndpointCompat (androidx.core:core-telecom, not served by
// Maven Central): an audio endpoint (earpiece, speaker, Bluetooth...) of a call.
package androidx.core.telecom

import android.os.ParcelUuid
import java.util.UUID

class CallEndpointCompat(
    val name: CharSequence,
    val type: Int,
    val identifier: ParcelUuid = ParcelUuid(UUID.randomUUID())
) {
    companion object {
        const val TYPE_UNKNOWN = -1
        const val TYPE_EARPIECE = 1
        const val TYPE_BLUETOOTH = 2
        const val TYPE_WIRED_HEADSET = 3
        const val TYPE_SPEAKER = 4
        const val TYPE_STREAMING = 5
    }

    override fun toString(): String = "CallEndpointCompat(name=$name, type=$type, identifier=$identifier)"
}
