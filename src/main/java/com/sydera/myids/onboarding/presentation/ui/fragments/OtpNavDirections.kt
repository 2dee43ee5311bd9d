/*
 * Builds the NavDirections used to leave the OTP step. Companion factory functions wrap their
 * arguments in private data classes, and each class reports a fixed action id and packs its fields
 * into a Bundle under fixed keys. The receiving destination must read those exact key names, and
 * read every value as a string.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.sydera.myids.R

@Suppress("unused")
class OtpNavDirections private constructor() {
    private data class ActionRedirectToAccountSetup(
        val OtpNumber: String? = "", val isOTPScreen: String? = "true"
    ) : NavDirections {
        override val actionId: Int = R.id.redirect_to_AccountSetup

        /**
         * A fresh Bundle is built on every read. A null field is stored as a null under its key
         * rather than being left out.
         */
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


        /**
         * No arguments go with this action, so ActionOnlyNavDirections hands over an empty Bundle.
         */
        fun redirectToDefault(): NavDirections =
            ActionOnlyNavDirections(R.id.redirect_to_default)

        fun redirectToOtpScreen(deviceNumber: String? = ""): NavDirections =
            ActionRedirectToOtpScreen(deviceNumber)
    }
}
