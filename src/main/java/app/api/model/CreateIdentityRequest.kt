/*
 * Holds the fields of a request body that Gson serializes, with each property mapped to a
 * snake_case JSON key by its SerializedName annotation. Every property is a nullable mutable
 * String that defaults to null, so a caller can build an empty instance and set only the fields it
 * needs. Flag-like fields such as sms_capable are carried as strings too, and a default Gson
 * instance leaves null fields out of the JSON.
 */
package app.api.model

import com.google.gson.annotations.SerializedName

/**
 * Being a data class, its equals, hashCode and copy cover all eighteen properties.
 */
data class CreateIdentityRequest(
    @SerializedName("device_type")
    var device_type: String? = null,
    @SerializedName("capabilities")
    var capabilities: String? = null,
    @SerializedName("device_number")
    var device_number: String? = null,
    @SerializedName("app_version")
    var app_version: String? = null,
    @SerializedName("identity")
    var identity: String? = null,
    @SerializedName("otp")
    var otp: String? = null,
    @SerializedName("data_channel")
    var data_channel: String? = null,
    @SerializedName("orgid")
    var orgid: String? = null,
    @SerializedName("user_name")
    var user_name: String? = null,
    @SerializedName("sms_capable")
    var sms_capable: String? = null,
    @SerializedName("transport")
    var transport: String? = null,
    @SerializedName("app_type")
    var app_type: String? = null,
    @SerializedName("sip_password")
    var sip_password: String? = null,
    @SerializedName("web_password")
    var web_password: String? = null,
    @SerializedName("encdn")
    var encdn: String? = null,
    @SerializedName("encem")
    var encem: String? = null,
    @SerializedName("call_settings_data_only")
    var call_settings_data_only: String? = null,
    @SerializedName("cltoken")
    var cltoken: String? = null,
)
