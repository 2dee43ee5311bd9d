package com.sydera.myids.home.repo

import com.google.gson.annotations.SerializedName

data class LookUpData(
    @SerializedName("multiline")
    val multiline: List<String>,
    @SerializedName("multiline_external")
    val multilineExternal: List<String>,
    @SerializedName("non_multiline")
    val nonMultiline: List<String>,
    @SerializedName("unprocessed")
    val unprocessed: List<String>
) {
    /* The number lists under the names the lookup use case reads them by. */
    val multilineAlias: List<String>
        get() = multiline

    val nonMultilineAlias: List<String>
        get() = nonMultiline

    val multilineExternalAlias: List<String>
        get() = multilineExternal
}
