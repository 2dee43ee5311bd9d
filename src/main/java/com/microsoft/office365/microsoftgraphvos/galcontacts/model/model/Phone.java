package com.microsoft.office365.microsoftgraphvos.galcontacts.model.model;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One phone of a directory person (Graph people search): its type and number; either may be null.
 */
public final class Phone {
    @Expose
    @SerializedName("type")
    @Nullable
    private String type;

    @Expose
    @SerializedName("number")
    @Nullable
    private String number;

    @Nullable
    public final String getType() {
        return this.type;
    }

    public final void setType(@Nullable String type) {
        this.type = type;
    }

    @Nullable
    public final String getNumber() {
        return this.number;
    }

    public final void setNumber(@Nullable String number) {
        this.number = number;
    }
}
