/*
 * Holds the optional schedule, date and message of a message_popup element, each null when absent.
 */
package app.calling.settings

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * The root keeps Simple XML's default strict mode.
 */
@Root(name = "message_popup")
data class MessagePopup(
    @field:Element(name = "schedule", required = false)
    var schedule: Schedule? = null,
    @field:Element(name = "date", required = false)
    var date: String? = null,
    @field:Element(name = "message", required = false)
    var message: String? = null)
