package com.microsoft.office365.microsoftgraphvos.galcontacts.model.model;

import S7.m_2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class GALContactList {
    @Expose
    @SerializedName("@odata.context")
    @m_2
    private String odataContext;

    /**
     * Gson leaves this null when the response has no next link.
     */
    @Expose
    @SerializedName("@odata.nextLink")
    @m_2
    private String odataNextLink;

    /**
     * This is null, not an empty list, when the "value" key is absent.
     */
    @Expose
    @SerializedName("value")
    @m_2
    private List<Value> value;

    @m_2
    public final String getOdataContext() {
        return this.odataContext;
    }

    @m_2
    public final String getOdataNextLink() {
        return this.odataNextLink;
    }

    @m_2
    public final List<Value> getValue() {
        return this.value;
    }

    public final void setOdataContext(@m_2 String odataContext) {
        this.odataContext = odataContext;
    }

    public final void setOdataNextLink(@m_2 String odataNextLink) {
        this.odataNextLink = odataNextLink;
    }

    public final void setValue(@m_2 List<Value> value) {
        this.value = value;
    }
}
