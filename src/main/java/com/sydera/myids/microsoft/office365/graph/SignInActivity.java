/*
 * Signs the user in through the MSAL client library and, once a token arrives, runs one contacts
 * operation picked from the launching intent. onCreate builds the client and the
 * AuthenticationManager and reads the extras. The first onCreateView call starts authenticate. It
 * asks for a silent token for the first cached account and otherwise falls back to an interactive
 * request. Outcomes come back through this class's AuthenticationCallback methods. onSuccess
 * stores the token and marks the account signed in before callGraphContactsAPI runs, while onError
 * and onCancel end the activity. onActivityResult hands the interactive redirect back to the
 * client so that request can complete.
 */
package com.sydera.myids.microsoft.office365.graph;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.AuthenticationResult;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.Logger;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalServiceException;
import com.microsoft.identity.client.exception.MsalUiRequiredException;
import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.ui.setting.SettingExchangeActivity;

import lib.core.base.logging.Logger2;
import lib.core.base.prefs.PreferenceStore;
import lib.core.data.model.AccountSettings;
import lib.core.data.model.ContactCreator;
import lib.core.data.model.ContactUpdater;
import lib.core.data.model.GalContactSearcher;
import lib.core.data.model.PersonalContactsFetcher;
import lib.msal.auth.AuthenticationManager;
import lib.msal.auth.AuthenticationMode;

import java.util.List;
import java.util.UUID;

/**
 * Acts as its own AuthenticationCallback, and every token request made here passes this activity,
 * so every result lands in onSuccess, onError or onCancel.
 */
public class SignInActivity extends AppCompatActivity implements AuthenticationCallback{

    /**
     * Gates the automatic sign-in in onCreateView; it is never reassigned, so sign-in always
     * starts on the first view inflation.
     */
    private boolean AUTO_LOGIN = true;

    public IAccount mUser;

    /**
     * Stops authentication from starting more than once, since onCreateView runs for every view
     * created during inflation.
     */
    private boolean mAuthenticating = false;

    private static final String TAG = "SignInActivity";
    private AuthenticationManager mAuthenticationManager;

    public static final int REQUEST_EXCHANGE_LOGIN = 1111;
    /**
     * Set from the "resignin" extra; when true, connect ignores cached accounts and forces an
     * interactive sign-in, and callGraphContactsAPI fetches personal contacts.
     */
    private boolean reSignIn = false;
    /**
     * Overwritten from the "searchKey" extra and becomes null when that extra is absent, which
     * callGraphContactsAPI checks before searching.
     */
    private String searchKey = "";

