package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import annotations.NullableValue;

/**
 * Text starts null and exact starts false. setText keeps null and the empty string as different
 * values.
 */
@StabilityInferred(parameters = 0)
public final class SearchFilter {
   public static final int STABILITY = 8;
   @NullableValue
   private String text;
   private boolean exact;

    @NullableValue
    public final String getText() {
        return this.text;
    }

    public final boolean isExact() {
        return this.exact;
    }

    public final void setText(@NullableValue String text) {
        this.text = text;
    }

    public final void setExact(boolean exact) {
        this.exact = exact;
    }
}
