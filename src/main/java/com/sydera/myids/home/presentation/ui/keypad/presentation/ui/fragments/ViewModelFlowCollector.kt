/*
 * Redraws the dialer background on each emission of the view model's voicemail flow, ignoring the
 * emitted value.
 */
package com.sydera.myids.home.presentation.ui.keypad.presentation.ui.fragments

import kotlinx.coroutines.flow.collectLatest

internal class ViewModelFlowCollector(
    private val fragment: KeypadFragment
) {

    suspend fun collect() {
        fragment.viewModel.voiceMailFlow().collectLatest {
            fragment.updateDialerBackground()
        }
    }
}
