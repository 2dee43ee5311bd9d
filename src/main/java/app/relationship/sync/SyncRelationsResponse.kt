package app.relationship.sync

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/*
example xml :
<?xml version="1.0" encoding="UTF-8" ?>
<root>
    <return>1</return>
    <desc>success</desc>
    <relationship>
        <device>...</device>
        <number>...</number>
        <identity>...</identity>
        <relation>family</relation>
    </relationship>
    <relationship>
        <device>...</device>
        <number>...</number>
        <identity>...</identity>
        <relation>coworker</relation>
    </relationship>
</root>
 */
@Root(name = "root", strict = false)
data class SyncRelationsResponse(
    @field:ElementList( entry = "relationship", inline = true, required = false)
    var relationsModelList: ArrayList<RelationshipModel>? = ArrayList(),
    @field:Element(name = "return", required = false)
    var ret: Int? = null,
    @field:Element(name = "desc", required = false)
    var desc: String? = null,
)
