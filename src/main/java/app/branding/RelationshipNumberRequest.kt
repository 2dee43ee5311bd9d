/*
 * Carries three string values for a Gson-serialized request body.
 */
package app.branding

import com.google.gson.annotations.SerializedName

/**
 * The organization_id property is written under the JSON key "organization".
 */
data class RelationshipNumberRequest(
    @SerializedName("sip_password")
    var sip_password: String = "",
    @SerializedName("device_number")
    var device_number: String = "",
    @SerializedName("organization")
    var organization_id: String = ""
)
