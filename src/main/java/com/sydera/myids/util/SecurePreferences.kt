/*
 * Lazily builds a single EncryptedSharedPreferences instance and caches it in the companion field,
 * so later calls reuse it. The application context must already be available on the first call,
 * because both builder calls assert it is non-null.
 */
package com.sydera.myids.util

import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.sydera.myids.coreapplication.MyIDsApplication

class SecurePreferences {
    companion object {
        private var prefs: SharedPreferences? = null

        private const val PREFS_FILE_NAME = "securePreferences"

        const val TAG = "com.sydera.myids.util.SecurePreferences"

        /**
         * Lazily creates the encrypted shared preferences
         */
        fun getSharedPreferences(): SharedPreferences? {
            if (prefs == null) {
                // The master key uses the AES256-GCM scheme and is built from the application
                // context.
                val masterKey: MasterKey =
                    MasterKey.Builder(MyIDsApplication.getAppContext()!!)
                        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                        .build()
                // Preference keys are encrypted with AES256-SIV, which is deterministic, so the
                // same key name always maps to the same stored entry. Values are encrypted with
                // AES256-GCM.
                prefs = EncryptedSharedPreferences.create(
                        MyIDsApplication.getAppContext()!!,
                        PREFS_FILE_NAME,
                        masterKey,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
            }
            return prefs
        }

    }

}
