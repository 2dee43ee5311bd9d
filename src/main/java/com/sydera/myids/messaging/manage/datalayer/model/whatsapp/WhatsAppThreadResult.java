/*
 * Gson model for a thread result: a description, a boxed return code under "return" and a thread
 * id under "thread_id".
 */
package com.sydera.myids.messaging.manage.datalayer.model.whatsapp;

import type.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@StabilityInferred(parameters = 0)
public final class WhatsAppThreadResult {
    public static final int $stable = 8;
    @Expose
    @SerializedName("desc")
    @Nullable
    private String desc;
    /**
     * The field is named returnVal but maps to the JSON key "return". It is an Integer, so null
     * means the key was absent.
     */
    @Expose
    @SerializedName("return")
    @Nullable
    private Integer returnVal;
    /**
     * This is kept as a String, while ThreadId.thread_id is a long, so convert one before
     * comparing the two.
     */
    @Expose
    @SerializedName("thread_id")
    @Nullable
    private String threadId;

    @Nullable
    public final String getDesc() {
        return this.desc;
    }

    @Nullable
    public final Integer getReturnVal() {
        return this.returnVal;
    }

    @Nullable
    public final String getThreadId() {
        return this.threadId;
    }

    public final void setDesc(@Nullable String desc) {
        this.desc = desc;
    }

    public final void setReturnVal(@Nullable Integer returnVal) {
        this.returnVal = returnVal;
    }

    public final void setThreadId(@Nullable String threadId) {
        this.threadId = threadId;
    }
}
