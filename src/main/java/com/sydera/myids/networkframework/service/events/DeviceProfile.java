/*
 * Describes a device by three optional strings (alias, model and brand) and an active flag, each
 * exposed through a plain getter and setter. No field is required, so a new instance returns null
 * for every string and false for isActive.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class DeviceProfile {
    public static final int STABILITY = 8;
    @Nullable
    private String alias;
    @Nullable
    private String model;
    /**
     * active is a primitive, so unlike the other three fields it cannot be left null.
     */
    private boolean active;
    @Nullable
    private String brand;

    @Nullable
    public final String getAlias() {
        return alias;
    }

    @Nullable
    public final String getModel() {
        return model;
    }

    public final boolean isActive() {
        return active;
    }

    @Nullable
    public final String getBrand() {
        return brand;
    }

    public final void setAlias(@Nullable String alias) {
        this.alias = alias;
    }

    public final void setModel(@Nullable String model) {
        this.model = model;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setBrand(@Nullable String brand) {
        this.brand = brand;
    }

}
