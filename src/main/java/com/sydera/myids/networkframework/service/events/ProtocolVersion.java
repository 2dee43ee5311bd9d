/*
 * Has no instance state and exposes only the constant version, equal to 0.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class ProtocolVersion {
   public static final int version = 0;
}
