/*
 * Polls the active network every 500 ms on an IO coroutine and reacts the first time it carries
 * VPN transport. The loop starts only when ACCESS_NETWORK_STATE is granted. Each call builds its
 * own scope that is not kept anywhere, so repeated calls start independent loops that can't be
 * cancelled from here. The only exit is the break after a VPN is seen.
 */
package com.brisario.mobileprotect.protection

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat
import com.brisario.mobileprotect.MobileProtectSettings
import com.brisario.mobileprotect.model.SdkEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object VirtualPrivateNetwork : Protection() {
    private val checkName = MobileProtectSettings.VirtualPrivateNetwork

    override fun getProtectionId(): String {
        return checkName
    }

    @Suppress("DEPRECATION")
    fun startVpnMonitor(appContext: Application) {
        val hasNetworkState = ContextCompat.checkSelfPermission(appContext, android.Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED

        // Without the permission no monitor is started at all, and no event is logged.
        if (!hasNetworkState) return
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            while (true) {
                // Any failure while querying counts as "no VPN" for this tick, and polling
                // continues.
                val isVpn = try {
                    val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    @SuppressLint("MissingPermission")
                    val caps = cm.getNetworkCapabilities(cm.activeNetwork)
                    // With no active network, or null capabilities, the comparison with true
                    // yields false.
                    caps?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
                } catch (_: Throwable) { false }

                if (isVpn) {
                    SdkEvent.logEvent("VPN_DETECTED", context = appContext)
                    if (isEnabled()) {
                        SdkEvent.logEvent("VPN_BLOCKED", context = appContext)
                    }
                    // CrashHelper gets isEnabled and decides; if it returns, the loop still stops,
                    // so a VPN is reported only once per monitor.
                    CrashHelper.crashIfNeeded(getProtectionId(), isEnabled())
                    break
                }
                // Suspends rather than blocks, so one IO thread isn't held between polls.
                delay(500)
            }
        }
    }
}
