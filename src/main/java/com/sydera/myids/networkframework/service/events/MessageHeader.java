/*
 * Carries the sender and the recipient of a message as two independent nullable Strings.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class MessageHeader {
    public static final int STABILITY = 8;
    /**
     * Neither field is required, so a header with only a recipient set returns null from
     * getSender.
     */
    @Nullable
    private String sender;
    @Nullable
    private String recipient;

    @Nullable
    public final String getRecipient() {
        return recipient;
    }

    @Nullable
    public final String getSender() {
        return sender;
    }

    public final void setRecipient(@Nullable String recipient) {
        this.recipient = recipient;
    }

    public final void setSender(@Nullable String sender) {
        this.sender = sender;
    }

}
