/*
 * Builds the navigation directions that leave the account setup screen. One action carries no
 * arguments, and one leads to terms and conditions with a boolean flag. Because the constructor is
 * private, callers obtain NavDirections only through the companion functions.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import com.sydera.myids.R
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

@StabilityInferred(parameters = 1)
public class AccountSetupFragmentDirections private constructor() {
  private data class ActionAccountSetupToTc(
    val isOnBoardingScreen: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_accountSetup_to_tc

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // This key matches the one TermsAndConditionsFragmentArgs reads, so the flag arrives
        // intact. A fresh Bundle is built on every access to arguments.
        result.putBoolean("isOnBoardingScreen", this.isOnBoardingScreen)
        return result
      }
  }

  public companion object {
    public fun actionAccountSetupToNext(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accountSetup_to_next)

    public fun actionAccountSetupToTc(isOnBoardingScreen: Boolean = false): NavDirections =
        ActionAccountSetupToTc(isOnBoardingScreen)
  }
}
