package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import annotations.NullableValue;

/**
 * Text starts null and count starts at 0. setCount accepts any int, including negative values.
 */
@StabilityInferred(parameters = 0)
public final class LabeledCount {
   public static final int STABILITY = 8;
   @NullableValue
   private String text;
   private int count;

    @NullableValue
    public final String getText() {
        return this.text;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setText(@NullableValue String text) {
        this.text = text;
    }

    public final void setCount(int count) {
        this.count = count;
    }
}
