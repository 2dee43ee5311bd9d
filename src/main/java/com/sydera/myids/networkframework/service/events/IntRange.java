/*
 * Stores an int min and an int max, each with its own setter.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class IntRange {
   public static final int STABILITY = 8;
   /**
    * Nothing enforces min <= max, so calling setMax(5) and then setMin(10) leaves a range whose
    * getMin exceeds getMax.
    */
   private int min;
   private int max;

    public final int getMax() {
        return this.max;
    }

    public final int getMin() {
        return this.min;
    }

    public final void setMax(int max) {
        this.max = max;
    }

    public final void setMin(int min) {
        this.min = min;
    }
}
