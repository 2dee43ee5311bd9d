package com.sydera.myids.coreapplication.corevoip.sip

import com.sydera.myids.networkframework.service.events.LevelState
import com.sydera.myids.util.FlowBus

/**
 * A suspending function to handle type "SendUpdateRegState".
 *
 * This function performs a **sendUpdateRegStateSuspend** operation in a coroutine
 * using the provided [levelState].
 */
suspend fun sendUpdateRegStateSuspend(levelState: LevelState) {
    // Registration state is published under the "SipHelper" key, which subscribers must use to
    // receive it.
    FlowBus.publish(levelState, "SipHelper")
}
