package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import annotations.NullableValue;

/**
 * Street, city and country all start null and are set independently. The setters store values
 * unchanged, with no format check or trimming.
 */
@StabilityInferred(parameters = 0)
public final class PostalAddress3 {
   public static final int STABILITY = 8;
   @NullableValue
   private String street;
   @NullableValue
   private String city;
   @NullableValue
   private String country;

    @NullableValue
    public final String getCity() {
        return this.city;
    }

    @NullableValue
    public final String getCountry() {
        return this.country;
    }

    @NullableValue
    public final String getStreet() {
        return this.street;
    }

    public final void setCity(@NullableValue String city) {
        this.city = city;
    }

    public final void setCountry(@NullableValue String country) {
        this.country = country;
    }

    public final void setStreet(@NullableValue String street) {
        this.street = street;
    }
}
