/*
 * Query payload for fetching messages. Gson writes each nullable field under its SerializedName
 * key, so version goes out as ver, and from_seq and from_ts are sent as strings.
 */
package com.sydera.myids.network.message_api

import com.google.gson.annotations.SerializedName

data class GetMessagesRequest(
    @SerializedName("identity")
    var identity: String? = null,
    @SerializedName("sip_password")
    var sip_password: String? = null,
    @SerializedName("ver")
    var version: String? = null,
    @SerializedName("device_number")
    var deviceNumber: String? = null,
    @SerializedName("format")
    var format: String? = null,
    @SerializedName("from_seq")
    var from_seq: String? = null,
    @SerializedName("from_ts")
    var from_ts: String? = null,
    @SerializedName("thread")
    var thread: String? = null
)
