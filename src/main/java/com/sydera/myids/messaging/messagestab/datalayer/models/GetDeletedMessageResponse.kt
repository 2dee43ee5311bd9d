/*
 * Models the reply that lists deleted threads, each thread carrying its own messages.
 */
package com.sydera.myids.messaging.messagestab.datalayer.models

import com.google.gson.annotations.SerializedName

/**
 * returnData defaults to 0, while threads and desc default to null.
 */
data class GetDeletedMessageResponse(

    @SerializedName("threads")
    var threads: List<Thread>? = null,
    @SerializedName("return")
    var returnData: Int? = 0,
    @SerializedName("desc")
    var desc: String? = null,
)
