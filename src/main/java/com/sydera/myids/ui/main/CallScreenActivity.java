/*
 * Hosts the call UI: it chooses an incoming-call or ongoing-call fragment from call details and
 * the active call registry, and swaps it into the layout's fragment slot. The launching intent is
 * kept in onCreate and handled on the first onResume, later intents come through onNewIntent, and
 * onCallDetails hands details over directly; each of these reaches placeFragment. placeFragment
 * also starts the ongoing-call service, loads the identity named in the details and may accept the
 * call. When no fragment can be shown the activity goes back to the home screen and finishes; on
 * destroy it closes the identity and may open the feedback screen.
 */
package com.sydera.myids.ui.main;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.appcompat.app.ActionBar;

import com.sydera.myids.app.CrashHandler;
import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.service.OngoingCallService;
import com.sydera.myids.service.receivers.ActiveCallRegistry;
import com.sydera.myids.service.sip.SipManager;
import com.sydera.myids.ui.main.fragments.CallManagementScreenFragment;
import com.sydera.myids.ui.main.fragments.IncomingCallNotificationFragment;
import com.sydera.myids.ui.setting.CallFeedbackActivity;
import com.sydera.myids.ui.util.IntuneHelper;
import com.sydera.myids.util.AppUtils;
import com.sydera.myids.util.AppUtils2;
import com.sydera.myids.util.DtmfTonePlayer;
import com.sydera.myids.util.ThemeUtils;
import com.sprint.multiline.R;

import shared.lib.base.ThemeColors;
import shared.lib.base.logging.Logger2;
import shared.lib.service.callbacks.AuthCallback;
import shared.lib.service.model.AccountSettings;
import shared.lib.service.model.ContactsDb;

import java.util.HashMap;

/**
 * Activity to host the call fragment based on the call state. Shows the incoming or the ongoing call screen.
 *
 */

public class CallScreenActivity extends NorrizoAppCompactActivity implements AuthCallback {

    private String LOG_TAG = "CallScreenActivity";

    /**
     * One-shot flag read and cleared in onDestroy; while true, destroying this screen opens the
     * call feedback screen.
     */
    public static boolean showFeedback;


    /**
     * The fragment now shown, or null before the first placement or when building a fragment
     * failed; placeFragment uses null to decide to leave for the home screen.
     */
    private Fragment currentFragment = null;
    /**
     * The launching intent, held until onResume handles it and then cleared, so it is processed
     * only once.
     */
    private Intent pendingIntent;
    private ActionBar actionBar;
    private String phoneNumber;
    private String contactName;
    private String photoUri;
    private long contactId;
    private long ownIdentity;
    private AccountSettings callIdentity;

