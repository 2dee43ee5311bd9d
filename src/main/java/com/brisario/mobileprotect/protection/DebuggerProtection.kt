/*
 * Detects debugging of the host app in two ways: a one-shot check of the manifest debuggable flag,
 * and a background loop that watches for an attached debugger. Both report through
 * SdkEvent.logEventWithCallback. On each poll that finds a debugger, the loop also passes this
 * protection's id and its enabled flag from the loaded settings to CrashHelper.crashIfNeeded.
 */
package com.brisario.mobileprotect.protection

import android.app.Application
import android.content.pm.ApplicationInfo
import android.os.Debug
import com.brisario.mobileprotect.MobileProtectSettings
import com.brisario.mobileprotect.model.DetectionType
import com.brisario.mobileprotect.model.SdkEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object DebuggerProtection : Protection() {
    override fun getProtectionId() = MobileProtectSettings.DEBUGGER_DETECTION

    /**
     * True when the FLAG_DEBUGGABLE bit is set in the application flags; each true result logs
     * DEBUG_ENABLED_APK as a side effect, so repeated calls log repeatedly.
     */
    fun isDebuggableApk(appContext: Application) =
        (appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0).also { enabled ->
            if (enabled) {
                SdkEvent.logEventWithCallback(
                    "DEBUG_ENABLED_APK",
                    null,
                    appContext,
                    DetectionType.DEBUG_ENABLED_APK
                )
            }
        }

    fun protectFromDebug(application: Application) {
        CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
            // Limits the detected event to one per launched loop, while the blocked event repeats
            // on every poll; a debugger attached for two seconds with the protection enabled gives
            // one detected and about four blocked events.
            var hasSentDebugEvent = false
            // Polls for an attached debugger every 500 ms
            while (true) {
                if (Debug.isDebuggerConnected()) {
                    if (!hasSentDebugEvent) {
                        SdkEvent.logEventWithCallback(
                            "DEBUGGING_ATTEMPT_DETECTED",
                            null,
                            application,
                            DetectionType.DEBUGGER_PROTECTION
                        )
                        hasSentDebugEvent = true
                    }
                    if (isEnabled()) {
                        SdkEvent.logEventWithCallback(
                            "DEBUGGING_ATTEMPT_BLOCKED",
                            null,
                            application,
                            DetectionType.DEBUGGER_PROTECTION
                        )
                    }
                    CrashHelper.crashIfNeeded(getProtectionId(), DebuggerProtection.isEnabled())
                }
                delay(500)
            }
        }
    }
}
