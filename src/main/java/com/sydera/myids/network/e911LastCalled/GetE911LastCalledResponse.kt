/*
 * Gson reply model whose @Expose and @SerializedName map four nullable strings to JSON keys, with
 * the reserved key "return" stored in _return.
 */
package com.sydera.myids.network.e911LastCalled

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetE911LastCalledResponse (
    @Expose @SerializedName("desc") var desc: String? = null,
    @Expose @SerializedName("return") var _return: String? = null,
    @Expose @SerializedName("e911_last_called") var e911_last_called: String? = null,
    @Expose @SerializedName("current_time") var current_time: String? = null
)
