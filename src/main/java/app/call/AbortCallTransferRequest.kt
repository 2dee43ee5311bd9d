package app.call

import com.google.gson.annotations.SerializedName

/**
 * Body of transfer_call_via_ami that aborts a transfer: who transfers, on which AMI server, the
 * action ("abort") and the channel of the call.
 */
data class AbortCallTransferRequest(
    @SerializedName("transferer")
    var transferer: String? = null,

    @SerializedName("ami_server")
    var ami_server: String? = null,

    @SerializedName("call_action")
    var call_action: String? = null,

    @SerializedName("channel")
    var channel: String? = null
)
