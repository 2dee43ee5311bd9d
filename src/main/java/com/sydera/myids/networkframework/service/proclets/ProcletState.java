package com.sydera.myids.networkframework.service.proclets;

import S7.m_2;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class ProcletState {

    public static final int STABILITY = 8;

    /**
     * Starts null until setName is called.
     */
    @m_2
    private String name;

    /**
     * Starts at 0. The setter takes any int, negatives included, with no bounds check.
     */
    private int retryCount;

    @m_2
    public final String getName() {
        return name;
    }

    public final void setName(@m_2 final String name) {
        this.name = name;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final void setRetryCount(final int retryCount) {
        this.retryCount = retryCount;
    }
}
