/*
 * Switch toggle events, carrying the new checked value, sent to the view model.
 */
package com.sydera.myids.settings.compose.screen.advanceWifi

sealed class AdvanceWifiEvent {
    data class SwitchChange(var isEnable: Boolean) : AdvanceWifiEvent()
}
