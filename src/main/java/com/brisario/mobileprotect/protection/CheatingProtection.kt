/*
 * Scans other installed apps on a background coroutine for signs of known cheating tools and logs
 * an event for each one found. The scan lists installed packages and skips any whose name contains
 * certain prefixes or the host app's own package name. It then opens each remaining APK as a zip
 * and checks its classes.dex, line by line, against each tool's regex. Each tool found logs a
 * detected event, plus a blocked event when the protection is enabled, and CrashHelper is then
 * called once.
 */
package com.brisario.mobileprotect.protection

import android.content.Context
import com.brisario.mobileprotect.MobileProtectSettings
import com.brisario.mobileprotect.model.EventContext
import com.brisario.mobileprotect.model.SdkEvent
import java.util.zip.ZipFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal object CheatingProtection : Protection() {
    private val TAG: String = MobileProtectSettings.CHEATING_DETECTION
    override fun getProtectionId(): String = TAG
    fun protectFromCheating(appContext: Context) {
        // Each call creates its own scope and returns at once, so calling this twice runs two
        // independent scans.
        CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
            val detectedCheats = scanInstalledPackages(appContext)

            if (detectedCheats.isNotEmpty()) {
                detectedCheats.forEach {
                    SdkEvent.logEvent("CHEATING_ATTEMPT_DETECTED",
                        context = appContext,
                        params = EventContext(mapOf("cheat_engine" to it.displayName)))
                    // The detected event is always logged, but the blocked event is logged only
                    // when isEnabled() returns true.
                    if(isEnabled()){
                        SdkEvent.logEvent("CHEATING_ATTEMPT_BLOCKED",
                            context = appContext,
                            params = EventContext(mapOf("cheat_engine" to it.displayName)))
                    }
                }
                // This runs once per scan, after all events are logged, and only when at least one
                // tool was found.
                CrashHelper.crashIfNeeded(getProtectionId(), isEnabled())
            }
        }
    }

    private fun scanInstalledPackages(context: Context): Set<CheatingTool> {
        // Each tool is a singleton object, so a tool found in several APKs appears in the set only
        // once.
        val foundCheats = mutableSetOf<CheatingTool>()
        context.packageManager.getInstalledPackages(0)
            .filter {
                // These are substring checks, so a package named like the host app plus a suffix
                // is excluded too.
                !it.packageName.contains("com.google")
                && !it.packageName.contains("com.android")
                && !it.packageName.contains(context.packageName)
            }
            .forEach { packageInfo ->
                val apkPath = packageInfo.applicationInfo?.sourceDir ?: return@forEach
                // Any Throwable from opening or reading the APK is caught, so one bad package does
                // not end the scan.
                try {
                    ZipFile(apkPath).use { zipFile ->
                        findCheatingToolInApk(zipFile)?.let { foundCheats.add(it) }
                    }
                } catch (e: Throwable) {
                    // Packages whose APK cannot be read are skipped
                }
            }
        return foundCheats
    }

    private fun findCheatingToolInApk(zipFile: ZipFile): CheatingTool? {
        // Only the primary classes.dex entry is read, so an APK with no such entry yields no
        // match.
        val dexEntry = zipFile.getEntry("classes.dex") ?: return null

        // The binary dex is read as text and split at line-break bytes, so a pattern only matches
        // when it falls inside one such segment.
        zipFile.getInputStream(dexEntry)?.use { inputStream ->
            inputStream.bufferedReader().use { reader ->
                reader.lineSequence().forEach { line ->
                    CHEATING_TOOLS.forEach { cheatingTool ->
                        if (cheatingTool.patterns.containsMatchIn(line)) {
                            // The scan stops at the first match, so each APK reports at most one
                            // tool.
                            return cheatingTool
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Each tool pairs a case-insensitive regex with the name sent as the cheat_engine parameter.
     */
    private sealed class CheatingTool(
        val patterns: Regex,
        val displayName: String
    ) {
        object LuckyPatcher : CheatingTool(
            patterns = Regex("""(?i)luckyPatch|lp.chelpus"""),
            displayName = "LuckyPatcher"
        )
        object GameGuardian : CheatingTool(
            patterns = Regex("""(?i)gameguardian|catch_.me_.if_.you_.can_"""),
            displayName = "GameGuardian"
        )
        object HackerBot : CheatingTool(
            patterns = Regex("""(?i)net.hackerbot.hbsiteapp"""),
            displayName = "HackerBot"
        )
        object XModGames : CheatingTool(
            patterns = Regex("""(?i)com.xmodgame|api.xmodgames"""),
            displayName = "XModGames"
        )

        object FreedomApk : CheatingTool(
            patterns = Regex("""(?i)madkite/freedom"""),
            displayName = "FreedomAPK"
        )
    }

    /**
     * If one line matches several tools, the one listed first here is reported.
     */
    private val CHEATING_TOOLS = listOf(
        CheatingTool.LuckyPatcher,
        CheatingTool.GameGuardian,
        CheatingTool.HackerBot,
        CheatingTool.XModGames,
        CheatingTool.FreedomApk
    )

}
