/*
 * Holds the JSON body for the call status request, with Gson writing each nullable field under its
 * snake_case key.
 */
package com.sydera.myids.network.confirmCallStatus

import com.google.gson.annotations.SerializedName

data class ConfirmCallStatusRequest(
    @SerializedName("call_action")
    var call_action: String? = null,
    @SerializedName("transferer")
    var transferer: String? = null,
    @SerializedName("ami_server")
    var ami_server: String? = null,
    @SerializedName("channel")
    var channel: String? = null,
)
