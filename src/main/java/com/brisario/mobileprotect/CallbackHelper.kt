/*
 * Delivers a protection callback with a reason string. A callback equal to the emptyCallback
 * sentinel is skipped. Otherwise it waits briefly for CrashHelper's activity signal, then invokes
 * the callback on the main or default dispatcher.
 */
package com.brisario.mobileprotect

import android.util.Log
import com.brisario.mobileprotect.model.DetectionType
import com.brisario.mobileprotect.protection.CrashHelper
import com.brisario.mobileprotect.protection.emptyCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

object CallbackHelper {

    /**
     * Uses the detection type's value string as the reason.
     */
    suspend fun executeCallback(
        detectionType: DetectionType,
        callback: suspend (String) -> Unit,
        invokeOnMainThread: Boolean
    ) = executeCallbackAfterActivityWithTimeout(detectionType.value, callback, invokeOnMainThread)

    suspend fun executeCallbackAfterActivityWithTimeout(
        reason: String,
        callback: suspend (String) -> Unit,
        invokeCallbackOnMainThread: Boolean
    ) {
        // Returning here avoids the one-second wait when no callback has been registered.
        if (callback == emptyCallback) {
            return
        }
        // Wait up to one second for an activity; the callback runs either way
        val timeout = withTimeoutOrNull(1000) {
            CrashHelper.activityDeferred.await()
        }
        withContext(if (invokeCallbackOnMainThread) Dispatchers.Main else Dispatchers.Default) {
            callback(reason)
        }
        timeout ?: Log.e("MP_ANDROID", "Timed out waiting for activity")
    }
}
