/*
 * Builds the NavDirections for leaving the redirect screen. Device check carries no arguments,
 * account setup carries an OTP number and an OTP-screen flag, and the OTP screen carries a device
 * number. Every Bundle value is a string, including the flag, whose default is the text "true".
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.sydera.myids.R

class RedirectDirections private constructor() {
  private data class ActionRedirectToAccountSetup(
    val OtpNumber: String? = "",
    val isOTPScreen: String? = "true"
  ) : NavDirections {
    override val actionId: Int = R.id.action_Redirect_to_accountSetup

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Bundle keys keep this exact case, so actionToAccountSetup("123456") gives
        // OtpNumber="123456" and isOTPScreen="true". Null values are still stored under their
        // keys.
        result.putString("OtpNumber", this.OtpNumber)
        result.putString("isOTPScreen", this.isOTPScreen)
        return result
      }
  }

  private data class ActionRedirectToOtpScreen(
    val deviceNumber: String? = ""
  ) : NavDirections {
    override val actionId: Int = R.id.action_Redirect_to_otpScreen

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("deviceNumber", this.deviceNumber)
        return result
      }
  }

  companion object {
    fun actionToDeviceCheck(): NavDirections = ActionOnlyNavDirections(R.id.action_Redirect_to_deviceCheck)

    fun actionToAccountSetup(otpNumber: String? = "", isOtpScreen: String? = "true"): NavDirections
        = ActionRedirectToAccountSetup(otpNumber, isOtpScreen)

    fun actionToOtpScreen(deviceNumber: String? = ""): NavDirections = ActionRedirectToOtpScreen(deviceNumber)
  }
}
