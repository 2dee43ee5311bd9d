/*
 * Gson model that holds the optional Error object read from the "error" key of a response body.
 */
package com.sydera.myids.messaging.manage.datalayer.model;

import type.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@StabilityInferred(parameters = 0)
public final class ErrorResponse {
    public static final int $stable = 8;
    @Expose
    @SerializedName("error")
    @Nullable
    private Error error;

    @Nullable
    public final Error getError() {
        return this.error;
    }

    public final void setError(@Nullable Error error) {
        this.error = error;
    }
}
