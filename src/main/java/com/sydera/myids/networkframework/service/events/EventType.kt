package com.sydera.myids.networkframework.service.events

/**
 * Contacts-tab events carried on FlowBus; subscribers pick one kind with filterIsInstance.
 */
sealed class EventType {
    /** The contact list finished loading after a pull to refresh. */
    data object ContactRefreshEvent : EventType()

    /** Bulk selection in the contact list was switched on or off. */
    data class BulkSelectionEvent(val isSelectionOn: Boolean) : EventType()

    /** Exchange contacts changed, so multi-line markers need a refresh. */
    data object ExchangeContact : EventType()

    /** A contact sync finished. */
    data object SyncCompletedEvent : EventType()

    /** The user asked for a manual sync. */
    data object ManualSyncTriggered : EventType()
}
