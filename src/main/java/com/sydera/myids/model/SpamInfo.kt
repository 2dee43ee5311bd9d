/*
 * Holds four nullable lookup fields that Gson fills from JSON keys such as "spam_category".
 * @Expose matters only when Gson is built to exclude unannotated fields.
 */
package com.sydera.myids.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SpamInfo(
    @Expose
    @SerializedName("name")
    val name: String? = null,
    @Expose
    @SerializedName("region")
    val region: String? = null,
    @Expose
    @SerializedName("spam_category")
    val spamCategory: String? = null,
    @Expose
    @SerializedName("business_categories")
    val businessCategories: String? = null
) {
    /** The spam label shown for the caller: its spam category. */
    val spamLabel: String?
        get() = spamCategory

    /**
     * Replaces the data class's generated text, labelling it SpamDetectionData and leaving
     * spamLabel out.
     */
    override fun toString(): String {
        return "SpamDetectionData(name=$name, region=$region, spamCategory=$spamCategory, " +
                "businessCategories=$businessCategories)"
    }
}
