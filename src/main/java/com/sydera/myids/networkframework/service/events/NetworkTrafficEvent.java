/*
 * Records one traffic sample: a timestamp, a nullable source, byte and packet counts in each
 * direction, a duration, an int code and a nullable message. Every field has a getter and a setter
 * that pass the value straight through. Nothing is derived, such as totals or rates.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class NetworkTrafficEvent {
   public static final int $stable = 8;
   private long timestamp;
   @Nullable
   private String source;
   /**
    * The counters are long, so they hold values beyond the int limit of 2147483647. No check
    * rejects negative counts.
    */
   private long bytesIn;
   private long bytesOut;
   private long packetsIn;
   private long packetsOut;
   /**
    * No relation to timestamp is enforced, and the time unit is not fixed here, so callers must
    * agree on one for both fields.
    */
   private long duration;
   private int code;
   @Nullable
   private String message;

   public final long getPacketsOut() {
      return this.packetsOut;
   }

   public final long getPacketsIn() {
      return this.packetsIn;
   }

   @Nullable
   public final String getMessage() {
      return this.message;
   }

   @Nullable
   public final String getSource() {
      return this.source;
   }

   public final long getBytesOut() {
      return this.bytesOut;
   }

   public final long getBytesIn() {
      return this.bytesIn;
   }

   public final int getCode() {
      return this.code;
   }

   public final long getDuration() {
      return this.duration;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   public final void setPacketsOut(long packetsOut) {
      this.packetsOut = packetsOut;
   }

   public final void setPacketsIn(long packetsIn) {
      this.packetsIn = packetsIn;
   }

   public final void setMessage(@Nullable String message) {
      this.message = message;
   }

   public final void setSource(@Nullable String source) {
      this.source = source;
   }

   public final void setBytesOut(long bytesOut) {
      this.bytesOut = bytesOut;
   }

   public final void setBytesIn(long bytesIn) {
      this.bytesIn = bytesIn;
   }

   public final void setCode(int code) {
      this.code = code;
   }

   public final void setDuration(long duration) {
      this.duration = duration;
   }

   public final void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
   }
}
