package com.sydera.myids.onboarding.datalayer

import com.sydera.myids.util.FlowBus
import events.GlobalSettingsUpdatedEvent

/**
 * publishes a global settings updated event on FlowBus with the default tag
 */
internal suspend fun GetIdentityADKHelper.updateGlobalSettings32() {
    // Unlike the other continuations, this event carries no success flag.
    FlowBus.publish(GlobalSettingsUpdatedEvent())
}
