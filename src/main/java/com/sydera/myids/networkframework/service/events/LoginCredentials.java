/*
 * Holds a username and a password as two nullable Strings, each set and read through its own
 * accessor.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class LoginCredentials {
   public static final int STABILITY = 8;
   /**
    * Both fields start null, and the setters store whatever String they receive without trimming
    * or length checks, so empty strings pass through unchanged.
    */
   @Nullable
   private String password;
   @Nullable
   private String username;

    @Nullable
    public final String getPassword() {
        return this.password;
    }

    @Nullable
    public final String getUsername() {
        return this.username;
    }

    public final void setPassword(@Nullable String password) {
        this.password = password;
    }

    public final void setUsername(@Nullable String username) {
        this.username = username;
    }
}
