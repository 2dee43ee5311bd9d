package com.sydera.myids.wear

import android.telecom.DisconnectCause
import com.norrizo.android.common.utils.MLog

/**
 * Keeps the call shown on a connected watch in step with the phone's SIP calls.
 */
object WearableSync {
    private const val TAG = "WearableSync"

    /**
     * Called once the phone has no SIP call left: a call still registered with telecom (and so
     * shown on the watch) is disconnected with a LOCAL cause.
     */
    fun clearCall() {
        val state = TelecomCallRepository.getInstance()?.callStateFlow?.value
        MLog.i(TAG, "clearCall() telecom state = $state")
        if (state is TelecomCallState.Registered) {
            state.setPendingAction(TelecomCallAction.Disconnect(DisconnectCause(DisconnectCause.LOCAL)))
        }
    }
}
