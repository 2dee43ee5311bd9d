package callbacks;

import androidx.annotation.Nullable;

import android.view.View;

import com.sydera.myids.contacts.manage.presentation.ui.customviews.ContactAlphaTab;

/**
 * Listens for touches on the alphabet tab buttons.
 */
public interface TabButtonListener {
    /**
     * Called when the finger is up
     * @param letter the alphatab's letter invoked
     */
    void onTabButtonUp(@Nullable ContactAlphaTab.AlphaTab letter);

    /**
     * Called when the finger is down
     * @param letter the alphatab's letter invoked
     */
    void onTabButtonDown(@Nullable ContactAlphaTab.AlphaTab letter);

    /**
     * Both the touched view and its tab item may be null.
     */
    void onTabButtonTouched(@Nullable View child, @Nullable ContactAlphaTab.AlphaTab tabItem);

    // Calls with the letter argument left out when bit 1 of mask is set
    final class DefaultImpls {
        /**
         * A non-null handler marks a super call with default arguments, which is rejected by
         * throwing.
         */
        public static void onTabButtonDown$default(TabButtonListener listener, ContactAlphaTab.AlphaTab letter, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onTabButtonDown");
            }
            // Bit 1 set means the letter was omitted, so null is sent even when a letter was
            // passed.
            listener.onTabButtonDown((mask & 1) != 0 ? null : letter);
        }

        /**
         * Same contract as the down variant. onTabButtonTouched has no such helper.
         */
        public static void onTabButtonUp$default(TabButtonListener listener, ContactAlphaTab.AlphaTab letter, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onTabButtonUp");
            }
            listener.onTabButtonUp((mask & 1) != 0 ? null : letter);
        }
    }
}
