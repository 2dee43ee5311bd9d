/*
 * Describes one failure with nullable reason, code and alias strings plus a retryable flag. The
 * code is a string, so numeric and textual codes alike are stored exactly as given.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class FailureDetail {
   public static final int $stable = 8;
   @Nullable
   private String reason;
   @Nullable
   private String code;
   @Nullable
   private String alias;
   /**
    * Defaults to false, so a failure counts as not retryable until setRetryable(true) is called.
    */
   private boolean retryable;

   @Nullable
   public final String getReason() {
      return this.reason;
   }

   @Nullable
   public final String getCode() {
      return this.code;
   }

   @Nullable
   public final String getAlias() {
      return this.alias;
   }

   public final boolean getRetryable() {
      return this.retryable;
   }

   public final void setReason(@Nullable String reason) {
      this.reason = reason;
   }

   public final void setCode(@Nullable String code) {
      this.code = code;
   }

   public final void setAlias(@Nullable String alias) {
      this.alias = alias;
   }

   public final void setRetryable(boolean retryable) {
      this.retryable = retryable;
   }
}
