/*
 * Process-wide holder for one nullable string, reached through the single INSTANCE; the private
 * constructor prevents other instances.
 */
package com.sydera.myids.coreapplication.cache;

import type.annotation.NonNull;
import type.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
   parameters = 0
)
public final class CacheStore {
   public static final int $stable = 8;
   @NonNull
   public static final CacheStore INSTANCE = new CacheStore();
   @Nullable
   private static String cachedString;

   private CacheStore() {
   }

   public final void setCachedString(@Nullable String value) {
      // Writes a static field, so the value is shared by every caller; null is stored like any
      // other value.
      cachedString = value;
   }
}
