package range

import com.google.gson.annotations.SerializedName

/**
 * Body of getrelationrange.
 */
data class RangeRequest(
    @SerializedName("sip_password")
    var sipPassword: String? = null,
    @SerializedName("organization_id")
    var orgId: String? = null,
    @SerializedName("device_number")
    var deviceNumber: String? = null,
    @SerializedName("number")
    var number: String? = null
)
