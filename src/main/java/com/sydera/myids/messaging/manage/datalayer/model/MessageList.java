/*
 * Gson model for a message-list response: a status code under "return", a description, an optional
 * error, a thread object and the list of messages.
 */
package com.sydera.myids.messaging.manage.datalayer.model;

import type.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class MessageList {
    public static final int $stable = 8;
    @Expose
    @SerializedName("desc")
    @Nullable
    private String desc;
    @Expose
    @SerializedName("error")
    @Nullable
    private Error error;
    /**
     * This is null rather than empty when the key is missing, so check it before iterating.
     */
    @Expose
    @SerializedName("messages")
    @Nullable
    private List<Message> messages;
    @Expose
    @SerializedName("return")
    @Nullable
    private Integer return_;
    @Expose
    @SerializedName("thread")
    @Nullable
    private Thread thread;

    @Nullable
    public final String getDesc() {
        return this.desc;
    }

    @Nullable
    public final Error getError() {
        return this.error;
    }

    @Nullable
    public final List<Message> getMessages() {
        return this.messages;
    }

    /**
     * Exposes return_ under a name that avoids the keyword.
     */
    @Nullable
    public final Integer getReturn() {
        return this.return_;
    }

    @Nullable
    public final Thread getThread() {
        return this.thread;
    }

    public final void setDesc(@Nullable String desc) {
        this.desc = desc;
    }

    public final void setError(@Nullable Error error) {
        this.error = error;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through
     * getMessages.
     */
    public final void setMessages(@Nullable List<Message> messages) {
        this.messages = messages;
    }

    public final void setReturn(@Nullable Integer return_) {
        this.return_ = return_;
    }

    public final void setThread(@Nullable Thread thread) {
        this.thread = thread;
    }
}
