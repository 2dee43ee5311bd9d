/*
 * Tracks two independent start/end timestamp pairs, local and remote, plus one running flag that
 * either start setter turns on. Durations come from the stored pairs, while the elapsed methods
 * measure against a now value the caller passes in. reset returns everything to zero. Units are
 * whatever the caller supplies.
 */
package com.sydera.myids.coreapplication.splitbilling;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
   parameters = 0
)
public final class SplitTimer {
   public static final int $stable = 8;
   private long localStart;
   private long localEnd;
   private long remoteStart;
   private long remoteEnd;
   private boolean running;

   public SplitTimer() {
   }

   /**
    * Argument order is localStart, remoteStart, localEnd, remoteEnd; running stays false, so both
    * elapsed methods return 0 until a start setter runs.
    */
   public SplitTimer(long localStart, long remoteStart, long localEnd, long remoteEnd) {
      this.localStart = localStart;
      this.remoteStart = remoteStart;
      this.localEnd = localEnd;
      this.remoteEnd = remoteEnd;
   }

   public final void setLocalStart(long localStart) {
      this.running = true;
      this.localStart = localStart;
   }

   /**
    * Setting an end does not clear running; only reset does.
    */
   public final void setLocalEnd(long localEnd) {
      this.localEnd = localEnd;
   }

   public final long getLocalEnd() {
      return this.localEnd;
   }

   public final void setRemoteStart(long remoteStart) {
      this.running = true;
      this.remoteStart = remoteStart;
   }

   public final long getLocalStart() {
      return this.localStart;
   }

   public final long getRemoteStart() {
      return this.remoteStart;
   }

   public final void setRemoteEnd(long remoteEnd) {
      this.remoteEnd = remoteEnd;
   }

   public final long getRemoteEnd() {
      return this.remoteEnd;
   }

   /**
    * Zeroes all four timestamps and clears running, so every duration and elapsed query returns 0
    * afterwards.
    */
   public final void reset() {
      this.remoteEnd = this.localEnd = this.remoteStart = this.localStart = 0L;
      this.running = false;
   }

   /**
    * Clamps to 0 when end is not after start: start 1000 and end 4500 give 3500, and an unset end
    * of 0 gives 0.
    */
   public final long getLocalDuration() {
      return this.localEnd > this.localStart ? this.localEnd - this.localStart : 0L;
   }

   public final long getRemoteDuration() {
      return this.remoteEnd > this.remoteStart ? this.remoteEnd - this.remoteStart : 0L;
   }

   /**
    * Needs running and now past the start: start 1000 with now 1600 gives 600.
    */
   public final long localElapsed(long now) {
      return this.running && now > this.localStart ? now - this.localStart : 0L;
   }

   /**
    * running is shared with the local side, so after only setLocalStart(1000), remoteElapsed(1600)
    * returns 1600 because remoteStart is still 0.
    */
   public final long remoteElapsed(long now) {
      return this.running && now > this.remoteStart ? now - this.remoteStart : 0L;
   }
}
