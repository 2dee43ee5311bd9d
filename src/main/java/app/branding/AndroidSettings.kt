/*
 * Collects the android element's repeated language children, which have no wrapping list element,
 * into a list.
 */
package app.branding

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "android")
class AndroidSettings(
    @field:ElementList(entry = "language", inline = true, required = false)
    var languages: ArrayList<Language>? = ArrayList()
)
