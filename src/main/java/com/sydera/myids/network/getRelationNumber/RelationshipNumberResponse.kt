/*
 * Simple XML mapping of the relationship-number reply: a root element holding a return code,
 * inline relationship entries, low and high water marks and a description. Because strict is false
 * and every element is optional, unknown or absent elements don't fail parsing. Water marks stay
 * Strings, so callers convert them to numbers.
 */
package com.sydera.myids.network.getRelationNumber

import androidx.compose.runtime.internal.StabilityInferred
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "root", strict = false)
@StabilityInferred(parameters = 0)
data class RelationshipNumberResponse(
    @field:Element(name = "return", required = false)
    var retValue: String? = null,

    @field:ElementList(entry = "relationship", inline = true, required = false)
    var relationshipList: ArrayList<RelationShip>? = ArrayList(),

    @field:Element(name = "low_water_mark", required = false)
    var lowWater: String? = null,

    @field:Element(name = "high_water_mark", required = false)
    var highWater: String? = null,

    @field:Element(name = "desc", required = false)
    var desc: String? = null
) {
    /**
     * Labels values with the XML element names, such as ret and low_water_mark, rather than the
     * property names, so logged responses read like the reply.
     */
    override fun toString(): String {
        return "GetRelationShipNumberResponse" +
                "(ret=$retValue" +
                ", relationship=$relationshipList" +
                ", low_water_mark=$lowWater" +
                ", high_water_mark=$highWater" +
                ", desc=$desc)"
    }
}
