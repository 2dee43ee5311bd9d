/*
 * Periodically uploads stored SDK events: each run reads the event database, builds a JSON
 * payload, and POSTs it with the API key as a bearer token. Events are deleted only after a status
 * below 400, so failed uploads leave them in place for the next run.
 */
package app.reporting

import android.content.Context
import com.brisario.mobileprotect.model.EventDatabase
import org.json.JSONObject
import java.io.BufferedWriter
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class SdkEventsReporter(private val context: Context, private val apiKey: String) : TimerTask() {
    // Returns the HTTP status code, or -1 if the request could not be completed.
    private fun postJson(json: JSONObject, url: String, token: String): Int {
        // Stays -1 when opening, writing or reading the status throws, which reportEvents treats
        // as failure.
        var responseCode = -1
        var connection: HttpURLConnection? = null
        try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.setRequestProperty("Authorization", "Bearer $token")
            connection.setRequestProperty("Content-Type", "application/json")
            // Must be set before outputStream is requested, or the connection will not accept a
            // request body.
            connection.doOutput = true
            connection.outputStream.bufferedWriter().use { writer ->
                writer.write(json.toString())
                writer.flush()
            }
            // Reading the code sends the request and waits for the reply; HTTP error statuses
            // return here normally rather than throwing.
            responseCode = connection.responseCode
        } catch (exception: Throwable) {
            android.util.Log.d("MP_ANDROID", exception.message ?: "")
        } finally {
            // Runs on success and on failure, so the connection is released even when the write
            // throws.
            connection?.disconnect()
        }
        return responseCode
    }

    fun start() {
        // The first run comes 30 s after start and each later run 30 s after the previous one
        // ends, so runs never overlap; each call to start creates its own executor.
        Executors.newSingleThreadScheduledExecutor()
            .scheduleWithFixedDelay(this, 30, 30, TimeUnit.SECONDS)
    }

    fun reportEvents() {
        val eventDB = EventDatabase.getInstance(context)
        val events = eventDB.getEvents()
        // With no stored events, no request is made.
        if (events.isNotEmpty()) {
            val jsonObject = TelemetryPayloadBuilder.buildPayload(events, context)
            val url = "https://mobile-protect-api.securetheorem.com/ingest/v1/sdk_events_reports"
            val statusCode = postJson(jsonObject, url, apiKey)
            // Example: 201 deletes the events, while 404 or -1 keeps them for the next attempt.
            if (statusCode != -1 && statusCode < 400) {
                android.util.Log.d(
                    "MP_ANDROID",
                    "Status Code: $statusCode. Successfully submitted SDK event data to server"
                )
                eventDB.deleteEvents(events)
            } else {
                android.util.Log.d(
                    "MP_ANDROID",
                    "Status Code: $statusCode. Failed to submit SDK event data to server"
                )
            }
        }
    }

    override fun run() {
        reportEvents();
    }
}
