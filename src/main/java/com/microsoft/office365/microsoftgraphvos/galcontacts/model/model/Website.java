/*
 * Holds a Graph web site entry for Gson: the private type and address fields map to the JSON keys
 * type and address, and the getters and setters pass values through unchanged, with null where a
 * key is absent.
 */
package com.microsoft.office365.microsoftgraphvos.galcontacts.model.model;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One web site of a directory person: its type and address; either may be null.
 */
public final class Website {
    @Expose
    @SerializedName("type")
    @Nullable
    private String type;

    @Expose
    @SerializedName("address")
    @Nullable
    private String address;

    @Nullable
    public final String getType() {
        return this.type;
    }

    public final void setType(@Nullable String type) {
        this.type = type;
    }

    @Nullable
    public final String getAddress() {
        return this.address;
    }

    public final void setAddress(@Nullable String address) {
        this.address = address;
    }
}
