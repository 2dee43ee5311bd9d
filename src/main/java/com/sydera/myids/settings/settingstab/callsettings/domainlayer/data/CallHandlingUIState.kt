/*
 * Pairs call handling data with its loading status, defaulting to blank data and Success.
 */
package com.sydera.myids.settings.settingstab.callsettings.domainlayer.data

data class CallHandlingUIState(
    val callHandlingData: CallHandlingData = CallHandlingData(),
    val loadingStateCallHandling: LoadingStateCallHandling = LoadingStateCallHandling.Success
)
