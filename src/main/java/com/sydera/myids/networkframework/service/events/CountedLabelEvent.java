/*
 * Holds a nullable label, an int count and an active flag, with plain accessors.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class CountedLabelEvent {
   public static final int $stable = 8;
   @Nullable
   private String label;
   private int count;
   private boolean active;

   @Nullable
   public final String getLabel() {
      return this.label;
   }

   public final int getCount() {
      return this.count;
   }

   public final boolean getActive() {
      return this.active;
   }

   public final void setLabel(@Nullable String label) {
      this.label = label;
   }

   /**
    * Stores any int, negatives included. There is no range check or increment logic here, so
    * callers compute the count themselves.
    */
   public final void setCount(int count) {
      this.count = count;
   }

   public final void setActive(boolean active) {
      this.active = active;
   }
}
