/*
 * Gson-mapped request with mutable, nullable SIP password, device number and identity fields, each
 * serialized under its snake_case JSON key.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class MsgForwardRequest(
    @SerializedName("sip_password")
    var sip_password: String? = null,
    @SerializedName("device_number")
    var device_number: String? = null,
    @SerializedName("identity")
    var identity: String? = null
) {
    override fun toString(): String {
        return "MsgForwardRequest(sip_password=$sip_password, device_number=$device_number, identity=$identity)"
    }
}
