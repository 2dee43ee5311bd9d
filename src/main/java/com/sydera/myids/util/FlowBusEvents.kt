package com.sydera.myids.util

/** Events sent over FlowBus that carry no data: their type is the message. */
object FlowBusEvents {
    /** The recents filter button is usable and shows "all". */
    object FilterAllEvent

    /** The recents filter button is usable and shows "missed". */
    object FilterMissedEvent

    /** The recents filter button is greyed out and not clickable. */
    object FilterDisableEvent
}
