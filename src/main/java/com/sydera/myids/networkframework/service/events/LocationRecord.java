/*
 * Holds street, city, name and note as nullable strings. An instance can be created empty or with
 * the first three fields filled.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class LocationRecord {
   public static final int $stable = 8;
   @Nullable
   private String street;
   @Nullable
   private String city;
   @Nullable
   private String name;
   @Nullable
   private String note;

   /**
    * Leaves all four fields null.
    */
   public LocationRecord() {
   }

   /**
    * Assigns street, city and name from the matching parameters. Note is not a parameter, so it
    * stays null until setNote is called.
    */
   public LocationRecord(@Nullable String street, @Nullable String city, @Nullable String name) {
      this.street = street;
      this.city = city;
      this.name = name;
   }

   @Nullable
   public final String getCity() {
      return this.city;
   }

   @Nullable
   public final String getName() {
      return this.name;
   }

   @Nullable
   public final String getNote() {
      return this.note;
   }

   @Nullable
   public final String getStreet() {
      return this.street;
   }

   public final void setCity(@Nullable String city) {
      this.city = city;
   }

   public final void setName(@Nullable String name) {
      this.name = name;
   }

   public final void setNote(@Nullable String note) {
      this.note = note;
   }

   public final void setStreet(@Nullable String street) {
      this.street = street;
   }
}
