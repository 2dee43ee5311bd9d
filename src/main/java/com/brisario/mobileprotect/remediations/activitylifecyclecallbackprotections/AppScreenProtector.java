/*
 * Decides, per activity, whether to set FLAG_SECURE on its window, which keeps the window out of
 * screenshots and screen casting, using the screen-casting entry of the settings features. It logs
 * an initialization event, then one of three outcomes: the app had already secured the window, the
 * flag was added here, or the window stays unsecured. Any exception along the way is caught and
 * only written to the debug log, so a bad config never reaches the caller.
 */
package com.brisario.mobileprotect.remediations.activitylifecyclecallbackprotections;

import android.app.Activity;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.brisario.mobileprotect.IndividualConfig;
import com.brisario.mobileprotect.MobileProtectSettings;
import com.brisario.mobileprotect.model.SdkEvent;

import java.util.List;

public class AppScreenProtector {
    private static final String ACTIVITY_INITIALIZED_EVENT = "ACTIVITY_INITIALIZED";
    private static final String ACTIVITY_WITH_APP_SCREEN_PROTECTION_EVENT = "ACTIVITY_WITH_APP_SCREEN_PROTECTION";
    private static final String ACTIVITY_WITHOUT_APP_SCREEN_PROTECTION_EVENT = "ACTIVITY_WITHOUT_APP_SCREEN_PROTECTION";
    private static final String ACTIVITY_WITH_APP_SCREEN_PROTECTION_ADDED_BY_MP_EVENT = "ACTIVITY_WITH_APP_SCREEN_PROTECTION_ADDED_BY_MP";

    public static void applyScreenProtection(@NonNull Activity activity, @NonNull MobileProtectSettings settings) {
        try {
            IndividualConfig screenCastingProtectionConfig   = settings.getFeatures().get(MobileProtectSettings.SCREEN_CASTING_PROTECTION);
            boolean                doesMobileProtectEnableSP = screenCastingProtectionConfig.isEnabled();
            List<String> exceptionList                       = screenCastingProtectionConfig.getExceptionList();

            // Matched by canonical name, e.g. com.example.LoginActivity, so listing an activity
            // opts it out even when the feature is enabled.
            if(exceptionList.contains(activity.getClass().getCanonicalName())) {
                doesMobileProtectEnableSP = false;
            }

            SdkEvent.logEvent(ACTIVITY_INITIALIZED_EVENT, null, activity);

            // A flag the app set itself wins over the config: it is only reported, and the
            // exception list cannot remove it.
            boolean isActivityFlagSetBySomeone =
                (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
            if (isActivityFlagSetBySomeone) {
                // The window is already secured by the app; only log it.
                SdkEvent.logEvent(ACTIVITY_WITH_APP_SCREEN_PROTECTION_EVENT, null, activity);
                return;
            }

            if (doesMobileProtectEnableSP) {
                // Passing FLAG_SECURE as both value and mask changes only that bit and leaves the
                // window's other flags as they were.
                activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                );
                SdkEvent.logEvent(ACTIVITY_WITH_APP_SCREEN_PROTECTION_ADDED_BY_MP_EVENT, null, activity);
            } else {
                SdkEvent.logEvent(ACTIVITY_WITHOUT_APP_SCREEN_PROTECTION_EVENT, null, activity);
            }
        } catch (Exception e) {
            Log.d("MP_ANDROID", e.getMessage());
        }
    }

}
