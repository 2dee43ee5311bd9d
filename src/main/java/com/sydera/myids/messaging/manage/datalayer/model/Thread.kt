/*
 * Holds one message thread as Gson maps it from JSON, each property bound by @SerializedName to a
 * snake_case key such as t_last_msg. Every property is nullable with a null default, so keys
 * missing from the JSON simply stay null.
 */
package com.sydera.myids.messaging.manage.datalayer.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Timestamps and seq are kept as raw strings that nothing here parses, and parties comes both as a
 * list and as the single string partiesList.
 */
data class Thread(
    @Expose
    @SerializedName("id")
    var id: String? = null,
    @Expose
    @SerializedName("t_created")
    var tCreated: String? = null,
    @Expose
    @SerializedName("t_joined")
    var tJoined: String? = null,
    @Expose
    @SerializedName("t_read")
    var tRead: String? = null,
    @Expose
    @SerializedName("t_last_msg")
    var tLastMsg: String? = null,
    @Expose
    @SerializedName("seq")
    var seq: String? = null,
    @Expose
    @SerializedName("parties")
    var parties: List<String>? = null,
    @Expose
    @SerializedName("parties_list")
    var partiesList: String? = null,
    @Expose
    @SerializedName("msg_action_status")
    val msgActionStatus: MsgActionStatus? = null,
    @Expose
    @SerializedName("messages")
    var messages: List<Message>? = null
)
