/*
 * Looks for signs of runtime instrumentation in the current process by reading its own memory map,
 * reading the names of its own threads, and checking the call stack and the system class loader
 * for a hook bridge class. checkTampering joins these three probes with a short-circuit OR, so a
 * later probe runs only when the earlier ones find nothing. Each probe catches any Throwable and
 * reports "not found". The SELinux property check runs on every call, and the crash decision is
 * made last, after all logging.
 */
package com.brisario.mobileprotect.protection

import android.content.Context
import android.os.Process
import com.brisario.mobileprotect.MobileProtectSettings
import com.brisario.mobileprotect.SystemProperty
import com.brisario.mobileprotect.model.DetectionType
import com.brisario.mobileprotect.model.SdkEvent
import java.io.File
import kotlin.reflect.jvm.isAccessible

object TamperDetection : Protection() {
    /**
     * Identifier returned by getProtectionId and handed to CrashHelper when deciding whether to
     * crash.
     */
    private val checkName = MobileProtectSettings.TAMPER_DETECTION

    override fun getProtectionId(): String {
        return checkName
    }

    /**
     * Searches the loader's Kotlin class members by name; returns null when no member matches or
     * when the call throws, so the caller reads null as "class not loaded".
     */
    private fun invokeFindLoadedClass(loader: ClassLoader, vararg args: Any?): Any? {
        return try {
            val function = loader::class.members.find { it.name == "findLoadedClass" }
                ?: return null
            // The member is protected on ClassLoader, so calling it without this would throw and
            // the lookup would always yield null.
            function.isAccessible = true
            function.call(loader, *args)
        } catch (_: Throwable) {
            null
        }
    }


    private fun hasHookLibraryMapped(): Boolean {
        val maps = File("/proc/${Process.myPid()}/maps")
        return try {
            // useLines closes the file even when any stops at the first matching line; an
            // unreadable maps file falls through to false.
            maps.useLines { lines ->
                lines.any { line ->
                    line.contains("XposedBridge.jar", ignoreCase = true) ||
                    line.contains("frida-agent", ignoreCase = true)
                }
            }
        } catch (_: Throwable) {
            false
        }
    }

    private fun hasFridaThread(): Boolean {
        // Produces the pattern "(?i)gum-js-loop|gmain", so either name anywhere in a thread's comm
        // text matches, ignoring case.
        val fridaRegex = listOf("gum-js-loop", "gmain").joinToString(separator = "|", prefix = "(?i)").toRegex()
        return try {
            val taskDir = File("/proc/${Process.myPid()}/task")
            // Each numeric entry under task is a thread id; list() returning null (unreadable
            // directory) gives false through the elvis.
            taskDir.list()?.filter { it.first().isDigit() }?.any { tid ->
                val commFile = File("/proc/${Process.myPid()}/task/$tid/comm")
                commFile.exists() && fridaRegex.containsMatchIn(commFile.readText())
            } ?: false
        } catch (_: Throwable) {
            false
        }
    }

    private fun hasXposedBridgeFrame(): Boolean {
        val stack = Thread.currentThread().stackTrace
        // Looks for XposedBridge frames on the current call stack.
        val hasFrame = stack.any { frame ->
            frame.className.contains("de.robv.android.xposed.XposedBridge")
        }
        // An XposedBridge frame together with a com.brisario.android.xposed frame is not reported.
        if (hasFrame) {
            val isSdkFacadeCall = stack.any { frame ->
                frame.className.contains("com.brisario.android.xposed")
            }
            // Returning here also skips the class-loader lookup below, so this path reports
            // nothing even if the class is loaded.
            if (isSdkFacadeCall) return false
        }

        // findLoadedClass is protected on java.lang.ClassLoader, so it is reached via reflection.
        val systemHit = invokeFindLoadedClass(
            ClassLoader.getSystemClassLoader(), "de.robv.android.xposed.XposedBridge"
        ) != null
        // Either a matching stack frame or an already loaded bridge class is enough.
        return hasFrame || systemHit
    }

    private fun checkSelinux(context: Context) {
        // Only the exact value "0" logs; the event is independent of isEnabled and does not feed
        // the crash decision.
        if (SystemProperty("ro.build.selinux") == "0") {
            SdkEvent.logEvent("SELINUX_DISABLED", null, context, DetectionType.SELINUX_DISABLED)
        }
    }

    fun checkTampering(appContext: Context) {
        // Short-circuit order: maps scan, then thread names, then the stack and class check.
        val tamperingDetected = hasHookLibraryMapped() || hasFridaThread() || hasXposedBridgeFrame()

        if (tamperingDetected) {
            SdkEvent.logEvent("TAMPERING_ATTEMPT_DETECTED", null, appContext, DetectionType.TAMPER_DETECTION)
            // The detection event is always logged on a hit; the blocked event is logged only when
            // the protection is enabled.
            if (isEnabled()) {
                SdkEvent.logEvent("TAMPERING_ATTEMPT_BLOCKED", null, appContext, DetectionType.TAMPER_DETECTION)
            }
        }

        checkSelinux(appContext)

        // Runs after checkSelinux, so the SELinux event is logged before any crash.
        if (tamperingDetected) CrashHelper.crashIfNeeded(getProtectionId(), isEnabled())
    }
}
