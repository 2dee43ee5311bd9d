/*
 * Fetches feature flags from a remote endpoint, keeps the encrypted response in a DataStore file,
 * and hands name-to-enabled maps to two kinds of listener. setApiConfig and initDataStore are
 * meant to run first, since they supply the URL, the key and the storage that the later calls
 * read. requestFeatureFlags posts the payload, parses the reply into the shared responseModel,
 * notifies listeners and then saves the raw text, falling back to the stored copy when the call or
 * parsing fails. checkFeatureFlag answers for a chosen list of names from that same model, loading
 * the stored copy first when nothing has been parsed yet. All state lives in one object, so every
 * caller shares the model, the last filtered map and the latest toggle listener.
 */
package com.norrizo.android.featureflag.managers

import listeners.OnFeatureToggleRefreshListener
import listeners.OnFlagsReadyListener
import android.content.Context
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norrizo.android.common.datastore.DataStorePreferences
import com.norrizo.android.common.utils.MLog
import com.norrizo.android.featureflag.model.FeatureFlag
import com.norrizo.android.featureflag.model.FeatureFlagResponseModel
import com.norrizo.android.featureflag.network.ApiEndpoints
import com.norrizo.android.featureflag.network.Result2
import com.norrizo.android.featureflag.repos.FeatureFlagRepositories
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

object FeatureFlagManager {
    private const val TAG = "FeatureFlagManager"

    /**
     * Replaced on each checkFeatureFlag call; sendFeatureFlagReadyCallback also notifies it, so a
     * later network refresh reaches the most recent toggle listener.
     */
    private var toggleRefreshListener: OnFeatureToggleRefreshListener? = null
    private var dataStorePreferences: DataStorePreferences? = null
    /**
     * With a SupervisorJob, a failing child coroutine does not cancel its siblings or the scope,
     * so later requests can still launch.
     */
    private val supervisorJob = SupervisorJob()
    private val scope = CoroutineScope(
        Dispatchers.Default +
                supervisorJob
    )
    /**
     * Holds the last non-empty filtered result of checkFeatureFlag; its keys decide which names
     * the toggle listener receives after a refresh.
     */
    private var featureFlagMap: Map<String, Boolean> = mapOf()
    /**
     * Null until a network reply or the stored copy has been parsed; each parse overwrites it.
     */
    private var responseModel: FeatureFlagResponseModel? = null

    /**
     * An empty base URL makes requestFeatureFlags skip the network and answer from storage only.
     */
    fun setApiConfig(baseUrl: String, token: String) {
        ApiEndpoints.baseUrl = baseUrl
        ApiEndpoints.apiKey = token
    }

    /**
     * Without this call, saving is skipped and getLocalFeatureFlagData returns null, so storage
     * fallbacks send no callback at all.
     */
    fun initDataStore(context: Context) {
        dataStorePreferences = DataStorePreferences(
            context,
            "feature_flag.preferences_pb"
        )
    }

    fun checkFeatureFlag(
        featureFlagNames: List<String>,
        onFeatureToggleRefreshListener: OnFeatureToggleRefreshListener,
    ) {
        try {
            toggleRefreshListener = onFeatureToggleRefreshListener

            scope.launch {
                MLog.logInfo(
                    TAG,
                    "checkFeature() : requestFeatureFlags : isFeatureEnabled : featureFlagName : $featureFlagNames"
                )

                // An empty name list is answered at once with an empty map, without touching
                // storage.
                if (featureFlagNames.isNullOrEmpty()) {
                    sendOnToggleRefreshCallback(onFeatureToggleRefreshListener, emptyMap())
                    return@launch
                }

                // Loads the stored copy only when nothing is parsed yet; join makes the filter
                // below wait for it. A read, decryption or parse failure is logged and leaves the
                // model null, which yields an empty map.
                if (responseModel == null) {
                    MLog.logInfo(
                        TAG,
                        "checkFeature() : requestFeatureFlags : featureFlagResponseModel is NULL"
                    )

                    launch {
                        try {
                            getLocalFeatureFlagData()?.let { localData ->
                                parseResponseModel(localData)
                            }
                        } catch (e: Exception) {
                            MLog.logError(
                                TAG,
                                "checkFeature() : requestFeatureFlags : local data exception = $e"
                            )
                        }
                    }.join()
                }

                // For stored flags a=true, b=false, c=true and names [a, c], this gives the flags
                // a and c, and the map becomes {a=true, c=true}.
                val flags = responseModel?.flags?.let {
                    filterFeatureFlags(it, featureFlagNames)
                } ?: listOf()

                MLog.logInfo(
                    TAG,
                    "checkFeature() : requestFeatureFlags : filtered flags : $flags"
                )

                // When nothing matches, the listener gets an empty map but featureFlagMap keeps
                // its earlier value.
                if (flags.isNotEmpty()) {
                    featureFlagMap = flags.associate { it.name to it.enabled }
                    sendOnToggleRefreshCallback(onFeatureToggleRefreshListener, featureFlagMap)
                } else {
                    sendOnToggleRefreshCallback(onFeatureToggleRefreshListener, emptyMap())
                }
            }
        } catch (e: Exception) {
            MLog.logError(
                TAG,
                "checkFeature() : requestFeatureFlags : exception = $e"
            )
            toggleRefreshListener?.onFeatureToggleRefresh(emptyMap())
        }
    }

