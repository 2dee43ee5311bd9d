package com.sydera.myids.wear

import android.os.ParcelUuid
import android.telecom.DisconnectCause
import androidx.core.telecom.CallAttributesCompat
import androidx.core.telecom.CallEndpointCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * The state of the call registered with telecom, as TelecomCallRepository.callStateFlow shows it.
 */
sealed class TelecomCallState {

    /** No call is registered. */
    object Inactive : TelecomCallState()

    /** A call is registered with telecom; actions for it go through [setPendingAction]. */
    data class Registered(
        val uuid: ParcelUuid,
        val callAttributes: CallAttributesCompat,
        val isActive: Boolean,
        val isOnHold: Boolean,
        val isMuted: Boolean,
        val errorCode: Int?,
        val currentEndpoint: CallEndpointCompat?,
        val availableEndpoints: List<CallEndpointCompat>,
        private val actionSource: Channel<TelecomCallAction>
    ) : TelecomCallState() {

        /**
         * Hands the action to the repository's action collector. When the collector is busy (an
         * action queued while another one runs), the action is sent as soon as it takes the next.
         */
        fun setPendingAction(action: TelecomCallAction) {
            if (!actionSource.trySend(action).isSuccess) {
                CoroutineScope(Dispatchers.Default).launch {
                    runCatching { actionSource.send(action) }
                }
            }
        }
    }

    /** The registered call was disconnected with [disconnectCause]. */
    data class Disconnected(
        val uuid: ParcelUuid,
        val callAttributes: CallAttributesCompat,
        val disconnectCause: DisconnectCause
    ) : TelecomCallState()
}
