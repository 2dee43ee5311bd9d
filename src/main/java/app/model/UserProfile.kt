/*
 * Simple XML mapping of a root element to optional id, display name and created and last-modified
 * values, all kept as strings.
 */
package app.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * With strict = false, the parser skips undeclared child elements instead of failing.
 */
@Root(name = "root", strict = false)
class UserProfile(
    @field:Element(name = "id", required = false)
    var id: String? = null,

    @field:Element(name = "displayName", required = false)
    var displayName: String? = null,

    @field:Element(name = "createdDateTime", required = false)
    var createdDateTime: String? = null,

    @field:Element(name = "lastModifiedDateTime", required = false)
    var lastModifiedDateTime: String? = null
)
