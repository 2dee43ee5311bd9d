/*
 * Supplies the two argument-free navigation actions out of the third device-number screen, one to
 * the first screen and one to the second.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.sydera.myids.R

class ThirdNavActions private constructor() {
    companion object {
        fun firstAction(): NavDirections = ActionOnlyNavDirections(R.id.action_deviceNumberThirdScreen_to_deviceNumberFirstScreen)

        fun secondAction(): NavDirections = ActionOnlyNavDirections(R.id.action_deviceNumberThirdScreen_to_deviceNumberSecondScreen)
    }
}
