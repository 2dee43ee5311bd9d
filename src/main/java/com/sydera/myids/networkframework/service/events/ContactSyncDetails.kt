/*
 * Mutable holder for a contact sync result: optional token and error, and an Identity defaulting
 * to a fresh instance.
 */
package com.sydera.myids.networkframework.service.events

import androidx.compose.runtime.internal.StabilityInferred
import com.sydera.myids.model.Identity

@StabilityInferred(parameters = 0)
class ContactSyncDetails {
    var syncToken: String? = null
    var syncError: String? = null
    var contactSyncModel: Identity = Identity()
}
