/*
 * Gson-mapped contact body with a given name, a surname and a list of business phones, each
 * defaulting to null.
 */
package app.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ExchangeContactRequest(

    @SerializedName("givenName")
    val givenName: String? = null,

    @SerializedName("surname")
    val surname: String? = null,

    @SerializedName("businessPhones")
    val businessPhones: ArrayList<String>? = null

)
