/*
 * Holds only the static constant version, equal to 0.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class ReportVersion {
   public static final int version = 0;
}
