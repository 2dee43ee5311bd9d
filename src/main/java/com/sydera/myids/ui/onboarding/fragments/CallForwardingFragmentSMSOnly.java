/*
 * Collects the call-forwarding number during onboarding for SMS-only clients. The field is
 * prefilled from the saved preference or with "+" and a country code, and onResume replaces that
 * with any text kept by onPause. When pendingFlag is set and the network is up, the current value
 * is fetched and written into the field by gotCallForwardSetting. The Next menu item runs
 * validateAndSave, whose checks must all pass before finishSaving stores the number and either
 * completes registration with a welcome dialog or advances directly. EventBus registration follows
 * the view's lifetime and is guarded by isRegistered.
 */
package com.sydera.myids.ui.onboarding.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.service.requests.CallSettingsSync;
import com.sydera.myids.service.requests.CallForwardingNumberFetcher;
import com.sydera.myids.service.receivers.ConnectivityReceiver;
import com.sydera.myids.ui.util.NorrizoGenricEditText;
import com.sydera.myids.util.AppUtils2;
import com.sydera.myids.util.PhoneNumberFormatter;
import com.sydera.myids.util.CountryCodeLoader;
import com.sydera.myids.util.PhoneUtils;
import com.sydera.myids.util.ThemeUtils;
import com.sydera.myids_vvm.sms.NetworkUtil;
import com.sprint.multiline.R;

