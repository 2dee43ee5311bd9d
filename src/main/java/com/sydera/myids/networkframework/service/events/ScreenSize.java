/*
 * Stores a width and a height as ints, both readable and replaceable.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class ScreenSize {
   public static final int STABILITY = 8;
   private int width;
   private int height;

   /**
    * This is the only constructor, so both dimensions must be given when an instance is created.
    * Neither value is checked, so zero or negative sizes are kept as passed.
    */
   public ScreenSize(int width, int height) {
      this.width = width;
      this.height = height;
   }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setHeight(int height) {
        this.height = height;
    }
}
