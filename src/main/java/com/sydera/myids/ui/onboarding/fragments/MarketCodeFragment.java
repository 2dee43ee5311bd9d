/*
 * Handles the market code step of onboarding. The user types a code, the Next menu item sends it
 * to MarketCodeService, and the result returns as a MarketCodeEvaluationEvent on the default
 * EventBus. onCreateView wires the text watcher and the "no market code" link, and
 * onCreateOptionsMenu captures the Next item that the watcher enables or disables.
 * handleMarketCodeEval checks the allowed application names, the minimum client version and SSL
 * handshake failures before it acts on the response. On success it may activate the first
 * configured account and then hands control to OnboardingActivity. The typed code is saved to both
 * settings stores in onPause and restored from app settings in onResume.
 */
package com.sydera.myids.ui.onboarding.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.service.actions.MarketCodeService;
import com.sydera.myids.service.actions.ThemeService;
import com.sydera.myids.service.receivers.ConnectivityReceiver;
import com.sydera.myids.ui.onboarding.OnboardingActivity;
import com.sydera.myids.ui.util.NorrizoGenricEditText;
import com.sydera.myids.util.AppUtils;
import com.sydera.myids.util.AppUtils2;
import com.sprint.multiline.R;

import sdk.core.common.logging.Logger2;
import sdk.core.client.events.MarketCodeEvaluationEvent;
import sdk.core.client.settings.AppPreferences;
import sdk.core.client.settings.AccountSettings;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * @desc This class is the market code page of the onboarding flow
 */
public class MarketCodeFragment extends OnboardingFragment {

    /**
     * Log tag used by every Logger2 call in this class.
     */
    private static final String TAG10 = "MarketCodeFragment";
    /**
     * Holds the options menu
     */
    private Menu menu;
    /**
     * Next action from the options menu. It stays null until onCreateOptionsMenu runs, which is
     * why the text watcher and the success path test it before use.
     */
    private MenuItem nextMenuItem;
    /**
     * Code entry field. Its trimmed text is what gets evaluated, saved in onPause and restored in
     * onResume.
     */
    private NorrizoGenricEditText marketCodeInput;
    private TextView noMarketCodeView;
    private TextInputEditText codeEditText;

    private AlertDialog dialog = null;

    public MarketCodeFragment() {
        // Clears the inherited allowBackNavigation flag at construction, so it holds before any
        // lifecycle callback runs.
        allowBackNavigation = false;
    }

