/*
 * Models the reply to a delete message request, mapping the JSON keys "return", "desc" and "error"
 * onto nullable fields through Gson.
 */
package com.sydera.myids.messaging.messagestab.datalayer.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.sydera.myids.messaging.manage.datalayer.model.Error

data class DeleteMessageResponse (

    @Expose
    @SerializedName("return")
    var returnValue: Int? = null,
    @Expose
    @SerializedName("desc")
    var desc: String? = null,
    @Expose
    @SerializedName("error")
    var error: Error? = null
)
