package evtevan

import com.google.gson.annotations.SerializedName

/**
 * Body of sms/pushtest: asks the server to send a test push message to this device.
 */
data class RecentsQuery(
    @SerializedName("identity")
    val identity: String?,
    @SerializedName("sip_password")
    val sipPassword: String?,
    @SerializedName("device_number")
    val deviceNumber: String?,
    @SerializedName("platform")
    val platform: String?
)
