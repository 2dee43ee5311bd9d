/*
 * Holds an XML reply whose root element is "root", read through Simple XML. With strict = false,
 * unknown elements are skipped, and every element is optional. Each repeated sl_number element
 * directly under the root is collected into sl_number.
 */
package app.sls

import androidx.compose.runtime.internal.StabilityInferred
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "root", strict = false)
@StabilityInferred(parameters = 0)
data class GetSlsResponse(
    @field:Element(name = "return", required = false)
    var _return: String? = null,
    @field:Element(name = "desc", required = false)
    var desc: String? = null,
    @field:ElementList(entry = "sl_number", inline = true, required = false)
    var sl_number: ArrayList<String>? = null,
    @field:Element(name = "packages", required = false)
    var packages: String? = null,


    )
