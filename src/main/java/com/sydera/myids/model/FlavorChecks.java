package com.sydera.myids.model;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * None of the checks read instance state, so every instance gives the same answers.
 */
@StabilityInferred(parameters = 1)
public final class FlavorChecks {
    public static final int $stable = 0;

    public final boolean isGoodFlavor() {
        return kotlin.text.StringsKt.equals("carrierFlavor", "good", true);
    }

    public final boolean isIntuneFlavor() {
        return kotlin.text.StringsKt.equals("carrierFlavor", "intune", true);
    }

    public final boolean isVendorFlavor() {
        return kotlin.text.StringsKt.equals("carrierFlavor", "vendorFlavor", true);
    }

    public final boolean isCarrierFlavor() {
        return kotlin.text.StringsKt.equals("carrierFlavor", "carrierFlavor", true);
    }

    /**
     * Default means whatever isGoodFlavor returns, so changing that check changes this one too.
     */
    public final boolean isDefaultFlavor() {
        return isGoodFlavor();
    }

    /** Contacts can't be deleted in the Good build (its contacts are managed by the container). */
    public final boolean isDeleteContactDisabled() {
        return isGoodFlavor();
    }

    /** Exchange contacts sync in every build but Good (which reads them through its container). */
    public final boolean isExchangeContactSyncEnabled() {
        return !isGoodFlavor();
    }
}
