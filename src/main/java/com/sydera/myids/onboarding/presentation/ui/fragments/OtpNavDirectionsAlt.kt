/*
 * Produces the navigation directions for the OTP flow. Each companion function returns a
 * NavDirections with a fixed action id. When an action needs arguments, a private data class holds
 * them and copies them into a new Bundle each time arguments is read.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.sydera.myids.R

@Suppress("unused")
class OtpNavDirectionsAlt private constructor() {
            /**
             * isOTPScreen is a string that defaults to "true", so the destination has to read it
             * with getString and not as a boolean.
             */
            private data class ActionRedirectToAccountSetup(
    val OtpNumber: String? = "", val isOTPScreen: String? = "true"
            ) : NavDirections {
                override val actionId: Int = R.id.redirect_to_AccountSetup

                override val arguments: Bundle
                    get() = Bundle().apply {
        putString("OtpNumber", OtpNumber)
        putString("isOTPScreen", isOTPScreen)
                    }
            }

            private data class ActionRedirectToOtpScreen(val deviceNumber: String? = "") : NavDirections {
                override val actionId: Int = R.id.redirect_to_OtpScreen

                override val arguments: Bundle
                    get() = Bundle().apply {
        putString("deviceNumber", deviceNumber)
                    }
            }

    companion object {
        fun redirectToAccountSetup(
    otpNumber: String? = "", isOtpScreen: String? = "true"
        ): NavDirections =
            ActionRedirectToAccountSetup(
    otpNumber, isOtpScreen
            )


        fun redirectToDefault(): NavDirections =
            ActionOnlyNavDirections(R.id.redirect_to_default)

    /**
     * Called with no argument, it still writes the deviceNumber key, holding an empty string.
     */
    fun redirectToOtpScreen(deviceNumber: String? = ""): NavDirections =
        ActionRedirectToOtpScreen(deviceNumber)
    }
}
