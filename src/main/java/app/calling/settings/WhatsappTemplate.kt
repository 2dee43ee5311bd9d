/*
 * Maps one Simple XML whatsapp_templates element to a nullable key and value, both optional when
 * read.
 */
package app.calling.settings

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "whatsapp_templates")
class WhatsappTemplate(
    @field:Element(name = "key", required = false)
    var key: String? = null,

    @field:Element(name = "value", required = false)
    var value: String? = null,
)
