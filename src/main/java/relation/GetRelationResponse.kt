package relation

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Reply of getrelation. Unknown elements are skipped.
 */
@Root(name = "root", strict = false)
data class GetRelationResponse(
    @field:Element(name = "return", required = false)
    var returnValue: String? = null,
    @field:Element(name = "desc", required = false)
    var desc: String? = null,
    @field:Element(name = "relationship", required = false)
    var relationship: String? = null
)
