package com.sydera.myids.model;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

/**
 * The boxed Integer fields use null for "not set". Unboxing getCount or getSortOrder into an int
 * throws NullPointerException while they are null.
 */
@StabilityInferred(parameters = 0)
public final class ConversationInfo {
    public static final int $stable = 8;
    @Nullable
    private String title;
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

    public final void setSortOrder(@Nullable Integer num) {
        this.sortOrder = num;
    }

    public final void setSubtitle(@Nullable String str) {
        this.subtitle = str;
    }

    public final void setCount(@Nullable Integer num) {
        this.count = num;
    }

    public final void setTitle(@Nullable String str) {
        this.title = str;
    }

    /**
     * Each single-argument constructor sets one field and leaves the rest null. A bare null
     * argument matches both overloads and does not compile without a cast.
     */
    public ConversationInfo(@Nullable Integer num) {
        this.count = num;
    }

    public ConversationInfo(@Nullable String str) {
        this.title = str;
    }

    public ConversationInfo(@Nullable String str, @Nullable Integer num, @Nullable String str2, @Nullable Integer num2) {
        this.title = str;
        this.count = num;
        this.subtitle = str2;
        this.sortOrder = num2;
    }
}
