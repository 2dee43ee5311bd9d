/*
 * XML reply to a guest lookup, read by Simple XML from a root element; strict = false lets unknown
 * elements through, and each field is optional, so an absent element leaves it null.
 */
package app.guest.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "root", strict = false)
data class GetGuestResponse(

    @field:Element(name = "desc", required = false)
    var desc: String? = null,

    @field:Element(name = "return", required = false)
    var apiReturn: String? = null,

    @field:Element(name = "guest", required = false)
    var guest: String? = null,

    @field:Element(name = "identity", required = false)
    var identity: String? = null,
) {
    override fun toString(): String {
        return "GetGuestResponse(desc=$desc, apiReturn=$apiReturn," +
                " guest=$guest, identity=$identity)"
    }
}
