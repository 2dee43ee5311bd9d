/*
 * A request body for Gson whose snake_case fields serialize under the same JSON keys. The
 * camelCase properties read and write those fields.
 */
package gdpr

import com.google.gson.annotations.SerializedName

@Suppress("SpellCheckingInspection")
data class GdprRequest(
	@SerializedName("identity")
	var identity: String? = null,
	@SerializedName("sip_password")
	var sip_password: String? = null,
	@SerializedName("device_number")
	var device_number: String? = null,
	@SerializedName("gdpr_suspended")
	var gdpr_suspended: String? = null,
	@SerializedName("gdpr_suspended_timestamp")
	var gdpr_suspended_timestamp: String? = null
) {
	/** The fields under the names the request factory sets them by. */
	var sipPassword: String?
		get() = sip_password
		set(value) {
			// These camelCase properties have no storage of their own, so Gson skips them, and
			// setting sipPassword changes what is sent as sip_password.
			sip_password = value
		}

	var deviceNumber: String?
		get() = device_number
		set(value) {
			device_number = value
		}

	var gdprSuspended: String?
		get() = gdpr_suspended
		set(value) {
			gdpr_suspended = value
		}

	var gdprSuspendedTimestamp: String?
		get() = gdpr_suspended_timestamp
		set(value) {
			gdpr_suspended_timestamp = value
		}
}
