/*
 * Carries call-log sync parameters that Gson writes under the listed JSON keys.
 */
package app.calllog.model

import com.google.gson.annotations.SerializedName

/**
 * Mutable fields let callers fill them after construction; offset defaults to -1 and createdAt to
 * null.
 */
data class CallSyncRequest(
    @SerializedName("identity") var identity: String = "",
    @SerializedName("deviceNumber") var deviceNumber: String = "",
    @SerializedName("sipPassword") var sipPassword: String = "",
    @SerializedName("offset") var offset: Int = -1,
    @SerializedName("limit") var limit: Int = 0,
    @SerializedName("ver") var ver: Int = 0,
    @SerializedName("created_at")
    var createdAt: String?=null

)
