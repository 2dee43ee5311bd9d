/*
 * Gson request body with four nullable strings, each bound to a JSON key; identity and
 * sip_password default to null, device_number and fieldset to "".
 */
package app.broadcast

import com.google.gson.annotations.SerializedName

data class GetBroadcastRequest(
    @SerializedName("identity")
    var identity: String? = null,
    @SerializedName("sip_password")
    var sip_password: String? = null,
    @SerializedName("device_number")
    var device_number: String? = "",
    @SerializedName("fieldset")
    var fieldset: String? = "",
) {
    override fun toString(): String {
        return "GetBroadcastRequest(identity=$identity, sip_password=$sip_password, device_number=$device_number, fieldset=$fieldset)"
    }
}
