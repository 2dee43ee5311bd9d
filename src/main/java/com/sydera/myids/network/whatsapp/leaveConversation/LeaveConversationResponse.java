/*
 * Holds the reply to a leave-conversation request as Gson reads it. It carries a numeric result
 * under the JSON key return with its description, the thread object, the thread's parties and a
 * list of LeaveConversationMessage. Every field is nullable and is null when its key is absent.
 */
package com.sydera.myids.network.whatsapp.leaveConversation;

import type.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class LeaveConversationResponse {
    public static final int VERSION = 8;
    @Expose
    @SerializedName("desc")
    @Nullable
    private String desc;
    /**
     * Null when the key is missing, which differs from the empty list Gson builds when the server
     * sends [].
     */
    @Expose
    @SerializedName("messages")
    @Nullable
    private List<LeaveConversationMessage> messages;
    @Expose
    @SerializedName("return")
    @Nullable
    private Integer returnCode;
    @Expose
    @SerializedName("thread")
    @Nullable
    private LeaveConversationThread thread;
    /**
     * Each entry of thread_parties is a plain string, not an object.
     */
    @Expose
    @SerializedName("thread_parties")
    @Nullable
    private List<String> threadParties;

    @Nullable
    public final String getDesc() {
        return this.desc;
    }

    public final void setDesc(@Nullable String desc) {
        this.desc = desc;
    }

    @Nullable
    public final Integer getReturnCode() {
        return this.returnCode;
    }

    public final void setReturnCode(@Nullable Integer returnCode) {
        this.returnCode = returnCode;
    }

    @Nullable
    public final LeaveConversationThread getThread() {
        return this.thread;
    }

    public final void setThread(@Nullable LeaveConversationThread thread) {
        this.thread = thread;
    }

    @Nullable
    public final List<String> getThreadParties() {
        return this.threadParties;
    }

    public final void setThreadParties(@Nullable List<String> threadParties) {
        this.threadParties = threadParties;
    }

    @Nullable
    public final List<LeaveConversationMessage> getMessages() {
        return this.messages;
    }

    public final void setMessages(@Nullable List<LeaveConversationMessage> messages) {
        this.messages = messages;
    }
}
