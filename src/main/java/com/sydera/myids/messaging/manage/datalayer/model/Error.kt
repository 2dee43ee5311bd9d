/*
 * Mutable error payload that Gson fills from error_code and error_message; an absent code stays
 * null and an absent message keeps its empty default.
 */
package com.sydera.myids.messaging.manage.datalayer.model

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class Error(

    @Expose
    @SerializedName("error_code")
    var errorCode: Int? = null,

    @Expose
    @SerializedName("error_message")
    var errorMessage: String? = ""
)
