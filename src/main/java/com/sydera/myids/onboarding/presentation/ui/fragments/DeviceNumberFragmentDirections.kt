/*
 * Offers two navigation actions from the device number screen. Each is a private data class that
 * pairs an action id with a Bundle rebuilt on every read of arguments. One sends a nullable device
 * number to the OTP screen. The other sends OtpNumber and isOTPScreen to account setup, using the
 * same keys and defaults ("" and "true") as AccountSetupFragmentArgs, so the receiver decodes them
 * unchanged.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import com.sydera.myids.R
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections

@StabilityInferred(parameters = 1)
public class DeviceNumberFragmentDirections private constructor() {
  private data class ActionDeviceNumberToOtpScreen(
    val deviceNumber: String? = ""
  ) : NavDirections {
    public override val actionId: Int = R.id.action_deviceNumber_to_OtpScreen

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // putString accepts null, so a null deviceNumber is stored as a present key holding null
        // rather than being left out.
        result.putString("deviceNumber", this.deviceNumber)
        return result
      }
  }

  private data class ActionRedirectToAccountSetup(
    val OtpNumber: String? = "",
    val isOTPScreen: String? = "true"
  ) : NavDirections {
    public override val actionId: Int = R.id.action_redirect_to_AccountSetup

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("OtpNumber", this.OtpNumber)
        result.putString("isOTPScreen", this.isOTPScreen)
        return result
      }
  }

  public companion object {
    public fun actionDeviceNumberToOtpScreen(deviceNumber: String? = ""): NavDirections =
        ActionDeviceNumberToOtpScreen(deviceNumber)

    /**
     * A caller may pass only OtpNumber, for example actionRedirectToAccountSetup("1234"), and
     * isOTPScreen then becomes "true".
     */
    public fun actionRedirectToAccountSetup(OtpNumber: String? = "", isOTPScreen: String? =
        "true"): NavDirections = ActionRedirectToAccountSetup(OtpNumber, isOTPScreen)
  }
}
