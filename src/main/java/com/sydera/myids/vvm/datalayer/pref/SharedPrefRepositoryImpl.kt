/*
 * Implements PreferenceStore over a GlobalSettingsHandler, picking the typed getter or setter from
 * the runtime type of the default or value. Only String, Boolean, Int, Long and Float are handled.
 * Any other type throws IllegalArgumentException, and a null argument throws NullPointerException
 * at the !!.
 */
package com.sydera.myids.vvm.datalayer.pref

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class SharedPrefRepositoryImpl(sp: GlobalSettingsHandler) : PreferenceStore {

    val handler = sp
    override fun <T> get(key: String, defaultValue: T): T {
        // For example, get("k", 5) matches Int and calls getInt("k", 5).
        return when (defaultValue) {
            is String -> handler.getString(key,defaultValue) as T
            is Boolean -> handler.getBoolean(key,defaultValue) as T
            is Int -> handler.getInt(key,defaultValue) as T
            is Long -> handler.getLong(key,defaultValue) as T
            is Float -> handler.getFloat(key,defaultValue) as T
            else -> throw IllegalArgumentException("Unsupported type: ${defaultValue!!::class.java}")
        }
    }

    override fun <T> put(key: String, value: T) {
        when (value) {
            is String -> handler.putString(key,value)
            is Boolean -> handler.putBoolean(key,value)
            is Int -> handler.putInt(key,value)
            is Long -> handler.putLong(key,value)
            is Float -> handler.putFloat(key,value)
            else -> throw IllegalArgumentException("Unsupported type: ${value!!::class.java}")
        }
    }
}
