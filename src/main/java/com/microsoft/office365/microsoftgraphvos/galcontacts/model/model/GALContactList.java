/*
 * Maps one page of a list response from JSON via Gson: two OData metadata strings and the value
 * array of Value entries. Each field is bound to its key by SerializedName and reached through
 * plain getters and setters.
 */
package com.microsoft.office365.microsoftgraphvos.galcontacts.model.model;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class GALContactList {
    @Expose
    @SerializedName("@odata.context")
    @Nullable
    private String odataContext;

    @Expose
    @SerializedName("@odata.nextLink")
    @Nullable
    private String odataNextLink;

    @Expose
    @SerializedName("value")
    @Nullable
    private List<Value> value;

    @Nullable
    public final String getOdataContext() {
        return this.odataContext;
    }

    @Nullable
    public final String getOdataNextLink() {
        return this.odataNextLink;
    }

    @Nullable
    public final List<Value> getValue() {
        return this.value;
    }

    public final void setOdataContext(@Nullable String odataContext) {
        this.odataContext = odataContext;
    }

    public final void setOdataNextLink(@Nullable String odataNextLink) {
        this.odataNextLink = odataNextLink;
    }

    public final void setValue(@Nullable List<Value> value) {
        this.value = value;
    }
}
