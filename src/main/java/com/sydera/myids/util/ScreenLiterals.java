/*
 * Holds one integer constant, SCREEN_LITERAL, fixed at zero.
 */
package com.sydera.myids.util;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class ScreenLiterals {
    public static final int SCREEN_LITERAL = 0;
}
