package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import annotations.NullableValue;

/**
 * Sender and recipient start null and are set independently. Nothing here requires either one to
 * be present or the two to differ.
 */
@StabilityInferred(parameters = 0)
public final class MessageHeader {
    public static final int STABILITY = 8;
    @NullableValue
    private String sender;
    @NullableValue
    private String recipient;

    @NullableValue
    public final String getRecipient() {
        return recipient;
    }

    @NullableValue
    public final String getSender() {
        return sender;
    }

    public final void setRecipient(@NullableValue String recipient) {
        this.recipient = recipient;
    }

    public final void setSender(@NullableValue String sender) {
        this.sender = sender;
    }

}
