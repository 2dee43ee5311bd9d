/*
 * Gson model of the lookup reply: request id, integer return code and the categorized number
 * lists.
 */
package com.sydera.myids.home.repo

import com.google.gson.annotations.SerializedName

data class LookUpResponse(
    @SerializedName("request_id")
    val requestId: String,
    @SerializedName("return_code")
    val returnCode: Int,
    @SerializedName("data")
    val data: LookUpData,
)
