/*
 * Request payload for the log CDR call. Gson writes each field under its SerializedName key, and
 * every field is nullable with a null default.
 */
package com.sydera.myids.network.log_cdr

import com.google.gson.annotations.SerializedName

data class LogCdrRequest(
    @SerializedName("session_id")
    var session_id: String? = null,
    @SerializedName("device_number")
    var deviceNumber: String? = null,
    @SerializedName("sip_password")
    var sip_password: String? = null,
    @SerializedName("appname")
    var appname: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("primary_number")
    var primary_number: String? = null,
    @SerializedName("parameters")
    var parameters: String? = null
)
