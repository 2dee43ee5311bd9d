package com.sydera.myids.network.addressAssiignmentApiClient.model

import com.google.gson.annotations.SerializedName

/**
 * Request body for the address assignment call.
 */
data class AddressAssignmentRequest(

    @SerializedName("sip_password")
    var sipPassword: String? = null,

    @SerializedName("device_number")
    var deviceNumber: String? = null
)
