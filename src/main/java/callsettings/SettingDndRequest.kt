/*
 * Request body serialized by Gson for a do-not-disturb change, with JSON keys matching the
 * property names; every field may be null.
 */
package callsettings

import com.google.gson.annotations.SerializedName

data class SettingDndRequest(
    @SerializedName("sip_password")             val sip_password: String? = null,
    @SerializedName("device_number")            val device_number: String? = null,
    @SerializedName("identity")            val identity: String? = null,
    @SerializedName("value")                    val value: String? = null,
) {
    /**
     * Replaces the generated data class text; the label reads SettingDNDRequest rather than the
     * class name's casing.
     */
    override fun toString(): String {
        return "SettingDNDRequest(sip_password=$sip_password, device_number=$device_number, identity=$identity, value=$value)"
    }
}
