/*
 * Collects the fragment's view model state flow, handing each emitted value to an
 * ObserveStateCollector bound to the same fragment.
 */
package com.sydera.myids.contactAndRecentDetail.presentation.ui

internal class ObserveStateCoroutine(private val fragment: ContactDetailFragment) {

    suspend operator fun invoke() {
        fragment.viewModelOf().stateFlow().collect(ObserveStateCollector(fragment))
    }
}
