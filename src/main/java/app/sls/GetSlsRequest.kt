/*
 * Carries the fields of an SLS request for Gson, which writes each property under the JSON key
 * named in its @SerializedName. Every field is a nullable var that defaults to null, so callers
 * can build an empty instance and fill it in. Gson leaves null fields out unless it is set to
 * serialize nulls.
 */
package app.sls

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class GetSlsRequest(
    @SerializedName("organization")
    var organization: String? = null,
    @SerializedName("otp")
    var otp: String? = null,
    @SerializedName("encdn")
    var encdn: String? = null,
    @SerializedName("encem")
    var encem: String? = null,
    @SerializedName("device_number")
    var device_number: String? = null,
    @SerializedName("cltoken")
    var cltoken: String? = null,
    @SerializedName("user_name")
    var user_name: String? = null,
    @SerializedName("orgid")
    var orgid: String? = null,
    @SerializedName("sip_password")
    var sip_password: String? = null,
    @SerializedName("app_version")
    var app_version: String? = null,
    @SerializedName("app_type")
    var app_type: String? = null,
    @SerializedName("device_type")
    var device_type: String? = null,

    )
