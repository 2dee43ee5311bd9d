package com.brisario.mobileprotect.coverage.network

import android.net.InetAddresses
import com.brisario.mobileprotect.IndividualConfig
import com.brisario.mobileprotect.MobileProtect
import com.brisario.mobileprotect.MobileProtectSettings
import com.brisario.mobileprotect.dequeLimiter
import com.brisario.mobileprotect.model.SdkEvent

/**
 * Tracks URL access for coverage metrics.
 * Not part of the public API.
 *
 * @suppress
 *
 */
internal object UrlAccessTracker {
    /**
     * Case-insensitive; containsMatchIn finds these hosts anywhere in the stripped URL, not only
     * in its host part.
     */
    private val hostPattern = Regex("(?i)" + listOf("api.vendor.example", "backend.vendor.example")
        .joinToString("|"))
    /**
     * Duplicates are judged by RequestData equality, so url, method and contentType must all
     * match.
     */
    private var limitedDeque by dequeLimiter<RequestData>(100)

    /**
     * Records a URL to be tracked. Only records if:
     * - requestData is not null
     * - the URL has not already been recorded
     * - the URL does not match an IP literal with site-local address
     * - the URL does not match the SDK's own endpoints
     *
     * @param requestData The RequestData to record.
     * @param onRecorded Callback to execute when a new entry is recorded.
     */
    private fun recordUrl(requestData: RequestData?, onRecorded: () -> Unit): Unit {
        requestData ?: return
        if (limitedDeque.contains(requestData)) return

        val host = requestData.url
        if (isIpLiteral(host) &&
            runCatching {
                val addr = java.net.InetAddress.getByName(host)
                addr.isSiteLocalAddress
            }.getOrElse { false }
        ) return
        if (hostPattern.containsMatchIn(host)) return

        onRecorded()
        limitedDeque.add(requestData)
    }

    private fun findTrackingEntry(): IndividualConfig? {
        return MobileProtect.settings?.features?.get(MobileProtectSettings.CoverageMetrics)
    }

    private fun isTrackingEnabled(): Boolean {
        // Null settings disable tracking; with settings present, a missing CoverageMetrics entry
        // counts as enabled.
        return MobileProtect.settings != null && (findTrackingEntry() == null || findTrackingEntry()?.isEnabled == true)
    }

    private fun isIpLiteral(host: String): Boolean {
        return InetAddresses.isNumericAddress(host)
    }

    /**
     * Tracks a request if it meets the criteria.
     *
     * @param requestData The RequestData to track.
     */
    fun trackRequest(requestData: RequestData) {
        if (!isTrackingEnabled()) return
        if (limitedDeque.contains(requestData)) return

        val host = requestData.url
        // getByName on a numeric literal parses it without a DNS lookup; any failure counts as not
        // site-local, so the request is kept.
        if (isIpLiteral(host) &&
            runCatching {
                val addr = java.net.InetAddress.getByName(host)
                addr.isSiteLocalAddress
            }.getOrElse { false }
        ) return
        if (hostPattern.containsMatchIn(host)) return

        val params = requestData.toParams()
        // No callbackEventType is passed, so no callback runs; a null application drops the event.
        SdkEvent.logEventWithCallback(
            "URL_ACCESSED",
            params,
            MobileProtect.application
        )
        // Added only after logging, so if logging throws, the request is not marked as seen.
        limitedDeque.add(requestData)
    }
}
