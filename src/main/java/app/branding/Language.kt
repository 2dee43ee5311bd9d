/*
 * Groups the FAQ entries for one language, named by the value attribute, from repeated faq child
 * elements without a wrapper.
 */
package app.branding

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "language")
class Language(
    @field:ElementList(entry = "faq", inline = true, required = false)
    var faqs: ArrayList<Faq>? = ArrayList(),

    @field:Attribute(name = "value", required = false)
    var value: String? = null
)
