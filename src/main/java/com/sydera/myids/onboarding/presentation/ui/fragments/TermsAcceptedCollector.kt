/*
 * Mirrors each terms-accepted value into the fragment and restarts the retry timer whenever
 * acceptance is false.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

internal class TermsAcceptedCollector(
    private val fragment: OTPScreenFragment,
) : kotlinx.coroutines.flow.FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onAcceptedChanged(value)
    }

    private suspend fun onAcceptedChanged(accepted: Boolean) {
        fragment.termsAccepted = accepted
        // A true value only updates the flag and starts no timer.
        if (!accepted) fragment.startRetryTimerFrom()
    }
}
