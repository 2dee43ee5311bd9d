/*
 * Holds the parameters of a thread fetch, and Gson writes each field under the key in its
 * SerializedName annotation, so renaming a Kotlin property leaves the JSON keys unchanged.
 */
package com.sydera.myids.network.message_api.threads_api

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String that defaults to null, so numeric values such as count travel
 * as text.
 */
data class GetThreadsRequest(
    @SerializedName("identity")
    var identity: String? = null,
    @SerializedName("sip_password")
    var sip_password: String? = null,
    @SerializedName("ver")
    var version: String? = null,
    @SerializedName("device_number")
    var deviceNumber: String? = null,
    @SerializedName("count")
    var count: String? = null,
    @SerializedName("newmsg")
    var newmsg: String? = null,
    @SerializedName("lastmsg")
    var lastmsg: String? = null,
    @SerializedName("format")
    var format: String? = null,
    @SerializedName("dumpempty")
    var dumpempty: String? = null

)
