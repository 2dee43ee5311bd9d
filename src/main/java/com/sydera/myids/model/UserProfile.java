/*
 * Mutable profile of a name, phone and photo URI, all nullable strings. The no-argument
 * constructor leaves all three null, and the three-argument one sets them in the order name,
 * phone, photoUri. The setters change any of them later without checks.
 */
package com.sydera.myids.model;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class UserProfile {
    public static final int $stable = 8;
    @Nullable
    private String name;
    @Nullable
    private String phone;
    @Nullable
    private String photoUri;

    @Nullable
    public final String getName() {
        return this.name;
    }

    @Nullable
    public final String getPhotoUri() {
        return this.photoUri;
    }

    @Nullable
    public final String getPhone() {
        return this.phone;
    }

    public final void setName(@Nullable String name) {
        this.name = name;
    }

    public final void setPhotoUri(@Nullable String photoUri) {
        this.photoUri = photoUri;
    }

    public final void setPhone(@Nullable String phone) {
        this.phone = phone;
    }

    public UserProfile() {}

    /**
     * phone and photoUri are adjacent String parameters, so swapping them compiles silently and
     * stores each value in the other field.
     */
    public UserProfile(@Nullable String name, @Nullable String phone, @Nullable String photoUri) {
        this.name = name;
        this.phone = phone;
        this.photoUri = photoUri;
    }
}
