/*
 * Gson model for a token record: each field carries @Expose and @SerializedName, so it is read
 * from and written as the JSON keys "expires", "name" and "token". A JSON object lacking a key
 * leaves name or token null and expires at 0.
 */
package com.sydera.myids.model;

import androidx.compose.runtime.internal.StabilityInferred;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class AuthToken {
    public static final int $stable = 8;
    @Expose
    @SerializedName("expires")
    private long expires;
    @Expose
    @SerializedName("name")
    @Nullable
    private String name;
    @Expose
    @SerializedName("token")
    @Nullable
    private String token;

    public final long getExpires() {
        return this.expires;
    }

    @Nullable
    public final String getName() {
        return this.name;
    }

    @Nullable
    public final String getToken() {
        return this.token;
    }

    public final void setExpires(long expires) {
        this.expires = expires;
    }

    public final void setName(@Nullable String name) {
        this.name = name;
    }

    public final void setToken(@Nullable String token) {
        this.token = token;
    }
}
