/*
 * Holds a retry count and a timeout in milliseconds, both zero by default.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class RetryPolicy {
   public static final int $stable = 8;
   private int retryCount;
   /**
    * Declared long rather than int, so timeouts beyond about 24.8 days of milliseconds still fit.
    * No range check applies.
    */
   private long timeoutMillis;

   public final int getRetryCount() {
      return this.retryCount;
   }

   public final long getTimeoutMillis() {
      return this.timeoutMillis;
   }

   public final void setRetryCount(int retryCount) {
      this.retryCount = retryCount;
   }

   public final void setTimeoutMillis(long timeoutMillis) {
      this.timeoutMillis = timeoutMillis;
   }
}
