/*
 * A mutable pair of nullable strings, key and value. Neither is checked, so a null or empty key is
 * accepted, and nothing here prevents duplicate keys across pairs.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class KeyValuePair {
   public static final int $stable = 8;
   @Nullable
   private String key;
   @Nullable
   private String value;

   @Nullable
   public final String getValue() {
      return this.value;
   }

   @Nullable
   public final String getKey() {
      return this.key;
   }

   public final void setValue(@Nullable String value) {
      this.value = value;
   }

   public final void setKey(@Nullable String key) {
      this.key = key;
   }
}
