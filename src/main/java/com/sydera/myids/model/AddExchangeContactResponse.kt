/*
 * Gson maps the JSON fields "id" and "displayName" here; either stays null when absent.
 */
package com.sydera.myids.model

import com.google.gson.annotations.SerializedName

data class AddExchangeContactResponse(
    @SerializedName("id") var id: String? = null,
    @SerializedName("displayName") var displayName: String? = null
)
