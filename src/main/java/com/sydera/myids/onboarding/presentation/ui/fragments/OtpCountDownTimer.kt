/*
 * Counts down an OTP wait in one-second steps and writes the remaining time or the outcome into
 * OTPScreenFragment's header and ViewModel. The kind value picks the behaviour: kind 2 shows no
 * countdown and marks the OTP as failed on expiry, while any other kind shows a live countdown and
 * refreshes the resend message when time runs out.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import analytics.AnalyticsManager
import android.os.CountDownTimer
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppPreferences

internal class OtpCountDownTimer(
    private val kind: Int,
    private val fragment: OTPScreenFragment,
    private val messageResId: Int,
    millis: Long,
) : CountDownTimer(millis, 1000) {
    override fun onFinish() {
        // Drops the fragment's timer reference and records zero remaining time with timerCompleted
        // set, so the fragment and ViewModel both see this countdown as done.
        fragment.resendTimer = null
        fragment.viewModel.timerRemaining = 0
        fragment.viewModel.timerCompleted = true

        // Kind 1 and unlisted kinds take the same path.
        when (kind) {
            1 -> {
                fragment.updateResendMessage()
            }
            2 -> {
                // SMS OTP error: show the error message and report it
                fragment.binding?.headerText?.text = fragment.getString(R.string.incorrect_pin_dear_user)
                AnalyticsManager.trackEvent(AnalyticsEventNames.onboardFail, mutableMapOf<String, Any>("error" to "wrong otp ," + fragment.getString(R.string.incorrect_pin_dear_user)))
            }
            else -> {
                fragment.updateResendMessage()
            }
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        // Kind 2 leaves the header untouched on each tick.
        if (kind != 2) {
            fragment.viewModel.timerRemaining = AppPreferences.remainingSeconds(millisUntilFinished).toInt()
            val text = AppPreferences.formatCountdown(millisUntilFinished)
            MLog.i("OTPScreenFragment", "emailOTPEnabled ${fragment.preferences.isEmailOtpEnabled()}")
            MLog.i("OTPScreenFragment", "isIVROtpEnabled : ${fragment.isPinFlow}  && isThisEmailOTPOnBoarding ${fragment.isEmailFlow}")
            // Fills the resource message given at construction with the formatted remaining time.
            fragment.binding?.headerText?.text =
                fragment.viewModel.formatTimer(fragment.resources.getString(messageResId), text)
        }
    }
}
