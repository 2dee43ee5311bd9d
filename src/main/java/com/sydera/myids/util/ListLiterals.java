/*
 * Holds one integer constant, LIST_LITERAL, fixed at zero.
 */
package com.sydera.myids.util;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class ListLiterals {
    public static final int LIST_LITERAL = 0;
}
