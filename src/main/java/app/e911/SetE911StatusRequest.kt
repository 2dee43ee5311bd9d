/*
 * Gson serializes the same identifying fields as GetE911StatusRequest plus e911_status and
 * e911_status_updated_at, each under its snake_case name and null by default.
 */
package app.e911

import com.google.gson.annotations.SerializedName

data class SetE911StatusRequest(
    @SerializedName("userid")
    var userid: String? = null,
    
    @SerializedName("device_number")
    var device_number: String? = null,
    
    @SerializedName("sip_password")
    var sip_password: String? = null,
    
    @SerializedName("e911_status")
    var e911_status: String? = null,
    
    @SerializedName("e911_status_updated_at")
    var e911_status_updated_at: String? = null
)
