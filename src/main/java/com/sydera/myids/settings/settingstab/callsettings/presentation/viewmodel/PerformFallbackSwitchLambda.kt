/*
 * Sets an identity's inbound call mechanism to 2 through NetworkConstants' last-update slot, then
 * persists the identity and returns what update gives for its _id. The E911 check only logs.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.NetworkConstants
import com.sydera.myids.util.AppPreferences

internal suspend fun performFallbackSwitchLambda(
    identity: Identity,
): Int {
    MLog.d("CallSettingsNewViewModel", "performFallbackSwitch() API Called...")
    if (AppPreferences.e911Settings.isE911Active) {
        MLog.d("CallSettingsNewViewModel", "E911 status is accepted")
    }
    NetworkConstants.INSTANCE.setLastUpdate(2L)
    identity.setCallMechanismIn(NetworkConstants.INSTANCE.getLastUpdate())
    return identity.update(identity._id)
}
