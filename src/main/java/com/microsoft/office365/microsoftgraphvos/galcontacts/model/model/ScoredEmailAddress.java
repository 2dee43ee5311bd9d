package com.microsoft.office365.microsoftgraphvos.galcontacts.model.model;

import S7.m_2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ScoredEmailAddress {
    @Expose
    @SerializedName("address")
    @m_2
    private String address;

    /**
     * This is boxed, so a missing score reads as null instead of 0.0. Unboxing it without a null
     * check throws.
     */
    @Expose
    @SerializedName("relevanceScore")
    @m_2
    private Double relevanceScore;

    /**
     * This is kept as raw text, and nothing here parses or validates it.
     */
    @Expose
    @SerializedName("selectionLikelihood")
    @m_2
    private String selectionLikelihood;

    @m_2
    public final String getAddress() {
        return this.address;
    }

    @m_2
    public final Double getRelevanceScore() {
        return this.relevanceScore;
    }

    @m_2
    public final String getSelectionLikelihood() {
        return this.selectionLikelihood;
    }

    public final void setAddress(@m_2 String address) {
        this.address = address;
    }

    public final void setRelevanceScore(@m_2 Double relevanceScore) {
        this.relevanceScore = relevanceScore;
    }

    public final void setSelectionLikelihood(@m_2 String selectionLikelihood) {
        this.selectionLikelihood = selectionLikelihood;
    }
}
