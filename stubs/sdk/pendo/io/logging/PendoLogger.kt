// Stand-in for the Pendo SDK's logger (sdk.pendo.io:pendoIO, only in Pendo's own repository):
// what the SDK parts under src/main/java/sdk/pendo/io log goes to android.util.Log.
package sdk.pendo.io.logging

import android.util.Log

object PendoLogger {
    private const val TAG = "Pendo"

    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun w(message: String) {
        Log.w(TAG, message)
    }
}
