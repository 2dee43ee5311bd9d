/*
 * Event carrying a success message, empty unless one is passed.
 */
package com.sydera.myids.networkframework.service.events

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class ContactSyncSuccess(var successMessage: String = "")