    public CallScreenActivity() {
        // The layout is recorded in the constructor, before any lifecycle callback runs.
        setContentLayout(R.layout.activity_dialer);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        IntuneHelper.onAttach(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the flag is already set while the base class creates the
        // activity.
        setAuthStarted(true);
        try {
            super.onCreate(savedInstanceState);

            // Each creation replaces the process-wide default handler, and only once the
            // application reports it is initialized.
            if (MyIDsApplication.initialized) {
                Logger2.error(LOG_TAG, "onCreate() - SET_UNCAUGHT_EXCEPTION_HANDLER:");
                Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
            }

            // Starts with the user's current identity; placeFragment later replaces it with the
            // identity named in the call details.
            ownIdentity = MyIDsApplication.getCurrentIdentityId();
            callIdentity = new AccountSettings();
            callIdentity.loadById(ownIdentity);

            actionBar = getSupportActionBar();

            if (actionBar != null) {
                Drawable icon = ThemeUtils.getDrawable(this, getTheme(), R.attr.themedNavigationBarBack);
                // The themed back icon is applied only when the theme resolves one.
                if (icon != null) {
                    actionBar.l0(icon);
                }
                actionBar.Y(true);
                actionBar.T(ThemeColors.getDrawable(ThemeColors.ThemeColorKey.ACTION_BAR));
                actionBar.C0();
            }

            // Not handled here but in onResume, once the activity is running.
            pendingIntent = getIntent();
        } catch (Exception e) {
            Logger2.error(LOG_TAG, "onCreate() - exception: " + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        try {
            Logger2.debug(LOG_TAG, "onDestroy() Called");
            super.onDestroy();

            if (callIdentity != null) {
                callIdentity.close();
            }
            String endpointAddress = MyIDsApplication.getConfiguration2().getSettings().getEndpointAddress();
            if (!TextUtils.isEmpty(endpointAddress) && AppUtils2.isValidAddress(endpointAddress)) {
                AppUtils.onCallScreenDestroyed();
            }
            // The flag is cleared before the activity starts, so one request opens the feedback
            // screen once.
            if (showFeedback) {
                showFeedback = false;
                Intent feedbackIntent = new Intent(this, CallFeedbackActivity.class);
                // Started in a new task because this activity is being torn down.
                feedbackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(feedbackIntent);
            }
        } catch (Exception e) {
            Logger2.debug(LOG_TAG, "onDestroy() - Exceptions: " + e.getMessage());
        }
    }

    /**
     * Check for ringing state before stopping ringing tone.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed only to silence a playing tone; otherwise they reach the
        // default handling, such as changing the volume.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (DtmfTonePlayer.getInstance().isPlaying()) {
                // If the ring tone is playing, stop it.
                Logger2.info(LOG_TAG, "onKeyDown() -Call is ringing:: and ring tone is playing");
                DtmfTonePlayer.getInstance().stop();
                return true;
            } else {
                Logger2.info(LOG_TAG, "onKeyDown() - Call is not ringing, dont do any action");
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent without extras is ignored and leaves the current fragment in place.
        if (intent.getExtras() != null) {
            handleIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingIntent != null) {
            handleIntent(pendingIntent);
        }
    }


    private void handleIntent(Intent intent) {
        if (intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                // The call type comes from the active call registry, not from the intent; with no
                // active call it is null and placeFragment only checks whether a fragment is
                // already shown.
                placeFragment(bundle, getCallType2());
            }
        }
        // Cleared even when there were no extras, so a later onResume does not handle the same
        // intent again.
        pendingIntent = null;
    }

    @Override
    public void onCallDetails(final Bundle callDetailBundle, CallType currentCallType) {
        placeFragment(callDetailBundle, currentCallType);
    }

    @Override
    public void onCallAccepted(boolean isVideoCall) {
    }

    private void placeFragment(Bundle callDetailBundle, CallType currentCallType) {
        try {

            // Only place a fragment when call details and a call type are given.
            if (callDetailBundle != null && currentCallType != null) {

                // The service receives the full call details; from API 26 on it has to be started
                // as a foreground service.
                Intent intent = new Intent(this, OngoingCallService.class);
                intent.putExtras(callDetailBundle);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }

                // Missing keys fall back to identity 0 and contact ID -1.
                long identityId = callDetailBundle.getLong("Identity", 0);
                callIdentity = new AccountSettings();
                callIdentity.loadById(identityId);
                phoneNumber = callDetailBundle.getString("PhoneNumber");
                contactName = callDetailBundle.getString("ContactName");
                photoUri = callDetailBundle.getString("PhotoURI");
                contactId = callDetailBundle.getLong("ContactID", -1);

                boolean isAcceptCall = callDetailBundle.getBoolean("accept_call");
                // A call is accepted only when asked to and a number is present; accepting also
                // makes an incoming call show the ongoing screen below.
                if (isAcceptCall && !TextUtils.isEmpty(phoneNumber)) {
                    SipManager.acceptCall(phoneNumber);
                }

                // Once the ongoing screen is shown it is kept, while the service start, field
                // updates and acceptance above still run.
                if (currentFragment != null && currentFragment instanceof CallManagementScreenFragment) {
                    return;
                }

                // Example: INCOMING with accept_call false shows the incoming screen; INCOMING
                // with accept_call true, or ONGOING, shows the ongoing screen.
                currentFragment = (currentCallType == CallType.INCOMING && !isAcceptCall) ? getIncomingFragment2() : getOngoingFragment2();
            }

            // Nothing to show: go back to the home screen
            if (currentFragment == null) {
                // Reached when no fragment was ever placed, or when building the chosen fragment
                // failed and returned null.
                Intent homeIntent = new Intent(this, HomeActivity.class);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(homeIntent);
                // The check keeps finish from being called again when the activity is already
                // finishing.
                if (!isFinishing()) {
                    finish();
                }
            }
        } catch (Exception e) {
            Logger2.error(LOG_TAG, "placeFragmentWithData() - exception: " + e.getMessage());
        }

    }

    private CallType getCallType2() {
        try {
            HashMap<String, ContactsDb> activeCalls = ActiveCallRegistry.getActiveCalls();
            if (activeCalls != null && !activeCalls.isEmpty()) {
                // Only the first key in HashMap iteration order is examined, so with several
                // active calls the chosen record is not fixed.
                ContactsDb callRecord = activeCalls.get(activeCalls.keySet().iterator().next());

                if ((callRecord != null) && callRecord.isIncoming()) {
                    // An incoming call with no start time, or with the tone still playing, still
                    // counts as ringing.
                    if ((callRecord.getStartTime() == 0) || DtmfTonePlayer.getInstance().isPlaying()) {
                        return CallType.INCOMING;
                    } else if (ActiveCallRegistry.getActiveCallCount() > 0) {
                        return CallType.ONGOING;
                    }
                } else if ((callRecord != null) && !callRecord.isIncoming()) {
                    return CallType.ONGOING;
                }
            }
        } catch (Exception e) {
            Logger2.error(LOG_TAG, "getCallType() - exception: " + e.getMessage());
        }
        // Null means no active call, a null record, or an exception; placeFragment then shows
        // nothing new.
        return null;
    }

    /**
     * Perform transaction to show incoming Fragment.
     *
     * @return IncomingCallNotificationFragment for the incoming call.
     */
    private Fragment getIncomingFragment2() {
        // Stays null if building or placing the fragment throws, which makes placeFragment go
        // home.
        Fragment fragment = null;
        try {
            fragment = IncomingCallNotificationFragment.newInstance(callIdentity.getId(), contactName, photoUri,
                    phoneNumber, contactId);

            replaceFragment2(fragment);
        } catch (Exception e) {
            Logger2.error(LOG_TAG, "getIncomingFragment() - exception: " + e.getMessage());
        }

        return fragment;
    }

    /**
     * Perform transaction to show Active Call Fragment.
     *
     * @return CallManagementScreenFragment with "Active" state.
     */
    private Fragment getOngoingFragment2() {
        Fragment fragment = null;
        try {
            // Unlike the incoming screen, which gets only the identity ID, this fragment gets the
            // whole identity object.
            fragment = CallManagementScreenFragment.newInstance(callIdentity,
                    contactName, photoUri, phoneNumber, contactId);

            replaceFragment2(fragment);
        } catch (Exception e) {
            Logger2.error(LOG_TAG, "getOngoingFragment() - exception: " + e.getMessage());
        }

        return fragment;
    }

    private void replaceFragment2(Fragment fragment) {
        if (fragment != null) {
            try {
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // The simple class name serves as both the fragment tag and the screen name saved
                // below.
                String tag = fragment.getClass().getSimpleName();
                fragmentTransaction.replace(R.id.fragment_place, fragment, tag);
                // The commit runs asynchronously and is allowed after the state is saved. Any
                // other exception is caught below and only logged.
                fragmentTransaction.commitAllowingStateLoss();
                MyIDsApplication.getAppSettings().setCurrentScreen(tag);
            } catch (Exception e) {
                Logger2.error(LOG_TAG, "replaceFragment() - exception: " + e.getMessage());
            }
        }
    }
}
