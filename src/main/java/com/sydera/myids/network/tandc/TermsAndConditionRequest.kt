/*
 * Gson request body for the terms call: three optional strings, each sent under its own JSON key.
 */
package com.sydera.myids.network.tandc

import com.google.gson.annotations.SerializedName

data class TermsAndConditionRequest(
    @SerializedName("organization_id")
    var organizationId: String? = null,

    @SerializedName("orgid")
    var orgid: String? = null,

    @SerializedName("locale")
    var locale: String? = null
)