    /**
     * Raw parcelable extras handed unchanged to the contact creator or updater; either may be
     * null.
     */
    Object createPayload;
    Object updatePayload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays.
        if (Logger2.isFlagSecureEnabled()) {

            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams
                            .FLAG_SECURE);
        }

        // The client is wrapped by the manager, and every later token call goes through that
        // manager.
        PublicClientApplication publicClientApplication =   new PublicClientApplication(this, "00000000-0000-0000-0000-000000000000");

        /* AuthenticationManager for handling token requests to AzureAD  */
        mAuthenticationManager    =new    AuthenticationManager(this,publicClientApplication,AuthenticationMode.DEFAULT_MODE);

        // All extras are read here, before any token callback can arrive, because
        // callGraphContactsAPI relies on them.
        reSignIn = getIntent().getBooleanExtra("resignin", false);
        searchKey = getIntent().getStringExtra("searchKey");


        createPayload = getIntent().getParcelableExtra("create_contact");
        updatePayload = getIntent().getParcelableExtra("update_contact");
        Logger2.debug(TAG, "onCreate() - reSignIn: " + reSignIn);
        Logger2.debug(TAG, "onCreate() - searchKey: " + searchKey);
        Logger2.debug(TAG, "onCreate() - createPayload: " + createPayload);
        Logger2.debug(TAG, "onCreate() - updatePayload: " + updatePayload);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {

        // If authenticate() throws, the flag below is never set, so the next view created retries
        // sign-in.
        View v = super.onCreateView(name, context, attrs);
        if (this.AUTO_LOGIN) {
            Logger2.debug(TAG, "onCreateView() - AUTO_LOGIN");
            if (!this.mAuthenticating) {
                Logger2.debug(TAG, "onCreateView() - authenticating.");
                authenticate();
                this.mAuthenticating = true;
            }
        }
        return v;
    }

    /**
     *
     * Validates the client id and connects to the service. If already signed in, we get the current
     * signed in user and get the auth token silently, otherwise we fetch the auth token interactively
     *
     */
    private void authenticate() throws IllegalArgumentException {
        Logger2.debug(TAG, "authenticate() - starting.");
        // Runs before connect, so an id string that UUID cannot parse throws
        // IllegalArgumentException out of authenticate before any token request.
        validateOrganizationArgs();

        connect();
    }

    /**
     * Connects to Graph API.
     */
    private void connect() {
        Logger2.debug(TAG, "connect() - starting.");

        // Mirrors the app's PII logging switch onto the MSAL logger before any request is made.
        if (Logger2.isPiiEnabled()) {
            Logger.getInstance().setEnablePII(true);
        } else {
            Logger.getInstance().setEnablePII(false);
        }

        try {
            List<IAccount> accountList = mAuthenticationManager.getPublicClient().getAccounts();

            Logger2.debug(TAG, "connect() - users count: " + accountList.size());
            Logger2.debug(TAG, "connect() - reSignIn: " + reSignIn);
            // Uses the first cached account unless reSignIn is set. Example: two cached accounts
            // and reSignIn false give a silent request for index 0, while an empty list or
            // reSignIn true gives an interactive request.
            if (null != accountList && accountList.size() > 0 && !reSignIn) {
                mUser = accountList.get(0);

                /* Connect user if we have a valid user. */

                Logger2.info(TAG, "connect() - callAquireTokenSilent() user: " + mUser.getUsername());

                // If this silent attempt fails with MsalUiRequiredException, onError retries with
                // an interactive acquireToken.
                mAuthenticationManager.acquireTokenSilent(mUser, true, SignInActivity.this);
            } else {
                /* Connect user if we don't have a valid user. */

                Logger2.debug(TAG, "connect() - callAquireToken()");
                mAuthenticationManager.acquireToken(SignInActivity.this);
            }
        } catch (IndexOutOfBoundsException e) {
            Logger2.error(TAG, "User at this position does not exist: " + e.toString());
        } catch (IllegalStateException e) {
            Logger2.error(TAG, "MSAL Exception Generated: " + e.toString());
        } catch (Exception e) {
            Logger2.error(TAG, "Exception Generated: " + e.toString());
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.debug(TAG, "onActivityResult() - calLAquireTokenSilent()");
        try {
            if (mAuthenticationManager != null && mAuthenticationManager.getPublicClient()!=null ) {
                // Returns the interactive sign-in redirect to the MSAL client so it can complete
                // the pending request.
                mAuthenticationManager.getPublicClient().handleInteractiveRequestRedirect(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            Logger2.error(TAG, "exception : " + e.getMessage());
        }
    }

    @Override
    public void onError(MsalException exception) {
         exception.printStackTrace();
        Logger2.debug(TAG,"onError() - exception: "+exception.getMessage());

        if (exception.getLocalizedMessage() == null) {
            Logger2.warn(TAG,"onError exception null : " + exception.toString());
        } else {
            Logger2.warn(TAG,"onError exception not null : " + exception.toString());
        }




        // A client exception is logged and the activity finishes, the same as a service error.
        if (exception instanceof MsalClientException){

            Logger2.warn(TAG,"onError MsalClientException: " + exception.toString());
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (exception instanceof MsalServiceException) {

            Logger2.debug(TAG,"onError() - MsalServiceException : "+exception.getMessage());
            setResult(RESULT_OK, new Intent());
            finish();

        } else if (exception instanceof MsalUiRequiredException) {
            // Tokens expired or no session, retry with interactive

            Logger2.debug(TAG,"onError() - MsalUiRequiredException: "+exception.getMessage());


                // Retries interactively with this activity still as the callback, so the outcome
                // comes back through these same methods.
                mAuthenticationManager.acquireToken(SignInActivity.this);



        }
    }

    @Override
    public void onSuccess(AuthenticationResult result) {
        AccountSettings accountSettings = null;
        try {

            Logger2.info(TAG,"onSuccess() - token received");

            // A null return would throw at isAuthenticated below, and the catch then finishes the
            // activity.
            accountSettings = MyIDsApplication.loadCurrentIdentity();

            // An account not yet authenticated has its Exchange setup reset and its stored
            // credentials cleared before the new token is recorded.
            if (!accountSettings.isAuthenticated()) {
                SettingExchangeActivity.resetExchangeAccount(String.valueOf(accountSettings.getAccountId()));
                accountSettings.clearCredentials();
            }
            MyIDsApplication.getConfiguration2().getSettings().setSessionValid(true);
            // The session flag and token are saved before the account fields are set, so they
            // persist even if a later step throws.
            persistAuthToken(result);

            accountSettings.setAccountName(result.getAccount().getUsername());

            accountSettings.setSignedIn(true);
            accountSettings.setCurrentAccountId(accountSettings.getAccountId());

            // Checked again after the updates; the contacts call, which finishes the activity,
            // runs only when the account reports authenticated.
            if (accountSettings.isAuthenticated()) {

                Logger2.debug(TAG,"onSuccess() - calling callGraphContactsAPI() ");
                callGraphContactsAPI();
            }

        } catch (Exception e) {
            Logger2.debug(TAG, "onSuccess() - error: "+e.getMessage());
            finish();
        } finally {
            // The settings are closed on every path, and any exception above is logged and ends the activity.
            if(accountSettings!=null) {
                accountSettings.close();
            }
        }



    }

    public void persistAuthToken(AuthenticationResult result) {
        // Stores the raw access token under PREF_AUTH_TOKEN; a failure here throws into
        // onSuccess's catch, which finishes the activity.
        PreferenceStore preferenceStore = MyIDsApplication.getConfiguration2().getSettings().getPreferenceStore();
        MyIDsApplication.getConfiguration2().getSettings();
        preferenceStore.putString("PREF_AUTH_TOKEN", result.getAccessToken());



    }

    @Override
    public void onCancel() {
        Logger2.debug(TAG, "onCancel() called");
        // Cancelling returns RESULT_OK with an empty intent, the same as the error paths.
        setResult(RESULT_OK, new Intent());
        finish();
    }
    /**
     * Calls the Graph contacts API chosen by the intent extras, then finishes.
     */
    private void callGraphContactsAPI() {

        try {
            // Only the first matching branch runs, in the order reSignIn, non-empty searchKey,
            // create payload, update payload. Example: reSignIn false, searchKey "smith" and a
            // create payload run only the directory search. Only the reSignIn branch sets a
            // result.
            if (reSignIn) {
                Logger2.debug(TAG, "callGraphContactsAPI() - calling getPersonalContacts()");
                new PersonalContactsFetcher<>().fetch();
                setResult(RESULT_OK, new Intent());
            } else if (searchKey != null && !searchKey.isEmpty()) {
                Logger2.debug(TAG, "callGraphContactsAPI() - calling GraphGALContacts() - searchKey: " + searchKey);
                new GalContactSearcher<>(searchKey).search();
            } else if (createPayload != null) {
                Logger2.debug(TAG, "callGraphContactsAPI() - calling createContacts() - payload: " + createPayload.toString());
                new ContactCreator<>().create(createPayload);
            } else if (updatePayload != null) {
                Logger2.debug(TAG, "callGraphContactsAPI() - calling updateContacts() - payload: " + updatePayload.toString());
                new ContactUpdater<>().update(updatePayload);
            }

        } catch (Exception e) {
            Logger2.error(TAG, "exception : " + e.getMessage());
        }

        // Finishes whether the call succeeded, threw, or no branch matched.
        finish();
    }

    private void validateOrganizationArgs() throws IllegalArgumentException {
        UUID.fromString("00000000-0000-0000-0000-000000000000");
    }

    private void warnBadClient() {
    }
}
