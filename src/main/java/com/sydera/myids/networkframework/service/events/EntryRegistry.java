package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import annotations.NullableValue;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class EntryRegistry {
    public static final int STABILITY = 8;
    @NullableValue
    private Map<Long, EventRecord> entries;

    /**
     * Returns the stored map itself, and setEntries keeps the caller's map, so edits on either
     * side are shared.
     */
    @NullableValue
    public final Map<Long, EventRecord> getEntries() {
        return this.entries;
    }

    public final void setEntries(@NullableValue Map<Long, EventRecord> entries) {
        this.entries = entries;
    }
}
