/*
 * Maps one email entry and its ranking data from JSON via Gson: the address text, a numeric
 * relevance score and a likelihood label, each readable and writable with no checks.
 */
package com.microsoft.office365.microsoftgraphvos.galcontacts.model.model;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ScoredEmailAddress {
    @Expose
    @SerializedName("address")
    @Nullable
    private String address;

    /**
     * Boxed Double, so a missing key stays null rather than 0.0; a JSON integer such as 3 arrives
     * as 3.0.
     */
    @Expose
    @SerializedName("relevanceScore")
    @Nullable
    private Double relevanceScore;

    /**
     * A plain string; no fixed set of values is enforced here.
     */
    @Expose
    @SerializedName("selectionLikelihood")
    @Nullable
    private String selectionLikelihood;

    @Nullable
    public final String getAddress() {
        return this.address;
    }

    @Nullable
    public final Double getRelevanceScore() {
        return this.relevanceScore;
    }

    @Nullable
    public final String getSelectionLikelihood() {
        return this.selectionLikelihood;
    }

    public final void setAddress(@Nullable String address) {
        this.address = address;
    }

    /**
     * Passing null clears the score, and a default Gson writer then omits the key.
     */
    public final void setRelevanceScore(@Nullable Double relevanceScore) {
        this.relevanceScore = relevanceScore;
    }

    public final void setSelectionLikelihood(@Nullable String selectionLikelihood) {
        this.selectionLikelihood = selectionLikelihood;
    }
}
