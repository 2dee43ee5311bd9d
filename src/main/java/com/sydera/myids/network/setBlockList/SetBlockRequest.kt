/*
 * Holds the JSON body for the set-block call. Gson writes each property under its SerializedName
 * key, and every field defaults to null so callers set only what they need.
 */
package com.sydera.myids.network.setBlockList

import com.google.gson.annotations.SerializedName

data class SetBlockRequest(
    @SerializedName("identity") var identity: String? = null,
    @SerializedName("password") var password: String? = null,
    @SerializedName("device_number") var device_number: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("value") var value: String? = null,
    @SerializedName("primary_number") var primary_number: String? = null,
    @SerializedName("parameters") var parameters: String? = null
)
