/*
 * Maps the nested thread object of LeaveConversationResponse and reads only its id key; by default
 * Gson skips any other keys in that object.
 */
package com.sydera.myids.network.whatsapp.leaveConversation;

import type.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@StabilityInferred(parameters = 0)
public final class LeaveConversationThread {
    public static final int VERSION = 8;
    @Expose
    @SerializedName("id")
    @Nullable
    private String id;

    @Nullable
    public final String getId() {
        return this.id;
    }

    public final void setId(@Nullable String id) {
        this.id = id;
    }
}
