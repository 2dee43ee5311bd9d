/*
 * Holds the mutable archive state of one record: the archived, locked and pinned flags, the
 * createdAt, updatedAt and expiresAt timestamps, and an optional comment. Each field has one
 * getter and one setter. Nothing ties the fields together, so a caller may set expiresAt below
 * createdAt, or mark a record both archived and pinned, and no check stops it.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class ArchiveRecord {
   public static final int STABILITY = 8;
   /**
    * All fields start at Java defaults (false, 0 and null) until a setter runs, so a timestamp
    * that was never set reads as 0.
    */
   private boolean archived;
   private long updatedAt;
   /**
    * comment is the only reference-typed field, so it is the only one that can be null, both on
    * write and from getComment.
    */
   @Nullable
   private String comment;
   private boolean locked;
   private long expiresAt;
   private boolean pinned;
   private long createdAt;

    public final boolean isArchived() {
        return this.archived;
    }

    public final long getUpdatedAt() {
        return this.updatedAt;
    }

    @Nullable
    public final String getComment() {
        return this.comment;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public final long getExpiresAt() {
        return this.expiresAt;
    }

    public final boolean isPinned() {
        return this.pinned;
    }

    public final long getCreatedAt() {
        return this.createdAt;
    }

    public final void setArchived(boolean archived) {
        this.archived = archived;
    }

    public final void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public final void setComment(@Nullable String comment) {
        this.comment = comment;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public final void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public final void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
