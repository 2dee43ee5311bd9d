/*
 * Request body whose nullable fields Gson writes under the snake_case JSON keys in
 * @SerializedName. Every field defaults to null except format, which defaults to "json".
 */
package app.model3

import com.google.gson.annotations.SerializedName

data class PwdRequest(
    @SerializedName("device_number")
    var deviceNumber: String? = null,

    @SerializedName("sip_password")
    var sipPassword: String? = null,

    @SerializedName("org_id")
    var orgId: String? = null,

    @SerializedName("new_device_number")
    var newDeviceNumber: String? = null,

    @SerializedName("app_sms_hash")
    var appSMSHash: String? = null,

    @SerializedName("format")
    var format: String? = "json",
)
