/*
 * Mutable holder pairing a nullable name with a retry count, read and written through plain
 * getters and setters with no checks. A new instance starts with a null name and a count of 0.
 */
package com.sydera.myids.networkframework.service.proclets;

import org.jetbrains.annotations.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class ProcletState {

    public static final int STABILITY = 8;

    @Nullable
    private String name;

    private int retryCount;

    @Nullable
    public final String getName() {
        return name;
    }

    public final void setName(@Nullable final String name) {
        this.name = name;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final void setRetryCount(final int retryCount) {
        this.retryCount = retryCount;
    }
}
