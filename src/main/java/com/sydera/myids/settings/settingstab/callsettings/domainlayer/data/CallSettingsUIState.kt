/*
 * Pairs the call settings with a loading state, which defaults to Success.
 */
package com.sydera.myids.settings.settingstab.callsettings.domainlayer.data

data class CallSettingsUIState(
    val callSettings: CallSettingsData = CallSettingsData(),
    val loadingState: LoadingState = LoadingState.Success,
)
