/*
 * Carries one boolean synced flag that starts false and changes only through setSynced, and the
 * class holds no other state.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class SyncFlag {
   public static final int STABILITY = 8;
   private boolean synced;

    public final boolean isSynced() {
        return this.synced;
    }

    public final void setSynced(boolean synced) {
        this.synced = synced;
    }
}
