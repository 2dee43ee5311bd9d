package com.sydera.myids.onboarding.datalayer

import app.model3.GlobalSettingsEvent
import com.sydera.myids.util.FlowBus

/**
 * publishes a successful global settings event that is not conference data only
 */
internal suspend fun GetIdentityADKHelper.updateGlobalSettings19() {
    // The publisher tag is the helper's class name, not one for this file.
    FlowBus.publish(
        GlobalSettingsEvent(
            isSuccess = true,
            isConfDataOnly = false
        ), "GetIdentityADKHelper"
    )
}
