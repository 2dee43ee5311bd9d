/*
 * Holds one key/value pair of nullable strings that Gson maps to the JSON names key and value and
 * that can travel in a Parcel.
 */
package com.sydera.myids.messaging.manage.datalayer.model.whatsapp

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Template(
    @Expose
    @SerializedName("key")
    var key : String? = null,

    @Expose
    @SerializedName("value")
    var value : String? = null
) : Parcelable
