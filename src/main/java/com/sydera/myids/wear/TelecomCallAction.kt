package com.sydera.myids.wear

import android.os.ParcelUuid
import android.telecom.DisconnectCause

/**
 * Requests sent to a registered telecom call; TelecomCallRepository.processCallActions carries
 * them out on the call's control scope.
 */
sealed class TelecomCallAction {
    object Answer : TelecomCallAction()

    data class Disconnect(val cause: DisconnectCause) : TelecomCallAction()

    data class SwitchEndpoint(val endpointId: ParcelUuid) : TelecomCallAction()

    data class Transfer(val endpointId: ParcelUuid) : TelecomCallAction()

    object Hold : TelecomCallAction()

    object Activate : TelecomCallAction()

    object ToggleMute : TelecomCallAction()
}
