/*
 * Mutable conversation summary whose title, count, subtitle and sortOrder are all nullable, so an
 * absent value is null rather than 0 or empty. The constructors set title alone, count alone or
 * all four fields. Fields a constructor does not set stay null until a setter runs.
 */
package com.sydera.myids.model;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class ConversationInfo {
    public static final int $stable = 8;
    @Nullable
    private String title;
    /**
     * count and sortOrder are boxed Integer, so code that unboxes them to int must check for null
     * first or it throws NullPointerException.
     */
    @Nullable
    private Integer count;
    @Nullable
    private String subtitle;
    @Nullable
    private Integer sortOrder;

    @Nullable
    public final Integer getSortOrder() {
        return this.sortOrder;
    }

    @Nullable
    public final String getSubtitle() {
        return this.subtitle;
    }

    @Nullable
    public final Integer getCount() {
        return this.count;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    public final void setSortOrder(@Nullable Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public final void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setCount(@Nullable Integer count) {
        this.count = count;
    }

    public final void setTitle(@Nullable String title) {
        this.title = title;
    }

    /**
     * The two single-argument constructors differ only in parameter type, so a bare null argument
     * is ambiguous and needs a cast such as (String) null to compile.
     */
    public ConversationInfo(@Nullable Integer count) {
        this.count = count;
    }

    public ConversationInfo(@Nullable String title) {
        this.title = title;
    }

    public ConversationInfo(@Nullable String title, @Nullable Integer count, @Nullable String subtitle, @Nullable Integer sortOrder) {
        this.title = title;
        this.count = count;
        this.subtitle = subtitle;
        this.sortOrder = sortOrder;
    }
}
