/*
 * Shows the welcome page of onboarding and starts the PIN request for signup. onCreateView saves
 * the inherited userName in the preferences, formats the inherited deviceNumber once, and wires
 * the continue layout. A tap stores the user and phone details and calls PinRequestService. The
 * PIN result arrives as a PinStatusEvent in pinStatus, which moves on for response code "0" and
 * reports anything else. Market code results are handled here too: success may activate the first
 * account and then refreshes the title and theme color.
 */
package com.sydera.myids.ui.onboarding.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.service.actions.PinRequestService;
import com.sydera.myids.util.AppUtils;
import com.sydera.myids.util.AppUtils2;
import com.sydera.myids.util.ContactLookupHelper;
import com.sydera.myids.util.PhoneNumberFormatter;
import com.sprint.multiline.R;

import sdk.core.common.logging.Logger2;
import sdk.core.client.events.MarketCodeEvaluationEvent;
import sdk.core.client.events.PinStatusEvent;
import sdk.core.client.settings.AppSettings;
import sdk.core.client.settings.AppPreferences;
import sdk.core.client.settings.AccountSettings;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * @desc This class is the welcome page of the onboarding flow
 */
public class NorrizoAgentInstalledFragment extends OnboardingFragment{

    /**
     * Log tag used by every Logger2 call in this class.
     */
    private static final String TAG11 = "MovAgentInstalledFragt";
    private LinearLayout continueSignupLayout;
    private AlertDialog dialog = null;
    private TextView errorMessageView;
    /**
     * Kept from onCreateView so refreshTitle can look views up again later, which requires it to
     * be non-null.
     */
    View rootView;
    /**
     * Configuration preferences, assigned in onCreateView and written again by the continue-signup
     * listener.
     */
    private AppPreferences userSession;
    public NorrizoAgentInstalledFragment() {
        // Clears the inherited allowBackNavigation flag at construction, before any lifecycle
        // callback.
        allowBackNavigation = false;
    }

