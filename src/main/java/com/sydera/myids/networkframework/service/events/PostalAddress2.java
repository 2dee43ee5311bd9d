/*
 * Holds one postal address (street, city, zip code and country) with a phone number and a primary
 * flag. Zip code and phone are strings, so leading zeros and formatting characters are kept as
 * given.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class PostalAddress2 {
   public static final int $stable = 8;
   @Nullable
   private String street;
   @Nullable
   private String city;
   @Nullable
   private String zipCode;
   @Nullable
   private String country;
   /**
    * Primary starts false. Each instance sets its own flag, so nothing here ensures that only one
    * address in a set is primary.
    */
   private boolean primary;
   @Nullable
   private String phone;

   @Nullable
   public final String getCountry() {
      return this.country;
   }

   @Nullable
   public final String getCity() {
      return this.city;
   }

   public final boolean getPrimary() {
      return this.primary;
   }

   @Nullable
   public final String getPhone() {
      return this.phone;
   }

   @Nullable
   public final String getZipCode() {
      return this.zipCode;
   }

   @Nullable
   public final String getStreet() {
      return this.street;
   }

   public final void setCountry(@Nullable String country) {
      this.country = country;
   }

   public final void setCity(@Nullable String city) {
      this.city = city;
   }

   public final void setPrimary(boolean primary) {
      this.primary = primary;
   }

   public final void setPhone(@Nullable String phone) {
      this.phone = phone;
   }

   public final void setZipCode(@Nullable String zipCode) {
      this.zipCode = zipCode;
   }

   public final void setStreet(@Nullable String street) {
      this.street = street;
   }
}
