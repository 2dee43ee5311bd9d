/*
 * Holds the reply to a password request as one mutable data class that Simple XML fills from a
 * root element, and Gson can read the same object too. Every property defaults to null or false,
 * so Kotlin emits a no-argument constructor and any element that is absent simply keeps its
 * default. Nothing here validates or converts values, and most arrive as raw strings, including
 * flag-like ones such as auth_required.
 */
package app.pwd.response

import com.google.gson.annotations.SerializedName
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "root", strict = false)
data class GetPwdApiResponse(
    @field:Element(name = "otp", required = false)
    var otp: String? = null,
    @field:Element(name = "enable_email_otp", required = false)
    @SerializedName("enable_email_otp")
    var enable_email_otp: Boolean = false,

    @field:Element(name = "adk_address", required = false)
    var adkAddress: String? = null,

    @field:Element(name = "imap_address", required = false)
    var imapAddress: String? = null,

    @field:Element(name = "allowed_application_names", required = false)
    var allowedApplicationNames: String? = null,

    @field:Element(name = "auth_required", required = false)
    var authRequired: String? = null,

    @field:Element(name = "desc", required = false)
    var desc: String? = null,

    @field:Element(name = "e911_support_enable", required = false)
    var e911SupportEnable: String? = null,

    @field:Element(name = "minimum_client_version", required = false)
    var minimumClientVersion: String? = null,

    @field:Element(name = "number_of_ids_allowed", required = false)
    var numberOfIdsAllowed: String? = null,

    @field:Element(name = "organization", required = false)
    var organization: String? = null,

    @field:Element(name = "pl_wifi_only", required = false)
    var plWifiOnly: String? = null,

    @field:Element(name = "return", required = false)
    var returnValue: String? = null,

    @field:Element(name = "secure_enabled", required = false)
    var secureEnabled: String? = null,

    @field:Element(name = "sip_address", required = false)
    var sipAddress: String? = null,

    @field:Element(name = "stun_address", required = false)
    var stunAddress: String? = null,

    @field:Element(name = "exception", required = false)
    var exception: String? = null,

    @field:Element(name = "vvm_enabled", required = false)
    var vvmEnabled: String? = null,
) {
    // Labels follow the XML element names rather than the property names
    override fun toString(): String =
        "GetPwdApiResponse(otp=$otp, enable_email_otp=$enable_email_otp, adk_address=$adkAddress" +
            ", imap_address=$imapAddress, allowed_application_names=$allowedApplicationNames" +
            ", auth_required=$authRequired, desc=$desc, e911_support_enable=$e911SupportEnable" +
            ", minimum_client_version=$minimumClientVersion, number_of_ids_allowed=$numberOfIdsAllowed" +
            ", organization=$organization, pl_wifi_only=$plWifiOnly, ret=$returnValue" +
            ", secure_enabled=$secureEnabled, sip_address=$sipAddress, stun_address=$stunAddress" +
            ", exception=$exception, vvm_enabled=$vvmEnabled)"
}
