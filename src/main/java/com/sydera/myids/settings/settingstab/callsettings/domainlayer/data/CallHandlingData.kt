/*
 * Bundles the call handling screen's ring-mode toggles, their visibility flags, save and broadcast
 * flags, and a device extension list, all defaulting to off or empty.
 */
package com.sydera.myids.settings.settingstab.callsettings.domainlayer.data

import com.sydera.myids.model.ExtensionList

data class CallHandlingData(
    val simultaneousRingValue: Boolean = false,
    val sequentialRingValue: Boolean = false,
    val simultaneousRingView: Boolean = false,
    val sequentialRingView: Boolean = false,
    val saveEnableValue: Boolean = false,
    val broadcastExtension: Boolean = false,
    val nativeUserDeviceList: List<ExtensionList> = mutableListOf()
)
