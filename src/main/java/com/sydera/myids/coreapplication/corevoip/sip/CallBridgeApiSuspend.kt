package com.sydera.myids.coreapplication.corevoip.sip

import bridgecall.BridgeCallRequest
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.bridgeCallClient.BridgeCallApiClient

/**
 * A suspending function to handle type "CallBridgeApi".
 *
 * This function performs a **callBridgeApiSuspend** operation in a coroutine
 * using the provided [request].
 *
 * - **Success**: Logs the response (bridgeCallResponse).
 * - **Failure**: Logs the error message when an exception occurred.
 *
 * @param request The request to process.
 */
suspend fun callBridgeApiSuspend(request: BridgeCallRequest) {
    // Any exception from the bridge call is caught and only logged, so callers never get a result
    // or an error back.
    try {
        // A new client is created on every call.
        val bridgeCallResponse = BridgeCallApiClient().bridgeCall(request)
        MLog.d(
            "SipHelper",
            "callBridgeapi bridgeCallResponse : $bridgeCallResponse"
        )
    } catch (e: Exception) {
        MLog.e("SipHelper", "Error:${e.message}")
    }
}
