package com.microsoft.office365.microsoftgraphvos.model;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The business address of a personal contact, with Graph's physicalAddress fields; any of them may be null.
 */
public final class BusinessAddress {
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

    @Expose
    @SerializedName("countryOrRegion")
    @Nullable
    private String countryOrRegion;

    @Expose
    @SerializedName("postalCode")
    @Nullable
    private String postalCode;

    @Nullable
    public final String getStreet() {
        return this.street;
    }

    @Nullable
    public final String getCity() {
        return this.city;
    }

    @Nullable
    public final String getState() {
        return this.state;
    }

    @Nullable
    public final String getCountryOrRegion() {
        return this.countryOrRegion;
    }

    @Nullable
    public final String getPostalCode() {
        return this.postalCode;
    }

    public final void setStreet(@Nullable String street) {
        this.street = street;
    }

    public final void setCity(@Nullable String city) {
        this.city = city;
    }

    public final void setState(@Nullable String state) {
        this.state = state;
    }

    public final void setCountryOrRegion(@Nullable String countryOrRegion) {
        this.countryOrRegion = countryOrRegion;
    }

    public final void setPostalCode(@Nullable String postalCode) {
        this.postalCode = postalCode;
    }
}
