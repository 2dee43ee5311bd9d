package com.sydera.myids.model;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

/**
 * Title and subtitle are null and count and position are 0 until set. The setters do no
 * validation, so negative or out-of-range numbers are stored as given.
 */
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

    public final void setTitle(@Nullable String str) {
        this.title = str;
    }

    public final void setPosition(int i) {
        this.position = i;
    }

    public final void setSubtitle(@Nullable String str) {
        this.subtitle = str;
    }

    public final void setCount(int i) {
        this.count = i;
    }
}
