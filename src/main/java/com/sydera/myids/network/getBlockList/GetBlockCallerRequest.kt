/*
 * Gson request body whose nullable fields are written under the JSON keys named in
 * @SerializedName.
 */
package com.sydera.myids.network.getBlockList

import com.google.gson.annotations.SerializedName

data class GetBlockCallerRequest(
    @SerializedName("identity") var identity: String? = null,
    @SerializedName("password") var password: String? = null,
    @SerializedName("device_number") var device_number: String? = null
)
