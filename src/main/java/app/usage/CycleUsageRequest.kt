/*
 * Gson request body holding the SIP password, the device number and an identity.
 */
package app.usage

import com.google.gson.annotations.SerializedName

data class CycleUsageRequest(
    @SerializedName("sip_password")
    val sip_password: String,
    @SerializedName("device_number")
    val deviceNumber: String,
) {
    /**
     * Declared in the class body, so the data class's equals, hashCode, toString and copy ignore
     * it.
     */
    @SerializedName("identity")
    lateinit var identity: String
}
