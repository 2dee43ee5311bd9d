/*
 * Pairs the forwarding form data with its loading status, starting blank and in Success.
 */
package com.sydera.myids.settings.settingstab.callsettings.domainlayer.data

data class CallForwardingUIState(
    val callForwardingData: CallForwardingData = CallForwardingData(),
    val loadingStateCallForwarding: LoadingStateCallForwarding = LoadingStateCallForwarding.Success
)
