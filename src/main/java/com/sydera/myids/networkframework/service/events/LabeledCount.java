/*
 * Pairs an optional text label with an int count, each with a plain getter and setter.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class LabeledCount {
   public static final int STABILITY = 8;
   @Nullable
   private String text;
   /**
    * count starts at 0, and setCount accepts any int, negative values included.
    */
   private int count;

    @Nullable
    public final String getText() {
        return this.text;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setText(@Nullable String text) {
        this.text = text;
    }

    public final void setCount(int count) {
        this.count = count;
    }
}
