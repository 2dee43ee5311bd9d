/*
 * Holds the four inputs that the sort client passes to the service, and all of them must be set
 * because the client unwraps each with !!.
 */
package com.sydera.myids.network.sortBroadCastCallExtNumber

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class SortBroadExtRequest(

    @SerializedName("identity")
    var identity: String? = null,

    @SerializedName("sip_password")
    var sip_password: String? = null,

    @SerializedName("device_number")
    var deviceNumber: String? = null,

    var hashMap: HashMap<String, Int>? = null
)
