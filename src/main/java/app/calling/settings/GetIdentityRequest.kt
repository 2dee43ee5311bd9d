/*
 * Holds the body of an identity request as twelve nullable, mutable String fields, all defaulting
 * to null, which Gson maps to the JSON keys named in each @SerializedName.
 */
package app.calling.settings

import com.google.gson.annotations.SerializedName

/**
 * Being a data class, its equals, hashCode, copy and toString cover all twelve fields.
 */
data class GetIdentityRequest(
    @SerializedName("device_type") var device_type: String? = null,
    @SerializedName("capabilities") var capabilities: String? = null,
    @SerializedName("app_version") var app_version: String? = null,
    @SerializedName("otp") var otp: String? = null,
    @SerializedName("encdn") var encdn: String? = null,
    @SerializedName("app_type") var app_type: String? = null,
    @SerializedName("sip_password") var sip_password: String? = null,
    @SerializedName("email_id") var email_id: String? = null,
    @SerializedName("device_number") var device_number: String? = null,
    @SerializedName("encem") var encem: String? = null,
    @SerializedName("subscriptions") var subscriptions: String? = null,
    @SerializedName("app") var app: String? = null
)
