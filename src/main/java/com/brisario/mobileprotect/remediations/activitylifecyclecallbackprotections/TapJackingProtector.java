/*
 * Decides, per activity, whether to turn on obscured-touch filtering at the root of its view tree,
 * so taps that arrive while another window covers it are dropped, based on the tap-jacking entry
 * of the settings. It follows the same steps as the screen protector: check the exception list,
 * log initialization, respect an existing setting, then either add the filter or report its
 * absence. Exceptions are caught and only logged.
 */
package com.brisario.mobileprotect.remediations.activitylifecyclecallbackprotections;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.brisario.mobileprotect.IndividualConfig;
import com.brisario.mobileprotect.MobileProtectSettings;
import com.brisario.mobileprotect.model.SdkEvent;

import java.util.List;

public class TapJackingProtector {
    private static final String ACTIVITY_INITIALIZED_EVENT = "ACTIVITY_INITIALIZED";
    private static final String ACTIVITY_WITH_APP_SCREEN_PROTECTION_EVENT = "ACTIVITY_WITH_APP_SCREEN_PROTECTION";
    private static final String ACTIVITY_WITHOUT_TAP_JACKING_PROTECTION_EVENT = "ACTIVITY_WITHOUT_TAP_JACKING_PROTECTION";
    private static final String ACTIVITY_WITH_TAP_JACKING_PROTECTION_ADDED_BY_MP_EVENT = "ACTIVITY_WITH_TAP_JACKING_PROTECTION_ADDED_BY_MP";

    public static void applyTapJackingProtection(@NonNull Activity activity, MobileProtectSettings settings) {
        try {
            IndividualConfig tapJackingProtectionConfig   = settings.getFeatures().get(MobileProtectSettings.TAP_JACKING_PROTECTION);
            boolean                doesMobileProtectEnableTJP = tapJackingProtectionConfig.isEnabled();
            List<String> exceptionList                        = tapJackingProtectionConfig.getExceptionList();

            if(exceptionList.contains(activity.getClass().getCanonicalName())) {
                doesMobileProtectEnableTJP = false;
            }

            // Shares its event string with AppScreenProtector, so an activity passing through both
            // logs ACTIVITY_INITIALIZED twice.
            SdkEvent.logEvent(ACTIVITY_INITIALIZED_EVENT, null, activity);

            View decorView = activity.getWindow().getDecorView();
            // Setting the filter on the root view means its ViewGroup dispatch discards obscured
            // touch events before any child sees them.
            View rootView = decorView.getRootView();

            boolean isTapJackingProtectionSetBySomeone =
                rootView.getFilterTouchesWhenObscured();

            // A filter that is already on was set by the app; it is only logged, and neither the
            // config nor the exception list changes it.
            if (isTapJackingProtectionSetBySomeone) {
                // Touch filtering is already enabled by the app; only log it.
                SdkEvent.logEvent(ACTIVITY_WITH_APP_SCREEN_PROTECTION_EVENT, null, activity);
                return;
            }

            if (doesMobileProtectEnableTJP) {
                rootView.setFilterTouchesWhenObscured(true);
                SdkEvent.logEvent(ACTIVITY_WITH_TAP_JACKING_PROTECTION_ADDED_BY_MP_EVENT, null, activity);
            } else {
                SdkEvent.logEvent(ACTIVITY_WITHOUT_TAP_JACKING_PROTECTION_EVENT, null, activity);
            }
        } catch (Exception e) {
            Log.d("MP_ANDROID", e.getMessage());
        }
    }

}
