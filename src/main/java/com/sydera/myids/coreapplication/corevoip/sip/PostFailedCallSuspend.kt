package com.sydera.myids.coreapplication.corevoip.sip

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.networkframework.service.events.EventDescriptor
import com.sydera.myids.util.FlowBus

/**
 * A suspending function to handle type "PostFailedCall".
 *
 * This function performs a **postFailedCallSuspend** operation in a coroutine
 * using the provided [event].
 *
 * Publishes the event under "callEnded", then logs that the failed call was posted.
 *
 * @param event The event to publish.
 */
suspend fun postFailedCallSuspend(event: EventDescriptor) {
    // Published under the "callEnded" key rather than a key of its own; the log line runs only
    // after publish returns.
    FlowBus.publish(event, "callEnded")
    MLog.d(
        "SipHelper",
        "postFailedCall FailedCall..."
    )
}
