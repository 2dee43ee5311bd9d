/*
 * Holds the flags that the settings screen reads. SettingsViewModel fills the flags with copy()
 * and exposes them as a StateFlow. showSatellite sits outside the constructor, so it is read again
 * from preferences on every access and is left out of equals, copy and toString.
 */
package com.sydera.myids.settings.settingstab.main.presentation.viewmodels

import com.sydera.myids.home.presentation.ui.activity.HomeActivityNew

/**
 * The battery default calls HomeActivityNew each time a state is built without that argument.
 * copy() passes the current value instead, so it does not re-check.
 */
data class SettingViewState(
    val isE9124HrEnable: Boolean = false,
    val isVoicemailVisible: Boolean = false,
    val isPicturesVisible: Boolean = false,
    val isE911Visible: Boolean = false,
    val isBatteryOptimizationIgnored: Boolean = HomeActivityNew.isIgnoringBatteryOptimizations(),
    val isAdvanceWifiEnable: Boolean = false
) {
    /**
     * This lists only the six constructor properties, so the derived showSatellite never appears
     * in logs.
     */
    override fun toString(): String {
        return "SettingViewState(" +
                "isE9124HrEnable=$isE9124HrEnable, " +
                "isVoicemailVisible=$isVoicemailVisible, " +
                "isPicturesVisible=$isPicturesVisible, " +
                "isE911Visible=$isE911Visible, " +
                "isBatteryOptimizationIgnored=$isBatteryOptimizationIgnored, " +
                "isAdvanceWifiEnable=$isAdvanceWifiEnable)"
    }

    /** Whether the satellite switch shows on: the stored satellite constraint is a connected one. */
    val showSatellite: Boolean
        get() = com.sydera.myids.util.AppPreferences.getBillingAccount().getMaxDisplayedCount() !=
            com.sydera.myids.coreapplication.network.NetworkChangeCallback.SatelliteConstraint.NOT_CONNECTED.code
}
