/*
 * Request body carrying the numbers to look up, serialized under the JSON key numbers.
 */
package com.sydera.myids.home.repo

import com.google.gson.annotations.SerializedName

data class LookUpNumberRequest(
    @SerializedName("numbers")
    val numbers: List<String>
)
