/*
 * Returns a new device instance for the requested DeviceType, mapping each enum constant to its
 * own implementation.
 */
package com.norrizo.android.common.data

import com.norrizo.android.common.auto.AndroidAuto
import com.norrizo.android.common.mobile.Mobile
import com.norrizo.android.common.wear.WearableDevice

class DeviceFactory {
    fun getDevice(type :DeviceType): Device {
        // The `when` covers every DeviceType constant without an else branch, so adding a constant
        // requires a new branch here.
        return when(type) {
            DeviceType.WEARABLE -> WearableDevice()
            DeviceType.AUTO -> AndroidAuto()
            DeviceType.MOBILE -> Mobile()
        }
    }
}
