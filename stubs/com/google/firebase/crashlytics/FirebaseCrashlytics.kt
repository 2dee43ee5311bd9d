// Stand-in for com.google.firebase:firebase-crashlytics (not served by the registry here).
// There is no crash report service: the stand-in keeps the user id, custom keys and the
// collection switch the app sets, and sends nothing.
package com.google.firebase.crashlytics

import java.util.concurrent.ConcurrentHashMap

class FirebaseCrashlytics private constructor() {
    @Volatile
    private var userId: String? = null

    @Volatile
    private var collectionEnabled = false

    private val customKeys: MutableMap<String, String> = ConcurrentHashMap()

    fun setUserId(identifier: String) {
        userId = identifier
    }

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
