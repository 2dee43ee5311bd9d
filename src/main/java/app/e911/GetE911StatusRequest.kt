/*
 * Gson serializes these fields under the names userid, device_number and sip_password; each is
 * nullable and defaults to null.
 */
package app.e911

import com.google.gson.annotations.SerializedName

data class GetE911StatusRequest(
    @SerializedName("userid")
    var userid: String? = null,
    
    @SerializedName("device_number")
    var deviceNumber: String? = null,
    
    @SerializedName("sip_password")
    var sip_password: String? = null
)
