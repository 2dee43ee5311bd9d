/*
 * Holds the JSON body of a soft call transfer request, with Gson writing each nullable property
 * under its snake_case key.
 */
package com.sydera.myids.network.callTranferSoftService

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class CallTransferRequest(
    @SerializedName("transfer_to")
    var transfer_to: String? = null,

    @SerializedName("transferer")
    var transferer: String? = null,

    @SerializedName("blind")
    var blind: String? = null,

    @SerializedName("connected_with")
    var connected_with: String? = null
)
