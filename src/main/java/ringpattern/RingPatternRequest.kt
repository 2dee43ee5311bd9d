package ringpattern

import com.google.gson.annotations.SerializedName

/**
 * Body of users/update that sets the broadcast-call ring pattern.
 */
data class RingPatternRequest(
    @SerializedName("identity")
    var identity: String? = null,
    @SerializedName("device_number")
    var deviceNumber: String? = null,
    @SerializedName("sip_password")
    var sipPassword: String? = null,
    @SerializedName("ring_pattern")
    var ringPattern: String? = null
)
