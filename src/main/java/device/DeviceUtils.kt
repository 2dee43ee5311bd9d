/*
 * Returns fixed display metrics for a hard-coded device list, matched on manufacturer and model.
 */
package device

import android.util.DisplayMetrics
import java.util.Locale

object DeviceUtils {
    private val KNOWN_DEVICES = listOf(
        KnownDevice("google", "pixel fold", DisplayMetrics().apply {
            widthPixels = 1080
            heightPixels = 2092
            density = 2.625f
            densityDpi = 420
        })
    )

    /**
     * Returns null when no entry matches.
     */
    fun findDisplayMetrics(manufacturer: String, model: String): DisplayMetrics? {
        return KNOWN_DEVICES.find {
            // Only the arguments are lowercased, with a US locale, so stored names must already be
            // lowercase; "Google" and "Pixel Fold" match the entry.
            it.manufacturer == manufacturer.lowercase(Locale.US) && it.model == model.lowercase(Locale.US)
        }?.metrics
    }

    fun isKnownDevice(manufacturer: String, model: String): Boolean {
        return KNOWN_DEVICES.any {
            it.manufacturer == manufacturer.lowercase(Locale.US) && it.model == model.lowercase(Locale.US)
        }
    }
}
