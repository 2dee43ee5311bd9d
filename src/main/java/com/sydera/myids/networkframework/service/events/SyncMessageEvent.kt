package com.sydera.myids.networkframework.service.events

/**
 * A sync status text to show to the user, published on FlowBus.
 */
data class SyncMessageEvent(val message: String)
