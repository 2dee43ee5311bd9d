/*
 * Maps a two-level type label from JSON via Gson, with a class string and a subclass string, both
 * nullable.
 */
package com.microsoft.office365.microsoftgraphvos.galcontacts.model.model;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class PersonType {
    /**
     * The JSON key class is a Java keyword, so the field is named class_ and SerializedName
     * restores the key; the getter is getClass_ so it does not clash with Object.getClass.
     */
    @Expose
    @SerializedName("class")
    @Nullable
    private String class_;

    @Expose
    @SerializedName("subclass")
    @Nullable
    private String subclass;

    @Nullable
    public final String getClass_() {
        return this.class_;
    }

    @Nullable
    public final String getSubclass() {
        return this.subclass;
    }

    public final void setClass_(@Nullable String class_) {
        this.class_ = class_;
    }

    public final void setSubclass(@Nullable String subclass) {
        this.subclass = subclass;
    }
}
