/*
 * Parses a remote JSON config and starts saving it, together with the analytics type, to secure
 * preferences in the background. It then configures AnalyticsManager with the key found under
 * android then com.sprint.multiline. Parsing comes first, so bad JSON throws before any save
 * begins. Setup runs only when the type is neither empty nor "none" and a key exists. PENDO in any
 * letter case selects SdkType.PENDO, and every other value selects FIREBASE.
 */
package com.sydera.myids.firebase

import analytics.AnalyticsManager
import analytics.SdkType
import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.norrizo.android.common.datastore.DataStorePreferences
import com.norrizo.android.common.utils.MLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object FBAnalyticsConfigHelper {
    private val TAG = "FBAnalyticsConfigHelper"

    /**
     * Captures HashMap<String, String> as a runtime Type, so Gson can build a string map from the
     * android section.
     */
    class AnalyticsMapTypeToken : TypeToken<HashMap<String, String>?>() {
    }

    /**
     * These are the secure preference keys for the raw config JSON and the analytics type saved
     * below.
     */
    const val PENDO_CONFIGS_KEY = "pendo_configs"
    const val ANALYTICS_TYPE_KEY = "analytics_type"

    fun setupAnalytics(
        context: Context,
        pendoConfigJson: String,
        analyticsType: String,
        datastorePreferences: DataStorePreferences?
    ) {
        MLog.logInfoIfAllowed(
            TAG,
            "setupAnalytics() - remoteConfig = " + pendoConfigJson + " \n analyticsType = " + analyticsType
        )
        // Malformed or empty JSON throws here, before anything is saved, so the stored copy that
        // the fallback reads keeps the last good config.
        val jsonObject: JsonObject = Gson().fromJson(pendoConfigJson, JsonObject::class.java)
        // Saving is fire-and-forget on IO and is not awaited. It starts only once the config has
        // parsed.
        CoroutineScope(Dispatchers.IO).launch {
            datastorePreferences?.putSecurePreference(PENDO_CONFIGS_KEY, pendoConfigJson)
            datastorePreferences?.putSecurePreference(ANALYTICS_TYPE_KEY, analyticsType)
            MLog.logInfo(TAG, "setupAnalytics() : analytics fb config saved to datastore")

        }
        // Without an android object nothing is configured, though the save launched above still
        // runs.
        val androidConfigs: JsonElement? = jsonObject["android"]
        if (androidConfigs != null) {
            val androidConfigsMap: HashMap<String, String?> =
                Gson().fromJson(androidConfigs, AnalyticsMapTypeToken().type)
            // The lookup key is a fixed literal, not read from the running app.
            val appVersion: String = "com.sprint.multiline"
            val pendoKey: String? = androidConfigsMap[appVersion]
            MLog.logInfoIfAllowed(
                TAG,
                "setupAnalytics - Pendo key for $appVersion = $pendoKey"
            )
            // Example: "None" or "" skips setup, "pendo" gives PENDO, and "firebase" or "abc"
            // gives FIREBASE.
            if (analyticsType.isNotEmpty() && !analyticsType.equals(
                    "none",
                    ignoreCase = true
                )
            ) {
                val mmlSdkAnalyticsType: SdkType =
                    if (analyticsType.equals("PENDO", ignoreCase = true)) SdkType.PENDO else SdkType.FIREBASE
                MLog.logInfo(
                    TAG,
                    "setupAnalytics - mmlAnalyticsType = $mmlSdkAnalyticsType - initializing analytics..."
                )
                // A missing entry for that key skips configure; only the log line above shows it.
                pendoKey?.let {
                    AnalyticsManager.configure(
                        context = context,
                        key = it,
                        type = mmlSdkAnalyticsType
                    )
                }
            }
        }
    }
}
