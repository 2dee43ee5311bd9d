package com.sydera.myids.messaging.manage.presentation.viewmodels

import com.sydera.myids.networkframework.service.events.NotifyToUpdateListStatus
import com.sydera.myids.util.FlowBus

/**
 * Publishes a list-update event after messages are deleted.
 */
suspend fun MessageChatScreenBaseViewModel.publishDeleteMessageDeleteEvent() {
    // Always publishes true. No path here reports a false status.
    FlowBus.publish(
        NotifyToUpdateListStatus(true),
        "MessageChatViewModel"
    )
}
