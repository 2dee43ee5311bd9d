/*
 * Simple XML binding for a usage reply: optional child elements of root carry voice, message and
 * data usage with their limits, a billing-cycle date, a return value and a description, all kept
 * as raw strings.
 */
package app.usage

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * strict = false skips unknown elements, and required = false leaves absent ones null.
 */
@Root(name = "root", strict = false)
data class CycleUsageResponse(
    @field:Element(name = "voice-minutes", required = false)
    var voiceMinutes: String? = null,

    @field:Element(name = "voice-limit", required = false)
    var voiceLimit: String? = null,

    @field:Element(name = "messages", required = false)
    var messages: String? = null,

    @field:Element(name = "message-limit", required = false)
    var messageLimit: String? = null,

    @field:Element(name = "data", required = false)
    var data: String? = null,

    @field:Element(name = "data-limit", required = false)
    var dataLimit: String? = null,

    @field:Element(name = "billing-cycle-date", required = false)
    var billingCycleDate: String? = null,

    @field:Element(name = "return", required = false)
    var returnVal: String? = null,

    @field:Element(name = "desc", required = false)
    var desc: String? = null
)
