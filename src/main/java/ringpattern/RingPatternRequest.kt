package ringpattern

import com.google.gson.annotations.SerializedName

/**
 * Body of users/update when the ring pattern (sequential or simultaneous ring) of the user's
 * numbers is changed. Built positionally as identity, deviceNumber, sipPassword, ringPattern.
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
