/*
 * Request body carrying an OTP, device numbers and a SIP password under snake_case JSON keys. The
 * property current_device_number keeps its key's spelling, and format defaults to "json".
 */
package app.model3

import com.google.gson.annotations.SerializedName

data class UpdateDeviceNumberRequest(
    @SerializedName("otp")
    var otp: String? = null,

    @SerializedName("device_number")
    var deviceNumber: String? = null,

    @SerializedName("sip_password")
    var sipPassword: String? = null,

    @SerializedName("current_device_number")
    var current_device_number: String? = null,

    @SerializedName("format")
    var format: String? = "json",
)
