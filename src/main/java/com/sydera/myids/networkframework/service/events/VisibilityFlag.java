/*
 * Carries one boolean visible flag that starts false and changes only through setVisible, and no
 * other state is kept.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class VisibilityFlag {
   public static final int STABILITY = 8;
   private boolean visible;

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }
}
