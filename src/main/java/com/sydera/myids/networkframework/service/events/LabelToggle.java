/*
 * Pairs a nullable label with an enabled flag that starts false. Setters store their arguments
 * unchanged, and nothing links the label to the flag.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class LabelToggle {
   public static final int $stable = 8;
   @Nullable
   private String label;
   private boolean enabled;

   @Nullable
   public final String getLabel() {
      return this.label;
   }

   public final boolean getEnabled() {
      return this.enabled;
   }

   public final void setLabel(@Nullable String label) {
      this.label = label;
   }

   public final void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }
}
