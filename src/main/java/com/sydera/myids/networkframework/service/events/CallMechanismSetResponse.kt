/*
 * Mutable result holder for a call mechanism setting: a mechanism number, timeout flag, optional
 * ret and desc strings, and mechanisumInOrOut and callMechSettings flags, defaulting to false,
 * zero or null.
 */
package com.sydera.myids.networkframework.service.events

data class CallMechanismSetResponse(
    var mechanisumInOrOut: Boolean = false,
    var mechanism: Long = 0,
    var timeout: Boolean = false,
    var ret: String? = null,
    var desc: String? = null,
    var callMechSettings: Boolean = false
)
