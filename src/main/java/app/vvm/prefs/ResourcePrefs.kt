/*
 * Reads and writes a few string settings in the default SharedPreferences through
 * GlobalSettingsHandler, with each key taken from a string resource via the application context.
 * The string getters pass MODE_DISABLED ("0") as the default and convert the result with
 * toString(). The toggle is stored as a boolean but reported as one of the MODE_* strings.
 */
package app.vvm.prefs

import android.content.Context
import android.preference.PreferenceManager
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.vvm.datalayer.pref.GlobalSettingsHandler

class ResourcePrefs {

    /**
     * May be null, in which case every key lookup below yields null and that null key is handed to
     * prefStore unchanged.
     */
    private val appContext: Context? = MyIDsApplication.getAppContext()
    private val prefStore = GlobalSettingsHandler(
        PreferenceManager.getDefaultSharedPreferences(
            appContext
        )
    )

    val primaryValue: String
        get() {
            val key = appContext?.resources?.getString(R.string.primary)
            return prefStore.getString(key, ResourcePrefs.Companion.MODE_DISABLED).toString()
        }

    fun getToggleState(): String {
        val key = appContext?.resources?.getString(R.string.primary_mode)
        // The stored true, which is also the default when the key is absent, maps to MODE_DISABLED
        // ("0"), while false maps to MODE_ENABLED ("1").
        return if (prefStore.getBoolean(key, true)) ResourcePrefs.Companion.MODE_DISABLED else ResourcePrefs.Companion.MODE_ENABLED
    }

    fun getSecondaryValue(): String {
        val key = appContext?.resources?.getString(R.string.primary_exemption_level)

        return prefStore.getString(key, ResourcePrefs.Companion.MODE_DISABLED).toString()
    }

    fun getTertiaryValue(): String {
        val key = appContext?.resources?.getString(R.string.primary_exemption_type)

        return prefStore.getString(key, ResourcePrefs.Companion.MODE_DISABLED).toString()
    }

    fun savePrimaryValue(value: String?): Boolean {
        val key = appContext?.resources?.getString(R.string.primary)
        // Writes the same resource key that primaryValue reads, so a saved value is what the
        // getter later returns; the handler's Boolean result is passed through.
        return prefStore.putString(key, value)
    }

    fun isToggleOff(): Boolean {
        // With no stored value the flag defaults to true, getToggleState gives "0", and this
        // returns true; only a stored false makes it return false.
        return getToggleState() != ResourcePrefs.Companion.MODE_ENABLED
    }

    companion object {

        const val MODE_DISABLED = "0"
        const val MODE_ENABLED = "1"

        const val MODE_AUTO = "2"
        const val TYPE_NONE = "0"
        const val TYPE_ONE = "1"
        const val TYPE_TWO = "2"
        const val LEVEL_ZERO = "0"
        const val LEVEL_TWO = "2"
        const val LEVEL_THREE = "3"
        const val STATE_ZERO = "0"
        const val STATE_ONE = "1"
    }
}
