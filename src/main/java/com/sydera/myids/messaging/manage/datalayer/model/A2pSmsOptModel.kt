/*
 * Holds a single string that Gson reads and writes under the JSON key a2p.
 */
package com.sydera.myids.messaging.manage.datalayer.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class A2pSmsOptModel(
    @Expose @SerializedName("a2p")
    var a2pKey: String = ""
)
