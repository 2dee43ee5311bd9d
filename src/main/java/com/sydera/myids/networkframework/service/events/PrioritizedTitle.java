/*
 * Pairs a nullable title with an int priority that starts at 0. setPriority stores any int, and
 * nothing here sorts or compares instances, so what a higher value means is left to callers.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class PrioritizedTitle {
   public static final int $stable = 8;
   @Nullable
   private String title;
   private int priority;

   @Nullable
   public final String getTitle() {
      return this.title;
   }

   public final int getPriority() {
      return this.priority;
   }

   public final void setTitle(@Nullable String title) {
      this.title = title;
   }

   public final void setPriority(int priority) {
      this.priority = priority;
   }
}
