/*
 * Holds the organization, market code, device type and app values, each serialized by Gson under
 * its snake_case key and null when unset.
 */
package app.orgid

import com.google.gson.annotations.SerializedName

data class EvaluateOrgIdRequest(
    @SerializedName("organization")
    var organization: String? = null,
    @SerializedName("market_code")
    var market_code: String? = null,
    @SerializedName("device_type")
    var device_type: String? = null,
    @SerializedName("app")
    var app: String? = null
)
