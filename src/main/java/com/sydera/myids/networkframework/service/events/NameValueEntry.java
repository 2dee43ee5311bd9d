/*
 * Holds a name and a value as nullable strings. Both are stored and returned unchanged, so an
 * entry may be partly or fully null.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class NameValueEntry {
   public static final int $stable = 8;
   /**
    * Value is set independently of name, so a value can exist without a name.
    */
   @Nullable
   private String value;
   @Nullable
   private String name;

   @Nullable
   public final String getValue() {
      return this.value;
   }

   @Nullable
   public final String getName() {
      return this.name;
   }

   public final void setValue(@Nullable String value) {
      this.value = value;
   }

   public final void setName(@Nullable String name) {
      this.name = name;
   }
}