    private fun filterFeatureFlags(
        flags: List<FeatureFlag>,
        names: List<String>
    ): List<FeatureFlag> {
        // A flag is kept when its name appears anywhere in names, so repeating a name in the list
        // changes nothing.
        return flags.filter { it.name in names }
    }

    fun requestFeatureFlags(
        postData: Any,
        onFlagsReadyListener: OnFlagsReadyListener,
    ) {
        scope.launch {
            // No network call is possible without a base URL, so the stored copy is used instead.
            if (ApiEndpoints.baseUrl.isEmpty()) {
                MLog.logInfo(
                    TAG,
                    "== requestFeatureFlags Base URL is empty ::NOT triggering API =="
                )

                checkLocalFeatureFlagData(
                    onFlagsReadyListener
                )

                return@launch
            }

            MLog.logInfo(
                TAG,
                "requestFeatureFlags Base URL is not empty :: triggering API"
            )

            MLog.logInfoIfAllowed(
                TAG,
                "requestFeatureFlags payload: $postData"
            )
            MLog.logInfoIfAllowed(
                TAG,
                "requestFeatureFlags Json payload: ${Gson().toJson(postData)}"
            )
            MLog.logInfoIfAllowed(
                TAG,
                "requestFeatureFlags : BASE_URL : ${ApiEndpoints.baseUrl}"
            )

            // The base URL and the path are joined as plain text, with no separator added between
            // them.
            val path = ApiEndpoints.baseUrl + ApiEndpoints.getFeatureFlagPath()

            MLog.logInfoIfAllowed(
                TAG,
                "requestFeatureFlags : path : $path"
            )

            // The API key is sent as the whole Authorization header value, with nothing added
            // before it.
            when (val response = FeatureFlagRepositories.postData(
                path, postData,
                hashMapOf("Authorization" to ApiEndpoints.apiKey)
            )) {
                is Result2.Error -> {
                    MLog.logError(
                        TAG,
                        "requestFeatureFlags : Error : ${response.code}"
                    )

                    checkLocalFeatureFlagData(
                        onFlagsReadyListener
                    )
                }

                is Result2.Start -> {
                    // A Start result only logs; neither listener is notified for this request.
                    MLog.logInfo(
                        TAG,
                        "requestFeatureFlags : Start"
                    )
                }

                is Result2.Success<*> -> {
                    // Parsing happens before saving, so a reply that fails to parse is never
                    // stored and the stored copy is used instead. If the save itself throws after
                    // processResponse has notified, the catch runs the storage fallback and the
                    // listener can be notified a second time.
                    try {
                        MLog.logInfoIfAllowed(
                            TAG,
                            "requestFeatureFlags : Success : ${response.data}"
                        )
                        processResponse(
                            response.data.toString(),
                            onFlagsReadyListener
                        )
                        saveFeatureFlags(response)
                    } catch (e: Exception) {
                        MLog.logError(
                            TAG,
                            "requestFeatureFlags : Error : ${e.message}"
                        )

                        checkLocalFeatureFlagData(
                            onFlagsReadyListener
                        )
                    }
                }
            }
        }
    }

    /**
     * A null result, meaning no DataStore, sends nothing; an empty string, meaning no stored value
     * or a read error, sends an empty map.
     */
    private suspend fun checkLocalFeatureFlagData(
        onFlagsReadyListener: OnFlagsReadyListener,
    ) {
        MLog.logInfo(
            TAG,
            "checkLocalFeatureFlagData()  : requestFeatureFlags  : Looking for local storage data"
        )

        getLocalFeatureFlagData()?.let { localFlagData ->
            if (localFlagData.isNotEmpty()) {
                MLog.logInfo(
                    TAG,
                    "checkLocalFeatureFlagData() : requestFeatureFlags  : Local data found, processing local data"
                )

                processResponse(
                    localFlagData,
                    onFlagsReadyListener
                )
            } else {
                MLog.logInfo(
                    TAG,
                    "checkLocalFeatureFlagData() : requestFeatureFlags  : Local data not found or empty, sending empty map"
                )

                sendFeatureFlagReadyCallback(
                    onFlagsReadyListener, emptyMap()
                )
            }
        }
    }

    private suspend fun saveFeatureFlags(
        response: Result2.Success<*>,
    ) {
        MLog.logInfo(
            TAG,
            "saveFeatureFlags() : requestFeatureFlags - Saving data to data store"
        )

        // Stores the raw reply text under the key that getLocalFeatureFlagData reads back and
        // decrypts; this does nothing if initDataStore was never called.
        dataStorePreferences?.putSecurePreference(
            "ds_feature_flags", response.data.toString()
        )
    }

