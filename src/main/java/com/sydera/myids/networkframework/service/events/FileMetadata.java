package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import annotations.NullableValue;

/**
 * Strings start null and size starts at 0, which reads the same as an explicitly set size of 0.
 */
@StabilityInferred(parameters = 0)
public final class FileMetadata {
   public static final int STABILITY = 8;
   private long size;
   @NullableValue
   private String title;
   @NullableValue
   private String owner;
   @NullableValue
   private String description;

    public final long getSize() {
        return this.size;
    }

    @NullableValue
    public final String getTitle() {
        return this.title;
    }

    @NullableValue
    public final String getOwner() {
        return this.owner;
    }

    @NullableValue
    public final String getDescription() {
        return this.description;
    }

    /**
     * Any long is stored unchanged, including negative values; no range check applies.
     */
    public final void setSize(long size) {
        this.size = size;
    }

    public final void setTitle(@NullableValue String title) {
        this.title = title;
    }

    public final void setOwner(@NullableValue String owner) {
        this.owner = owner;
    }

    public final void setDescription(@NullableValue String description) {
        this.description = description;
    }
}
