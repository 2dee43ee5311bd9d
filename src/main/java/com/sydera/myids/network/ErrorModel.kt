/*
 * Gson target for an error body shaped like {"error":{"error_code":...,"error_message":...}};
 * ApiResult reads error_code from it on HTTP 401.
 */
package com.sydera.myids.network

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class ErrorModel(
    @SerializedName("error")
    var error: ErrorDetail? = null
) {
    @StabilityInferred(parameters = 0)
    class ErrorDetail(
        @SerializedName("error_code")
        var error_code: String? = null,
        @SerializedName("error_message")
        var error_message: String = ""
    )
}
