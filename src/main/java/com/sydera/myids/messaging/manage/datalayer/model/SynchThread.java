/*
 * Gson model for a thread sync response: a status code under "return", a "desc" text and the list
 * of threads under "threads".
 */
package com.sydera.myids.messaging.manage.datalayer.model;

import type.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class SynchThread {
    public static final int $stable = 8;
    @Expose
    @SerializedName("desc")
    @Nullable
    private String desc;
    /**
     * It is named return_ because return is reserved. It is boxed, so an absent key stays null and
     * can be told apart from a real 0.
     */
    @Expose
    @SerializedName("return")
    @Nullable
    private Integer return_;
    /**
     * This is null, not empty, when the key is missing, and the setter keeps the given list
     * reference.
     */
    @Expose
    @SerializedName("threads")
    @Nullable
    private List<Thread> threads;

    @Nullable
    public final String getDesc() {
        return this.desc;
    }

    @Nullable
    public final Integer getReturn() {
        return this.return_;
    }

    @Nullable
    public final List<Thread> getThreads() {
        return this.threads;
    }

    public final void setDesc(@Nullable String desc) {
        this.desc = desc;
    }

    public final void setReturn(@Nullable Integer return_) {
        this.return_ = return_;
    }

    public final void setThreads(@Nullable List<Thread> threads) {
        this.threads = threads;
    }
}
