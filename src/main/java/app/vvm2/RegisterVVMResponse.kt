/*
 * Simple XML mapping of a VVM registration reply under a root element; strict=false ignores
 * unknown elements, and every element is optional.
 */
package app.vvm2

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "root", strict = false)
data class RegisterVVMResponse(

    @field:Element(name = "desc", required = false)
    var desc: String? = null,

    @field:Element(name = "return", required = false)
    var ret: String? = null,

    @field:Element(name = "port", required = false)
    var port: String = ""
)
