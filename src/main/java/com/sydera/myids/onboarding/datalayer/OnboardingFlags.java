/*
 * Process-wide on/off switch held in one static field, false until setEnabled(true) is called.
 */
package com.sydera.myids.onboarding.datalayer;

public final class OnboardingFlags {
    private static boolean enabled;

    public static final boolean getEnabled() {
        return enabled;
    }

    public static final void setEnabled(boolean value) {
        enabled = value;
    }
}
