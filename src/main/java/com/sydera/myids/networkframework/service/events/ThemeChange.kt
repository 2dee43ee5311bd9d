/*
 * Event carrying the name of a new theme, null when unset.
 */
package com.sydera.myids.networkframework.service.events

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class ThemeChange(var themeName: String? = null)
