package com.sydera.myids.ui.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.service.emm.EmmAccountManager;
import com.sydera.myids.service.emm.SessionHelper;
import com.sydera.myids.util.EmmProxy;

import shared.core.common.logging.Logger2;
import shared.core.app.events.AuthResult;
import shared.core.app.callbacks.AuthCallback;

/**
 * This is a base class which makes it easier to integrate with Good EMM Libraries.
 */
public class NorrizoGoodAppCompatActivity extends AppCompatActivity implements AuthCallback {

    /**
     * Static, so the flag is shared by every instance and subclass. Once it is true, no activity
     * starts authentication until setAuthStarted(false) is called.
     */
    private static boolean authStarted;
    // TAG
    private final String logTag = "NorrizoGoodAppCompatActivity";

    public void setAuthStarted(boolean value) {
        authStarted = value;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        Logger2.verbose(logTag, "onPostCreate()");

        // Every activity deriving from this class attaches itself and sets itself as the auth
        // callback when EMM is enabled.
        if (MyIDsApplication.getConfiguration2().getPreferences().isEmmEnabled()) {
            EmmProxy.getInstance().attachActivity(this);

            // Set the authentication listener to this instance
            EmmProxy.getInstance().setAuthCallback(this);

            // Authentication starts when auth or reauth is required, or when no EMM user is stored
            // yet. Otherwise the requirement counts as already met.
            if (MyIDsApplication.getConfiguration2().getEmmState().isAuthRequired() ||
                    MyIDsApplication.getConfiguration2().getEmmState().isReauthRequired() ||
                    !MyIDsApplication.getConfiguration2().getPreferences().hasEmmUser()) {
                try {
                    if (!authStarted) {
                        // Kick off the authentication process.
                        SessionHelper.startAuthentication(this);
                    }
                } catch (Exception ex) {
                    // The failure is only logged; the activity stays open without authentication
                    // having started.
                    Logger2.error(logTag, "onPostCreate exception" + ex.getMessage());
                }
            } else {
                logEmmAuthSuccess();
            }
        } else {
            logEmmAuthSuccess();
        }
    }

    /**
     * Called with the result of the EMM authentication.
     *
     * @param authResult The authentication result.
     */
    @Override
    public void onAuthResult(AuthResult authResult) {
        // The account is reset only for a successful result when no EMM user is stored yet. The
        // tracker is cleared after any result, including failures.
        if (authResult.success && !MyIDsApplication.getConfiguration2().getPreferences().hasEmmUser()) {
            EmmAccountManager.resetForNewUser(null, authResult.userId, authResult.authData);
        }
        MyIDsApplication.activityTracker = null;
        if (authResult.success) {
            logEmmAuthSuccess();
        }
    }

    private void logEmmAuthSuccess() {
        // This is the result we should output to logcat to show
        // the EMM requirement has been met.
        Logger2.info(logTag, "GOOD EMM AUTH SUCCESS");
    }
}
