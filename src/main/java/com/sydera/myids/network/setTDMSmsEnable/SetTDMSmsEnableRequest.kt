/*
 * Holds the JSON body of the TDM SMS enable request. Gson writes each field under its
 * SerializedName key and, by default, leaves out null fields.
 */
package com.sydera.myids.network.setTDMSmsEnable

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class SetTDMSmsEnableRequest(
    @SerializedName("sip_password")
    var sip_password: String? = null,

    @SerializedName("device_number")
    var device_number: String? = null,

    @SerializedName("identity")
    var identity: String? = null,

    @SerializedName("value")
    var value: String? = null
)
