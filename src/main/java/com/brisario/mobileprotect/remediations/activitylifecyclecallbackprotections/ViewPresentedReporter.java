/*
 * Sends a VIEW_PRESENTED event for an activity when activity coverage metrics are enabled in the
 * settings, with the activity's class name as metadata. When the feature is disabled it does
 * nothing, and any exception is caught and logged.
 */
package com.brisario.mobileprotect.remediations.activitylifecyclecallbackprotections;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.brisario.mobileprotect.IndividualConfig;
import com.brisario.mobileprotect.MobileProtectSettings;
import com.brisario.mobileprotect.model.EventContext;
import com.brisario.mobileprotect.model.SdkEvent;

import java.util.Collections;
import java.util.Map;

public class ViewPresentedReporter {
    private static final String VIEW_PRESENTED_EVENT = "VIEW_PRESENTED";


    public static void reportViewPresented(@NonNull Activity activity, MobileProtectSettings settings) {
        try {
            IndividualConfig activityCoverageMetricsConfig = settings.getFeatures().get(MobileProtectSettings.ActivityCoverageMetrics);
            boolean activityCoverageMetricsEnabled         = activityCoverageMetricsConfig.isEnabled();

            if (activityCoverageMetricsEnabled) {
                // getName gives the binary name, e.g. com.example.Outer$Inner, unlike the
                // canonical names the protectors match against their exception lists.
                Map<String, String> metaData = Collections.singletonMap("view_name", activity.getClass().getName());

                SdkEvent.logEvent(
                    VIEW_PRESENTED_EVENT,
                    new EventContext(metaData),
                    activity
                );
            }
        } catch (Exception e) {
            Log.d("MP_ANDROID", e.getMessage());
        }
    }
}
