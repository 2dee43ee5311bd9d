// Stand-in for androidx.core:core-telecom (not served by Maven Central): an audio endpoint of a
// call (earpiece, speaker, Bluetooth, ...).
package androidx.core.telecom

import android.os.ParcelUuid

class CallEndpointCompat(val name: CharSequence, val type: Int, val identifier: ParcelUuid) {
    override fun toString(): String = "CallEndpoint($name, type=$type)"

    companion object {
        const val TYPE_UNKNOWN = -1
        const val TYPE_EARPIECE = 1
        const val TYPE_BLUETOOTH = 2
        const val TYPE_WIRED_HEADSET = 3
        const val TYPE_SPEAKER = 4
        const val TYPE_STREAMING = 5
    }
}
