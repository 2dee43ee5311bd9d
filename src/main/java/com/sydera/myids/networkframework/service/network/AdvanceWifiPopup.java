/*
 * Wraps one boolean that records whether the popup has been shown, and derives equality, hash code
 * and text from that boolean alone. The instance overrides delegate to the static Impl helpers,
 * which take the raw boolean, so the boxed and raw forms always agree.
 */
package com.sydera.myids.networkframework.service.network;

@kotlin.jvm.JvmInline
public final class AdvanceWifiPopup {

    public AdvanceWifiPopup(boolean hasPopupShow) {
        this.hasPopupShow = hasPopupShow;
    }

    private final boolean hasPopupShow;

    // Static helpers of the inline value class.
    public static final AdvanceWifiPopup box(boolean hasPopupShow) {
        return new AdvanceWifiPopup(hasPopupShow);
    }

    public static boolean constructorImpl(boolean hasPopupShow) {
        return hasPopupShow;
    }

    /**
     * Only another AdvanceWifiPopup with the same flag matches; null or any other type, even a
     * Boolean with the same value, returns false.
     */
    public static boolean equalsImpl(boolean hasPopupShow, Object other) {
        if (!(other instanceof AdvanceWifiPopup)) {
            return false;
        }
        return hasPopupShow == ((AdvanceWifiPopup) other).getHasPopupShow();
    }

    /**
     * Compares two raw flags directly, so no wrapper object needs to be allocated.
     */
    public static final boolean equalsImpl0(boolean first, boolean second) {
        return first == second;
    }

    public static int hashCodeImpl(boolean hasPopupShow) {
        return Boolean.hashCode(hasPopupShow);
    }

    public static String toStringImpl(boolean hasPopupShow) {
        return "AdvanceWifiPopup(hasPopupShow=" + hasPopupShow + ")";
    }

    /**
     * Returns the same value as getHasPopupShow.
     */
    public final boolean isPopupShown() {
        return hasPopupShow;
    }

    @Override
    public boolean equals(Object other) {
        return equalsImpl(hasPopupShow, other);
    }

    public final boolean getHasPopupShow() {
        return hasPopupShow;
    }

    @Override
    public int hashCode() {
        return hashCodeImpl(hasPopupShow);
    }

    @Override
    public String toString() {
        return toStringImpl(hasPopupShow);
    }

}
