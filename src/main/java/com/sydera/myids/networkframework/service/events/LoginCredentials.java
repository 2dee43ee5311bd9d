package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import annotations.NullableValue;

/**
 * Both fields start null. Values are stored and returned as the same String references, with no
 * check that either is non-empty.
 */
@StabilityInferred(parameters = 0)
public final class LoginCredentials {
   public static final int STABILITY = 8;
   @NullableValue
   private String password;
   @NullableValue
   private String username;

    @NullableValue
    public final String getPassword() {
        return this.password;
    }

    @NullableValue
    public final String getUsername() {
        return this.username;
    }

    public final void setPassword(@NullableValue String password) {
        this.password = password;
    }

    public final void setUsername(@NullableValue String username) {
        this.username = username;
    }
}
