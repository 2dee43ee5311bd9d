/*
 * Maps one postal address entry from JSON via Gson: a nested Address object, a Coordinates object
 * and three string descriptors. Each is bound by SerializedName and reached through plain getters
 * and setters that do no checks.
 */
package com.microsoft.office365.microsoftgraphvos.galcontacts.model.model;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class PostalAddress {
    /**
     * Null when the key is absent; otherwise Gson builds the nested JSON object as an Address.
     */
    @Expose
    @SerializedName("address")
    @Nullable
    private Address address;

    /**
     * Coordinates declares no fields, so Gson skips the object's members and yields an empty
     * Coordinates, or null when the key is absent or null.
     */
    @Expose
    @SerializedName("coordinates")
    @Nullable
    private Coordinates coordinates;

    @Expose
    @SerializedName("locationType")
    @Nullable
    private String locationType;

    /**
     * Kept as raw text; nothing here parses it as a URI.
     */
    @Expose
    @SerializedName("locationUri")
    @Nullable
    private String locationUri;

    @Expose
    @SerializedName("uniqueIdType")
    @Nullable
    private String uniqueIdType;

    @Nullable
    public final Address getAddress() {
        return this.address;
    }

    @Nullable
    public final Coordinates getCoordinates() {
        return this.coordinates;
    }

    @Nullable
    public final String getLocationType() {
        return this.locationType;
    }

    @Nullable
    public final String getLocationUri() {
        return this.locationUri;
    }

    @Nullable
    public final String getUniqueIdType() {
        return this.uniqueIdType;
    }

    /**
     * Stores the reference as given, so later changes to that Address show through getAddress.
     */
    public final void setAddress(@Nullable Address address) {
        this.address = address;
    }

    public final void setCoordinates(@Nullable Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    public final void setLocationType(@Nullable String locationType) {
        this.locationType = locationType;
    }

    public final void setLocationUri(@Nullable String locationUri) {
        this.locationUri = locationUri;
    }

    public final void setUniqueIdType(@Nullable String uniqueIdType) {
        this.uniqueIdType = uniqueIdType;
    }
}
