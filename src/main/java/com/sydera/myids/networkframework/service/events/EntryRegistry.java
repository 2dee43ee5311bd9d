/*
 * Holds one nullable map from Long keys to EventRecord values.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class EntryRegistry {
    public static final int STABILITY = 8;
    /**
     * The map reference is stored and returned as is, not copied, so changes a caller makes
     * through getEntries also show up here.
     */
    @Nullable
    private Map<Long, EventRecord> entries;

    @Nullable
    public final Map<Long, EventRecord> getEntries() {
        return this.entries;
    }

    public final void setEntries(@Nullable Map<Long, EventRecord> entries) {
        this.entries = entries;
    }
}
