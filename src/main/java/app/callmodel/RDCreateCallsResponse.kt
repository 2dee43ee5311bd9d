package app.callmodel

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Reply of createcall. Unknown elements are skipped and every element is optional.
 */
@Root(name = "root", strict = false)
data class RDCreateCallsResponse(
    @field:Element(name = "return", required = false)
    var returnValue: String? = null,
    @field:Element(name = "desc", required = false)
    var desc: String? = null
)
