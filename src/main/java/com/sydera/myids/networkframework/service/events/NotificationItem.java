/*
 * Models one notification entry: title, subtitle and payload strings, a long timestamp, and two
 * flags, enabled and connected. Every field is independent and mutable, so a caller builds an item
 * by creating it empty and then calling the setters in any order.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class NotificationItem {
   public static final int STABILITY = 8;
   @Nullable
   private String title;
   @Nullable
   private String subtitle;
   /**
    * enabled and connected start false, so an item reads as disabled and disconnected until the
    * matching setter is called with true.
    */
   private boolean enabled;
   /**
    * timestamp reads 0 on a new instance, and setTimestamp stores any long without checking it.
    */
   private long timestamp;
   @Nullable
   private String payload;
   private boolean connected;

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    @Nullable
    public final String getSubtitle() {
        return this.subtitle;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    @Nullable
    public final String getPayload() {
        return this.payload;
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final void setTitle(@Nullable String title) {
        this.title = title;
    }

    public final void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setPayload(@Nullable String payload) {
        this.payload = payload;
    }

    public final void setConnected(boolean connected) {
        this.connected = connected;
    }
}
