/*
 * Holds a task made of an optional name, an optional description and a long timestamp, each read
 * and written through plain accessors.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class TaskEntry {
   public static final int STABILITY = 8;
   @Nullable
   private String description;
   /**
    * timestamp reads 0 until setTimestamp is called, and any long is accepted without a range
    * check.
    */
   private long timestamp;
   @Nullable
   private String name;

    @Nullable
    public final String getDescription() {
        return this.description;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    @Nullable
    public final String getName() {
        return this.name;
    }

    public final void setDescription(@Nullable String description) {
        this.description = description;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setName(@Nullable String name) {
        this.name = name;
    }
}
