// Stand-in for com.google.firebase:firebase-config (not served by the registry here). An
// app-side Remote Config with no server: values come from the defaults set in the app
// (setDefaultsAsync with the res/xml defaults map, or with a map, as a test may do); fetches
// complete at once with nothing new, so activation changes nothing and no update listener is
// called. Its context is the default FirebaseApp's, or the process's application where the app
// has no Firebase options (the build holds no google-services values, so no FirebaseApp starts).
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor(private val context: Context) {

    private val defaults = ConcurrentHashMap<String, String>()
    private val listeners = CopyOnWriteArrayList<ConfigUpdateListener>()

    @Volatile
    private var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Replaces the in-app defaults with the `<defaultsMap>` of the given res/xml resource. */
    fun setDefaultsAsync(resourceId: Int): Task<Void?> = try {
        val parsed = context.resources.getXml(resourceId).use { parseDefaults(it) }
        defaults.clear()
        defaults.putAll(parsed)
        Tasks.forResult(null)
    } catch (e: Exception) {
        Tasks.forException(FirebaseRemoteConfigException("Could not read defaults: $e", e))
    }

    /** Replaces the in-app defaults with these values (kept as their string form). */
    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        this.defaults.clear()
        defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        return Tasks.forResult(null)
    }

    /** No server here: completes with false, nothing fetched and nothing newly activated. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration {
        listeners.add(listener)
        return ConfigUpdateListenerRegistration { listeners.remove(listener) }
    }

    fun getValue(key: String): FirebaseRemoteConfigValue = defaults[key]
        .let { FirebaseRemoteConfigValue(it ?: "") }

    /** The `<entry><key>k</key><value>v</value></entry>` pairs of a `<defaultsMap>`. */
    private fun parseDefaults(parser: XmlPullParser): Map<String, String> {
        val result = HashMap<String, String>()
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text
                    "value" -> value = parser.text
                }
                XmlPullParser.END_TAG -> {
                    if (parser.name == "entry") {
                        key?.let { result[it] = value ?: "" }
                        key = null
                        value = null
                    }
                    tag = null
                }
            }
            event = parser.next()
        }
        return result
    }

    companion object {
        @Volatile
        private var instance: FirebaseRemoteConfig? = null

        /** The instance of the default FirebaseApp (of the application when none is initialized). */
        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance ?: synchronized(this) {
            instance ?: FirebaseRemoteConfig(appContext()).also { instance = it }
        }

        private fun appContext(): Context = runCatching { FirebaseApp.getInstance().applicationContext }.getOrElse {
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
        }
    }
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}

/** A value; a key with no default reads as the empty string. */
class FirebaseRemoteConfigValue internal constructor(private val value: String) {
    fun asString(): String = value
}

class FirebaseRemoteConfigException(message: String, cause: Throwable? = null) : Exception(message, cause) {
    /** Why the update failed; 0 (unknown) here, where nothing is fetched. */
    val code: Int = 0
}

/** The keys whose values changed in an activated update. */
class ConfigUpdate(val updatedKeys: Set<String>)

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)
    fun onError(error: FirebaseRemoteConfigException)
}

fun interface ConfigUpdateListenerRegistration {
    fun remove()
}

/** `remoteConfig[key]`, the value for key. */
operator fun FirebaseRemoteConfig.get(key: String): FirebaseRemoteConfigValue = getValue(key)

/** Builds settings: `remoteConfigSettings { minimumFetchIntervalInSeconds = 3600 }`. */
fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()