    private suspend fun processResponse(
        response: String,
        onFlagsReadyListener: OnFlagsReadyListener,
    ) {
        MLog.logInfoIfAllowed(
            TAG,
            "processResponse() : requestFeatureFlags : processing data , Data = $response"
        )

        // Overwrites the shared model, so later checkFeatureFlag calls filter this reply without
        // reading storage.
        parseResponseModel(response)

        MLog.logInfoIfAllowed(
            TAG,
            "processResponse() : requestFeatureFlags : processResponse : Post processing data , featureFlagResponseModel = $responseModel"
        )

        // If parsing yields null, no listener is called from here.
        responseModel?.let {
            // This local map shadows the field of the same name, so the field that holds the
            // checkFeatureFlag result is left unchanged.
            val featureFlagMap = it.flags.associate { feature -> feature.name to feature.enabled }

            MLog.logInfoIfAllowed(
                TAG,
                "processResponse() : requestFeatureFlags : Post processing data , featureFlagMap = $featureFlagMap"
            )

            sendFeatureFlagReadyCallback(
                onFlagsReadyListener, featureFlagMap
            )
        }
    }

    private suspend fun sendFeatureFlagReadyCallback(
        onFlagsReadyListener: OnFlagsReadyListener,
        featureFlagMap: Map<String, Boolean>,
    ) {
        // Both listeners run on an IO dispatcher thread, not the main thread, so any UI work
        // inside them must switch threads itself.
        withContext(Dispatchers.IO) {
            MLog.logInfo(
                TAG,
                "sendFeatureFlagReadyCallback() : requestFeatureFlags : , featureFlagMap = $featureFlagMap"
            )

            onFlagsReadyListener.onFlagsReady(
                featureFlagMap
            )

            // Forwards the fetched values for the names from the last checkFeatureFlag call while
            // one exists, so a toggle
            // listener keeps seeing only the names it asked for; before any such call it gets the
            // full map just fetched.
            toggleRefreshListener?.onFeatureToggleRefresh(
                if (this@FeatureFlagManager.featureFlagMap.isEmpty())
                    featureFlagMap else featureFlagMap.filterKeys { name ->
                    name in this@FeatureFlagManager.featureFlagMap
                }
            )
        }
    }

    /**
     * The parameter shadows the field of the same name, and a null listener is simply skipped.
     */
    private suspend fun sendOnToggleRefreshCallback(
        toggleRefreshListener: OnFeatureToggleRefreshListener?,
        featureFlagMap: Map<String, Boolean>,
    ) {
        withContext(Dispatchers.IO) {
            MLog.logInfo(
                TAG,
                "sendOnToggleRefreshCallback() : checkFeatureFlags : requestFeatureFlags : , featureFlagMap = $featureFlagMap"
            )

            toggleRefreshListener?.onFeatureToggleRefresh(
                featureFlagMap
            )
        }
    }

    private fun parseResponseModel(data: String) {
        // A new Gson is created for each parse; malformed JSON throws, and callers either catch it
        // or fall back to storage.
        responseModel = Gson().fromJson(
            data,
            FeatureFlagResponseModel::class.java
        )
    }

    private suspend fun getLocalFeatureFlagData(): String? {
        // Returns null when no DataStore exists; otherwise it returns the first snapshot,
        // decrypted, or an empty string.
        dataStorePreferences?.let {
            return it.dataStore.data.catch { exception ->
                // dataStore.data throws an IOException when an error is encountered when reading data
                if (exception is IOException) {
                    emit(
                        emptyPreferences()
                    )
                } else {
                    throw exception
                }
            }.map { preferences ->
                // Decrypting Job
                val encryptedStringKey =
                    stringPreferencesKey("ds_feature_flags")
                // A missing key gives an empty string, which callers treat as no stored data.
                val encryptedValueEncoded = preferences[encryptedStringKey]
                    ?: return@map ""

                /**=============== Decryption Section ================**/
                val splitValue =
                    encryptedValueEncoded.split(
                        it.ivToStringSeparator,
                        limit = 2
                    )
                // The stored text holds the IV, the IV separator and then the cipher bytes, split
                // only at the first IV separator. Each byte is written as signed decimal text, so
                // parts such as -5 and 17 become bytes -5 and 17. A part outside -128..127 throws
                // NumberFormatException, and a value without the IV separator has no second part.
                val iv =
                    splitValue[0].split(it.bytesToStringSeperator)
                        .map { part -> part.toByte() }
                        .toByteArray()
                val encryptedByteArray =
                    splitValue[1].split(it.bytesToStringSeperator)
                        .map { part -> part.toByte() }
                        .toByteArray()
                // Decryption uses the key stored under the DataStore's keyAlias together with the
                // IV read above.
                val decryptedData = it.securityUtil.decryptData(
                    it.keyAlias, iv, encryptedByteArray
                )

                // The decrypted text is parsed as a JSON string literal, so the saved value must
                // be JSON-encoded text before it is encrypted.
                val objectType = object : TypeToken<String>() {}.type

                return@map it.gson.fromJson<Any?>(
                    decryptedData,
                    objectType
                ) as String
            }.firstOrNull()
        } ?: return null
    }
}
