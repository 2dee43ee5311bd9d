/*
 * Wraps a single mutable long deadline, which reads 0 until setDeadline stores a value; no range
 * check is applied.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class DeadlineHolder {
   public static final int STABILITY = 8;
   private long deadline;

    public final long getDeadline() {
        return this.deadline;
    }

    public final void setDeadline(long deadline) {
        this.deadline = deadline;
    }
}
