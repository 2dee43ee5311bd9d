package com.sydera.myids.messaging.manage.presentation.viewmodels

import com.sydera.myids.util.FlowBus

/**
 * Publishes the new-message-created event on the flow bus.
 */
suspend fun MessageChatScreenBaseViewModel.publishMessageCreatedEvent() {
    // The payload is a plain string constant rather than a typed event object.
    FlowBus.publish("com.sydera.myids.NEW_MESSAGE_CREATED", "NewMessageCreated")
}
