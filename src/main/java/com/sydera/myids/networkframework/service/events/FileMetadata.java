/*
 * Describes a file by a long size and three optional text fields (title, owner and description),
 * each with a plain getter and setter.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class FileMetadata {
   public static final int STABILITY = 8;
   /**
    * size defaults to 0, and setSize accepts any long, negative values included, since nothing
    * here checks the range.
    */
   private long size;
   @Nullable
   private String title;
   @Nullable
   private String owner;
   @Nullable
   private String description;

    public final long getSize() {
        return this.size;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    @Nullable
    public final String getOwner() {
        return this.owner;
    }

    @Nullable
    public final String getDescription() {
        return this.description;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final void setTitle(@Nullable String title) {
        this.title = title;
    }

    public final void setOwner(@Nullable String owner) {
        this.owner = owner;
    }

    public final void setDescription(@Nullable String description) {
        this.description = description;
    }
}
