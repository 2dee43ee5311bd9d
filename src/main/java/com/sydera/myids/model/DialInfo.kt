/*
 * Mutable holder pairing an access code and far number with an enabled flag.
 */
package com.sydera.myids.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class DialInfo(var accessCode: String, var farNumber: String, var isEnabled: Boolean)
