/*
 * Hooks every activity of the app through one lifecycle listener registered on the Application. A
 * second after each activity is created, it applies tap-jacking protection, then screen
 * protection, then the view-presented report. On each resume it hands the activity to the crash
 * helper and may run the security-provider update. The settings object is captured at install and
 * used for every later activity, and each call to install registers another listener.
 */
package com.brisario.mobileprotect.remediations.activitylifecyclecallbackprotections;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brisario.mobileprotect.MobileProtectSettings;
import com.brisario.mobileprotect.protection.CrashHelper;
import com.brisario.mobileprotect.remediations.SecurityProviderUpdater;

public class LifecycleCallbackRegistrar {

    public static void install(Application application, final MobileProtectSettings settings) {
        registerCallbacks(application, settings);
    }

    // This handles adding TapJacking and screen casting protection to window of any given activity
    // within the app
    private static void registerCallbacks(final Application application, final MobileProtectSettings settings) {
        application.registerActivityLifecycleCallbacks(
        new Application.ActivityLifecycleCallbacks() {

            // Each of the three calls catches its own exceptions, so a failure in one still lets
            // the later ones run.
            private void applyProtections(Activity activity, MobileProtectSettings settings) {
                TapJackingProtector.applyTapJackingProtection(activity, settings);
                AppScreenProtector.applyScreenProtection(activity, settings);
                ViewPresentedReporter.reportViewPresented(activity, settings);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {}

            @Override
            public void onActivityStopped(@NonNull Activity activity) {}

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // onActivityCreated fires from within the activity's own onCreate, so waiting 1000
                // ms on this thread's looper lets the app set its window flags and views first,
                // and the checks then see them as set by the app.
                new Handler().postDelayed(() -> applyProtections(activity, settings), 1000);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {}

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                CrashHelper.INSTANCE.getActivityDeferred().complete(activity);

                // Both keys live in the private mp_values preferences. With neither key written,
                // isFirstRun defaults to true and the update runs; once isFirstRun is false and
                // the prompt flag is unset or false, resumes skip it.
                SharedPreferences values = application.getSharedPreferences("mp_values", Context.MODE_PRIVATE);
                boolean isCheckingForSecurityProviderUpdateToProper = values.getBoolean("updateSecProviderPromptShownOnce", false);
                boolean isFirstRun = values.getBoolean("isFirstRunOfSecProviderUpdate", true);

                // Run the security provider update on its first run or once its prompt has been shown
                if (isFirstRun || isCheckingForSecurityProviderUpdateToProper) {
                    SecurityProviderUpdater.updateSecurityProvider(activity, settings);
                }

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {}
        });
    }

}
