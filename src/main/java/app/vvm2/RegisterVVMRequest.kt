/*
 * Gson request body for VVM registration, where each SerializedName annotation sets the JSON key
 * for its field.
 */
package app.vvm2

import com.google.gson.annotations.SerializedName

/**
 * Every field is a mutable nullable string that defaults to null, and Gson leaves null fields out
 * by default.
 */
data class RegisterVVMRequest(

    @SerializedName("device_type")
    var device_type: String? = null,

    @SerializedName("sip_password")
    var sip_password: String? = null,

    @SerializedName("device_number")
    var device_number: String? = null,

    @SerializedName("virtual_number")
    var virtual_number: String? = null,

     @SerializedName("cmd")
     var cmd: String? = null,

    @SerializedName("myid_token")
    var myid_token: String? = null,

    @SerializedName("app_name")
    var app_name: String? = null
)
