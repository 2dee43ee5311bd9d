/*
 * Maps an XML root element of organization settings onto nullable strings, booleans and the nested
 * branding and plans objects. Simple XML binds each annotated field by its element name. Because
 * every element is optional, a missing one leaves its field at the default of null or false. Some
 * flags, such as secure_enabled and vvm_enabled, are kept as raw text rather than booleans.
 */
package app.orgid

import app.branding.Branding
import com.google.gson.annotations.SerializedName
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Non-strict parsing lets the root contain elements that have no matching field without failing
 * the read.
 */
@Root(
    name = "root",
    strict = false
)
/**
 * The last two fields carry only Gson names and no Simple XML annotation, so reading XML leaves
 * them at false and 0.
 */
data class EvaluateOrgIdResponse(
    @field:Element(name = "organization_id", required = false)
    var organization_id: String? = null,

    @field:Element(name = "orgid", required = false)
    var orgid: String? = null,

    @field:Element(name = "internal_myid_provision", required = false)
    var internal_myid_provision: String? = null,

    @field:Element(name = "myid_auth_req_reg", required = false)
    var myid_auth_req_reg: String? = null,

    @field:Element(name = "adk_url", required = false)
    var adk_url: String? = null,

    @field:Element(name = "secure_enabled", required = false)
    var secure_enabled: String? = null,

    @field:Element(name = "tdm_sms_enable", required = false)
    var tdm_sms_enable: Boolean = false,

    @field:Element(name = "vvm_enabled", required = false)
    var vvm_enabled: String? = null,

    @field:Element(name = "auth_required", required = false)
    var auth_required: String? = null,

    @field:Element(name = "sms_only", required = false)
    var sms_only: Boolean = false,

    @field:Element(name = "call_forwarding_required_while_onboard", required = false)
    var call_forwarding_required_while_onboard: Boolean = false,

    @field:Element(name = "e911_support_enable", required = false)
    var e911_support_enable: Boolean = false,

    @field:Element(name = "gdpr_compliant", required = false)
    var gdpr_compliant: Boolean = false,

    @field:Element(name = "hide_terms_privacy_policy", required = false)
    var hide_terms_privacy_policy: Boolean = false,

    @field:Element(name = "pl_wifi_only", required = false)
    var pl_wifi_only: String? = null,

    @field:Element(name = "return", required = false)
    var _return: String? = null,

    @field:Element(name = "desc", required = false)
    var desc: String? = null,

    @field:Element(name = "branding", required = false)
    var branding: Branding? = null,

    @field:Element(name = "plans", required = false)
    var plans: Plans? = null,

    @SerializedName("ivr_for_otp_with_timer_enable")
    var ivr_for_otp_with_timer_enable: Boolean = false,

    @SerializedName("ivr_for_otp_timer")
    var ivr_for_otp_timer: Int = 0

)
