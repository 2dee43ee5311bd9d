/*
 * Holds a schedule entry made of an optional name, an optional description and a long timestamp.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class ScheduleEntry {
   public static final int STABILITY = 8;
   @Nullable
   private String description;
   /**
    * timestamp defaults to 0, so an entry whose setter was never called reads 0 rather than null,
    * and setTimestamp accepts any long.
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
