package com.microsoft.office365.microsoftgraphvos.galcontacts.model.model;

import S7.m_2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field is a nullable reference, so any key missing from the JSON leaves its field null.
 */
public final class PostalAddress {
    @Expose
    @SerializedName("address")
    @m_2
    private Address address;

    /**
     * Coordinates has no fields, so whatever the JSON holds here comes back as an empty object, or
     * as null when the key is absent.
     */
    @Expose
    @SerializedName("coordinates")
    @m_2
    private Coordinates coordinates;

    /**
     * locationType and uniqueIdType stay free-form strings, and no value is checked against a
     * fixed set.
     */
    @Expose
    @SerializedName("locationType")
    @m_2
    private String locationType;

    @Expose
    @SerializedName("locationUri")
    @m_2
    private String locationUri;

    @Expose
    @SerializedName("uniqueIdType")
    @m_2
    private String uniqueIdType;

    @m_2
    public final Address getAddress() {
        return this.address;
    }

    @m_2
    public final Coordinates getCoordinates() {
        return this.coordinates;
    }

    @m_2
    public final String getLocationType() {
        return this.locationType;
    }

    @m_2
    public final String getLocationUri() {
        return this.locationUri;
    }

    @m_2
    public final String getUniqueIdType() {
        return this.uniqueIdType;
    }

    public final void setAddress(@m_2 Address address) {
        this.address = address;
    }

    public final void setCoordinates(@m_2 Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    public final void setLocationType(@m_2 String locationType) {
        this.locationType = locationType;
    }

    public final void setLocationUri(@m_2 String locationUri) {
        this.locationUri = locationUri;
    }

    public final void setUniqueIdType(@m_2 String uniqueIdType) {
        this.uniqueIdType = uniqueIdType;
    }
}
