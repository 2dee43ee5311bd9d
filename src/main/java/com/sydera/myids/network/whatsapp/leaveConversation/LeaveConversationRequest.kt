/*
 * Holds the fields of a leave-conversation call; Gson writes each under its SerializedName key, so
 * deviceNumber is sent as device_number.
 */
package com.sydera.myids.network.whatsapp.leaveConversation

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * Every field is a mutable nullable var; ver starts at 1 and all the others at null.
 */
@StabilityInferred(parameters = 0)
data class LeaveConversationRequest(
    @SerializedName("identity")
    var identity: String? = null,
    @SerializedName("sip_password")
    var sip_password: String? = null,
    @SerializedName("device_number")
    var deviceNumber: String? = null,
    @SerializedName("receiver")
    var receiver: String? = null,
    @SerializedName("thread")
    var thread: String? = null,
    @SerializedName("format")
    var format: String? = null,
    @SerializedName("ver")
    var ver: Int? = 1,
    )
