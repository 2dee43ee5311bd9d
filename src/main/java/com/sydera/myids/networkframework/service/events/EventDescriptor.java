/*
 * Holds three nullable strings (name, label and description), each with one getter and one setter.
 * Values are stored and returned unchanged, so an unset field reads as null. Nothing links label
 * to name, so each can be set independently.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class EventDescriptor {
   public static final int $stable = 8;
   @Nullable
   private String description;
   @Nullable
   private String name;
   @Nullable
   private String label;

   @Nullable
   public final String getDescription() {
      return this.description;
   }

   @Nullable
   public final String getName() {
      return this.name;
   }

   @Nullable
   public final String getLabel() {
      return this.label;
   }

   public final void setDescription(@Nullable String description) {
      this.description = description;
   }

   public final void setName(@Nullable String name) {
      this.name = name;
   }

   public final void setLabel(@Nullable String label) {
      this.label = label;
   }
}
