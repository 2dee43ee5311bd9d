/*
 * Saves an edited identity by passing it unchanged to the injected repository's updateIdentity
 * call, with no checks.
 */
package app.keypad.identity

import com.sydera.myids.home.presentation.ui.keypad.datalayer.repo.IdentityRepository
import com.sydera.myids.model.Identity
import javax.inject.Inject

class KeypadIdentityStore @Inject constructor(private val keypadDBHelper: IdentityRepository) {

    fun saveIdentity(identity: Identity) {
        keypadDBHelper.updateIdentity(identity)
    }
}
