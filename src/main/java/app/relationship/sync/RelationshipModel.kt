package app.relationship.sync

import org.simpleframework.xml.Element

/*
example xml :
<relationship>
    <device>...</device>
    <number>...</number>
    <identity>...</identity>
    <relation>family</relation>
</relationship>
 */
data class RelationshipModel(
    @field:Element(name = "device", required = false)
    var device: String? = null,
    @field:Element(name = "number", required = false)
    var number: String? = null,
    @field:Element(name = "identity", required = false)
    var identity: String? = null,
    @field:Element(name = "relation", required = false)
    var relation: String? = null
)
