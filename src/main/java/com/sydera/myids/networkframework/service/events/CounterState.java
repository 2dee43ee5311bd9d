/*
 * Wraps a single int count, which is zero on creation and read and written through one getter and
 * one setter.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class CounterState {
   public static final int $stable = 8;
   private int count;

   public final int getCount() {
      return this.count;
   }

   public final void setCount(int count) {
      this.count = count;
   }
}
