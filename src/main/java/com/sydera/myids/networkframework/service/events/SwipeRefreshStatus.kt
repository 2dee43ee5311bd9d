/*
 * Event flag reporting whether a swipe refresh finished; defaults to false.
 */
package com.sydera.myids.networkframework.service.events

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class SwipeRefreshStatus(
    var completed: Boolean = false,
)
