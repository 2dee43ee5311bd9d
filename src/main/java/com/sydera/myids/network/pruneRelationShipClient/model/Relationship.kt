/*
 * Maps one relationship entry of the prune reply. Each of its four child elements may be absent,
 * and the matching property then stays null.
 */
package com.sydera.myids.network.pruneRelationShipClient.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "regions")
class Relationship(

    @field:Element(name = "device", required = false)
    var device: String? = null,

    @field:Element(name = "number", required = false)
    var number: String? = null,

    @field:Element(name = "identity", required = false)
    var identity: String? = null,

    @field:Element(name = "relation", required = false)
    var relation: String? = null

) {

}
