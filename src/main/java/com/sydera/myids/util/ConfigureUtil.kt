/*
 * Reads two JSON files bundled as raw resources and turns them into the app's startup
 * configuration. loadConfig parses the remote config and then replaces its feature flags with a
 * new FlavorChecks. loadSettingsInto parses a flat string map and hands each key and value to
 * GlobalSettings.dispatchCallback. Both read their text through readRawResource, and both fall
 * back quietly when the context is null or the JSON is malformed.
 */
package com.sydera.myids.util

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.model.FlavorChecks
import com.sydera.myids.model.GlobalSettings
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.Reader
import java.io.StringWriter

object ConfigureUtil {
    private const val TAG = "ConfigureUtil"

    fun loadConfig(context: Context?): RemoteConfig {
        var jsonConfig: String? = null
        if (context != null) {
            jsonConfig = readRawResource(context, R.raw.remote_config)
        }
        var config = RemoteConfig()
        val gson = Gson()
        try {
            // When there is no context, Gson returns null, so the default config is kept. If
            // parsing throws, the next line is skipped and the default config is returned without
            // the FlavorChecks set here.
            config = gson.fromJson(jsonConfig, RemoteConfig::class.java) ?: config
            config.featureFlags = FlavorChecks()
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }

        return config
    }

    fun loadSettingsInto(context: Context?, gs: GlobalSettings): Boolean {
        var succeeded = false
        var settingsMeta: String? = null
        if (context != null) {
            settingsMeta = readRawResource(context, R.raw.settings_meta)
        }
        val gson = Gson()
        try {
            val newSettings = gson.fromJson<Map<String, String>>(settingsMeta,
                object : TypeToken<Map<String, String>>() {}.type)
            // A null map (no context, or empty text) applies nothing but still reports success.
            for (key in newSettings?.keys.orEmpty()) {
                gs.dispatchCallback(key, newSettings[key])
            }

            succeeded = true
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }

        return succeeded
    }


    /**
     * Copies the resource as UTF-8 text in 1024-character chunks. A read failure is logged, and
     * the text read up to then is returned, which may be empty.
     */
    fun readRawResource(context: Context, id: Int): String {
        val inputStream = context.resources.openRawResource(id)
        val writer = StringWriter()
        val buffer = CharArray(1024)

        try {
            val reader: Reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
            reader.use {
                var n = it.read(buffer)

                while (n != -1) {
                    writer.write(buffer, 0, n)
                    n = it.read(buffer)
                }
            }

        } catch (e: Exception) {
            MLog.logError(TAG, e.message)
        } finally {
            // Closes the stream even when the reader was never created.
            try {
                inputStream.close()
            } catch (e: IOException) {
                MLog.logError(TAG, e.message)
            }
        }

        return writer.toString()
    }
}
