/*
 * Reports whether a non-empty string parses as a JSON object with org.json; any exception during
 * parsing yields false instead of propagating to the caller.
 */
package credential

import androidx.annotation.RestrictTo
import org.json.JSONObject

class JsonValidator {

    companion object {
        @JvmStatic
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        @Suppress("deprecation")
        fun isValidJson(
            jsonString: String
        ): Boolean {
            if (jsonString.isEmpty())
                return false
            else {
                try {
                    // Only whether the constructor succeeds matters; the parsed object is dropped.
                    // A top-level array such as "[1]" is not an object, so it also gives false.
                    JSONObject(jsonString)
                } catch (ex: Exception) {
                    return false
                }
                return true
            }
        }
    }
}
