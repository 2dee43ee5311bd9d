/*
 * Wraps one possibly null SharedPreferences and a single Editor taken from it at construction, and
 * offers typed reads and writes. Reads go straight to the preferences with a default. Each put or
 * remove stages a change on the shared editor and commits it synchronously. When no preferences
 * were supplied, Boolean and String reads fall back to false or null, Float, Int and Long reads
 * throw, and putInt, putLong, putString and remove return false. copyElements uses its own editor
 * and writes with apply instead.
 */
package com.sydera.myids.vvm.datalayer.pref

import android.content.SharedPreferences
import androidx.compose.runtime.internal.StabilityInferred
import com.norrizo.android.common.utils.MLog

@StabilityInferred(parameters = 0)
class GlobalSettingsHandler(globalSP: SharedPreferences?) {
    private var preferences: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null

    init {
        initPreferences(globalSP)
    }

    /**
     * The null check lets only the first call set the fields; it runs from init, where both are
     * still null, so the editor is taken once from the supplied preferences.
     */
    private fun initPreferences(globalSP: SharedPreferences?) {
        if (preferences == null || editor == null) {
            preferences = globalSP
            editor = preferences?.edit()
        }
    }

    /**
     * Returns false when there is no editor, otherwise the result of the synchronous commit.
     */
    fun clear(): Boolean {
        var retVal = false
        editor?.clear()?.commit()?.let {
            retVal = it
        }
        return retVal
    }

    fun contains(key: String?): Boolean {
        return preferences?.contains(key) == true
    }

    // Copies every entry into these preferences, passing keys and string values through the cipher.
    fun copyElements(keys: Map<String, *>, cryptoKey: String) {

        // The cipher is built before the emptiness check, so it is constructed even for an empty
        // map.
        val fileCipher = FileCipher(cryptoKey)
        if (keys.isNotEmpty()) {
            // This local editor shadows the shared field, so these writes form their own batch.
            val editor: SharedPreferences.Editor? =preferences?.edit()
            for ((key, value) in keys) {
                MLog.logInfoIfAllowed("copyElementsToNewPref", "DevTesting " +" " +key)
                // Keys are ciphered for every type, but Int, Boolean, Long and Float values keep
                // their native type. Set elements that are not strings are dropped, other types
                // are stored as their toString text, and null values are skipped.
                when (value) {
                    is Int -> editor?.putInt( fileCipher.encrypt(key),value)
                    is Boolean -> editor?.putBoolean(fileCipher.encrypt(key),value)
                    is Long -> editor?.putLong(fileCipher.encrypt(key),value)
                    is Float ->editor?.putFloat(fileCipher.encrypt(key),value)
                    is String ->editor?.putString(fileCipher.encrypt(key),fileCipher.encrypt(value))
                    is Set<*> -> editor?.putStringSet(fileCipher.encrypt(key), value.filterIsInstance<String>().map { fileCipher.encrypt(it) }.toSet())
                    else -> if (value != null) editor?.putString(fileCipher.encrypt(key),fileCipher.encrypt(value.toString()))
                }
            }
            // apply writes asynchronously, unlike the commit used by the put methods, so the data
            // may not be on disk when this returns.
            editor?.apply()
            MLog. logInfoIfAllowed("copyElementsToNewPref", "DevTesting " +" dumping done" )
        }
    }

    fun getBoolean(key: String?): Boolean {
        return preferences?.getBoolean(key, false) == true
    }

    fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        // A missing preferences object yields false even when defaultValue is true.
        return preferences?.getBoolean(key, defaultValue) == true
    }

    fun getFloat(key: String?): Float {
        // The non-null assertion throws NullPointerException when no preferences were supplied;
        // the Int and Long getters do the same.
        return preferences?.getFloat(key, 0f)!!
    }

    fun getFloat(key: String?, defaultValue: Float): Float {
        return preferences?.getFloat(key, defaultValue)!!
    }

    fun getInt(key: String?): Int {
        return preferences?.getInt(key, 0)!!
    }

    fun getInt(key: String?, defaultValue: Int): Int {
        return preferences?.getInt(key, defaultValue)!!
    }

    fun getLong(key: String?): Long {
        return preferences?.getLong(key, 0)!!
    }

    fun getLong(key: String?, defaultValue: Long): Long {
        return preferences?.getLong(key, defaultValue)!!
    }

    fun getPreferences(): SharedPreferences? {
        return preferences
    }

    fun getString(key: String?): String? {
        return preferences?.getString(key, null)
    }

    fun getString(key: String?, defaultValue: String?): String? {
        return preferences?.getString(key, defaultValue)
    }

    fun getStringSet(key: String?): HashSet<String> {
        // Returns a new HashSet copy, which is empty when the key is absent or there are no
        // preferences.
        return HashSet(preferences?.getStringSet(key, setOf()) ?: setOf())
    }

    fun putBoolean(key: String?, value: Boolean): Boolean {
        editor?.putBoolean(key, value)
        // With no editor, the assertion throws instead of returning false.
        return editor?.commit()!!
    }

    fun putFloat(key: String?, value: Float): Boolean {
        editor?.putFloat(key, value)
        return editor?.commit()!!
    }

    fun putInt(key: String?, value: Int): Boolean {
        // The let returns the commit result from the function, so false is reached only when the
        // editor is absent.
        editor?.putInt(key, value)?.commit()?.let { return it }
        return false
    }

    fun putLong(key: String?, value: Long): Boolean {
        editor?.putLong(key, value)?.commit()?.let { return it }
        return false
    }

    fun putString(key: String?, value: String?): Boolean {
        editor?.putString(key, value)?.commit()?.let { return it }
        return false
    }

    fun putStringSet(key: String?, contactIdSet: Set<String>) {
        // The commit result is discarded, so callers cannot see whether the write succeeded.
        editor?.putStringSet(key, contactIdSet)?.commit()
    }

    fun remove(key: String?): Boolean {
        editor?.remove(key)?.commit()?.let { return it }
        return false
    }
}
