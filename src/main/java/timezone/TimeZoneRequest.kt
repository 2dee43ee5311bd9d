/*
 * Carries a time zone request serialized by Gson, each property under its snake_case key; device
 * number and time zone start empty, while identity and password start null.
 */
package timezone

import com.google.gson.annotations.SerializedName

data class TimeZoneRequest(
    @SerializedName("identity")
    var identity: String? = null,

    @SerializedName("sip_password")
    var sipPassword: String? = null,

    @SerializedName("device_number")
    var deviceNumber: String? = "",

    @SerializedName("time_zone")
    var timeZone: String? = ""
){
    /**
     * Labels each value with its JSON key rather than the property name.
     */
    override fun toString():String{
        return "TimeZoneRequest(identity=$identity, " +
                "sip_password=$sipPassword, " +
                "device_number=$deviceNumber, " +
                "time_zone=$timeZone)"
    }

}
