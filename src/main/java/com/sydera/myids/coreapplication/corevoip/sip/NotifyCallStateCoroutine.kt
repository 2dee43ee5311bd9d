/*
 * Publishes a RingingStarted event built from the call's contact to FlowBus with the "Ringing"
 * string, then logs a debug line after publish returns.
 */
package com.sydera.myids.coreapplication.corevoip.sip

import app.calls.RingingStarted
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.util.FlowBus
import kotlinx.coroutines.CoroutineScope
import org.pjsip.core.main.SipCall

suspend fun CoroutineScope.notifyCallStateCoroutine(call: SipCall) {
    FlowBus.publish(
        RingingStarted(
            call.contact
        ),
        "Ringing"
    )
    MLog.d(
        "SipAppCreator",
        "Call Ringing flow published"
    )
}
