package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import annotations.NullableValue;

/**
 * Plain mutable holder with no declared constructor, so a new instance has every String field null
 * and both flags false until a setter runs. Setters store values exactly as given, with no
 * trimming or checks, so an empty string stays distinct from null.
 */
@StabilityInferred(parameters = 0)
public final class ConnectionProfile {
   public static final int STABILITY = 8;
   @NullableValue
   private String name;
   @NullableValue
   private String zone;
   @NullableValue
   private String label;
   @NullableValue
   private String address;
   @NullableValue
   private String host;
   @NullableValue
   private String key;
   @NullableValue
   private String region;
   private boolean secure;
   @NullableValue
   private String mode;
   private boolean active;
   @NullableValue
   private String token;
   @NullableValue
   private String code;

    @NullableValue
    public final String getName() {
        return this.name;
    }

    @NullableValue
    public final String getZone() {
        return this.zone;
    }

    @NullableValue
    public final String getLabel() {
        return this.label;
    }

    @NullableValue
    public final String getAddress() {
        return this.address;
    }

    @NullableValue
    public final String getHost() {
        return this.host;
    }

    @NullableValue
    public final String getKey() {
        return this.key;
    }

    @NullableValue
    public final String getRegion() {
        return this.region;
    }

    /**
     * Reads only the stored flag. It is not derived from mode, address or host, so it changes only
     * through setSecure.
     */
    public final boolean isSecure() {
        return this.secure;
    }

    @NullableValue
    public final String getMode() {
        return this.mode;
    }

    /**
     * Independent of every other field; stays false until setActive(true) is called.
     */
    public final boolean isActive() {
        return this.active;
    }

    @NullableValue
    public final String getToken() {
        return this.token;
    }

    @NullableValue
    public final String getCode() {
        return this.code;
    }

    public final void setName(@NullableValue String name) {
        this.name = name;
    }

    public final void setZone(@NullableValue String zone) {
        this.zone = zone;
    }

    public final void setLabel(@NullableValue String label) {
        this.label = label;
    }

    public final void setAddress(@NullableValue String address) {
        this.address = address;
    }

    public final void setHost(@NullableValue String host) {
        this.host = host;
    }

    public final void setKey(@NullableValue String key) {
        this.key = key;
    }

    public final void setRegion(@NullableValue String region) {
        this.region = region;
    }

    public final void setSecure(boolean secure) {
        this.secure = secure;
    }

    public final void setMode(@NullableValue String mode) {
        this.mode = mode;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setToken(@NullableValue String token) {
        this.token = token;
    }

    public final void setCode(@NullableValue String code) {
        this.code = code;
    }
}
