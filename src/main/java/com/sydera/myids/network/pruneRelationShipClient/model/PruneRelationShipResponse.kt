/*
 * Maps the XML reply of both prune calls with Simple XML. Repeated relationship elements directly
 * under the root fill the list, and the two marks, the return code and the description become
 * nullable fields.
 */
package com.sydera.myids.network.pruneRelationShipClient.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * With strict = false, elements the class does not map are skipped instead of failing the parse.
 */
@Root(name = "root", strict = false)
data class PruneRelationShipResponse(
    @field:ElementList(entry = "relationship", inline = true, required = false)
    var relationships: ArrayList<Relationship>? = ArrayList(),

    @field:Element(name = "low_water_mark", required = false)
    var lowWaterMark: Int? = null,

    @field:Element(name = "high_water_mark", required = false)
    var highWaterMark: Int? = null,

    @field:Element(name = "return", required = false)
    var returnCode: Int? = null,

    @field:Element(name = "desc", required = false)
    var description: String? = null
) {

    override fun toString(): String {
        return "PruneRelationShipResponse(relationshipObj=$relationships, low_water_mark=$lowWaterMark, high_water_mark=$highWaterMark, returnFromAPI=$returnCode, desc=$description)"
    }

}
