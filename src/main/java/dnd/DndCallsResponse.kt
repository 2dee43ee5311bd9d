package dnd

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Reply of getdonotdisturb: the identity's do-not-disturb flag with its business-hours date and
 * timezone. Unknown elements are skipped and every element is optional.
 */
@Root(name = "root", strict = false)
data class DndCallsResponse(
    @field:Element(name = "return", required = false)
    var returnValValue: String? = null,
    @field:Element(name = "desc", required = false)
    var descValue: String? = null,
    @field:Element(name = "date", required = false)
    var dateValue: String? = null,
    @field:Element(name = "tzone_info", required = false)
    var tzoneInfoValue: String? = null,
    @field:Element(name = "do_not_disturb", required = false)
    var doNotDisturbValue: String = ""
)
