/*
 * After a one-second pause, saves the given greeting id and name for the current user through the
 * fragment's view model.
 */
package com.sydera.myids.settings.settingstab.voicemail.presentation.ui

import kotlinx.coroutines.delay

private suspend fun delayedGreetingSave(fragment: VoiceMailGreetingFragment, greetingId: Long, greetingName: String) {
    delay(1000L)
    fragment.viewModel.saveGreeting(
        greetingId,
        greetingName,
        fragment.settings.getUserId(),
    )
}
