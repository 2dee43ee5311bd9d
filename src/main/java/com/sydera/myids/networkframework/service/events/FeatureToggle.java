/*
 * Carries one boolean enabled flag that starts false and changes only through setEnabled, with no
 * other state or behaviour.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class FeatureToggle {
   public static final int STABILITY = 8;
   private boolean enabled;

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
