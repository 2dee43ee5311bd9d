/*
 * Mutable session snapshot of a label, a last-update time and four independent boolean flags, with
 * unchecked setters. The flags start false and nothing ties them together, so connected may be
 * true while enabled is false.
 */
package com.sydera.myids.model;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class SessionState {
    public static final int $stable = 8;
    @Nullable
    private String label;
    /**
     * lastUpdated starts at -1 rather than 0 and stays -1 until setLastUpdated is called.
     */
    private long lastUpdated = -1L;
    private boolean visible;
    private boolean active;
    private boolean enabled;
    private boolean connected;

    @Nullable
    public final String getLabel() {
        return this.label;
    }

    public final long getLastUpdated() {
        return this.lastUpdated;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final void setLabel(@Nullable String label) {
        this.label = label;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setConnected(boolean connected) {
        this.connected = connected;
    }

    /** No number is left to call (the label is null or empty). */
    public final boolean isEmpty() {
        // A label holding a single space counts as non-empty, since String.isEmpty checks only the
        // length.
        return this.label == null || this.label.isEmpty();
    }
}
