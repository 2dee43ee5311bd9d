/*
 * Holds organization settings decoded from either JSON through Gson or XML through Simple XML, and
 * each property carries one key for both formats. Every constructor parameter has a default, so
 * Kotlin also emits a no-argument constructor, and keys absent from a payload keep these defaults.
 * Nested branding data is decoded into a Branding object under the "branding" key.
 */
package app.branding

import com.google.gson.annotations.SerializedName
import org.simpleframework.xml.Element

data class OrgDetails(
    @SerializedName("organization_id")
    @field:Element(name = "organization_id", required = false)
    var organization_id: String? = null,
    @SerializedName("orgid")
    @field:Element(name = "orgid", required = false)
    var orgid: String? = null,
    @SerializedName("internal_myid_provision")
    @field:Element(name = "internal_myid_provision", required = false)
    var internal_myid_provision: String? = null,
    @SerializedName("myid_auth_req_reg")
    @field:Element(name = "myid_auth_req_reg", required = false)
    var myid_auth_req_reg: String? = null,
    @SerializedName("adk_url")
    @field:Element(name = "adk_url", required = false)
    var adk_url: String? = null,
    @SerializedName("secure_enabled")
    @field:Element(name = "secure_enabled", required = false)
    var secure_enabled: Boolean? = false,
    @SerializedName("tdm_sms_enable")
    @field:Element(name = "tdm_sms_enable", required = false)
    var tdm_sms_enable: Boolean? = false,
    @SerializedName("vvm_enabled")
    @field:Element(name = "vvm_enabled", required = false)
    var vvm_enabled: Boolean? = null,
    @SerializedName("auth_required")
    @field:Element(name = "auth_required", required = false)
    var auth_required: Boolean? = null,
    @SerializedName("sms_only")
    @field:Element(name = "sms_only", required = false)
    var sms_only: Boolean? = null,
    @SerializedName("call_forwarding_required_while_onboard")
    @field:Element(name = "call_forwarding_required_while_onboard", required = false)
    var call_forwarding_required_while_onboard: Boolean? = null,
    @SerializedName("e911_support_enable")
    @field:Element(name = "e911_support_enable", required = false)
    var e911_support_enable: Boolean = false,
    @SerializedName("gdpr_compliant")
    @field:Element(name = "gdpr_compliant", required = false)
    var gdpr_compliant: Boolean? = false,
    @SerializedName("hide_terms_privacy_policy")
    @field:Element(name = "hide_terms_privacy_policy", required = false)
    var hide_terms_privacy_policy: Boolean? = false,
    @SerializedName("pl_wifi_only")
    @field:Element(name = "pl_wifi_only", required = false)
    var pl_wifi_only: Boolean? = false,
    @SerializedName("ivr_for_otp_with_timer_enable")
    @field:Element(name = "ivr_for_otp_with_timer_enable", required = false)
    var ivr_for_otp_with_timer_enable: Boolean? = false,
    @SerializedName("ivr_for_otp_timer")
    @field:Element(name = "ivr_for_otp_timer", required = false)
    var ivr_for_otp_timer: Int? = 0,
    @SerializedName("branding")
    @field:Element(name = "branding", required = false)
    var branding: Branding? = null
)
