/*
 * Supplies the argument-free navigation action from the first device-number screen to the new OTP
 * screen.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.sydera.myids.R

class FirstNavActions private constructor() {
    companion object {
        fun firstAction(): NavDirections = ActionOnlyNavDirections(R.id.action_deviceNumberFirstScreen_to_deviceNumberNewOtpScreen)
    }
}
