/*
 * Immutable snapshot of the call forwarding form, with the enabled flag, number, focus and error
 * fields all defaulting to off or empty.
 */
package com.sydera.myids.settings.settingstab.callsettings.domainlayer.data

data class CallForwardingData(
    val showCallForwardingAlert: Boolean = false,
    val callForwardingEnable: Boolean = false,
    val callForwardingNumber: String = "",
    val isTextFieldFocused: Boolean = false,
    val callForwardingTextViewError: Boolean = false,
    val callForwardingErrorMsg: String = ""
)
