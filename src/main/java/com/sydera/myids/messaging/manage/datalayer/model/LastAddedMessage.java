/*
 * Carries the newest message's body and its timestamp as plain strings, both null until they are
 * set.
 */
package com.sydera.myids.messaging.manage.datalayer.model;

import type.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class LastAddedMessage {
    public static final int $stable = 8;
    /**
     * The timestamp is kept raw, with no parsing or format check here, so any ordering by it is up
     * to the caller.
     */
    @Nullable
    private String last_timestamp;
    @Nullable
    private String message_body;

    @Nullable
    public final String getLast_timestamp() {
        return this.last_timestamp;
    }

    @Nullable
    public final String getMessage_body() {
        return this.message_body;
    }

    public final void setLast_timestamp(@Nullable String last_timestamp) {
        this.last_timestamp = last_timestamp;
    }

    public final void setMessage_body(@Nullable String message_body) {
        this.message_body = message_body;
    }
}
