/*
 * Packages a self-looping navigation action on the device-number OTP screen with an optional
 * device number, and the companion factory is the only way to build it.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.sydera.myids.R

class ActionDeviceNumberNewOtpDirections private constructor() {
    companion object {
        fun actionDeviceNumberNewOtpScreen(deviceNumber: String? = null): NavDirections = ActionDeviceNumberNewOtpScreen(deviceNumber)
    }

    private data class ActionDeviceNumberNewOtpScreen(
        val deviceNumber: String? = null
    ): NavDirections {
        override val actionId: Int = R.id.action_deviceNumberNewOtpScreen_to_deviceNumberNewOtpScreen

        /**
         * A new Bundle is built on each read, and a null number is still stored under its key.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("deviceNumber", this.deviceNumber)
                return result
            }
    }
}
