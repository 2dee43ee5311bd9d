/*
 * Holds the values of an SMS status request, keyed for JSON by the Gson annotations.
 */
package com.sydera.myids.network.sms_read_status

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, and counter_party is sent under the short key cp.
 */
@StabilityInferred(parameters = 0)
data class SetSmsStatusRequest(

    @SerializedName("device_number")
    var deviceNumber: String? = null,

    @SerializedName("identity")
    var identity: String? = null,

    @SerializedName("sip_password")
    var sip_password: String? = null,

    @SerializedName("cp")
    var counter_party: String? = null,

    @SerializedName("message")
    var message: String? = null
)
