package com.sydera.myids.util

/** FlowBus events the incoming-call screen listens to; message is the event's text. */

/** The call's state changed; "true" asks for the line's identifier icon to be refreshed. */
data class CallStateEvent(val message: String)

/** A contact's visibility changed; "true" asks for the line's identifier icon to be refreshed. */
data class ContactVisibiltyEvent(val message: String)

/** A Bluetooth headset button was pressed: "<device>-<button>", button 0 declines, any other answers. */
data class BleButtonClick(val message: String)
