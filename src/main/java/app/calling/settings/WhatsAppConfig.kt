/*
 * Maps the whatsapp_config XML element, read either as a child of sls_num_data or as its own root,
 * into a mutable object and renders it as readable text.
 */
package app.calling.settings

import java.util.ArrayList
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Every parameter has a default, which gives Simple a no-argument constructor. Missing flags stay
 * false and a missing template list stays empty.
 */
@Root(name = "whatsapp_config")
class WhatsAppConfig constructor(

    @field:Element(name = "enable_whatsapp_message", required = false)
    var enableWhatsappMessage: Boolean = false,

    @field:Element(name = "whatsapp_business_number", required = false)
    var whatsappBusinessNumber: String? = null,

    @field:Element(name = "whatsapp_display_name", required = false)
    var whatsappDisplayName: String? = null,

    @field:ElementList(name = "whatsapp_templates", required = false)
    var whatsappTemplates: ArrayList<WhatsappTemplate>? = arrayListOf(),

    @field:Element(name = "enable_whatsapp_group_message", required = false)
    var enableWhatsappGroupMessage: Boolean = false,

    @field:Element(name = "enable_whatsapp_share_chat", required = false)
    var enableWhatsappShareChat: Boolean = false,

    @field:Element(name = "enable_whatsapp_picture_message", required = false)
    var enableWhatsappPictureMessage: Boolean = false
) {
    /**
     * Labels each value with its XML element name rather than the Kotlin property name. The
     * templates print through ArrayList.toString, so each entry shows its own WhatsappTemplate
     * text, and null values print as null.
     */
    override fun toString(): String {
        return "WhatsAppConfig(enable_whatsapp_message=$enableWhatsappMessage, whatsapp_business_number=$whatsappBusinessNumber" +
                ", whatsapp_display_name=$whatsappDisplayName, whatsapp_templates=$whatsappTemplates, enable_whatsapp_group_message=$enableWhatsappGroupMessage" +
                ", enable_whatsapp_share_chat=$enableWhatsappShareChat, enable_whatsapp_picture_message=$enableWhatsappPictureMessage)"
    }
}
