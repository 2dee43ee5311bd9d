package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import annotations.NullableValue;

/**
 * Mutable holder with no declared constructor, so title, subtitle and payload start null, both
 * flags start false and timestamp starts at 0.
 */
@StabilityInferred(parameters = 0)
public final class NotificationItem {
   public static final int STABILITY = 8;
   @NullableValue
   private String title;
   @NullableValue
   private String subtitle;
   private boolean enabled;
   private long timestamp;
   @NullableValue
   private String payload;
   private boolean connected;

    @NullableValue
    public final String getTitle() {
        return this.title;
    }

    @NullableValue
    public final String getSubtitle() {
        return this.subtitle;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    @NullableValue
    public final String getPayload() {
        return this.payload;
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final void setTitle(@NullableValue String title) {
        this.title = title;
    }

    public final void setSubtitle(@NullableValue String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Any long is accepted, including 0 and negative values, so an unset timestamp cannot be told
     * from an explicit 0.
     */
    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setPayload(@NullableValue String payload) {
        this.payload = payload;
    }

    public final void setConnected(boolean connected) {
        this.connected = connected;
    }
}
