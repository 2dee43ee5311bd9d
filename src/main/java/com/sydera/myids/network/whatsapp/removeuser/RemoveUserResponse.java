/*
 * Holds the reply to a participant-removal request as Gson reads it: a numeric result, its
 * description, the thread id and the thread's parties. Unlike LeaveConversationResponse, the
 * thread arrives as a flat thread_id string rather than a nested object, and no messages are
 * carried.
 */
package com.sydera.myids.network.whatsapp.removeuser;

import type.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class RemoveUserResponse {
    public static final int VERSION = 8;
    @Expose
    @SerializedName("desc")
    @Nullable
    private String desc;
    /**
     * The JSON key return is a Java keyword, hence the field name returnCode.
     */
    @Expose
    @SerializedName("return")
    @Nullable
    private Integer returnCode;
    @Expose
    @SerializedName("thread_id")
    @Nullable
    private String threadId;
    /**
     * Null if thread_parties is absent; an empty array from the server gives an empty list
     * instead.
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
    public final List<String> getThreadParties() {
        return this.threadParties;
    }

    public final void setThreadParties(@Nullable List<String> threadParties) {
        this.threadParties = threadParties;
    }

    @Nullable
    public final String getThreadId() {
        return this.threadId;
    }

    public final void setThreadId(@Nullable String threadId) {
        this.threadId = threadId;
    }
}
