/*
 * Caches one preferences DataStore per name, so every request for the same name shares a single
 * instance backed by the file from dataStoreFile(name).
 */
package com.norrizo.android.common.datastore

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.datastore.core.DataStore
import androidx.datastore.dataStoreFile
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences

@StabilityInferred(parameters = 0)
object DataStoreManagerFactory {
    private val dataStores = mutableMapOf<String, DataStore<Preferences>>()

    fun getDataStore(context: Context, name: String): DataStore<Preferences> {
        // getOrPut builds only on the first request for a name, so that call's context fixes the
        // file location.
        return dataStores.getOrPut(name) {
            PreferenceDataStoreFactory.create(
                produceFile = { context.dataStoreFile(name) }
            )
        }
    }
}
