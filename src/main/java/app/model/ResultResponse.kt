/*
 * Simple XML mapping of a root element whose number, return and desc children are each optional.
 */
package app.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "root", strict = false)
data class ResultResponse(
    @field:Element(name = "number", required = false)
    var number: String? = null,

    @field:Element(name = "return", required = false)
    var returnValue: String? = null,

    @field:Element(name = "desc", required = false)
    var desc: String? = null

) {
    /**
     * Prints the label Root and the key _return instead of the class and property names.
     */
    override fun toString(): String {
        return "Root(number=$number, _return=$returnValue, desc=$desc)"
    }
}
