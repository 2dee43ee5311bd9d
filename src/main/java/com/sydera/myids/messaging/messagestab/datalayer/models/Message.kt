/*
 * Describes one message inside a thread, with every field nullable.
 */
package com.sydera.myids.messaging.messagestab.datalayer.models

data class Message(
    val deleted_for: String? = null,
    val id: String? = null,
    val multimedia_id: String? = null
)
