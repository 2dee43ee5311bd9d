/*
 * Supplies the argument-free navigation action that leads from the second device-number screen to
 * the first one.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.sydera.myids.R

class SecondNavActions private constructor() {
    companion object {
        fun secondAction(): NavDirections = ActionOnlyNavDirections(R.id.action_deviceNumberSecondScreen_to_deviceNumberFirstScreen)
    }
}
