/*
 * A singleton that holds two constants: ENABLED, set to true, and VERSION, set to zero.
 */
package com.sydera.myids.util;

import type.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class LiveLiteralFlags {

    @NonNull
    public static final LiveLiteralFlags INSTANCE = new LiveLiteralFlags();
    public static final boolean ENABLED = true;
    public static final int VERSION = 0;

    /**
     * The private constructor keeps INSTANCE as the only object.
     */
    private LiveLiteralFlags() {
    }
}
