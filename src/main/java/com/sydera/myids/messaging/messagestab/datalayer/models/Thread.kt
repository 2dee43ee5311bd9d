/*
 * Describes one thread in the deleted messages reply, along with its messages.
 */
package com.sydera.myids.messaging.messagestab.datalayer.models

import com.google.gson.annotations.SerializedName

/**
 * The string fields default to empty rather than null, but messages may be null.
 */
data class Thread (

    @SerializedName("deleted_for")
    val deleted_for: String = "",
    @SerializedName("id")
    val id: String = "",
    @SerializedName("messages")
    val messages: List<Message>? = null
)
