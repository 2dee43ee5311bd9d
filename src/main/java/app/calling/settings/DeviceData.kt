/*
 * Maps an XML element named device_data onto this class and its nested Capabilities class, field
 * by field, through Simple XML annotations. Every element is optional, so a document that lacks
 * any of them still maps: missing strings stay null and missing flags stay false. The
 * server_address element is held in a body property, not a constructor parameter, so it is read
 * through getServerAddress and is left out of the data class's equals, hashCode, copy and
 * component functions.
 */
package app.calling.settings

import androidx.compose.runtime.internal.StabilityInferred
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor
 * and an empty instance can exist before any element is applied.
 */
@Root(name = "device_data")
@StabilityInferred(parameters = 0)
data class DeviceData(

    @field:Element(name = "sip_username", required = false)
    var sipUsername: String? = null,

    @field:Element(name = "sip_password", required = false)
    var sipPassword: String? = null,

    @field:Element(name = "sip_address", required = false)
    var sipAddress: String? = null,

    @field:Element(name = "lookup_service_address", required = false)
    var lookupServiceAddress: String? = null,

    @field:Element(name = "adk_address", required = false)
    var adkAddress: String? = null,

    @field:Element(name = "stun_address", required = false)
    var stunAddress: String? = null,

    @field:Element(name = "imap_address", required = false)
    var imapAddress: String? = null,

    @field:Element(name = "elk_address", required = false)
    var elkAddress: String? = null,

    @field:Element(name = "elk_address_user", required = false)
    var elkAddressUser: String? = null,

    @field:Element(name = "elk_address_pwd", required = false)
    var elkAddressPwd: String? = null,

    @field:Element(name = "sip_reg_interval", required = false)
    var sipRegInterval: String? = null,

    @field:Element(name = "auth_required", required = false)
    var authRequired: Boolean = false,

    @field:Element(name = "device_type", required = false)
    var deviceType: String? = null,

    @field:Element(name = "transport", required = false)
    var transport: String? = null,

    @field:Element(name = "sms_capable", required = false)
    var smsCapable: Boolean = false,

    @field:Element(name = "secure_enabled", required = false)
    var secureEnabled: Boolean = false,

    @field:Element(name = "myid_token", required = false)
    var myidToken: String? = null,

    @field:Element(name = "auth_address", required = false)
    var authAddress: String? = null,

    @field:Element(name = "capabilities", required = false)
    var capabilities: Capabilities? = null,

    @field:Element(name = "whatsapp_group_message_enabled", required = false)
    var whatsappGroupMessageEnabled: String? = null

) {
    // Replaces the generated data class text so that the labels show the XML element names rather
    // than the Kotlin property names.
    override fun toString(): String {
        // Prints all twenty constructor properties, with lookup_service_address moved to the end;
        // serverAddressValue is not printed because it is not a constructor property.
        return "DeviceData(sip_username=$sipUsername, sip_password=$sipPassword, " +
                "sip_address=$sipAddress, adk_address=$adkAddress, stun_address=$stunAddress, " +
                "imap_address=$imapAddress, elk_address=$elkAddress, elk_address_user=$elkAddressUser, " +
                "elk_address_pwd=$elkAddressPwd, sip_reg_interval=$sipRegInterval, auth_required=$authRequired, " +
                "device_type=$deviceType, transport=$transport, sms_capable=$smsCapable, secure_enabled=$secureEnabled, " +
                "myid_token=$myidToken, auth_address=$authAddress, capabilities=$capabilities, " +
                "whatsapp_group_message_enabled=$whatsappGroupMessageEnabled" +
                ",lookup_service_address=$lookupServiceAddress)"
    }
// This class is nested, not inner, so it holds no reference to an enclosing DeviceData and maps
// the capabilities element on its own; if that element is missing, the parent's capabilities stays
// null.
@Root(name = "capabilities")
@StabilityInferred(parameters = 0)
    data class Capabilities(
        @field:Element(name = "wifi-only", required = false)
        var wifiOnly: Boolean = false,

        @field:Element(name = "diagnostics", required = false)
        var diagnostics: Boolean = false,

        @field:Element(name = "minimum_client_version", required = false)
        var minimumClientVersion: String? = null,

        @field:Element(name = "allowed_application_names", required = false)
        var allowedApplicationNames: String? = null,

        @field:Element(name = "pending-events", required = false)
        var pendingEvents: String? = null
    ) {
        /**
         * The labels use underscores even where the XML names, wifi-only and pending-events, use
         * hyphens, so for those two the printed label differs from the element name.
         */
        override fun toString(): String {
            return "Capabilities(wifi_only=$wifiOnly, diagnostics=$diagnostics, " +
                    "minimum_client_version=$minimumClientVersion, " +
                    "allowed_application_names=$allowedApplicationNames, " +
                    "pending_events=$pendingEvents)"
        }
    }

    /** The SIP server address the server gives this device, when it gives one. */
    @field:Element(name = "server_address", required = false)
    var serverAddressValue: String? = null

    // Returns serverAddressValue unchanged; the property's own generated getter is named
    // getServerAddressValue, so the two names do not clash on the JVM.
    fun getServerAddress(): String? = serverAddressValue
}
