/*
 * Simple XML response model: the optional desc, return and parallel elements fill three strings,
 * and each stays null when its element is absent.
 */
package app.broadcast

import org.simpleframework.xml.Element

data class GetBroadcastResponse(
    @field:Element(name = "desc", required = false)
    var desc: String? = null,
    @field:Element(name = "return", required = false)
    var returnFromAPi: String? = null,
    @field:Element(name = "parallel", required = false)
    var parallel: String? = null
) {
    override fun toString(): String {
        return "GetBroadcastResponse(desc=$desc, returnFromAPi=$returnFromAPi, parallel=$parallel)"
    }
}
