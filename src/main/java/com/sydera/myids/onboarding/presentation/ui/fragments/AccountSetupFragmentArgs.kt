/*
 * Carries two nullable string arguments for the account setup screen and copies them to and from a
 * Bundle or a SavedStateHandle under the keys "OtpNumber" and "isOTPScreen". The to-methods write
 * both values every time, nulls included. The from-methods use a stored value only when its key is
 * present, and otherwise fall back to "" and "true", so an absent key gives the same result as the
 * constructor defaults. isOTPScreen is a string, not a boolean, so readers compare text such as
 * "true".
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 1)
data class AccountSetupFragmentArgs(
  val OtpNumber: String? = "",
  val isOTPScreen: String? = "true"
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("OtpNumber", this.OtpNumber)
    result.putString("isOTPScreen", this.isOTPScreen)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("OtpNumber", this.OtpNumber)
    result.set("isOTPScreen", this.isOTPScreen)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AccountSetupFragmentArgs {
      // The class loader is set before any value is read, so the bundle unparcels its contents
      // with this app's classes.
      bundle.classLoader = AccountSetupFragmentArgs::class.java.classLoader
      val __OtpNumber : String?
      if (bundle.containsKey("OtpNumber")) {
        __OtpNumber = bundle.getString("OtpNumber")
      } else {
        __OtpNumber = ""
      }
      val __isOTPScreen : String?
      if (bundle.containsKey("isOTPScreen")) {
        __isOTPScreen = bundle.getString("isOTPScreen")
      } else {
        __isOTPScreen = "true"
      }
      return AccountSetupFragmentArgs(__OtpNumber, __isOTPScreen)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AccountSetupFragmentArgs {
      val __OtpNumber : String?
      if (savedStateHandle.contains("OtpNumber")) {
        __OtpNumber = savedStateHandle["OtpNumber"]
      } else {
        __OtpNumber = ""
      }
      val __isOTPScreen : String?
      if (savedStateHandle.contains("isOTPScreen")) {
        __isOTPScreen = savedStateHandle["isOTPScreen"]
      } else {
        __isOTPScreen = "true"
      }
      return AccountSetupFragmentArgs(__OtpNumber, __isOTPScreen)
    }
  }
}
