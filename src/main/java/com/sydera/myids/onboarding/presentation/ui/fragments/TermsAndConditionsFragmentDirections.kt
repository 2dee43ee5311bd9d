/*
 * Provides the single navigation action from terms and conditions to the OTP screen, carrying a
 * nullable deviceNumber in a Bundle rebuilt on each access to arguments. It uses the same
 * "deviceNumber" key as the device number screen's OTP action, so the OTP screen reads the value
 * the same way from either route.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import com.sydera.myids.R
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections

@StabilityInferred(parameters = 1)
public class TermsAndConditionsFragmentDirections private constructor() {
  private data class ActionTcToOtp(
    val deviceNumber: String? = ""
  ) : NavDirections {
    public override val actionId: Int = R.id.action_tc_to_otp

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("deviceNumber", this.deviceNumber)
        return result
      }
  }

  public companion object {
    /**
     * Omitting deviceNumber sends "", which the receiver cannot tell apart from an empty number
     * that was entered.
     */
    public fun actionTcToOtp(deviceNumber: String? = ""): NavDirections = ActionTcToOtp(deviceNumber)
  }
}
