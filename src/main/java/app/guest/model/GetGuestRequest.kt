/*
 * Request body for a guest lookup, serialized by Gson under snake_case keys; toString prints the
 * SIP password as *** whenever it is set, so the secret stays out of logs.
 */
package app.guest.model

import com.google.gson.annotations.SerializedName

data class GetGuestRequest(

    @SerializedName("device_number")
    var device_number: String? = null,
    @SerializedName("sip_password")
    var sip_password: String? = null,
    @SerializedName("relationship")
    var relationship: String? = "",
) {
    override fun toString(): String {
        return "GetGuestRequest(device_number=$device_number," +
                " sip_password=${if (sip_password == null) "null" else "***"}, relationship=$relationship)"
    }
}
