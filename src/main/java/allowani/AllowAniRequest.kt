package allowani

import com.google.gson.annotations.SerializedName

/**
 * Body of the get-allow-ANI call (whether the caller id is shown), in the form of SetAllowRequest
 * without the value.
 */
data class AllowAniRequest(
    @SerializedName("sip_password")
    var sip_password: String? = null,
    @SerializedName("device_number")
    var device_number: String? = null,
    @SerializedName("identity")
    var identity: String? = null
)
