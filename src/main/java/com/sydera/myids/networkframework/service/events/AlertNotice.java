/*
 * Carries one notice as four nullable text fields (category, title, details, subject) plus two
 * flags, archived and read. Setters store values unchanged and getters return them. Nothing ties
 * the flags together, so a notice can be archived without being read.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class AlertNotice {
   public static final int $stable = 8;
   @Nullable
   private String category;
   @Nullable
   private String title;
   @Nullable
   private String details;
   @Nullable
   private String subject;
   /**
    * Both flags start false on a new instance because Java gives boolean fields that default and
    * no constructor sets them.
    */
   private boolean archived;
   private boolean read;

   @Nullable
   public final String getCategory() {
      return this.category;
   }

   @Nullable
   public final String getTitle() {
      return this.title;
   }

   @Nullable
   public final String getDetails() {
      return this.details;
   }

   @Nullable
   public final String getSubject() {
      return this.subject;
   }

   public final boolean getArchived() {
      return this.archived;
   }

   public final boolean getRead() {
      return this.read;
   }

   public final void setCategory(@Nullable String category) {
      this.category = category;
   }

   public final void setTitle(@Nullable String title) {
      this.title = title;
   }

   public final void setDetails(@Nullable String details) {
      this.details = details;
   }

   public final void setSubject(@Nullable String subject) {
      this.subject = subject;
   }

   public final void setArchived(boolean archived) {
      this.archived = archived;
   }

   public final void setRead(boolean read) {
      this.read = read;
   }
}
