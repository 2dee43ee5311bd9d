package com.sydera.myids.onboarding.datalayer

import app.model3.GlobalSettingsEvent
import com.sydera.myids.util.FlowBus

/**
 * publishes a successful global settings event that is conference data only
 */
internal suspend fun GetIdentityADKHelper.updateGlobalSettings20() {
    // This differs from updateGlobalSettings19 only in isConfDataOnly being true.
    FlowBus.publish(
        GlobalSettingsEvent(
            isSuccess = true,
            isConfDataOnly = true
        ), "GetIdentityADKHelper"
    )
}
