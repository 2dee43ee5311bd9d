/*
 * Groups one contact's name, email, phone and id, all nullable strings, with an enabled flag. Each
 * setter overwrites its field as given and each getter reads it back. Email and phone are not
 * checked for format.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class ContactProfile {
   public static final int $stable = 8;
   @Nullable
   private String name;
   /**
    * Defaults to false for a fresh instance, so a contact stays disabled until setEnabled(true) is
    * called.
    */
   private boolean enabled;
   @Nullable
   private String email;
   @Nullable
   private String phone;
   @Nullable
   private String id;

   @Nullable
   public final String getName() {
      return this.name;
   }

   public final boolean getEnabled() {
      return this.enabled;
   }

   @Nullable
   public final String getEmail() {
      return this.email;
   }

   @Nullable
   public final String getPhone() {
      return this.phone;
   }

   @Nullable
   public final String getId() {
      return this.id;
   }

   public final void setName(@Nullable String name) {
      this.name = name;
   }

   public final void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public final void setEmail(@Nullable String email) {
      this.email = email;
   }

   public final void setPhone(@Nullable String phone) {
      this.phone = phone;
   }

   public final void setId(@Nullable String id) {
      this.id = id;
   }
}
