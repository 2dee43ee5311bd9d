/*
 * Names an interval through an optional name and two long bounds, startTime and endTime.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class TimeRange {
   public static final int STABILITY = 8;
   @Nullable
   private String name;
   /**
    * The bounds are set independently and never compared, so endTime may be set below startTime,
    * and both read 0 on a new instance.
    */
   private long endTime;
   private long startTime;

    @Nullable
    public final String getName() {
        return this.name;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final void setName(@Nullable String name) {
        this.name = name;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
