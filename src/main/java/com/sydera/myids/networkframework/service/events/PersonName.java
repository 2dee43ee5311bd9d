/*
 * Holds a first and a last name as separate nullable strings. No full name is built here, so
 * callers combine them and must handle either part being null.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class PersonName {
   public static final int $stable = 8;
   @Nullable
   private String firstName;
   @Nullable
   private String lastName;

   @Nullable
   public final String getFirstName() {
      return this.firstName;
   }

   @Nullable
   public final String getLastName() {
      return this.lastName;
   }

   public final void setFirstName(@Nullable String firstName) {
      this.firstName = firstName;
   }

   public final void setLastName(@Nullable String lastName) {
      this.lastName = lastName;
   }
}
