package com.sydera.myids.util

import analytics.AnalyticsManager
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.cache.SatelliteHelper
import listeners.OnFlagsReadyListener

// Wraps a flags listener and applies the analytics flag first
class FeatureFlagsCallback : OnFlagsReadyListener {
    private val delegate: OnFlagsReadyListener
    
    constructor(delegate: OnFlagsReadyListener) {
        this.delegate = delegate
    }
    
    override fun onFlagsReady(featureFlagMap: Map<String, Boolean>) {
        // Apply the analytics flag
        if (featureFlagMap.isNotEmpty()) {
            // Under Starlink the analytics setting is left as it was, whatever the flag says.
            val isStarLinkMode = SatelliteHelper.isConnectedToStarlink
            val enableAnalytics = featureFlagMap["enable-analytics"]
            // Disable Analytics during Starlink mode
            if (!isStarLinkMode && enableAnalytics != null) {
                // A map without "enable-analytics" leaves the analytics setting as it was.
                AnalyticsManager.setEnabled(enableAnalytics)
                if (!enableAnalytics) {
                    // Turning analytics off also ends the current session.
                    AnalyticsManager.endSession()
                }
                MLog.logInfo(
                    "CommonUtil",
                    "initFeatureFlags : requestFeatureFlags : onFlagsReady : enableAnalytics = $enableAnalytics "
                )
            }
        }
        
        // Always pass the flags on to the delegate
        delegate.onFlagsReady(featureFlagMap)
    }
}
