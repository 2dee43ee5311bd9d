/*
 * Holds the settings for one connection as a flat, mutable bean of ten nullable strings and two
 * booleans, secure and active. Each field has one getter and one setter, which store or return the
 * value exactly as given, with no parsing, trimming or cross-field check. So host, address and key
 * can each be null on their own, and no combination of values is rejected.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class ConnectionProfile {
   public static final int STABILITY = 8;
   @Nullable
   private String name;
   @Nullable
   private String zone;
   @Nullable
   private String label;
   @Nullable
   private String address;
   @Nullable
   private String host;
   @Nullable
   private String key;
   @Nullable
   private String region;
   /**
    * secure and active are primitives, so they can never be null, and they read false on a new
    * instance until their setters are called with true.
    */
   private boolean secure;
   @Nullable
   private String mode;
   private boolean active;
   /**
    * token and key are held as plain String references, and clearing either means calling its
    * setter with null.
    */
   @Nullable
   private String token;
   @Nullable
   private String code;

    @Nullable
    public final String getName() {
        return this.name;
    }

    @Nullable
    public final String getZone() {
        return this.zone;
    }

    @Nullable
    public final String getLabel() {
        return this.label;
    }

    @Nullable
    public final String getAddress() {
        return this.address;
    }

    @Nullable
    public final String getHost() {
        return this.host;
    }

    @Nullable
    public final String getKey() {
        return this.key;
    }

    @Nullable
    public final String getRegion() {
        return this.region;
    }

    public final boolean isSecure() {
        return this.secure;
    }

    @Nullable
    public final String getMode() {
        return this.mode;
    }

    public final boolean isActive() {
        return this.active;
    }

    @Nullable
    public final String getToken() {
        return this.token;
    }

    @Nullable
    public final String getCode() {
        return this.code;
    }

    public final void setName(@Nullable String name) {
        this.name = name;
    }

    public final void setZone(@Nullable String zone) {
        this.zone = zone;
    }

    public final void setLabel(@Nullable String label) {
        this.label = label;
    }

    public final void setAddress(@Nullable String address) {
        this.address = address;
    }

    public final void setHost(@Nullable String host) {
        this.host = host;
    }

    public final void setKey(@Nullable String key) {
        this.key = key;
    }

    public final void setRegion(@Nullable String region) {
        this.region = region;
    }

    public final void setSecure(boolean secure) {
        this.secure = secure;
    }

    public final void setMode(@Nullable String mode) {
        this.mode = mode;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setToken(@Nullable String token) {
        this.token = token;
    }

    public final void setCode(@Nullable String code) {
        this.code = code;
    }
}
