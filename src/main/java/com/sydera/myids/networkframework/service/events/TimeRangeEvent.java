/*
 * Holds a start time, an end time and a nullable tag, each with a plain getter and setter.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class TimeRangeEvent {
   public static final int $stable = 8;
   /**
    * No check keeps startTime at or before endTime, so an inverted range, for example start 200
    * and end 100, is stored as given.
    */
   private long startTime;
   private long endTime;
   @Nullable
   private String tag;

   public final long getStartTime() {
      return this.startTime;
   }

   public final long getEndTime() {
      return this.endTime;
   }

   @Nullable
   public final String getTag() {
      return this.tag;
   }

   public final void setStartTime(long startTime) {
      this.startTime = startTime;
   }

   public final void setEndTime(long endTime) {
      this.endTime = endTime;
   }

   public final void setTag(@Nullable String tag) {
      this.tag = tag;
   }
}
