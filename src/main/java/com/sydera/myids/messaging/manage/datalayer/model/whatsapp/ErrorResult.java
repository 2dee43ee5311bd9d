/*
 * Gson model for an error reply: a text description and an integer return code.
 */
package com.sydera.myids.messaging.manage.datalayer.model.whatsapp;

import type.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@StabilityInferred(parameters = 0)
public final class ErrorResult {
    public static final int $stable = 8;
    @Expose
    @SerializedName("desc")
    @Nullable
    private String desc;
    /**
     * Unlike in MessageList and SynchThread, return_ is primitive here, so a missing "return" key
     * reads as 0 rather than null.
     */
    @Expose
    @SerializedName("return")
    private int return_;

    @Nullable
    public final String getDesc() {
        return this.desc;
    }

    public final int getReturn() {
        return this.return_;
    }

    public final void setDesc(@Nullable String desc) {
        this.desc = desc;
    }

    public final void setReturn(int return_) {
        this.return_ = return_;
    }
}
