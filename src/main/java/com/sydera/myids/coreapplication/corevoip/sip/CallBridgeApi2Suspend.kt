package com.sydera.myids.coreapplication.corevoip.sip

import bridgecall.BridgeCallRequest
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.bridgeCallClient.BridgeCallApiClient

/**
 * A suspending function to handle type "CallBridgeApi2".
 *
 * This function performs a **callBridgeApi2Suspend** operation in a coroutine
 * using the provided [request].
 *
 * - **Success**: Logs the response (bridgeCallResponse2).
 * - **Failure**: Logs the error message when an exception occurred.
 *
 * @param request The request to process.
 */
suspend fun callBridgeApi2Suspend(request: BridgeCallRequest) {
    // Failures are swallowed: the exception message is logged and the function returns normally.
    try {
        // Same client call as callBridgeApiSuspend; only the logged name differs.
        val bridgeCallResponse2 = BridgeCallApiClient().bridgeCall(request)
        MLog.d(
            "SipHelper",
            "callBridgeapi bridgeCallResponse2 : $bridgeCallResponse2"
        )
    } catch (e: Exception) {
        MLog.e("SipHelper", "Error:${e.message}")
    }
}
