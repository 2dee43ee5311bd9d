/*
 * Holds a single visible flag, false on creation, so an instance reports not visible until
 * setVisible(true) is called.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class OverlayVisibility {
   public static final int $stable = 8;
   private boolean visible;

   public final boolean getVisible() {
      return this.visible;
   }

   public final void setVisible(boolean visible) {
      this.visible = visible;
   }
}