    /**
     * @desc Unsubscribes this fragment from the event bus
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().A(this);
    }

    /**
     * @desc This method will Initialize the Menu View
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;
        inflater.inflate(R.menu.menu_mktcd, this.menu);
        // Caches the Next item so the text watcher, the no-code link and the success handler can
        // reach it later.
        nextMenuItem = this.menu.findItem(R.id.menu_next);
    }

    /**
     * @desc Oninitializes the initial view components
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked, so nextMenuItem would never be set.
        setHasOptionsMenu(true);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_market_code, container, false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().A0(String.format(getString(R.string.market_code_title_bar),getString(R.string.app_name)));
        // Sets the inherited currentScreen marker to this page's name.
        currentScreen = "MarketCodeFragment";
        marketCodeInput = (NorrizoGenricEditText) view.findViewById(R.id.market_code);
        noMarketCodeView = (TextView) view.findViewById(R.id.no_market_code);
        // Every edit passes through textWatcher, which toggles the Next item.
        marketCodeInput.addTextChangedListener(textWatcher);
        noMarketCodeView.setOnClickListener(noMarketCodeClickListener);
        EventBus.getDefault().v(this);
        return view;
    }

    /**
     * Lets the user continue without a code. It flags noMarketCode in app settings, then calls the
     * parent's onOptionsItemSelected directly. That bypasses this class's override, so the
     * connectivity check, the empty-code toast and the call to MarketCodeService are all skipped.
     */
    public View.OnClickListener noMarketCodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MyIDsApplication.getAppSettings().setNoMarketCode(true);
            MarketCodeFragment.super.onOptionsItemSelected(nextMenuItem);
        }
    };
    /**
     * @desc Event bus listens for the MarketCode Evaluation
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMarketCodeEval(MarketCodeEvaluationEvent response) {
        // Delivered on the main thread for each evaluation result. The checks run in a fixed order
        // and the first one that fails ends the method: application name not allowed, then client
        // version below the configured minimum, then an SSL handshake error in the response. Only
        // after those does the response decide the outcome.
        String[] allowedApplicationNames;
        Handler handler;
        // The current application passes when the raw setting is empty, when splitNames yields
        // null, or when its lowercased name is among the entries. An empty setting therefore
        // allows any application.
        allowedApplicationNames = AppUtils2.splitNames(MyIDsApplication.getConfiguration2().getPreferences().getAllowedApplicationNames());
        String minimumVerCode = MyIDsApplication.getConfiguration2().getPreferences().getMinimumClientVersion();
        /*
        If the current application name is not in the allowed application names,
        throw an error to the user saying to upgrade to latest application
         */
        if (TextUtils.isEmpty(MyIDsApplication.getConfiguration2().getPreferences().getAllowedApplicationNames()) ||
                allowedApplicationNames == null
                || Arrays.asList(allowedApplicationNames).contains(AppUtils2.getApplicationName().toLowerCase())) {

            // An empty minimum version skips this check. Otherwise the error text is stored in app
            // settings and shown as an alert, and the method returns before the response is
            // examined.
            if (!(TextUtils.isEmpty(minimumVerCode)) && !AppUtils2.isClientVersionSupported(minimumVerCode)) {
                // Posting to the main looper runs the dialog after this handler returns. By then
                // the fragment may be detached, hence the getActivity null check inside.
                handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.info(TAG10, "This is an older build version . need to upgrade to latest");
                        String allowedErrorText = getResources().getString(R.string.minimum_client_version_error);
                        MyIDsApplication.getAppSettings().setErrorMessage(allowedErrorText);
                        if (getActivity() != null)
                            AppUtils.showAlertDialog(getActivity(), getResources().getString(
                                    R.string.minimum_client_version_error));
                    }
                });
                return;
            }

            // A handshake failure sets the SSL certification state to true and shows an alert. A
            // later successful evaluation resets it to false.
            if (response.errorMessage != null && AppUtils2.isSslHandshakeException(response.errorMessage)) {
                handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.info(TAG10, "We got SSL Handshake certificate exception...displaying the alert message");
                        Logger2.info(TAG10, "Previous value of SSL certification: " + MyIDsApplication.getConfiguration2().getPreferences().getSslCertificationState());
                        MyIDsApplication.getConfiguration2().getPreferences().setSslCertificationState(true);
                        if (getActivity() != null)
                            AppUtils.showAlertDialog(getActivity(), getResources().getString(
                                    R.string.ssl_handshake_exception));
                    }
                });
                return;
            }

            if (response.success) {
                Logger2.info(TAG10, "Previous value of SSL certification: " + MyIDsApplication.getConfiguration2().getPreferences().getSslCertificationState());
                AppPreferences sharedPrefUtil = MyIDsApplication.getConfiguration2().getPreferences();
                MyIDsApplication.getConfiguration2().getPreferences().setSslCertificationState(false);
                String appActiveMode = "success";
                // Check for the phone number in account settings before marking the account active

                if (sharedPrefUtil.isAccountSetupEnabled()) {

                    // Activation is tried only when account setup is enabled, no account is active
                    // yet and at least one account is configured. The account is fetched under key
                    // "1".
                    if( !sharedPrefUtil.isAccountActive() && MyIDsApplication.getConfiguration2().getAccounts().size() > 0){
                        AccountSettings account = (AccountSettings) MyIDsApplication.getConfiguration2().getAccounts().get("1");
                        // Replace the placeholder number with the device's mobile number
                        if (TextUtils.equals(account.getPhoneNumber(), "[mobile]")) {
                            // The "[mobile]" placeholder is swapped for the device's mobile number
                            // before isValid runs, so a template account can pass validation.
                            account.setPhoneNumber(MyIDsApplication.getAppSettings().getMobileNumber());
                        }
                        // An invalid account is left inactive and no screen result is recorded,
                        // but the navigation below still happens.
                        if (account.isValid()) {
                            sharedPrefUtil.setAccountActive(true, null);
                            sharedPrefUtil.setActiveAccountId(account.getAccountId());
                            sharedPrefUtil.save();
                            String simpleName = getClass().getSimpleName();
                            account.close();
                            // Records "success" under this fragment's class name in the app
                            // settings' screen results map.
                            MyIDsApplication.getAppSettings().getScreenResults().put(simpleName, appActiveMode);
                        }
                    }
                }

                // If the menu has not been created yet, only onMarketCodeValidated and the theme
                // action run.
                if (nextMenuItem != null) {
                    super.onOptionsItemSelected(nextMenuItem);
                }
                ((OnboardingActivity) getActivity()).onMarketCodeValidated();
                // The theme action receives the string form of the activity's current Theme
                // object.
                ThemeService.startActionApplyTheme(getActivity(),getActivity().getTheme().toString());
            } else if (TextUtils.equals(response.responseCode, "25001")) {
                // Known failure codes map to dialogs: "25001" shows the organization-not-found
                // text, "24001" the other-errors text, and any unlisted code other than "-1" shows
                // the invalid market code text.
                AppUtils.showErrorDialog(getResources().getString(R.string.marketcode_error_orgnotfound), getActivity());
            } else if (TextUtils.equals(response.responseCode, "24001")) {
                AppUtils.showErrorDialog(getResources().getString(R.string.marketcode_error_othererrors), getActivity());
            } else if (TextUtils.equals(response.responseCode, "-1")) {
                // For code "-1" the toast is chosen from errorMessage. An empty message gives
                // network unreachable, text starting with "Connection" gives connection failed,
                // and anything else gives the generic exception text.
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
        } else {
            // When the application name is not allowed, the error text is stored and shown as an
            // alert, and the evaluation response itself is ignored.
            handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Logger2.info(TAG10, "This is an older build version . need to upgrade to latest");
                    String allowedErrorText = getResources().getString(R.string.allowed_application_name_error);
                    MyIDsApplication.getAppSettings().setErrorMessage(allowedErrorText);
                    if (getActivity() != null)
                        AppUtils.showAlertDialog(getActivity(), getResources().getString(
                                R.string.allowed_application_name_error));
                }
            });
        }
    }

    /**
     * @desc This method will listens for the
     * Option tap on the MenuItem
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Connectivity is checked before the item id, so while offline any item only shows the
        // offline toast. Every path returns false.
        int id = item.getItemId();
        // menu item click actions
        if (!ConnectivityReceiver.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), R.string.network_offline, Toast.LENGTH_SHORT).show();
        } else if (id == R.id.menu_next) {
            // Input is trimmed, so whitespace-only text counts as empty and prompts for a code
            // instead of being sent. For example, "  AB12 " is sent as "AB12".
            String code = marketCodeInput.getText().toString().trim();
            if (!TextUtils.isEmpty(code)) {
                // The progress dialog appears only when the preference enables it. The result
                // comes back asynchronously through handleMarketCodeEval.
                if (MyIDsApplication.getConfiguration2().getPreferences().isShowProgressEnabled())
                    AppUtils.showProgressDialog(getString(R.string.processing_please_wait).toString());
                code = code.trim();
                Logger2.debug(TAG10, "calling startActionEvaluateMarketCode(" + code + ")");
                MarketCodeService.startActionEvaluateMarketCode(code);
            } else {
                Toast.makeText(getActivity(), R.string.enter_access_code, Toast.LENGTH_SHORT).show();
            }
            return false;
        }


        return false;
    }

    /**
     * @desc This method will save the current Marketcode to the
     * Application preference setting
     */
    @Override
    public void onPause() {
        super.onPause();
        // The trimmed code goes to both app settings and the configuration preferences. onResume
        // reads back only the app settings copy.
        String marketCode = marketCodeInput.getText().toString().trim();
        MyIDsApplication.getAppSettings().setMarketCode(marketCode);
        MyIDsApplication.getConfiguration2().getPreferences().setMarketCode(marketCode);
    }

    /**
     * @desc This method will restore the saved Marketcode
     * and place the cursor at its end
     */
    @Override
    public void onResume() {
        super.onResume();
        String marketCode = "";
        // A null stored code becomes an empty string, so the field is always set and the cursor
        // goes to position 0.
        if (MyIDsApplication.getAppSettings().getMarketCode() != null) {
            marketCode = MyIDsApplication.getAppSettings().getMarketCode().trim();
        }
        // setText fires textWatcher, so restoring a code also updates the Next item. When the menu
        // already exists, it also clears the noMarketCode flag.
        marketCodeInput.setText(marketCode);
        if (TextUtils.isEmpty(marketCode)) {
            marketCodeInput.setSelection(0);
        } else {
            // Places the cursor after the last character, for example at position 4 for "AB12".
            marketCodeInput.setSelection(marketCode.length());
        }
    }
    /**
     * Next is enabled only when the text holds at least one non-digit character. "1234" and the
     * empty string disable it, while "AB12" enables it. Any change made while the menu exists also
     * resets noMarketCode to false.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before,
                                  int count) {
            if (nextMenuItem != null) {
                MyIDsApplication.getAppSettings().setNoMarketCode(false);
                if (!TextUtils.isDigitsOnly(charSequence)) {
                    nextMenuItem.setEnabled(true);
                } else {
                    nextMenuItem.setEnabled(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

}
