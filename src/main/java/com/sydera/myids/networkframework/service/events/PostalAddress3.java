/*
 * Holds a postal address as three optional Strings (street, city and country), each with its own
 * getter and setter.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class PostalAddress3 {
   public static final int STABILITY = 8;
   /**
    * The parts are not checked against each other, and any of them may be null, for example a
    * country set with no city or street.
    */
   @Nullable
   private String street;
   @Nullable
   private String city;
   @Nullable
   private String country;

    @Nullable
    public final String getCity() {
        return this.city;
    }

    @Nullable
    public final String getCountry() {
        return this.country;
    }

    @Nullable
    public final String getStreet() {
        return this.street;
    }

    public final void setCity(@Nullable String city) {
        this.city = city;
    }

    public final void setCountry(@Nullable String country) {
        this.country = country;
    }

    public final void setStreet(@Nullable String street) {
        this.street = street;
    }
}
