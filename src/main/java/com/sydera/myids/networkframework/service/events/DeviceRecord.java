/*
 * Describes one device through ten nullable string fields (id, name, serial number, model,
 * firmware, IP and MAC address, status, location, owner) and two booleans, online and locked. It
 * is a flat mutable record. Every setter assigns its argument directly and every getter returns
 * the field, so null, empty or malformed values pass through untouched.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class DeviceRecord {
   public static final int $stable = 8;
   @Nullable
   private String deviceId;
   @Nullable
   private String deviceName;
   @Nullable
   private String serialNumber;
   @Nullable
   private String model;
   @Nullable
   private String firmware;
   /**
    * Addresses are kept as plain strings with no parsing, so any text is accepted as is.
    */
   @Nullable
   private String ipAddress;
   @Nullable
   private String macAddress;
   /**
    * Status is free text, not an enum, and is stored apart from the online flag. Setting one never
    * updates the other, so the two can disagree.
    */
   @Nullable
   private String status;
   /**
    * Online and locked both default to false for a new record.
    */
   private boolean online;
   private boolean locked;
   @Nullable
   private String location;
   @Nullable
   private String owner;

   @Nullable
   public final String getDeviceId() {
      return this.deviceId;
   }

   @Nullable
   public final String getIpAddress() {
      return this.ipAddress;
   }

   @Nullable
   public final String getStatus() {
      return this.status;
   }

   @Nullable
   public final String getFirmware() {
      return this.firmware;
   }

   @Nullable
   public final String getDeviceName() {
      return this.deviceName;
   }

   @Nullable
   public final String getLocation() {
      return this.location;
   }

   @Nullable
   public final String getModel() {
      return this.model;
   }

   public final boolean getOnline() {
      return this.online;
   }

   @Nullable
   public final String getMacAddress() {
      return this.macAddress;
   }

   public final boolean getLocked() {
      return this.locked;
   }

   @Nullable
   public final String getSerialNumber() {
      return this.serialNumber;
   }

   @Nullable
   public final String getOwner() {
      return this.owner;
   }

   /**
    * Nothing here checks for null or duplicate ids across records.
    */
   public final void setDeviceId(@Nullable String deviceId) {
      this.deviceId = deviceId;
   }

   public final void setIpAddress(@Nullable String ipAddress) {
      this.ipAddress = ipAddress;
   }

   public final void setStatus(@Nullable String status) {
      this.status = status;
   }

   public final void setFirmware(@Nullable String firmware) {
      this.firmware = firmware;
   }

   public final void setDeviceName(@Nullable String deviceName) {
      this.deviceName = deviceName;
   }

   public final void setLocation(@Nullable String location) {
      this.location = location;
   }

   public final void setModel(@Nullable String model) {
      this.model = model;
   }

   public final void setOnline(boolean online) {
      this.online = online;
   }

   public final void setMacAddress(@Nullable String macAddress) {
      this.macAddress = macAddress;
   }

   public final void setLocked(boolean locked) {
      this.locked = locked;
   }

   public final void setSerialNumber(@Nullable String serialNumber) {
      this.serialNumber = serialNumber;
   }

   public final void setOwner(@Nullable String owner) {
      this.owner = owner;
   }
}
