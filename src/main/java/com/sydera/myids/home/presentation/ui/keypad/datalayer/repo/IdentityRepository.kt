/*
 * Saves an identity by calling its own update, keyed by its own id.
 */
package com.sydera.myids.home.presentation.ui.keypad.datalayer.repo

import com.sydera.myids.model.Identity
import javax.inject.Inject

class IdentityRepository @Inject constructor() {

    fun updateIdentity(identity: Identity) {
        identity.update(identity.get_id())
    }
}
