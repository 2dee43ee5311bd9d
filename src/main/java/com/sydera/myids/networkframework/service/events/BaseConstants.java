/*
 * Declares no instance state, and its only member is a public integer constant.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class BaseConstants {
    public static final int STABILITY = 0;
}
