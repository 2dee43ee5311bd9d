/*
 * Holds a Gson-parsed spam report reply; the desc and return keys map to descValue and
 * returnValue.
 */
package com.sydera.myids.messaging.manage.datalayer.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReportSpamResponseModel(
    @Expose
    @SerializedName("desc")
    var descValue: String? = null,

    @Expose
    var error: Error,

    @Expose
    @SerializedName("return")
    var returnValue: Int? = null
)
