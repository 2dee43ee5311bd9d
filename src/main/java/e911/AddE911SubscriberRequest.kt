/*
 * Request body for adding an E911 subscriber; Gson writes each property under the JSON name given
 * in @SerializedName.
 */
package e911

import com.google.gson.annotations.SerializedName

data class AddE911SubscriberRequest(
    @SerializedName("userid")
    var userid: String? = null,
    @SerializedName("device_number")
    var deviceNumber: String? = null,
    @SerializedName("sip_password")
    var sipPassword: String? = null,
    @SerializedName("user_info")
    var userInfo: String? = null
)
