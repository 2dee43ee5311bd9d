/*
 * Request body for the availability calls, with Gson field names fixed by SerializedName.
 */
package com.sydera.myids.network.userAvailability

import com.google.gson.annotations.SerializedName

data class UserAvailabilityRequest(
    @SerializedName("identity")
    val identity: String,
    @SerializedName("sip_password")
    val sip_password: String,
    @SerializedName("device_number")
    val device_number: String,
    @SerializedName("date")
    val date : String
) {
    /**
     * Three-argument form for calls without a date, where date is sent as an empty string.
     */
    constructor(identity: String, sip_password: String, device_number: String,) : this(
        identity,
        sip_password,
        device_number,
        ""
    )
}
