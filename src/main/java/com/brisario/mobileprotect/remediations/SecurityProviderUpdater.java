package com.brisario.mobileprotect.remediations;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.brisario.mobileprotect.ApiConstants;
import com.brisario.mobileprotect.MobileProtectSettings;
import com.brisario.mobileprotect.model.SdkEvent;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;

/**
 * Uses Google Play Services to install an up to date security provider on the user's device.
 * <p>
 * If the installation fails with an error the user can resolve and the feature is enabled, a
 * dialog is shown once to let the user update the provider. Otherwise the outdated status is
 * logged as an event.
 * </p>
 */
@SuppressWarnings("deprecation")
public class SecurityProviderUpdater {

    private static final String OUTDATED_STATUS = "SECURITY_PROVIDER_OUTDATED";
    private static final String UPDATED_BY_MP_STATUS = "SECURITY_PROVIDER_UPDATED_BY_MP";
    private static final String UP_TO_DATE_STATUS = "SECURITY_PROVIDER_UP_TO_DATE";
    private static final int REQUEST_CODE = 1;

    public static void updateSecurityProvider(Activity activity, MobileProtectSettings config) {

        // Throws if the TLS_PROVIDER_SECURITY entry is missing or is not an IndividualConfig.
        boolean isEnabled = config.getFeatures().get(MobileProtectSettings.TLS_PROVIDER_SECURITY).isEnabled();

        SharedPreferences prefs = activity.getSharedPreferences(ApiConstants.PREFERENCES_NAME, Context.MODE_PRIVATE);

        // Marks that the first update run has happened.
        prefs.edit().putBoolean("isFirstRunOfSecProviderUpdate", false).apply();
        // Read before the async install, so the listener acts on the value from when this update
        // started.
        boolean promptShownOnce = prefs.getBoolean("updateSecProviderPromptShownOnce", false);

        // installIfNeededAsync must be called on the UI thread. The result arrives later on
        // InstallResultListener.
        ProviderInstaller.installIfNeededAsync(activity, new InstallResultListener(promptShownOnce, activity, prefs, isEnabled));
    }

    @SuppressWarnings("deprecation")
    static class InstallResultListener implements ProviderInstaller.ProviderInstallListener {

        final boolean promptShownOnce;
        final Activity activity;
        final SharedPreferences preferences;
        final boolean isEnabled;

        InstallResultListener(boolean promptShownOnce, Activity activity, SharedPreferences preferences, boolean isEnabled) {
            this.promptShownOnce = promptShownOnce;
            this.activity = activity;
            this.preferences = preferences;
            this.isEnabled = isEnabled;
        }

        private void reportOutdated() {
            SdkEvent.logEvent(OUTDATED_STATUS, null, activity);
        }

        private void showResolutionDialog(int errorCode, GoogleApiAvailability availability) {
            // The flag is stored before the dialog appears. A later failure will not prompt again,
            // even across launches, until a successful install clears it.
            preferences.edit().putBoolean("updateSecProviderPromptShownOnce", true).apply();
            // The request code comes back to the activity's onActivityResult. Cancelling the
            // dialog reports the provider as outdated.
            availability.showErrorDialogFragment(activity, errorCode, REQUEST_CODE, new PromptCancelListener(this));
        }

        @Override
        public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
            GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
            // Prompt only for a user-resolvable error, when no prompt was shown before and the feature is enabled
            if (availability.isUserResolvableError(errorCode) && !promptShownOnce && isEnabled) {
                showResolutionDialog(errorCode, availability);
            } else { // Otherwise report the provider as outdated
                reportOutdated();
            }
        }

        @Override
        public void onProviderInstalled() {
            if (promptShownOnce) { // User completed a prompted update
                // promptShownOnce holds the value read at start. This branch also runs when the
                // prompt came from an earlier run and the install now succeeds.
                SdkEvent.logEvent(UPDATED_BY_MP_STATUS, null, activity);
                // Reset the flag so that a later failure may prompt again
                preferences.edit().putBoolean("updateSecProviderPromptShownOnce", false).apply();
            } else { // Automatically obtained an up to date security provider
                SdkEvent.logEvent(UP_TO_DATE_STATUS, null, activity);
            }
        }

        /**
         * Dismissing the prompt without acting counts as an outdated provider.
         */
        class PromptCancelListener implements DialogInterface.OnCancelListener {
            final InstallResultListener installResultListener;

            PromptCancelListener(InstallResultListener installResultListener) {
                this.installResultListener = installResultListener;
            }

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                installResultListener.reportOutdated();
            }
        }
    }
}
