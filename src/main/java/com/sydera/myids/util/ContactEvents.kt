package com.sydera.myids.util

// Events sent over FlowBus when contacts, the block list or the call log change; the detail
// screens subscribe to them to reload what they show.

/** A contact was added. */
class ContactAddedEvent

/** A contact was edited. */
class ContactUpdatedEvent

/** A contact was deleted. */
class ContactDeletedEvent

/** Numbers were blocked or unblocked. */
class BlockListChangedEvent

/** The calls of the call log changed (a call group was deleted, a call was logged). */
class RecentCallsUpdatedEvent
