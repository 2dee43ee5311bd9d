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

    public final void setName(@Nullable String str) {
        this.name = str;
    }

    public final void setPhotoUri(@Nullable String str) {
        this.photoUri = str;
    }

    public final void setPhone(@Nullable String str) {
        this.phone = str;
    }

    public UserProfile() {}

    /**
     * Order is name, phone, photoUri. All three are Strings, so swapped arguments still compile.
     * The no-argument constructor leaves every field null.
     */
    public UserProfile(@Nullable String str, @Nullable String str2, @Nullable String str3) {
        this.name = str;
        this.phone = str2;
        this.photoUri = str3;
    }
}
