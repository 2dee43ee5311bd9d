/*
 * XML reply to adding an E911 subscriber, read by Simple XML from a root element. strict = false
 * and the optional elements let unknown or absent fields pass without failing the parse.
 */
package e911

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "root", strict = false)
data class AddE911SubscriberResponse (
    @field:Element(name = "desc", required = false)
    var description: String? = null,

    @field:Element(name = "return", required = false)
    var returnValue: String? = null,

    @field:Element(name = "e911Task", required = false)
    var e911Task: String? = null
) {

    override fun toString(): String = "AddE911SubscriberResponse(desc=$description," +
            " returnValue=$returnValue, e911Task=$e911Task)"
}
