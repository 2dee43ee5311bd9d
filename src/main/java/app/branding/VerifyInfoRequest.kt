/*
 * Defines a request body that Gson turns into JSON with snake_case keys, and every field defaults
 * to null.
 */
package app.branding

import com.google.gson.annotations.SerializedName

data class VerifyInfoRequest(

    @SerializedName("app_sms_hash")
    var app_sms_hash: String? = null,

    @SerializedName("cltoken")
    var cltoken: String? = null,

    @SerializedName("user_name")
    var username: String? = null,

    @SerializedName("password")
    var password: String? = null,

    @SerializedName("market_code")
    var market_code: String? = null,

    @SerializedName("capabilities")
    var capabilities: String? = null
)
