package pin

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Answer of the "call me with pin" request: the pin the call reads out. The element "return"
 * maps to returnValue because return is a Kotlin keyword; unknown elements are skipped.
 */
@Root(name = "root", strict = false)
data class PinResponse(
    @field:Element(name = "pin", required = false)
    var pin: String? = null,

    @field:Element(name = "return", required = false)
    var returnValue: String? = null,

    @field:Element(name = "desc", required = false)
    var desc: String? = null,
)
