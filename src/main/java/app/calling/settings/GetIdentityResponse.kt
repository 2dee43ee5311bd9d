/*
 * Maps an XML reply with a "root" element onto a mutable data class through Simple XML field
 * annotations, and prints it through a custom toString. Every annotated element is optional, so an
 * absent one keeps its default: null for nullable fields and false for the Boolean flags. The
 * nested SlsNumberData and DeviceData elements are read by their own types. identity has no
 * annotation, so parsing leaves it null unless other code assigns it.
 */
package app.calling.settings

import com.sydera.myids.model.Identity
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * strict = false makes the parser skip child elements this class does not declare instead of
 * failing. The XML element "return" maps to returnCode because return is a Kotlin keyword.
 * gdpr_deferred_timestamp is read as a list of string entries. Values such as gdpr_compliant and
 * enable_unsubscribe stay strings, while other flags parse as Boolean.
 */
@Root(name = "root",strict = false)
data class GetIdentityResponse(
    @field:Element(name = "gdpr_compliant", required = false)
    var gdprCompliant: String? = null,
    @field:Element(name = "mcn_welcome_sent", required = false)
    var mcnWelcomeSent: Boolean = false,
    @field:Element(name = "gdpr_deferred", required = false)
    var gdprDeferred: String? = null,
    @field:ElementList(name = "gdpr_deferred_timestamp", required = false)
    var gdprDeferredTimestamp: ArrayList<String>? = null,
    @field:Element(name = "number_of_ids_allowed", required = false)
    var numberOfIdsAllowed: Int? = null,
    @field:Element(name = "current_time", required = false)
    var currentTime: String? = null,
    @field:Element(name = "sls_num_data", required = false)
    var slsNumData: SlsNumberData? = null,
    @field:Element(name = "number_of_participants", required = false)
    var numberOfParticipants: String? = null,
    @field:Element(name = "max_mms_size", required = false)
    var maxMmsSize: String? = null,
    @field:Element(name = "max_api_msg_count", required = false)
    var maxApiMsgCount: String? = null,
    @field:Element(name = "email_id", required = false)
    var emailId: String? = null,
    @field:Element(name = "device_data", required = false)
    var deviceData: DeviceData? = null,
    @field:Element(name = "hide_terms_privacy_policy", required = false)
    var hideTermsPrivacyPolicy: Boolean = false,
    @field:Element(name = "enable_user_lookup_service", required = false)
    var enableUserLookupService: Boolean = false,
    @field:Element(name = "delete_message", required = false)
    var deleteMessage: Boolean = false,
    @field:Element(name = "enterprise_uid", required = false)
    var enterpriseUid: String? = null,
    @field:Element(name = "access_token", required = false)
    var accessToken: String? = null,
    @field:Element(name = "enable_report_spam", required = false)
    var enableReportSpam: Boolean = false,
    @field:Element(name = "enable_unsubscribe", required = false)
    var enableUnsubscribe: String? = null,
    @field:Element(name = "return", required = false)
    var returnCode: Int? = null,
    @field:Element(name = "desc", required = false)
    var desc: String? = null,
    var identity: Identity? = null) {

    // Replaces the generated data-class toString. Most labels use the XML names, returnCode prints
    // as _return, and mcnWelcomeSent and deleteMessage are left out. equals and hashCode still
    // cover every constructor property, including identity.
    override fun toString(): String = "GetIdentityResponse(enableReportSpam: $enableReportSpam, " +
            "enableUnsubscribe: $enableUnsubscribe, " +
            "gdpr_compliant=$gdprCompliant, " +
            "gdpr_deferred=$gdprDeferred, " +
            "gdpr_deferred_timestamp=$gdprDeferredTimestamp, " +
            "number_of_ids_allowed=$numberOfIdsAllowed, " +
            "current_time=$currentTime, " +
            "slsNumData=$slsNumData, " +
            "number_of_participants=$numberOfParticipants, " +
            "max_mms_size=$maxMmsSize, " +
            "max_api_msg_count=$maxApiMsgCount, " +
            "email_id=$emailId, " +
            "deviceData=$deviceData, " +
            "hide_terms_privacy_policy=$hideTermsPrivacyPolicy, " +
            "_return=$returnCode, " +
            "desc=$desc, " +
            "identity=$identity, " +
            "enable_user_lookup_service=$enableUserLookupService, " +
            "enterprise_uid=$enterpriseUid, "+
            "access_token=$accessToken" +
            " )"
}
