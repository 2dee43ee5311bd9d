package app.relationship.sync

import com.google.gson.annotations.SerializedName

/*
param
number and SIPpwd
 */
data class SyncRelationsRequest(
    @SerializedName("device_number") var deviceNumber: String? = null,
    @SerializedName("sip_password") var sip_password: String? = null,
)
