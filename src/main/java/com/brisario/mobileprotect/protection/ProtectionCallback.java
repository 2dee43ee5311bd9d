/*
 * Single-method listener that receives an integer severity and a non-null detection target string.
 */
package com.brisario.mobileprotect.protection;

import org.jetbrains.annotations.NotNull;

public interface ProtectionCallback {

    public void onProtectionTriggered(int severity, @NotNull String detectionTarget);
}
