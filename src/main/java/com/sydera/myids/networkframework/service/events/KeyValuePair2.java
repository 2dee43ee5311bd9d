package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import annotations.NullableValue;

@StabilityInferred(parameters = 0)
public final class KeyValuePair2 {
   public static final int STABILITY = 8;
   @NullableValue
   private String key;
   @NullableValue
   private String value;

   /**
    * Leaves both key and value null.
    */
   public KeyValuePair2() {}

   /**
    * Stores both arguments as given. Null is accepted for either, so a pair may have a value
    * without a key.
    */
   public KeyValuePair2(@NullableValue String key, @NullableValue String value) {
      this.key = key;
      this.value = value;
   }

    @NullableValue
    public final String getKey() {
        return this.key;
    }

    @NullableValue
    public final String getValue() {
        return this.value;
    }

    public final void setKey(@NullableValue String key) {
        this.key = key;
    }

    public final void setValue(@NullableValue String value) {
        this.value = value;
    }
}
