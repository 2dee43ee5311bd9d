/*
 * Holds one integer constant, DOMAIN_LITERAL, fixed at zero.
 */
package com.sydera.myids.vvm.domainlayer.util;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class ValueLiterals {
    public static final int DOMAIN_LITERAL = 0;
}
