/*
 * Maps an XML reply with root element "root" into four optional strings; strict = false lets
 * unknown elements pass, and required = false leaves any missing element null.
 */
package app.e911

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "root", strict = false)
data class GetE911StatusApiResponse(
    @field:Element(name = "desc", required = false)
    var desc: String? = null,
    
    @field:Element(name = "return", required = false)
    var returnValue: String? = null,
    
    @field:Element(name = "e911_status", required = false)
    var e911_status: String? = null,
    
    @field:Element(name = "e911_status_updated_at", required = false)
    var e911_status_updated_at: String? = null
)
