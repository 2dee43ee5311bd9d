/*
 * Builds navigation directions for two actions, each pairing an action id with argument values.
 * Because the classes and constructor are private, the companion Actions functions are the only
 * way to create them. Each read of arguments builds a new Bundle.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.sydera.myids.R

class ManualOnBoardFragmentDirections private constructor() {
  private data class ActionOtpToTc(
    val isOnBoardingScreen: Boolean = false,
  ) : NavDirections {
    override val actionId: Int = R.id.action_otp_to_tc

    override val arguments: Bundle
      get() = Bundle().apply {
        // The key must match the argument name expected by the destination of action_otp_to_tc.
        this.putBoolean("isOnBoardingScreen", isOnBoardingScreen)
      }
  }

  private data class ActionRedirectToAccountSetup(
    val OtpNumber: String? = "",
    val isOTPScreen: String? = "true",
  ) : NavDirections {
    override val actionId: Int = R.id.action_redirect_to_accountSetup

    override val arguments: Bundle
      get() = Bundle().apply {
        // Both values are strings, and isOTPScreen is the text "true" rather than a Boolean; null
        // values are stored as null strings.
        this.putString("OtpNumber", OtpNumber)
        this.putString("isOTPScreen", isOTPScreen)
      }
  }

  public companion object Actions {
    public fun actionOtpToTc(isOnBoardingScreen: Boolean = false): NavDirections =
        ActionOtpToTc(isOnBoardingScreen)

    public fun actionRedirectToAccountSetup(OtpNumber: String? = "", isOTPScreen: String? = "true"): NavDirections
        = ActionRedirectToAccountSetup(OtpNumber, isOTPScreen)
  }
}
