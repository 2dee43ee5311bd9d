package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import annotations.NullableValue;

/**
 * Alias, model and brand start null and active starts false. Each setter writes only its own
 * field, so no value is derived from the others.
 */
@StabilityInferred(parameters = 0)
public final class DeviceProfile {
    public static final int STABILITY = 8;
    @NullableValue
    private String alias;
    @NullableValue
    private String model;
    private boolean active;
    @NullableValue
    private String brand;

    @NullableValue
    public final String getAlias() {
        return alias;
    }

    @NullableValue
    public final String getModel() {
        return model;
    }

    public final boolean isActive() {
        return active;
    }

    @NullableValue
    public final String getBrand() {
        return brand;
    }

    public final void setAlias(@NullableValue String alias) {
        this.alias = alias;
    }

    public final void setModel(@NullableValue String model) {
        this.model = model;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setBrand(@NullableValue String brand) {
        this.brand = brand;
    }

}
