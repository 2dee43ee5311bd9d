package com.norrizo.android.common.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import kotlinx.coroutines.flow.first

/**
 * A preferences DataStore file whose values are kept encrypted: a value is written as JSON,
 * encrypted under [keyAlias] with [securityUtil], and stored as the IV bytes and the cipher bytes
 * (signed decimal values joined by [bytesToStringSeperator]) separated by [ivToStringSeparator].
 * Readers split and decrypt the same way.
 */
class DataStorePreferences(context: Context, fileName: String) {
    val dataStore: DataStore<Preferences> = DataStoreManagerFactory.getDataStore(context, fileName)
    val securityUtil = SecurityUtil()
    val keyAlias: String = "ds_key_$fileName"
    val ivToStringSeparator: String = "]"
    val bytesToStringSeperator: String = ","
    val gson = Gson()

    suspend fun <T> putSecurePreference(key: String, value: T) {
        val (iv, encrypted) = securityUtil.encryptData(keyAlias, gson.toJson(value))
        val stored = iv.joinToString(bytesToStringSeperator) + ivToStringSeparator +
            encrypted.joinToString(bytesToStringSeperator)
        dataStore.edit { it[stringPreferencesKey(key)] = stored }
    }

    /** The stored value decoded as [T], or [defaultValue] when the key holds nothing. */
    suspend inline fun <reified T> getSecurePreference(key: String, defaultValue: T): T {
        val stored = dataStore.data.first()[stringPreferencesKey(key)] ?: return defaultValue
        val (ivStr, encStr) = stored.split(ivToStringSeparator, limit = 2)
        val iv = ivStr.split(bytesToStringSeperator).map { it.toByte() }.toByteArray()
        val encrypted = encStr.split(bytesToStringSeperator).map { it.toByte() }.toByteArray()
        return gson.fromJson(securityUtil.decryptData(keyAlias, iv, encrypted), T::class.java) ?: defaultValue
    }
}
