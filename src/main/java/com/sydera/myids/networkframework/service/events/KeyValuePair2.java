/*
 * Pairs an optional String key with an optional String value, and both can be replaced after
 * construction.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class KeyValuePair2 {
   public static final int STABILITY = 8;
   @Nullable
   private String key;
   @Nullable
   private String value;

   /**
    * The no-argument constructor leaves both key and value null, the same result as calling the
    * two-argument form with (null, null).
    */
   public KeyValuePair2() {}

   /**
    * Either argument may be null, and both are stored as given.
    */
   public KeyValuePair2(@Nullable String key, @Nullable String value) {
      this.key = key;
      this.value = value;
   }

    @Nullable
    public final String getKey() {
        return this.key;
    }

    @Nullable
    public final String getValue() {
        return this.value;
    }

    public final void setKey(@Nullable String key) {
        this.key = key;
    }

    public final void setValue(@Nullable String value) {
        this.value = value;
    }
}
