/*
 * Two independent boolean flags, active and connected, both false until set. Nothing links them,
 * so connected can be true while active is false.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class ConnectionFlags {
   public static final int $stable = 8;
   private boolean active;
   private boolean connected;

   public final boolean getActive() {
      return this.active;
   }

   public final boolean getConnected() {
      return this.connected;
   }

   public final void setActive(boolean active) {
      this.active = active;
   }

   public final void setConnected(boolean connected) {
      this.connected = connected;
   }
}
