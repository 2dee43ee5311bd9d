package com.brisario.mobileprotect.protection;

import S7.l_2;

/**
 * Called when a protection fires, with a severity and the detection target.
 */
public interface ProtectionCallback {

    public void onProtectionTriggered(int severity, @l_2 String detectionTarget);
}
