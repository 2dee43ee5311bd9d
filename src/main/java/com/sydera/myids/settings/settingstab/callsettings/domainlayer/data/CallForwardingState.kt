/*
 * Represents the result of a call forwarding request as a closed set of states, each setting one
 * of the shared base fields.
 */
package com.sydera.myids.settings.settingstab.callsettings.domainlayer.data

import com.sydera.myids.networkframework.service.events.DeviceRecord

/**
 * No subclass passes loading, so every state, including EmptyState, reports loading = true.
 */
sealed class CallForwardingState(
    val data: DeviceRecord? = null,
    val errorMessage: String? = null,
    val loading: Boolean = true
) {
    data object EmptyState : CallForwardingState()

    // The argument is not used; a loading state always reports loading = true.
    class LoadingState(loading: Boolean) : CallForwardingState(loading = true)

    class CallForwardingResponse(data: DeviceRecord?) : CallForwardingState(data = data)

    class ErrorMessage(errorMessage: String?) : CallForwardingState(errorMessage = errorMessage)
}
