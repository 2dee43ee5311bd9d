package com.microsoft.office365.microsoftgraphvos.model;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One e-mail address of a personal contact as Graph takes it: the address and a display name.
 */
public final class EmailAddress {
    @Expose
    @SerializedName("address")
    @Nullable
    private String address;

    @Expose
    @SerializedName("name")
    @Nullable
    private String name;

    public EmailAddress(@Nullable String address, @Nullable String name) {
        this.address = address;
        this.name = name;
    }

    @Nullable
    public final String getAddress() {
        return this.address;
    }

    @Nullable
    public final String getName() {
        return this.name;
    }
}
