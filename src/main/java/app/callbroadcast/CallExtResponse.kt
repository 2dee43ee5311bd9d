/*
 * Holds the XML reply to a call-extension request, which the Simple XML framework reads into
 * nullable fields.
 */
package app.callbroadcast

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * With strict = false, unknown elements are ignored, and absent elements stay null; statusCode has
 * no annotation, so parsing never sets it.
 */
@Root(name = "root", strict = false)
class CallExtResponse(
    @field:Element(name = "remove_device_number", required = false)
    var removeDeviceNumber: String? = null,

    @field:Element(name = "return", required = false)
    var returnValue: String? = null,

    @field:Element(name = "desc", required = false)
    var description: String? = null,

    var statusCode: Int? = null,
)