    /**
     * Re-applies the welcome title and the theme color on the continue layout. It is called after
     * a successful market code evaluation and depends on rootView from onCreateView.
     */
    public void refreshTitle() {
        Logger2.info(TAG11,"Theme color and title got updated");
        setActionBarTitle(String.format(getResources().getString(R.string.decoupling_welcome_screen_title),getResources().getString(R.string.company_name),getResources().getString(R.string.product_name)));
        continueSignupLayout = (LinearLayout) rootView.findViewById(R.id.continue_with_signup);
        ContactLookupHelper.applyThemeColor(rootView.findViewById(R.id.continue_with_signup));
    }
    /**
     * @desc Event bus listens for the MarketCode Evaluation
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMarketCodeEval(MarketCodeEvaluationEvent response) {
        // Unlike the market code page, this handler has no allowed-name or minimum-version check.
        // An SSL handshake error shows an alert and sets the SSL flag; every other response is
        // judged by success and responseCode.
        if(response.errorMessage!=null && AppUtils2.isSslHandshakeException(response.errorMessage)){
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Logger2.info(TAG11,"We got SSL Handshake certificate exception...displaying the alert message");
                    Logger2.info(TAG11,"Previous value of SSL certification: "+MyIDsApplication.getConfiguration2().getPreferences().getSslCertificationState());
                    if(getActivity() != null)
                        AppUtils.showAlertDialog(getActivity(), getResources().getString(
                                R.string.ssl_handshake_exception));
                    // The flag is set inside the posted runnable, so it changes only when that
                    // runnable runs, after this handler has returned.
                    MyIDsApplication.getConfiguration2().getPreferences().setSslCertificationState(true);
                }
            });
        }else {
            // Success clears the SSL flag, may activate the account stored under key "1", and
            // refreshes the title instead of navigating.
            if (response.success) {
                Logger2.info(TAG11,"Previous value of SSL certification: "+MyIDsApplication.getConfiguration2().getPreferences().getSslCertificationState());
                AppPreferences sharedPrefUtil = MyIDsApplication.getConfiguration2().getPreferences();
                MyIDsApplication.getConfiguration2().getPreferences().setSslCertificationState(false);
                String appActiveMode = "success";
                /**
                 * Check for the phone number in account settings before marking the account active
                  */
                if (sharedPrefUtil.isAccountSetupEnabled()) {

                    // Activation needs account setup enabled, no active account and a non-empty
                    // account collection. A "[mobile]" placeholder phone is replaced with the
                    // device number before the validity test.
                    if( !sharedPrefUtil.isAccountActive() && MyIDsApplication.getConfiguration2().getAccounts().size() > 0){
                        AccountSettings account = (AccountSettings) MyIDsApplication.getConfiguration2().getAccounts().get("1");
                        if (TextUtils.equals(account.getPhoneNumber(), "[mobile]")) {
                            account.setPhoneNumber(MyIDsApplication.getAppSettings().getMobileNumber());
                        }
                        if (account.isValid()) {
                            sharedPrefUtil.setAccountActive(true, null);
                            sharedPrefUtil.setActiveAccountId(account.getAccountId());
                            sharedPrefUtil.save();
                            String simpleName = getClass().getSimpleName();
                            account.close();
                            // The key is the runtime class's simple name, so the "success" entry
                            // is recorded against this page.
                            MyIDsApplication.getAppSettings().getScreenResults().put(simpleName, appActiveMode);
                        }
                    }
                }
                refreshTitle();
            } else if (TextUtils.equals(response.responseCode, "25001")) {
                // Code "25001" shows the organization-not-found dialog, "24001" the other-errors
                // dialog, "-1" a toast chosen from errorMessage, and any other code the invalid
                // market code dialog.
                AppUtils.showErrorDialog(getResources().getString(R.string.marketcode_error_orgnotfound), getActivity());
            } else if (TextUtils.equals(response.responseCode, "24001")) {
                AppUtils.showErrorDialog(getResources().getString(R.string.marketcode_error_othererrors), getActivity());
            } else if (TextUtils.equals(response.responseCode, "-1")) {
                if (TextUtils.isEmpty(response.errorMessage))
                    Toast.makeText(getActivity(), R.string.network_unreachable,
                            Toast.LENGTH_LONG).show();
                else if (response.errorMessage.startsWith("Connection"))
                    Toast.makeText(getActivity(), R.string.connection_failed,
                            Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(getActivity(), R.string.exception_occurred,
                            Toast.LENGTH_LONG).show();
                return;
            } else {
                AppUtils.showErrorDialog(getResources().getString(R.string.market_code_invalid), getActivity());
            }
        }
    }


    //@desc Oninitializes the initial view components
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Enables the options menu callbacks for this fragment.
        setHasOptionsMenu(true);
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.welcome_splashscreen_layout, container, false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().A0(String.format(getResources().getString(R.string.decoupling_welcome_screen_title),getResources().getString(R.string.company_name),getResources().getString(R.string.product_name)));
        // Sets the inherited currentScreen marker to this page's name.
        currentScreen = "NorrizoAgentInstalledFragment";
        continueSignupLayout = (LinearLayout) rootView.findViewById(R.id.continue_with_signup);
        ContactLookupHelper.applyThemeColor(rootView.findViewById(R.id.continue_with_signup));
        errorMessageView = (TextView) rootView.findViewById(R.id.error_message_display);
        // Read once here. The click listener below writes to this same object.
        userSession = MyIDsApplication.getConfiguration2().getPreferences();
        // The message view starts with the thank-you text in black. The click listener writes the
        // same text back, replacing any earlier message.
        errorMessageView.setText(String.format(getResources().getString(R.string.thank_you_for_installing_norrizo_multiline),getResources().getString(R.string.company_name),getResources().getString(R.string.product_name)));
        errorMessageView.setTextColor(getContext().getColor(R.color.black));
        EventBus.getDefault().v(this);
        /*
        Auto populate the User ID and Phone Number
         */
        userSession.setUserName(userName);
        Logger2.info(TAG11,"DeviceNumber: "+deviceNumber+"UserName:  "+userName);
        // Saves the preferences right after storing the inherited userName, before any tap
        // happens.
        userSession.save();
        // The device number is formatted once, when the view is built. Every tap sends this same
        // value, so later changes to deviceNumber are not picked up.
        final String formattedNumber = PhoneNumberFormatter.format(deviceNumber);
        // Each tap marks signup as started and copies userName into app settings and into the
        // preferences as user and login name. It then stores the formatted phone number and starts
        // the PIN request with the application context. The outcome arrives in pinStatus.
        continueSignupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.info(TAG11,"Continue signup button clicked");
                AppSettings appSettings = MyIDsApplication.getAppSettings();
                appSettings.setSignupStarted(true);
                userSession.setUserName(userName);
                appSettings.setUserName(userName);
                userSession.setLoginName(userName);
                errorMessageView.setText(String.format(getResources().getString(R.string.thank_you_for_installing_norrizo_multiline),getResources().getString(R.string.company_name),getResources().getString(R.string.product_name)));
                errorMessageView.setTextColor(getContext().getColor(R.color.black));
                MyIDsApplication.getAppSettings().setPhoneNumber(formattedNumber);
                PinRequestService.startActionRequestPin(MyIDsApplication.getAppContext(),formattedNumber,null);
            }
        });
        return rootView;
    }

    /**
     * @desc Unsubscribes this fragment from the event bus
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().A(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.info(TAG11,"onResume called");
        // Restores the welcome title each time the page returns to the foreground.
        setActionBarTitle(String.format(getResources().getString(R.string.decoupling_welcome_screen_title),getResources().getString(R.string.company_name),getResources().getString(R.string.product_name)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pinStatus(PinStatusEvent response) {
        // The allowed-name test matches the market code page: it passes on an empty setting, a
        // null split result, or the lowercased application name being present.
        String[] allowedApplicationNames = AppUtils2.splitNames(MyIDsApplication.getConfiguration2().getPreferences().getAllowedApplicationNames());
        Logger2.info(TAG11,"Pin responce got");
        /*
        If the current application name is not in the allowed application names,
        throw an error to the user saying to upgrade to latest application
         */
        if(TextUtils.isEmpty(MyIDsApplication.getConfiguration2().getPreferences().getAllowedApplicationNames()) ||
                allowedApplicationNames == null
                || Arrays.asList(allowedApplicationNames).contains(AppUtils2.getApplicationName().toLowerCase())){
            // Code "0" counts as success whether or not a PIN came back. An empty pin shows the
            // OTP message and a present one the SMS-received toast. Either way the stored error
            // message is cleared before goToNextScreen.
            if (TextUtils.equals(response.responseCode, "0")) {
                if (TextUtils.isEmpty(response.pin)) {
                    Toast.makeText(getActivity(), R.string.otp_msg, Toast.LENGTH_LONG).show();
                }else {
                    Logger2.info(TAG11,"Pin sent to our device");
                    Toast.makeText(getActivity(), R.string.pin_recvd_via_sms, Toast.LENGTH_LONG).show();
                }
                MyIDsApplication.getAppSettings().setErrorMessage(null);
                goToNextScreen();
            }else {
                String bodyText;

                // Each listed code selects an error text, which is stored in app settings and
                // shown in a dialog. For example, "26010" selects getpwd_failed_sms.
                if (TextUtils.equals(response.responseCode, "26010")) {
                    bodyText = getResources().getString(R.string.getpwd_failed_sms);
                }else if (TextUtils.equals(response.responseCode, "25001")) {
                    bodyText = getResources().getString(R.string.getpwd_org_notfound);
                }else if (TextUtils.equals(response.responseCode, "23007")) {
                    bodyText = getResources().getString(R.string.getpwd_invitation_notallowed);
                }else if (TextUtils.equals(response.responseCode, "15001")) {
                    bodyText = getResources().getString(R.string.getpwd_usernot_found);
                }else if (TextUtils.equals(response.responseCode, "24001")) {
                    bodyText = getResources().getString(R.string.getpwd_error_othererrors);
                }else {
                    // Unlisted codes only toast and return, so no error message is stored and no
                    // dialog appears. For "-1" the toast is chosen from errorMessage as in the
                    // market code handler; any other code shows invalid login credentials.
                    if(response.responseCode.equals("-1")){
                        if (TextUtils.isEmpty(response.errorMessage)){
                            Logger2.info(TAG11,"Network exception");
                            Toast.makeText(getActivity(), R.string.network_unreachable,
                                    Toast.LENGTH_LONG).show();

                        } else if (response.errorMessage.startsWith("Connection"))
                            Toast.makeText(getActivity(), R.string.connection_failed,
                                    Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(getActivity(), R.string.exception_occurred,
                                    Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(getActivity(), R.string.invalid_login_credentials,
                                Toast.LENGTH_LONG).show();
                    }
                    return;
                }
                MyIDsApplication.getAppSettings().setErrorMessage(bodyText);
                AppUtils.showErrorDialog(bodyText, getActivity());

            }
        }else {
            // For a disallowed application name, a posted runnable only logs and stores the error
            // text. No dialog is shown and the PIN response is ignored.
            Handler sslhandler = new Handler(Looper.getMainLooper());
            sslhandler.post(new Runnable() {
                @Override
                public void run() {
                    Logger2.info(TAG11,"This is an older build version . need to upgrade to latest");
                    String allowedErrorText = getResources().getString(R.string.allowed_application_name_error);
                    MyIDsApplication.getAppSettings().setErrorMessage(allowedErrorText);
                }
            });
        }
    }
}