import core.sdk.common.log.Logger;
import core.sdk.phone.CountryCodeHelper;
import core.sdk.client.events.SetCallForwardEvent;
import core.sdk.client.events.GetCallForwardEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CallForwardingFragmentSMSOnly extends OnboardingFragment {

    private static final String TAG = "CallForwardingFragmentSMSOnly";
    public LinearLayout cfContainer;
    View rootView;
    NorrizoGenricEditText numberInput;
    /**
     * Read from preferences in onCreateView; onResume checks it so a saved number is not
     * overwritten by the country-code prefix.
     */
    public String savedCfNumber;
    /**
     * Country calling code as text; "0" means none was found, and the field is then left without a
     * prefix.
     */
    String countryCode;
    /**
     * Kept so showWelcomeDialog can refuse to open a second dialog while one is still showing.
     */
    AlertDialog welcomeDialog = null;
    /**
     * Text restored in onResume from the pending value written by onPause.
     */
    public String currentCfNumber;

    /**
     * Checks run in order and the first failure shows a toast and stops: empty input, invalid
     * number after cleaning, equal to the device number, equal to the identity number, then bad
     * length or unsupported number.
     */
    private void validateAndSave() {
        String number = numberInput.getText().toString();
        if (TextUtils.isEmpty(number)) {
            Logger.info(TAG, "CInput Number is"
                    + " empty");
            Toast
                    .makeText(getActivity(),
                            R.string.cannot_save_empty_cfnumber,
                            Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The later checks use this cleaned form, and it is also what finishSaving stores.
            String number1 = PhoneUtils.cleanNumber(number);
            if (!PhoneUtils.isValidNumber(number1)) {
                Logger.info(TAG, "CInput Number is"
                        + " invalid");
                Toast.makeText(getActivity(),
                        R.string.extension_invalid_phone_number,
                        Toast.LENGTH_SHORT).show();
                return;
            } else {
                // Every "+" is removed before comparing, so an input of "+4412345" matches a
                // stored device number "4412345" and is rejected.
                if (number1.replace("+", "").equals(
                        MyIDsApplication.getAppSettings().getDeviceNumber())) {
                    Logger.info(TAG, "CInput Number and Device number both are"
                            + " same");
                    Toast.makeText(getActivity(),
                            R.string.callforwading_same_device_number,
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // Compared against the identity number held in CallSettingsSync, the same value
                // onCreateView passes when fetching the current forwarding number.
                String identityNumber = CallSettingsSync.IDENTITY_NUMBER;
                if (number1.replace("+", "").equals(identityNumber)) {
                    Logger.info(TAG,
                            "CInput Number and Identity number are same");
                    Toast.makeText(
                            getActivity(),
                            String.format(
                                    getResources()
                                            .getString(
                                                    R.string.callforwading_same_Multiline_number),
                                    getResources()
                                            .getString(R.string.app_name)),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // Both checks must pass; failing either gives the same invalid-number toast as the
                // earlier validity check.
                if (AppUtils2.hasValidLength(number1)
                        && AppUtils2.isSupportedNumber(number1)) {
                    finishSaving(number1);
                } else {
                    Toast.makeText(getActivity(),
                            R.string.extension_invalid_phone_number,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
    }

    /**
     * The number is written to preferences first; what happens next depends on pendingFlag.
     */
    private void finishSaving(String number) {
        MyIDsApplication.getConfiguration().getPreferences()
                .setCallForwardingNumber(number);
        String fragmentName = getClass().getSimpleName();

        // With the flag set this step completes onboarding: registration and the fragment's
        // "success" status are recorded, the flag and onboarding-pending state are cleared, and
        // preferences are saved before the dialog appears, so the stored state does not wait on
        // the user tapping OK.
        if (pendingFlag) {
            MyIDsApplication.getConfiguration().getPreferences()
                    .setRegistered(true, null);
            pendingFlag = false;
            MyIDsApplication.getAppSettings().getFragmentStatus()
                    .put(fragmentName, "success");
            MyIDsApplication.getAppSettings().setOnboardingPending(false);
            final String foundId = MyIDsApplication
                    .getConfiguration().getPreferences().getPrimaryIdentity();
            // The found_id string is formatted with the primary identity read from preferences.
            String msg = String.format(getResources().getString(
                    R.string.found_id), foundId);
            MyIDsApplication.getConfiguration().getPreferences()
                    .save();
            showWelcomeDialog(msg, getActivity());
        } else {
            MyIDsApplication.getConfiguration().getPreferences()
                    .save();
            goToNextScreen();
        }
    }

    /**
     * The dialog cannot be cancelled, so its OK button, which calls goToNextScreen, is the only
     * way onward.
     */
    public void showWelcomeDialog(String message, Context mContext) {
        // Returns early while a welcome dialog is visible, so repeated calls do not stack dialogs.
        if (welcomeDialog != null && welcomeDialog.isShowing()) {
            Logger.info(TAG, "Welcome alert is already showing..!!");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToNextScreen();
                    }
                });
        welcomeDialog = builder.create();
        welcomeDialog.show();
    }

    /**
     * Handles a GetCallForwardEvent on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotCallForwardSetting(GetCallForwardEvent event) {
        // Success needs a status equal to "Success" ignoring case and no error flag; a non-empty
        // number then replaces the field text in display format with the cursor at the end. A
        // failure toast appears only when an error is flagged and the request is completed; other
        // combinations are ignored.
        if (event != null) {
            if (event.status != null
                    && event.status.compareToIgnoreCase("Success") == 0 && !event.hasError) {
                Logger.info(TAG,
                        "Get CF number responce is success");
                if (event.cfNumber != null && !event.cfNumber.isEmpty()) {
                    String formattedNumber = PhoneNumberFormatter
                            .formatForDisplay(event.cfNumber);
                    numberInput.setText(formattedNumber);
                    numberInput.setSelection(numberInput.getText()
                            .length());
                }
            } else if (event.hasError && event.completed) {
                Logger.info(TAG,
                        "Get CF number responce is failed");
                Toast.makeText(getActivity(),
                        R.string.setting_call_forward_failed,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * These menu callbacks run because onCreateView calls setHasOptionsMenu(true).
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.security_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        enabled = true;
        rootView = inflater.inflate(
                R.layout.identity_call_forwarding_smsonly_client, container,
                false);
        this.setActionBarTitle(getResources().getString(
                R.string.call_forwarding_for_smsonly_title));
        this.cfContainer = (LinearLayout) rootView
                .findViewById(R.id.cf_for_onboarding);
        numberInput = (NorrizoGenricEditText) rootView
                .findViewById(R.id.call_forwarding_number_smsonly);
        cfContainer.setVisibility(View.VISIBLE);
        currentScreen = TAG;
        Logger.info(
                TAG,
                "Current Fragment Name:  "
                        + MyIDsApplication.getAppSettings()
                                .getCurrentFragmentName());

        // The guard avoids the exception EventBus throws when an already registered subscriber
        // registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // If reading the device number throws, the error is logged and the empty default is kept,
        // so the country lookup still runs with an empty number.
        String defaultNumber = "";
        try {
            defaultNumber = PhoneNumberFormatter
                    .getDevicePhoneNumber(getActivity().getApplicationContext());
        } catch (Exception ex) {
            Logger.error(TAG, ex.getMessage());
        }

        defaultNumber = PhoneUtils
                .cleanNumber(defaultNumber);

        // The region code of the cleaned device number is looked up in the loaded country-code
        // table and turned into text; a lookup result of 1, for example, becomes "1" and the field
        // later shows "+1".
        this.countryCode = String.valueOf(CountryCodeLoader.findCountryCode(
                CountryCodeLoader.loadCountryCodes(getActivity().getApplicationContext()),
                CountryCodeHelper.getRegionCode(this.getActivity(), defaultNumber)));
        Logger.info(
                TAG,
                "locale: "
                        + getActivity().getApplicationContext()
                                .getResources()
                                .getConfiguration()
                                .locale.getCountry());
        Logger.info(TAG,
                "Country code: " + this.countryCode);

        // A saved number takes priority over the country-code prefix and is shown in display
        // format with the cursor at the end.
        savedCfNumber = MyIDsApplication.getConfiguration().getPreferences()
                .getCallForwardingNumber();
        if (savedCfNumber != null && !savedCfNumber.isEmpty()) {
            numberInput.setText(PhoneNumberFormatter
                    .formatForDisplay(savedCfNumber));
            numberInput.setSelection(numberInput.getText().length());
        } else {
            Logger
                    .info(TAG,
                            "This is new user on boarding , there is no Cf number");
            if (this.countryCode.equals("0")) {
                // no country code found, leave the field empty
            } else {
                numberInput.setText("+" + this.countryCode);
                numberInput.setSelection(numberInput.getText().length());
            }
        }

        // The lookup runs only with a network and pendingFlag set; its result arrives through
        // gotCallForwardSetting and can overwrite the prefilled text.
        if (NetworkUtil.isNetworkAvailable()) {
            String numberOfDevice = MyIDsApplication.getAppSettings()
                    .getDeviceNumber();
            if (pendingFlag) {
                CallForwardingNumberFetcher
                        .fetch(getActivity(),
                                numberOfDevice,
                                CallSettingsSync.IDENTITY_CODE,
                                CallSettingsSync.IDENTITY_NUMBER);
            } else {
                Logger
                        .info(TAG,
                                "This is new user don't call GetSLSCallForwardingNumber adk");
            }
        } else {
            Toast.makeText(getActivity(), R.string.network_unreachable,
                    Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded to match the guarded registration in onCreateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int itemId = item.getItemId();
        // Offline, any menu item only shows a toast; online, only security_next acts. True is
        // returned for every item, so each selection is consumed here.
        boolean isOnline = ConnectivityReceiver
                .isOnline(getActivity());
        if (!isOnline) {
            Toast.makeText(getActivity(), R.string.network_offline,
                    Toast.LENGTH_SHORT).show();
        } else if (itemId == R.id.security_next) {
            this.validateAndSave();
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info(TAG, "onPause() called");
        // Stores the raw field text as the pending number, which onResume reads back.
        String _customerNumberValue = this.numberInput.getText().toString();
        MyIDsApplication.getAppSettings().setPendingCfNumber(_customerNumberValue);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem nextItem = menu.findItem(R.id.security_next);
        // Colours the whole Next title black on a light theme and white otherwise, replacing the
        // plain title with a spanned one.
        SpannableString spanString = new SpannableString(nextItem.getTitle());
        ForegroundColorSpan positionForegroundColor;
        if (ThemeUtils.isLightTheme()) {
            positionForegroundColor = new ForegroundColorSpan(Color.BLACK);
        } else {
            positionForegroundColor = new ForegroundColorSpan(Color.WHITE);
        }
        spanString.setSpan(positionForegroundColor, 0, spanString.length(), 0);
        nextItem.setTitle(spanString);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(TAG, "onResume() called");
        // onResume also runs right after the first onCreateView, so a non-empty pending number
        // replaces whatever was prefilled, and it is shown as stored, without display formatting.
        currentCfNumber = MyIDsApplication.getAppSettings()
                .getPendingCfNumber();
        if (currentCfNumber != null && !currentCfNumber.isEmpty()) {
            numberInput.setText(currentCfNumber);
            numberInput.setSelection(numberInput.getText().length());
        } else {
            Logger
                    .info(TAG,
                            "This is new user on boarding , there is no Cf number");
            // With no pending text and either a saved number or no country code, the field keeps
            // its current content.
            if (this.countryCode.equals("0")
                    || (savedCfNumber != null && !savedCfNumber.isEmpty())) {
                // no country code found or a saved number is shown, leave the field as it is
                return;
            } else {
                // Reached only when there is no pending or saved number and a country code was
                // found, so the field shows just "+" and the code.
                numberInput.setText("+" + this.countryCode);
                numberInput.setSelection(numberInput.getText().length());
            }
        }
    }

    /**
     * Handles a SetCallForwardEvent on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCallForwardingSettings(SetCallForwardEvent event) {
        // Success needs a status equal to "Success" ignoring case and no error; a success not yet
        // completed is ignored, and only a completed one hides the keyboard and shows the success
        // toast. A failure toast appears only for a completed request with an error.
        if (event != null) {
            if (event.status != null
                    && event.status.compareToIgnoreCase("Success") == 0 && !event.hasError) {
                if (!event.completed) {
                    return;
                }
                Logger
                        .info(TAG,
                                "Set CF number responce is success");
                // The keyboard is hidden only when some view has focus, because the window token
                // comes from that focused view.
                if (getActivity().getCurrentFocus() != null) {
                    // hide the keyboard
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity()
                            .getCurrentFocus().getWindowToken(), 0);
                }
                getClass().getSimpleName();
                Toast.makeText(getActivity(),
                        R.string.setting_call_forward_success,
                        Toast.LENGTH_SHORT).show();
            } else if (event.hasError && event.completed) {
                Logger.info(TAG,
                        "Set CF number responce is failed");
                Toast.makeText(getActivity(),
                        R.string.setting_call_forward_failed,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

}
