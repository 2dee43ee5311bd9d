package pin

import com.google.gson.annotations.SerializedName

/**
 * Body of the "call me with pin" request (AdkServiceApi.callWithPin): the device number, or the
 * organisation with user name and password when no device number is known. Gson skips null
 * fields, so only set fields are sent.
 */
data class OtpRequest(
    @SerializedName("device_number")
    var deviceNumber: String? = null,

    @SerializedName("org_id")
    var orgId: String? = null,

    @SerializedName("user_name")
    var userName: String? = null,

    @SerializedName("password")
    var password: String? = null,

    @SerializedName("sip_password")
    var sipPassword: String? = null,

    @SerializedName("new_device_number")
    var newDeviceNumber: String? = null,

    @SerializedName("app_sms_hash")
    var appSmsHash: String? = null,
)
