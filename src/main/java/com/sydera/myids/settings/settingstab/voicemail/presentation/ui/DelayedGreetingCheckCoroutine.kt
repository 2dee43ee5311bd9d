/*
 * After a one-second pause, checks the user's greeting through the fragment's view model, then
 * registers its activate/deactivate receiver.
 */
package com.sydera.myids.settings.settingstab.voicemail.presentation.ui

import kotlinx.coroutines.delay

private suspend fun delayedGreetingCheck(fragment: VoiceMailGreetingFragment) {
    delay(1000L)
    fragment.viewModel.checkGreeting(fragment.settings.getUserId())
    fragment.registerActivateDeactivateReceiverNow()
}
