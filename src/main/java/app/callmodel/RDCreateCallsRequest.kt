package app.callmodel

import com.google.gson.annotations.SerializedName

/**
 * Body of createcall as the run-diagnostics check sends it: the server calls the identity back so
 * the app can see an inbound call arrive.
 */
data class RDCreateCallsRequest(
    @SerializedName("userid")
    val userid: String?,
    @SerializedName("sip_password")
    val sipPassword: String?,
    @SerializedName("from")
    val from: String?,
    @SerializedName("to")
    val to: String?,
    @SerializedName("device_number")
    val deviceNumber: String?
)
