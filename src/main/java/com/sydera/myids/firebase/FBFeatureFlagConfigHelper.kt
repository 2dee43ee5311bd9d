/*
 * Takes a Base64-encoded, gzip-compressed JSON map from domain to FeatureFlagConfig. It saves the
 * raw string in the background and points FeatureFlagManager at the base URL chosen for the user's
 * current domain. processFeatureFlagConfig decodes, decompresses and parses the map, then looks up
 * the lowercased domain from AppPreferences. If that entry is absent or has an empty baseUrl,
 * processFallbackDomain tries the fallbackDomain entry instead. Both paths end in applyBaseUrl,
 * which sets the API config and then starts the flag load with a listener that only logs the
 * result.
 */
package com.sydera.myids.firebase

import listeners.OnFlagsReadyListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norrizo.android.common.datastore.DataStorePreferences
import com.norrizo.android.common.utils.CommonUtils
import com.norrizo.android.common.utils.MLog
import com.norrizo.android.featureflag.managers.FeatureFlagManager
import com.sydera.myids.featureflag.FeatureFlagConfig
import com.sydera.myids.util.AppPreferences
import java.util.Base64
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object FBFeatureFlagConfigHelper {
    private val TAG = "FBFeatureFlagConfigHelp"

    /**
     * Captures HashMap<String, FeatureFlagConfig> as a runtime Type, so Gson builds config objects
     * for each map value.
     */
    class FeatureFlagMapTypeToken : TypeToken<HashMap<String, FeatureFlagConfig>?>() {
    }

    /**
     * This is the secure preference key under which the raw, still-encoded config string is saved.
     */
    const val FEATURE_FLAG_CONFIG_KEY = "featureflag_config"

    /**
     * The key contains an uppercase letter, so a lowercased host can never match it in the direct
     * lookup.
     */
    private const val FALLBACK_DOMAIN_KEY = "fallbackDomain"

    fun processFeatureFlagConfig(
        featureFlagFbConfigData: String,
        preferences: DataStorePreferences?
    ) {
        MLog.logInfoIfAllowed(
            TAG,
            "processFeatureFlagConfig() : featureFlagData length = ${featureFlagFbConfigData.length}"
        )
        // The save is launched before the empty check and is not awaited, so an empty string is
        // saved too.
        CoroutineScope(Dispatchers.IO).launch {
            preferences?.putSecurePreference(FEATURE_FLAG_CONFIG_KEY, featureFlagFbConfigData)
            MLog.logInfo(
                TAG,
                "processFeatureFlagConfig() : featureFlag config saved to datastore"
            )
        }

        if (featureFlagFbConfigData.isEmpty()) {
            MLog.logInfo(
                TAG,
                "processFeatureFlagConfig() : featureFlagData is Empty"
            )
            return
        }
        // The basic decoder throws IllegalArgumentException on any non-Base64 character, including
        // line breaks, after the save has already been launched.
        val data = Base64.getDecoder().decode(featureFlagFbConfigData)
        val decompressedData = CommonUtils.decompressGzipData(data)
        MLog.logInfoIfAllowed(
            TAG,
            "processFeatureFlagConfig() : decompressedData length = ${decompressedData?.length}"
        )
        // A null parse result, such as one from null decompressed data, logs and ends the call
        // with nothing applied.
        val featureFlagConfigMap: HashMap<String, FeatureFlagConfig> =
            Gson().fromJson<HashMap<String, FeatureFlagConfig>?>(decompressedData, FeatureFlagMapTypeToken().type)
                ?: run {
                    MLog.logInfo(
                        TAG,
                        "processFeatureFlagConfig() : featureFlag config could not be parsed"
                    )
                    return
                }

        // Tokens are masked before logging
        MLog.logInfoIfAllowed(
            TAG,
            "processFeatureFlagConfig() : ${featureFlagConfigMap.mapValues { it.value?.copy(token = "***") }}"
        )

        // When no domain is stored, appHost is null and the let block is skipped, so neither the
        // domain entry nor the fallback is applied.
        val domain = AppPreferences.getUserSettings().getDomain()
        val appHost = domain?.lowercase(Locale.ROOT)

        MLog.logInfoIfAllowed(
            TAG,
            "processFeatureFlagConfig(), current app host : $appHost"
        )

        appHost?.let {
            // Example: a stored domain "Host.Name" looks up "host.name". A missing key, or an
            // entry with an empty baseUrl, goes to the fallback.
            if (featureFlagConfigMap.containsKey(it)) {
                val domainModel = featureFlagConfigMap[it]
                MLog.logInfoIfAllowed(
                    TAG,
                    "processFeatureFlagConfig(), domainModel : ${domainModel?.copy(token = "***")} for $it"
                )
                if (domainModel != null && domainModel.baseUrl.isNotEmpty()) {
                    domainModel.let {
                        val baseUrl = domainModel.baseUrl
                        MLog.logInfoIfAllowed(
                            TAG,
                            "processFeatureFlagConfig(), baseUrl : $baseUrl for domain : $appHost"
                        )
                        applyBaseUrl(baseUrl, domainModel.token)
                    }
                } else {
                    MLog.logInfoIfAllowed(
                        TAG,
                        "processFeatureFlagConfig(),domainModel or baseUrl not found for domain : $appHost" +
                                "\nprocessFeatureFlagConfig(), checking fallback domain"
                    )
                    processFallbackDomain(//fallback domain
                        featureFlagConfigMap[FALLBACK_DOMAIN_KEY]
                    )
                }
            } else {
                MLog.logInfoIfAllowed(
                    TAG,
                    "processFeatureFlagConfig(), key not found for domain : $appHost" +
                            " in featureFlagConfigMap - processFeatureFlagConfig(), checking fallback domain"
                )
                processFallbackDomain(
                    featureFlagConfigMap[FALLBACK_DOMAIN_KEY]
                )
            }
        }
    }

    /**
     * A null entry or an empty baseUrl only logs, so flags are not initialised on this path.
     */
    private fun processFallbackDomain(featureFlagConfig: FeatureFlagConfig?) {
        if (featureFlagConfig != null && featureFlagConfig.baseUrl.isNotEmpty()) {
            val baseUrl = featureFlagConfig.baseUrl
            MLog.logInfoIfAllowed(
                TAG,
                "processFallbackDomain(), baseUrl : $baseUrl for fallback domain"
            )
            applyBaseUrl(baseUrl, featureFlagConfig.token)
        } else {
            MLog.logInfo(
                TAG,
                "processFallbackDomain(),baseUrl not found for fallback domain"
            )
        }
    }

    /**
     * The API config is set before initFeatureFlags is called, so the flag load starts after the
     * new base URL and token are in place.
     */
    private fun applyBaseUrl(baseUrl: String, token: String = "") {
        FeatureFlagManager.setApiConfig(baseUrl, token)
        AppPreferences.initFeatureFlags(FeatureFlagsReadyListener())
    }

    /**
     * The listener holds no state, and a new one is made on each apply; it only logs the loaded
     * flag map.
     */
    class FeatureFlagsReadyListener : OnFlagsReadyListener {
        override fun onFlagsReady(featureFlagMap: Map<String, Boolean>) {
            MLog.logInfo(
                TAG,
                "processFeatureFlags() : initFeatureFlags - onFlagsReady :: $featureFlagMap"
            )
        }
    }
}
