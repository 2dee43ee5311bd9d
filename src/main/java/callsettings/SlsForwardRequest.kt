/*
 * Gson request body carrying a forwarding number along with the device credentials and identity;
 * every field defaults to null.
 */
package callsettings

import com.google.gson.annotations.SerializedName

data class SlsForwardRequest(
    @SerializedName("sip_password")             val sip_password: String? = null,
    @SerializedName("device_number")            val device_number: String? = null,
    @SerializedName("identity")                 val identity: String? = null,
    @SerializedName("number")                   val number: String? = null
) {
    /**
     * Replaces the generated data class text, labelled SLSForwardRequest and listing all four
     * fields in declaration order.
     */
    override fun toString(): String {
        return "SLSForwardRequest(sip_password=$sip_password, device_number=$device_number, identity=$identity, number=$number)"
    }
}
