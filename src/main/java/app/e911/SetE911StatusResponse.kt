package app.e911

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Same XML shape as GetE911StatusApiResponse: unknown elements are ignored and missing ones stay
 * null.
 */
@Root(name = "root", strict = false)
data class SetE911StatusResponse(
    @field:Element(name = "desc", required = false)
    var desc: String? = null,
    
    @field:Element(name = "return", required = false)
    var returnValue: String? = null,
    
    @field:Element(name = "e911_status", required = false)
    var e911_status: String? = null,
    
    @field:Element(name = "e911_status_updated_at", required = false)
    var e911_status_updated_at: String? = null
) {
    /** The reply's return code ("0" is success). */
    val returnValueAlias: String?
        get() = returnValue

    /** The E911 status the server holds now (1 accepted, 2 declined). */
    val e911StatusAlias: String?
        get() = e911_status
}
