/*
 * Carries no fields or behaviour beyond the Compose stability flag.
 */
package com.sydera.myids.settings.settingstab.callsettings.domainlayer.data;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class E911Response {
    public static final int $stable = 0;
}
