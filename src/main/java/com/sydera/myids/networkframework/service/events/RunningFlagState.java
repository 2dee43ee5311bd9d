/*
 * Wraps one running flag, false for a new instance, read with getRunning and written with
 * setRunning without checks.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class RunningFlagState {
   public static final int $stable = 8;
   private boolean running;

   public final boolean getRunning() {
      return this.running;
   }

   public final void setRunning(boolean running) {
      this.running = running;
   }
}
