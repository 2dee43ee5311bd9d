/*
 * Wraps one enabled flag, which can be set at construction or later.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class ToggleEventState {
   public static final int $stable = 8;
   private boolean enabled;

   public ToggleEventState(boolean enabled) {
      this.enabled = enabled;
   }

   /**
    * Assigns false explicitly, matching the Java default, so new ToggleEventState() and new
    * ToggleEventState(false) start out identical.
    */
   public ToggleEventState() {
      this.enabled = false;
   }

   public final boolean getEnabled() {
      return this.enabled;
   }

   public final void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }
}
