/*
 * Maps the server's sls_num_data XML onto a mutable settings object using Simple XML field
 * annotations. Every element is optional, so each property keeps its declared default when its
 * element is absent. For most flags that default is false, for text it is null, for the two lists
 * it is an empty list, and for showOtherReasonsForCallFeedback it is true. Nested elements are
 * read the same way into MessagePopup, WhatsAppConfig and the nested ServiceSettings and Endpoint
 * classes. Several elements, such as prepaid, allow_sms and mos_threshold, are kept as unparsed
 * strings, and this class does no conversion on them.
 */
package app.calling.settings

import java.util.ArrayList
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor.
 * Simple can use it to create the object and then assign each annotated field it finds in the XML,
 * while fields with no matching element keep their defaults. The nullable Boolean? properties,
 * such as enableEndcallPush and teamsCallingEnabled, still default to false, so a missing element
 * yields false rather than null, unlike brandedValue. This is a plain class, so two instances
 * compare by identity, unlike the nested data classes.
 */
@Root(name = "sls_num_data")
class SlsNumberData(

    @field:Element(name = "sls_number", required = false)
    var slsNumber: String? = null,

    @field:Element(name = "sls_sms_enabled", required = false)
    var slsSmsEnabled: Boolean = false,

    @field:Element(name = "sls_enable", required = false)
    var slsEnabled: Boolean = false,

    @field:Element(name = "tui_password", required = false)
    var tuiPassword: String? = null,

    @field:Element(name = "orgid", required = false)
    var orgId: String? = null,

    @field:Element(name = "organization_id", required = false)
    var organizationId: String? = null,

    @field:Element(name = "prepaid", required = false)
    var prepaid: String? = null,

    @field:Element(name = "voicemail_allowed", required = false)
    var voicemailAllowed: Boolean = false,

    @field:Element(name = "vvm_enabled", required = false)
    var vvmEnabled: Boolean = false,

    @field:Element(name = "e911_support_enable", required = false)
    var e911SupportEnabled: Boolean = false,

    @field:Element(name = "allow_call_transfer", required = false)
    var allowCallTransfer: String? = null,

    @field:Element(name = "sms_only", required = false)
    var smsOnly: String? = null,

    @field:ElementList(name = "call_feedback_parameters", required = false)
    var callFeedbackParameters: ArrayList<String>? = arrayListOf(),

    // Defaults to true when the element is missing
    @field:Element(name = "show_other_reasons_for_call_feedback", required = false)
    var showOtherReasonsForCallFeedback: Boolean = true,

    @field:Element(name = "call_forwarding_required_while_onboard", required = false)
    var callForwardingRequiredWhileOnboard: String? = null,

    @field:Element(name = "brandings_last_updated", required = false)
    var brandingsLastUpdated: String? = null,

    @field:Element(name = "mos_threshold", required = false)
    var mosThreshold: String? = null,

    @field:Element(name = "mos_occurrence_threshold", required = false)
    var mosOccurrenceThreshold: String? = null,

    @field:Element(name = "message_popup", required = false)
    var messagePopup: MessagePopup? = null,

    @field:Element(name = "call_settings_data_only", required = false)
    var callSettingsDataOnly: Boolean = false,

    @field:Element(name = "inbound_calls_allow_data", required = false)
    var inboundCallsAllowData: Boolean = false,

    @field:Element(name = "inbound_calls_allow_minutes", required = false)
    var inboundCallsAllowMinutes: Boolean = false,

    @field:Element(name = "inbound_calls_allow_fallback", required = false)
    var inboundCallsAllowFallback: Boolean = false,

    @field:Element(name = "outbound_calls_allow_data", required = false)
    var outboundCallsAllowData: Boolean = false,

    @field:Element(name = "outbound_calls_allow_minutes", required = false)
    var outboundCallsAllowMinutes: Boolean = false,

    @field:Element(name = "outbound_calls_allow_choose_on_dialer", required = false)
    var outboundCallsAllowChooseOnDialer: String? = null,

    @field:Element(name = "outbound_calls_hide_tdm", required = false)
    var outboundCallsHideTdm: Boolean = false,

    @field:Element(name = "default_inbound_calling", required = false)
    var defaultInboundCalling: String? = null,

    @field:Element(name = "default_outbound_calling", required = false)
    var defaultOutboundCalling: String? = null,

    @field:Element(name = "contacts_allow_use_native", required = false)
    var contactsAllowUseNative: Boolean = false,

    @field:Element(name = "contacts_allow_import_native", required = false)
    var contactsAllowImportNative: Boolean = false,

    @field:Element(name = "contacts_allow_exchange", required = false)
    var contactsAllowExchange: Boolean = false,

    @field:Element(name = "allow_line_name_change", required = false)
    var allowLineNameChange: Boolean = false,

    @field:Element(name = "allow_call_forwarding", required = false)
    var allowCallForwarding: Boolean = false,

    @field:Element(name = "allow_time_of_day_scheduling", required = false)
    var allowTimeOfDayScheduling: Boolean = false,

    @field:Element(name = "allow_cli_restriction", required = false)
    var allowCliRestriction: Boolean = false,

    @field:Element(name = "allow_broadcast_calling", required = false)
    var allowBroadcastCalling: Boolean = false,

    @field:Element(name = "allow_zombie_wifi", required = false)
    var allowZombieWifi: Boolean = false,

    @field:Element(name = "allow_blacklist", required = false)
    var allowBlacklist: Boolean = false,

    @field:Element(name = "allow_sms", required = false)
    var allowSms: String? = null,

    @field:Element(name = "allow_webrtc_calls", required = false)
    var allowWebrtcCalls: String? = null,

    @field:Element(name = "vvm_allow_spoken_name_recording", required = false)
    var vvmAllowSpokenNameRecording: Boolean = false,

    @field:Element(name = "vvm_allow_custom_greeting_recording", required = false)
    var vvmAllowCustomGreetingRecording: Boolean = false,

    @field:Element(name = "v2t_allow", required = false)
    var v2tAllow: Boolean = false,

    @field:Element(name = "number_of_sms_recipients", required = false)
    var numberOfSmsRecipients: String? = null,

    @field:Element(name = "enable_endcall_push", required = false)
    var enableEndcallPush: Boolean? = false,

    @field:Element(name = "enable_call_qos_recents", required = false)
    var enableCallQosRecents: Boolean? = false,

    // to enable call quality data to be included for all call logs
    @field:Element(name = "enable_call_qos_logs_always", required = false)
    var enableCallQosLogsAlways: Boolean? = false,

    @field:Element(name = "gdpr_suspended", required = false)
    var gdprSuspended: String? = null,

    @field:ElementList(name = "gdpr_suspended_timestamp", required = false)
    var gdprSuspendedTimestamp: ArrayList<String>? = arrayListOf(),

    @field:Element(name = "forwarding_number", required = false)
    var forwardingNumber: String? = null,

    @field:Element(name = "suspended", required = false)
    var suspended: Boolean = false,

    @field:Element(name = "enable_picture_message", required = false)
    var enablePictureMessage: String? = null,

    @field:Element(name = "enable_group_message", required = false)
    var enableGroupMessage: String? = null,

    @field:Element(name = "e911_last_called", required = false)
    var e911LastCalled: String? = null,

    @field:Element(name = "geo_911_retry", required = false)
    var geo911Retry: String? = null,

    @field:Element(name = "whatsapp_config", required = false)
    var whatsappConfig: WhatsAppConfig? = null,

    @field:Element(name = "external_invoke_apps", required = false)
    var externalInvokeApps: String? = null,

    @field:Element(name = "myid_vm_access_number", required = false)
    var myidVmAccessNumber: String? = null,

    @field:Element(name = "teams_calling_enabled", required = false)
    var teamsCallingEnabled: Boolean? = false,

    @field:Element(name = "ring_on_multiline", required = false)
    var ringOnMultiline: Boolean? = false,

    @field:Element(name = "allow_satellite_data_calls", required = false)
    var allowSatelliteDataCalls: Boolean = false,

    @field:Element(name = "allow_satellite_data_mli_sync", required = false)
    var allowSatelliteDataMliSync: Boolean = false,

    @field:Element(name = "allow_satellite_data_contact_sync", required = false)
    var allowSatelliteDataContactSync: Boolean = false,

    @field:Element(name = "satellite_data_enabled", required = false)
    var satelliteDataEnabled: Boolean = false

) {
    /** The kind of line (line_type), when the server sends it. */
    @field:Element(name = "line_type", required = false)
    var lineTypeValue: String? = null

    /** The line carries the operator's branding (branded), when the server sends it. */
    @field:Element(name = "branded", required = false)
    var brandedValue: Boolean? = null

    // Returns the line_type text exactly as stored, with no trimming or mapping. A null result
    // means the element was absent or lineTypeValue was never set.
    fun getLineType(): String? = lineTypeValue

    // Passes brandedValue straight through and keeps three states: true, false, or null when the
    // branded element did not appear. Callers must choose their own fallback for null.
    fun isBrandedFlag(): Boolean? = brandedValue

    /** Where the line's service is reached (service_settings), when the server sends it. */
    @field:Element(name = "service_settings", required = false)
    var serviceSettings: ServiceSettings? = null

    // Holds the service_settings element. It has no @Root, so the element name comes from the
    // serviceSettings field in the parent. As a data class it gets equals, hashCode, copy and
    // toString built from its three properties, so two parsed copies with the same values compare
    // equal. Each property stays null when its element is missing.
    data class ServiceSettings(
        @field:Element(name = "endpoint", required = false)
        var endpoint: Endpoint? = null,

        @field:Element(name = "domain", required = false)
        var domain: String? = null,

        @field:Element(name = "region", required = false)
        var region: String? = null
    )

    // Holds the endpoint element nested inside service_settings. Every part, port included, is
    // kept as the raw XML string, so no number parsing or range check happens here and a
    // non-numeric port is stored as is. Missing parts stay null, and equality is by value because
    // this is a data class.
    data class Endpoint(
        @field:Element(name = "address", required = false)
        var address: String? = null,

        @field:Element(name = "protocol", required = false)
        var protocol: String? = null,

        @field:Element(name = "host", required = false)
        var host: String? = null,

        @field:Element(name = "port", required = false)
        var port: String? = null
    )
}
