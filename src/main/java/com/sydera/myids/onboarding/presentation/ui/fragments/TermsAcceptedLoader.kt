/*
 * Streams the account ViewModel's terms-accepted flow into the fragment, suspending until that
 * flow completes.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

internal class TermsAcceptedLoader(
    private val fragment: OTPScreenFragment,
) {
    suspend fun load() {
        accountViewModelOf(fragment).termsAccepted().collect(TermsAcceptedCollector(fragment))
    }
}
