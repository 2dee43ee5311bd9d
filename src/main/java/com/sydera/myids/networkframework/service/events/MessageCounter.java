/*
 * Bundles a nullable message, an int count and an enabled flag, with plain accessors.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class MessageCounter {
   public static final int $stable = 8;
   @Nullable
   private String message;
   /**
    * Count starts at 0 and enabled starts false. The count changes only through setCount, which
    * stores any int as given.
    */
   private int count;
   private boolean enabled;

   @Nullable
   public final String getMessage() {
      return this.message;
   }

   public final int getCount() {
      return this.count;
   }

   public final boolean getEnabled() {
      return this.enabled;
   }

   public final void setMessage(@Nullable String message) {
      this.message = message;
   }

   public final void setCount(int count) {
      this.count = count;
   }

   public final void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }
}
