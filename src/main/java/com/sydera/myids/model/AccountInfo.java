/*
 * Mutable holder for a title, subtitle, count and position, with plain getters and setters that do
 * no validation. Both strings start null and both ints start at 0 until a setter is called, so a
 * reader must treat a null title or subtitle as not yet set.
 */
package com.sydera.myids.model;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class AccountInfo {
    public static final int $stable = 8;
    @Nullable
    private String title;
    @Nullable
    private String subtitle;
    private int count;
    private int position;

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    public final int getPosition() {
        return this.position;
    }

    @Nullable
    public final String getSubtitle() {
        return this.subtitle;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setTitle(@Nullable String title) {
        this.title = title;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setCount(int count) {
        this.count = count;
    }
}
