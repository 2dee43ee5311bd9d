package bridgecall

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Reply of the multiline bridge call. Unknown elements are skipped.
 */
@Root(name = "root", strict = false)
data class BridgeCallResponse(
    @field:Element(name = "return", required = false)
    var returnValue: String? = null,
    @field:Element(name = "desc", required = false)
    var desc: String? = null
)
