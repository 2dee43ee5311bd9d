/*
 * Clears the clipboard a set delay after its most recent change, but only when the pasteboard
 * feature is enabled in the settings. setClearDelay stores the delay and registers the change
 * listener. Each change that leaves a clip restarts a single Timer, so only the latest change's
 * countdown can fire. On expiry the clip is cleared on the timer thread, and an event is logged.
 */
package com.brisario.mobileprotect.remediations

import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import com.brisario.mobileprotect.MobileProtectSettings
import com.brisario.mobileprotect.model.SdkEvent
import java.util.Timer
import java.util.TimerTask

class ClipboardCleaner(
    val context: Context,
    mobileProtectConfig: MobileProtectSettings) {

    /**
     * Null when the settings have no pasteboard entry, which isEnabledInConfig treats as disabled.
     */
    private val config = mobileProtectConfig.features[MobileProtectSettings.PASTEBOARD]
    /**
     * Read only when a timer is scheduled, so a new value affects later changes, not a countdown
     * already running.
     */
    private var delayMillis: Long = 60_000L
    private var timer = Timer()

    private val clipboardLazy = lazy { context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }
    private val primaryClipListener =ClipboardManager.OnPrimaryClipChangedListener {
        val cb = clipboardLazy.value
        // A change that leaves no clip, or a query that throws, does not restart the countdown.
        if (cb.hasPrimaryClipSafely(context)) rescheduleClear()
    }

    private fun clearClipboard() {
        try {
            clipboardLazy.value.clearPrimaryClip()
            SdkEvent.logEvent("MOBILE_PROTECT_ADDED_EXPIRATION", context = context)
        } catch (t: Throwable) {
            Log.e("MP_ANDROID", "Unable to clean the clipboard", t)
        }
    }

    private fun rescheduleClear() {
        // A cancelled java.util.Timer rejects new tasks, so a fresh Timer replaces it.
        timer.cancel()
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                clearClipboard()
            }
        }, delayMillis)
    }

    fun setClearDelay(delay: Long = 60_000L) {
        delayMillis = delay
        // The delay is stored even when the feature is disabled, but no listener is added, so
        // nothing is ever cleared.
        if (isEnabledInConfig()) clipboardLazy.value.addPrimaryClipChangedListener(primaryClipListener)
    }

    private  fun isEnabledInConfig(): Boolean {
        if(config != null) {
            return config.isEnabled
        }
        return false
    }
}
