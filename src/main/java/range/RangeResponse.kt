package range

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Reply of getrelationrange. The return element is the range code; "0..." means success.
 */
@Root(name = "root", strict = false)
data class RangeResponse(
    @field:Element(name = "return", required = false)
    var rangeCode: String = "",
    @field:Element(name = "range_start", required = false)
    var rangeStart: String? = null,
    @field:Element(name = "range_end", required = false)
    var rangeEnd: String? = null,
    @field:Element(name = "full_indicator", required = false)
    var fullIndicator: String? = null,
    @field:Element(name = "reserved_count", required = false)
    var reservedCount: String? = null,
    @field:Element(name = "low_water_mark", required = false)
    var lowWaterMark: String? = null,
    @field:Element(name = "high_water_mark", required = false)
    var highWaterMark: String? = null
)
