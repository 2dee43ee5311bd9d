/*
 * Configures Firebase Remote Config and passes three values (feature flag config, Pendo configs,
 * analytics type) to FBFeatureFlagConfigHelper and FBAnalyticsConfigHelper. The shared DataStore
 * wrapper is created in initialize, so initialize must run before anything else here. Initialize
 * sets fetch settings and defaults, registers a real-time update listener and then fetches. Each
 * value is then read and handed to the helpers. When the fetch fails, applying throws, or the
 * listener reports an error, checkLocalDataAndSetup runs instead: it reads encrypted cached copies
 * from DataStore on a background coroutine, decrypts them and feeds them to the same helpers.
 */
package com.sydera.myids.firebase

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.get
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.google.gson.reflect.TypeToken
import com.norrizo.android.common.datastore.DataStorePreferences
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

object FBConfigHelper {

    private const val LOG_TAG = "FBConfigHelper"

    /**
     * Single DataStore wrapper shared by the remote and local paths and passed on to both helpers;
     * it stays null until initialize assigns it.
     */
    private var preferences: DataStorePreferences? = null

    /* -------------------------------------------------------------------------
     *  Public entry points
     * ------------------------------------------------------------------------- */

    fun checkLocalDataAndSetup(context: Context) {
        MLog.i(LOG_TAG, "checkLocalDataAndSetup() : checking for config data in DataStore")

        try {
            // A fresh IO scope means the caller returns at once and the load runs in the
            // background. The inner catch is what handles load failures, because an exception
            // thrown inside launch does not reach the outer try. The outer catch only covers
            // creating the scope or launching.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    LocalConfigLoader(context).load()
                } catch (e: Exception) {
                    MLog.e(LOG_TAG, "checkLocalDataAndSetup() , Exception = $e")
                }
            }
        } catch (e: Exception) {
            MLog.e(LOG_TAG, "checkLocalDataAndSetup() , Exception = $e")
        }
    }

    /* -------------------------------------------------------------------------
     *  Helper: loads cached configs from DataStore and applies them
     * ------------------------------------------------------------------------- */

    private class LocalConfigLoader(private val context: Context) {

        /**
         * Each key is read once through first(), so this takes a single snapshot rather than
         * watching for later changes. A missing key comes back as the empty default. Analytics is
         * set up only when both of its values are non-empty, while feature flags are applied on
         * their own.
         */
        suspend fun load() {
            val analyticsTypeFromDs = preferences?.let { secureStringFlow(it, "analytics_type", "").first() }.toString()
            val pendoConfigFromDs = preferences?.let { secureStringFlow(it, "pendo_configs", "").first() }.toString()
            val featureFlagFromDs = preferences?.let { secureStringFlow(it, "featureflag_config", "").first() }.toString()

            MLog.i(
                LOG_TAG,
                "checkLocalDataAndSetup() : config data from  DataStore :" +
                        "\npendoConfigFromDs = $pendoConfigFromDs" +
                        ",\nanalyticsTypeFromDs = $analyticsTypeFromDs" +
                        ",\nfeatureFlagFromDs = $featureFlagFromDs"
            )

            if (analyticsTypeFromDs.isNotEmpty() && pendoConfigFromDs.isNotEmpty()) {
                MLog.i(LOG_TAG, "checkLocalDataAndSetup() - setting up analytics using local data from DataStore")
                FBAnalyticsConfigHelper.setupAnalytics(context, pendoConfigFromDs, analyticsTypeFromDs, preferences)
            }

            if (featureFlagFromDs.isNotEmpty()) {
                MLog.i(LOG_TAG, "checkLocalDataAndSetup() -  using local data from DataStore")
                FBFeatureFlagConfigHelper.processFeatureFlagConfig(featureFlagFromDs, preferences)
            }
        }

        /**
         * An IOException while reading is replaced by empty preferences, so the key resolves to
         * the default instead of failing. Any other error propagates out of first() to the catch
         * in checkLocalDataAndSetup.
         */
        private fun secureStringFlow(
            prefs: DataStorePreferences,
            key: String,
            default: String = ""
        ): Flow<String> =
            prefs.dataStore.data
                .catch { e ->
                    if (e is IOException) emit(emptyPreferences()) else throw e
                }
                .map { prefs1 -> decryptValue(prefs, prefs1, key, default) }

        private fun decryptValue(
            prefs: DataStorePreferences,
            prefs1: Preferences,
            key: String,
            default: String
        ): String {
            // The stored text is an IV part and a ciphertext part joined by ivToStringSeparator.
            // Each part is a list of signed decimal byte values joined by bytesToStringSeperator.
            // limit = 2 keeps any later IV separator inside the ciphertext part. If no separator
            // is present, split yields one element and the destructuring throws.
            val encryptedStr   = prefs1[stringPreferencesKey(key)] ?: return default
            val (ivStr, encVal) = encryptedStr.split(prefs.ivToStringSeparator, limit = 2)
            // toByte throws NumberFormatException for text that is not an integer in -128..127.
            val iv  = ivStr.split(prefs.bytesToStringSeperator).map { it.toByte() }.toByteArray()
            val enc = encVal.split(prefs.bytesToStringSeperator).map { it.toByte() }.toByteArray()
            val json = prefs.securityUtil.decryptData(prefs.keyAlias, iv, enc)
            // The decrypted text is JSON and is parsed as a string value, so the stored plaintext
            // must be a JSON string literal rather than raw text.
            return prefs.gson.fromJson<Any?>(json, object : TypeToken<String>() {}.type) as String
        }
    }

    /* -------------------------------------------------------------------------
     *  Firebase Remote Config setup
     * ------------------------------------------------------------------------- */

    fun initialize(context: Context, remoteConfig: FirebaseRemoteConfig) {
        // Assigned before any listener or fetch is set up, so every later callback sees a non-null
        // store.
        preferences = DataStorePreferences(context, "fb_config.preferences_pb")

        remoteConfig.setConfigSettingsAsync(
            remoteConfigSettings {
                // Fetches within 86400 seconds of the last successful one are served from the
                // cache instead of going to the server.
                minimumFetchIntervalInSeconds = 86400 // 1 day
            }
        )

        // Values from this XML are returned for keys that have no fetched or activated value.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        setupRemoteConfig(context, remoteConfig)
    }

    private fun setupRemoteConfig(context: Context, remoteConfig: FirebaseRemoteConfig) {
        // The update listener is registered before the initial fetch starts.
        addUpdateListener(context, remoteConfig)
        fetchAndActivate(context, remoteConfig)
    }

    private fun addUpdateListener(context: Context, remoteConfig: FirebaseRemoteConfig) {
        remoteConfig.addOnConfigUpdateListener(RemoteConfigUpdateListener(remoteConfig, context))
    }

    private fun fetchAndActivate(context: Context, remoteConfig: FirebaseRemoteConfig) {
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task -> onFetchComplete(remoteConfig, context, task) }
    }

    private fun onFetchComplete(
        remoteConfig: FirebaseRemoteConfig,
        context: Context,
        task: Task<Boolean>
    ) {
        // Config is applied whenever the task succeeds. This includes a result of false, which
        // only means the activated values did not change.
        if (task.isSuccessful) {
            try {
                val updated = task.result
                MLog.i(LOG_TAG, "listenOnFBConfig() :: Config params fetchAndActivate: updated = $updated")

                // Feature flags are applied first. If that call throws, analytics setup is skipped
                // and the catch falls back to the cached values.
                val featureFlagConfig = remoteConfig["featureflag_config"].asString()
                FBFeatureFlagConfigHelper.processFeatureFlagConfig(featureFlagConfig, preferences)

                val pendoConfigs = remoteConfig["pendo_configs"].asString()
                val analyticsType = remoteConfig["analytics_type"].asString()
                FBAnalyticsConfigHelper.setupAnalytics(context, pendoConfigs, analyticsType, preferences)

            } catch (e: Exception) {
                MLog.e(LOG_TAG, "fetchRemoteConfig() :: Exception = $e")
                checkLocalDataAndSetup(context)
            }
        } else {
            MLog.i(LOG_TAG, "listenOnFBConfig() :: Unable to get link from Firebase Config")
            checkLocalDataAndSetup(context)
        }
    }

    /* -------------------------------------------------------------------------
     *  Remote-config listener
     * ------------------------------------------------------------------------- */

    private class RemoteConfigUpdateListener(
        private val remoteConfig: FirebaseRemoteConfig,
        private val context: Context
    ) : ConfigUpdateListener {

        /**
         * Only the keys listed in updatedKeys are re-read. Any exception from either helper falls
         * back to the cached DataStore values.
         */
        override fun onUpdate(configUpdate: ConfigUpdate) {
            try {
                MLog.i(LOG_TAG, "setRemoteConfigListener() :: Updated keys:  ${configUpdate.updatedKeys}")

                if (configUpdate.updatedKeys.contains("featureflag_config")) {
                    val featureFlagConfig = remoteConfig["featureflag_config"].asString()
                    FBFeatureFlagConfigHelper.processFeatureFlagConfig(featureFlagConfig, preferences)
                }

                // setupAnalytics takes both values, so a change to either key re-runs it with
                // both.
                if (configUpdate.updatedKeys.contains("pendo_configs") ||
                    configUpdate.updatedKeys.contains("analytics_type")
                ) {
                    val pendoConfigs = remoteConfig["pendo_configs"].asString()
                    val analyticsType = remoteConfig["analytics_type"].asString()
                    FBAnalyticsConfigHelper.setupAnalytics(context, pendoConfigs, analyticsType, preferences)
                }
            } catch (e: Exception) {
                MLog.e(LOG_TAG, "setRemoteConfigListener() :: Exception = $e")
                checkLocalDataAndSetup(context)
            }
        }

        /**
         * When the real-time update stream reports an error, the cached values from DataStore are
         * applied instead.
         */
        override fun onError(error: FirebaseRemoteConfigException) {
            MLog.e(LOG_TAG, "listenOnFBConfig() :: Config update error with code: ${error.code}", error)
            checkLocalDataAndSetup(context)
        }
    }
}
