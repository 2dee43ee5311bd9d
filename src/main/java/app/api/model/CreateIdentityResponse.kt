/*
 * Holds the XML reply to an identity-creation call, which the Simple XML framework writes into the
 * backing fields named by each @field:Element. Every element is optional, so an element missing
 * from the reply leaves its default: null for objects and strings, and false for the three
 * Booleans. Nested device, number and plan data are read into their own annotated types.
 */
package app.api.model

import androidx.compose.runtime.internal.StabilityInferred
import app.calling.settings.DeviceData
import app.calling.settings.Plan
import app.calling.settings.SlsNumberData
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * With strict = false the parser skips reply elements that are not mapped here instead of failing.
 * Counts and sizes such as max_mms_size stay raw strings, so any numeric use needs parsing first.
 * The element named return is read into _return because return is a Kotlin keyword.
 */
@StabilityInferred(parameters = 0)
@Root(name = "root", strict = false)
data class CreateIdentityResponse(
    @field:Element(name = "device_data", required = false)
    var deviceData: DeviceData? = null,
    @field:Element(name = "sls_num_data", required = false)
    var slsNumData: SlsNumberData? = null,
    @field:Element(name = "number_of_participants", required = false)
    var number_of_participants: String? = null,
    @field:Element(name = "max_mms_size", required = false)
    var max_mms_size: String? = null,
    @field:Element(name = "max_api_msg_count", required = false)
    var max_api_msg_count: String? = null,
    @field:Element(name = "email_id", required = false)
    var email_id: String? = null,
    @field:Element(name = "plan", required = false)
    var planObject: Plan? = null,

    @field:Element(name = "enable_user_lookup_service", required = false)
    var enable_user_lookup_service: Boolean = false,
    @field:Element(name = "delete_message", required = false)
    var deleteMessage: Boolean = false,
    @field:Element(name = "enterprise_uid", required = false)
    var enterprise_uid: String? = null,
    @field:Element(name = "access_token", required = false)
    var access_token: String? = null,
    @field:Element(name = "enable_report_spam", required = false)
    var enableReportSpam: Boolean = false,
    @field:Element(name = "enable_unsubscribe", required = false)
    var enableUnsubscribe: String? = null,
    @field:Element(name = "return", required = false)
    var _return: String? = null,
    @field:Element(name = "desc", required = false)
    var desc: String? = null,
) {
}
