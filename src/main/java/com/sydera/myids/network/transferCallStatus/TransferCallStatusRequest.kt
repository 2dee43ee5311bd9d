/*
 * Gson body for the transfer status call, holding two optional fields.
 */
package com.sydera.myids.network.transferCallStatus

import com.google.gson.annotations.SerializedName

data class TransferCallStatusRequest(
    @SerializedName("ami_host")
    var ami_host: String? = null,

    @SerializedName("transfer_to")
    var transfer_to: String? = null
)
