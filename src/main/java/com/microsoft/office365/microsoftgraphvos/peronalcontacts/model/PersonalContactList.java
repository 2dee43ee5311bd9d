package com.microsoft.office365.microsoftgraphvos.peronalcontacts.model;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.microsoft.office365.microsoftgraphvos.model.CreateContactBase;

import java.util.List;

/**
 * One page of a Microsoft Graph contacts or contact-folders response (plain, delta and folder
 * queries): the entries plus the links to the next page or to the next delta round.
 */
public final class PersonalContactList {
    @Expose
    @SerializedName("@odata.context")
    @Nullable
    private String odataContext;

    /**
     * Gson leaves this null on the last page.
     */
    @Expose
    @SerializedName("@odata.nextLink")
    @Nullable
    private String odataNextLink;

    /**
     * Sent only on the last page of a delta query.
     */
    @Expose
    @SerializedName("@odata.deltaLink")
    @Nullable
    private String odataDeltaLink;

    @Expose
    @SerializedName("value")
    @Nullable
    private List<CreateContactBase> value;

    @Nullable
    public final String getOdataContext() {
        return this.odataContext;
    }

    @Nullable
    public final String getOdataNextLink() {
        return this.odataNextLink;
    }

    @Nullable
    public final String getOdataDeltaLink() {
        return this.odataDeltaLink;
    }

    @Nullable
    public final List<CreateContactBase> getValue() {
        return this.value;
    }

    public final void setOdataContext(@Nullable String odataContext) {
        this.odataContext = odataContext;
    }

    public final void setOdataNextLink(@Nullable String odataNextLink) {
        this.odataNextLink = odataNextLink;
    }

    public final void setOdataDeltaLink(@Nullable String odataDeltaLink) {
        this.odataDeltaLink = odataDeltaLink;
    }

    public final void setValue(@Nullable List<CreateContactBase> value) {
        this.value = value;
    }
}
