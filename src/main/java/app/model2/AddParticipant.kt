package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.sydera.myids.messaging.manage.datalayer.model.ChatMessage
import com.sydera.myids.messaging.manage.datalayer.model.Thread

/**
 * Response model from Add Participant API
 */
data class AddParticipant(

    //arrays
    @Expose
    @SerializedName("thread_parties")
    var threadParties: List<String>? = null,

    @Expose
    @SerializedName("added_participants")
    var addedParticipants: List<String>? = null,

    @Expose
    @SerializedName("skipped_participants")
    var skippedParticipants: List<String>? = null,

    @Expose
    @SerializedName("wrong_participants")
    var wrongParticipants: List<String>? = null,

    @Expose
    @SerializedName("error_participants")
    var errorParticipants: List<String>? = null,

    //objects
    @Expose
    @SerializedName("thread")
    var thread: Thread? = null,

    @Expose
    @SerializedName("messages")
    var messages: List<ChatMessage>? = null,


    @Expose
    @SerializedName("return")
    var `returnValue`: Int? = null,

    @Expose
    @SerializedName("desc")
    var desc: String? = null,

)
