package com.sydera.myids.settings.settingstab.main.presentation.ui

/**
 * FlowBus events the settings tab listens to: the audio output device changed, a device (the
 * satellite link) connected or disconnected, the free-with-plan type changed.
 */
sealed class Events {
    data object onAudioDeviceChange : Events()

    data class OnDeviceConnectionChange(val isConnected: Boolean) : Events()

    data object onFreeWithPlanTypeChanged : Events()
}
