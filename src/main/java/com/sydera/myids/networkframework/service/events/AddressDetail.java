/*
 * Holds five nullable address parts (province, district, street, building and unit) as a mutable
 * holder with one getter and one setter per part. Nothing is validated, combined or derived. Each
 * setter stores its argument as given, null included, and each getter returns the stored value, so
 * an unset part reads back as null.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

/**
 * The StabilityInferred annotation and the $stable constant are Compose runtime stability
 * metadata. The class uses nothing else from Compose.
 */
@StabilityInferred(parameters = 0)
public final class AddressDetail {
   public static final int $stable = 8;
   @Nullable
   private String province;
   @Nullable
   private String district;
   @Nullable
   private String street;
   @Nullable
   private String building;
   @Nullable
   private String unit;

   @Nullable
   public final String getBuilding() {
      return this.building;
   }

   @Nullable
   public final String getUnit() {
      return this.unit;
   }

   @Nullable
   public final String getStreet() {
      return this.street;
   }

   @Nullable
   public final String getDistrict() {
      return this.district;
   }

   @Nullable
   public final String getProvince() {
      return this.province;
   }

   public final void setBuilding(@Nullable String building) {
      this.building = building;
   }

   public final void setUnit(@Nullable String unit) {
      this.unit = unit;
   }

   public final void setStreet(@Nullable String street) {
      this.street = street;
   }

   public final void setDistrict(@Nullable String district) {
      this.district = district;
   }

   public final void setProvince(@Nullable String province) {
      this.province = province;
   }
}
