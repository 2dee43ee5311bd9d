/*
 * Request body for creating a WhatsApp thread, whose JSON keys come from SerializedName. Gson
 * omits null fields by default, so the fields that default to null are left out unless set.
 */
package com.sydera.myids.messaging.manage.datalayer.model

import com.google.gson.annotations.SerializedName

data class CreateWhatsappThreadRequest(
    @SerializedName("sip_password") var sipPassword: String? = "",
    @SerializedName("device_number") var deviceNumber: String? = null,
    @SerializedName("receiver") var receiver: String? = "",
    @SerializedName("thread") var thread: String? = "",
    @SerializedName("identity") var identity: Long? = null,
    @SerializedName("ver") var ver: String? = null
)
