package vendor

import android.content.Context
import java.util.UUID

/**
 * A random id made on first use and kept in the app's preferences, so every telemetry payload of
 * one installation carries the same vendor id until the app's data is cleared.
 */
object VendorIdProvider {
    private const val PREFS = "mobileprotect_vendor"
    private const val KEY_VENDOR_ID = "vendor_id"

    @JvmStatic
    @Synchronized
    fun getVendorId(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.getString(KEY_VENDOR_ID, null)?.let { return it }
        val id = UUID.randomUUID().toString()
        prefs.edit().putString(KEY_VENDOR_ID, id).apply()
        return id
    }
}
