/*
 * Exposes two navigation actions from the onboarding screen, primary and secondary, that take no
 * arguments. Each wraps its action id in ActionOnlyNavDirections, whose arguments bundle is empty.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import com.sydera.myids.R
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

@StabilityInferred(parameters = 1)
public class OnBoardingFragmentDirections private constructor() {
  public companion object {
    public fun actionPrimary(): NavDirections = ActionOnlyNavDirections(R.id.action_primary)

    public fun actionSecondary(): NavDirections = ActionOnlyNavDirections(R.id.action_secondary)
  }
}
