/*
 * Mutable result of checking a number: a validity flag, false by default, and an optional error
 * message.
 */
package com.sydera.myids.settings.settingstab.callsettings.domainlayer.data

data class CallHandlingNumberValidationState(
    var isNumberValid: Boolean = false,
    var errorMessage: String? = null
)
