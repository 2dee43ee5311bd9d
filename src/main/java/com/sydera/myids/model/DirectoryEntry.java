/*
 * Mutable directory record of a name, an email and an active flag, with unchecked getters and
 * setters; the strings start null and active starts false until set.
 */
package com.sydera.myids.model;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class DirectoryEntry {
    public static final int $stable = 8;
    @Nullable
    private String name;
    @Nullable
    private String email;
    /**
     * active reads false both for an entry marked inactive and for one never set, so the two can't
     * be told apart here.
     */
    private boolean active;

    @Nullable
    public final String getName() {
        return this.name;
    }

    @Nullable
    public final String getEmail() {
        return this.email;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final void setName(@Nullable String name) {
        this.name = name;
    }

    public final void setEmail(@Nullable String email) {
        this.email = email;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }
}
