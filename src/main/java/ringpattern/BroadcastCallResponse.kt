package ringpattern

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Reply of users/update. Unknown elements are skipped and every element is optional.
 */
@Root(name = "root", strict = false)
data class BroadcastCallResponse(
    @field:Element(name = "status_code", required = false)
    var statusCode: String? = null,
    @field:Element(name = "return", required = false)
    var returnValue: String? = null,
    @field:Element(name = "desc", required = false)
    var description: String? = null,
    @field:Element(name = "numbers", required = false)
    var numbers: String? = null,
    @field:Element(name = "number", required = false)
    var number: String? = null
)
