/*
 * A singleton holder with a private constructor. The static block creates the single INSTANCE when
 * the class loads, and the class carries only the constant version, equal to 0.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class EventConstants {
   public static final int version = 0;
   @NotNull
   public static final EventConstants INSTANCE;

   private EventConstants() {
   }

   static {
      EventConstants instance = new EventConstants();
      INSTANCE = instance;
   }
}
