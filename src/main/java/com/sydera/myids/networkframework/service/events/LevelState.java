/*
 * Wraps one int level, which is zero until set. setLevel accepts any int, negatives included, with
 * no range check.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class LevelState {
   public static final int $stable = 8;
   private int level;

   public final int getLevel() {
      return this.level;
   }

   public final void setLevel(int level) {
      this.level = level;
   }
}
