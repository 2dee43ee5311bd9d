/*
 * Links Branding's faqs element to its optional android child of per-language FAQs.
 */
package app.branding

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "faq")
class FaqContainer(
    @field:Element(name = "android", required = false)
    var android: AndroidSettings? = null
)
