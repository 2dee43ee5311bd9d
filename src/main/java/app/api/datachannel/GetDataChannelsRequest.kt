/*
 * Holds a request body whose three nullable fields Gson writes under the snake_case names given in
 * SerializedName, each defaulting to null.
 */
package app.api.datachannel

import com.google.gson.annotations.SerializedName

data class GetDataChannelsRequest(
    @field:SerializedName("identity") var identity: String? = null,
    @field:SerializedName("sip_password") var sip_password: String? = null,
    @field:SerializedName("device_number") var deviceNumber: String? = null
) {
    override fun toString(): String {
        return "GetDataChannelsRequest(identity=$identity, sip_password=$sip_password, deviceNumber=$deviceNumber)"
    }
}
