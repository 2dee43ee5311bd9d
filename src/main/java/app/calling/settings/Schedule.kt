/*
 * Maps a "schedule" XML element with Simple XML into four optional strings, each mirrored by a
 * read-only property.
 */
package app.calling.settings

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Because every element has required = false, a missing child leaves its field null instead of
 * failing parsing.
 */
@Root(name = "schedule")
data class Schedule (@field:Element(required = false) var frequency: String? = null, @field:Element(required = false) var weekday: String? = null, @field:Element(required = false) var day: String? = null, @field:Element(required = false) var month: String? = null) {

    val dayValue: String?
        get() = day

    val frequencyValue: String?
        get() = frequency

    val monthValue: String?
        get() = month

    val weekdayValue: String?
        get() = weekday
}
