/*
 * Maps an XML reply whose root element is named root onto four optional strings, each left null
 * when its element is absent.
 */
package app.api.datachannel

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * With strict = false, elements and attributes not declared here are skipped instead of failing
 * the parse.
 */
@Root(name = "root", strict = false)
data class GetDataChannelApiResponse(
    @field:Element(name = "return", required = false) var returnValue: String? = null,
    @field:Element(name = "exception", required = false) var exception: String? = null,
    @field:Element(name = "value", required = false) var value: String? = null,
    @field:Element(name = "ring_on_multiline", required = false) var ringOnMultiline: String? = null
) {
    override fun toString(): String {
        // Prints returnValue under the label ret.
        return "GetDataChannelApiResponse(ret=${this.returnValue}, " + "exception=${this.exception}, " + "value=${this.value}, " + "ring_on_multiline=${this.ringOnMultiline})"
    }
}
