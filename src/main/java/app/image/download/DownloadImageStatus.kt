/*
 * Holds a status reply that the Simple XML framework reads from an XML root element named root.
 */
package app.image.download

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * With strict set to false, unknown elements are skipped, and any listed element that is absent
 * leaves its field null.
 */
@Root(name = "root", strict = false)
class DownloadImageStatus(

    @field:Element(name = "status", required = false)
    var status: String? = null,
    @field:Element(name = "id", required = false)
    var id: String? = null,
    @field:Element(name = "return", required = false)
    var returnValue: String? = null,
    @field:Element(name = "desc", required = false)
    var description: String? = null
)
