/*
 * Immutable settings record with an enable flag, a maximum length held as text, and an unsubscribe
 * string; Gson reads the last two under their snake_case keys.
 */
package com.sydera.myids.messaging.manage.datalayer.model

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
@StabilityInferred(parameters = 1)
data class EnableUnsubscribeModel(
    @Expose
    val enable: Boolean,

    @Expose
    @SerializedName("max_length")
    val maxLength: String,

    @Expose
    @SerializedName("unsubscribe_string")
    val unsubscribeString: String
)
