/*
 * Maps an XML element named root into three optional strings through the Simple XML framework.
 */
package app.branding

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Non-strict parsing skips unknown child elements, and absent ones stay null.
 */
@Root(name = "root", strict = false)
data class SetDataChannelResponse(
    @field:Element(name = "return", required = false)
    var _return: String? = null,
    @field:Element(name = "desc", required = false)
    var desc: String? = null,
    @field:Element(name = "message", required = false)
    var message: String? = null
)
