/*
 * Builds events tagged with a UUID and a time in seconds, queues them in EventDatabase, and can
 * fire a detection callback in the background. Both entry points run logEventWithCallback, which
 * drops events that have no Context, logs the type, calls the logger hook, saves the event
 * synchronously and then launches the callback.
 */
package com.brisario.mobileprotect.model

import android.content.Context
import android.util.Log
import com.brisario.mobileprotect.CallbackHelper
import com.brisario.mobileprotect.CallbackSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.Date
import java.util.UUID

class SdkEvent {
    var eventId: String? = null
    var eventType: String? = null
    var params: EventContext? = null
    var timestampSeconds: Long = 0

    private constructor(eventType: String?, params: EventContext?) {
        eventId = UUID.randomUUID().toString()
        this.eventType = eventType
        // A null params becomes EventContext(null), so events built here never have null params.
        this.params = params ?: EventContext(null)
        // Epoch milliseconds divided by 1000 and truncated, so 12345 ms gives 12.
        timestampSeconds = Date().time / 1000
    }

    constructor()

    companion object SdkEventCompanion {
        // This hook receives each logged event type, and by default it does nothing.
        var logger: (String) -> Unit = { }

        @JvmOverloads
        @JvmStatic
        fun logEvent(eventType: String, params: EventContext? = null, context: Context?, callbackEventType: DetectionType? = null) {
            logEventWithCallback(eventType, params, context, callbackEventType)
        }

        @JvmOverloads
        @JvmStatic
        fun logEventWithCallback(eventType: String, params: EventContext?, context: Context?, callbackEventType: DetectionType? = null) {

            // Without a Context the event is dropped entirely, with no log, no save and no
            // callback.
            if (context == null) {
                return
            }
            Log.d("MP_ANDROID", eventType)

            logger(eventType)
            // Synchronous step: queue DB insert
            saveEvent(SdkEvent(eventType, params), context)

            // Asynchronous step: do callback work in background
            if (callbackEventType != null) {
                // A new scope is made on each call and is not tied to any lifecycle, and
                // SupervisorJob keeps a failing callback from cancelling its parent.
                CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
                    CallbackHelper.executeCallback(
                        callbackEventType,
                        CallbackSettings.callback,
                        CallbackSettings.enabled
                    )
                }
            }
        }

        @Synchronized
        private fun saveEvent(event: SdkEvent, context: Context) {
            EventDatabase.getInstance(context).enqueueInsert(event)
        }

    }
}
