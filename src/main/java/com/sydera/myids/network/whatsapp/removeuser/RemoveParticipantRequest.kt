/*
 * Holds the fields of a remove-participants request, with SerializedName mapping each property,
 * such as deviceNumber, to its snake_case JSON key for Gson, and format and ver defaulting to json
 * and 1.
 */
package com.sydera.myids.network.whatsapp.removeuser

import com.google.gson.annotations.SerializedName

data class RemoveParticipantRequest(
    @SerializedName("identity")
    var identity:String?=null,
    @SerializedName("sip_password")
    var sip_password:String?=null,
    @SerializedName("device_number")
    var deviceNumber:String?=null,
    @SerializedName("receiver")
    var receiver:String?=null,
    @SerializedName("thread")
    var thread:String?=null,
    @SerializedName("format")
    var format: String? = "json",
    @SerializedName("ver")
    var ver: Int?=1,
    @SerializedName("remove_participants")
    var remove_participants: String? = null
)
