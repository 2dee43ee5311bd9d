/*
 * Holds one postal address in the shape Gson reads and writes for Microsoft Graph. Each private
 * field carries @Expose and a @SerializedName of the same JSON key, so a Gson set to honour
 * @Expose includes all five. Each getter returns its field as stored and each setter replaces it,
 * with nothing checked or trimmed, and a key absent from the JSON leaves its field null.
 */
package com.microsoft.office365.microsoftgraphvos.galcontacts.model.model;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A Graph physicalAddress: a directory person's postal address, or a personal contact's business, home or
 * other address; any part may be null.
 */
public final class Address {
    @Expose
    @SerializedName("street")
    @Nullable
    private String street;

    @Expose
    @SerializedName("city")
    @Nullable
    private String city;

    @Expose
    @SerializedName("state")
    @Nullable
    private String state;

    /**
     * One free-text field, not split into a country part and a region part.
     */
    @Expose
    @SerializedName("countryOrRegion")
    @Nullable
    private String countryOrRegion;

    /**
     * Kept as a String, so leading zeros or letters in a code survive unchanged.
     */
    @Expose
    @SerializedName("postalCode")
    @Nullable
    private String postalCode;

    @Nullable
    public final String getStreet() {
        return this.street;
    }

    public final void setStreet(@Nullable String street) {
        this.street = street;
    }

    @Nullable
    public final String getCity() {
        return this.city;
    }

    public final void setCity(@Nullable String city) {
        this.city = city;
    }

    @Nullable
    public final String getState() {
        return this.state;
    }

    public final void setState(@Nullable String state) {
        this.state = state;
    }

    @Nullable
    public final String getCountryOrRegion() {
        return this.countryOrRegion;
    }

    public final void setCountryOrRegion(@Nullable String countryOrRegion) {
        this.countryOrRegion = countryOrRegion;
    }

    @Nullable
    public final String getPostalCode() {
        return this.postalCode;
    }

    public final void setPostalCode(@Nullable String postalCode) {
        this.postalCode = postalCode;
    }
}
