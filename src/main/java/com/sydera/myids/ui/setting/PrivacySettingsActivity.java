/*
 * Shows a GDPR switch whose checked state comes from the stored suspended state, and a disclaimer
 * in which the terms-and-conditions phrase opens AbtUsTermsAndConditionActivity. The switch is
 * held in a static field so that the static setGdprSwitchChecked can turn it on from outside the
 * instance. onDestroy clears that field only when it still points at this instance's switch. With
 * network, turning the switch off opens a dialog through AppUtils.showDialog; without network, it
 * is turned back on and a toast is shown.
 */
package com.sydera.myids.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.ui.main.AbtUsTermsAndConditionActivity;
import com.sydera.myids.util.AppUtils;
import com.sydera.myids.util.GdprStateUtils;
import com.sydera.myids.util.ThemeUtils;
import com.sydera.myids_vvm.sms.NetworkUtil;
import com.sprint.multiline.R;

import lib.shared.common.log.Logger2;

public class PrivacySettingsActivity extends SettingActivity {
    /**
     * Static so that setGdprSwitchChecked can reach the switch. It refers to the switch from
     * the most recent onCreate until that activity is destroyed.
     */
    private static SwitchCompat gdprSwitch;

    String tag = getClass().getSimpleName();
    public PrivacySettingsActivity() {
        // disable subtitle
        setSubtitleEnabled(false);
        // set content layout
        setContentLayout(R.layout.settings_help_layout);
        // To change based on theme configuration
        themeResId = ThemeUtils.getThemeResId();
    }

    /**
     * Does nothing while no created instance is alive.
     */
    public static void setGdprSwitchChecked() {
        if (null != gdprSwitch)
            gdprSwitch.setChecked(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish runs only if super.onBackPressed has not already started finishing the activity.
        if (!PrivacySettingsActivity.this.isFinishing())
        PrivacySettingsActivity.this.finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(themeResId);

        // Set the title
        final String title = getResources().getString(R.string.privacy_settings);
        if (toolbar != null)
            toolbar.setTitle(title);

        gdprSwitch = (SwitchCompat) findViewById(R.id.setting_item_switch);
        Logger2.info(tag, "GDPR Suspended state status: " + MyIDsApplication.getConfiguration2().getPreferences().getGdprSuspendedState());

        String gdprSuspendState =  MyIDsApplication.getConfiguration2().getPreferences().getGdprSuspendedState();
        // A null or empty suspended state counts as not suspended, so the switch starts on;
        // otherwise GdprStateUtils decides. The state is set before the listener is attached
        // below, so no dialog or toast fires here.
        if (gdprSuspendState == null || gdprSuspendState.isEmpty())
            gdprSwitch.setChecked(true);
        else
            gdprSwitch.setChecked(!GdprStateUtils.isSuspended(gdprSuspendState));

        String termsAndCondition = getString(R.string.gdpr_terms_and_conditions);
        // The terms phrase is formatted into the message so that its position can be found again
        // for the span.
        String fullString = String.format(getString(R.string.gdpr_message_personel_settings),
                termsAndCondition);
        SpannableString ss = new SpannableString(fullString);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PrivacySettingsActivity.this, AbtUsTermsAndConditionActivity.class);
                startActivity(intent);
            }
        };
        // The span covers the first occurrence of the phrase. For a phrase of length 5 found at
        // index 12, characters 12 to 16 become clickable.
        ss.setSpan(clickableSpan, fullString.indexOf(termsAndCondition),
                fullString.indexOf(termsAndCondition) +termsAndCondition.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tv = findViewById(R.id.gdpr_disclaimer);
        tv.setText(ss);
        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpan.
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        gdprSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                /* Switching off needs the network; without it the switch
                is turned back on. */
                if(NetworkUtil.isNetworkAvailable()){
                    // With network, switching on does nothing here; only switching off opens the
                    // dialog chosen by the value passed to showDialog.
                    if (!isChecked) {
                        AppUtils.showDialog(PrivacySettingsActivity.this, 4);
                    }
                } else{
                    // Offline, switching off is reverted by setChecked(true), which runs this
                    // listener again with true. The toast is shown for every change made while
                    // offline.
                    if(!isChecked)  gdprSwitch.setChecked(!isChecked);
                    Toast.makeText(PrivacySettingsActivity.this, R.string.setting_network_unreachable,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        // Comparing against this instance's own view keeps a newer instance's switch from being
        // cleared when an older instance is destroyed later.
        if (gdprSwitch != null && gdprSwitch == findViewById(R.id.setting_item_switch))
            gdprSwitch = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        switch (id) {
            // Click on Back button arrow
            case android.R.id.home:
                Logger2.info(tag,"HomeButton Clicked in T&C page");
                onBackPressed();
                break;
        }
        // Returns true for every item, not only the home arrow.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume turns the switch on unless preferences hold a suspended state.
        String gdprSuspendState = MyIDsApplication.getConfiguration2().getPreferences().getGdprSuspendedState();
        // A suspended state leaves the switch as it is rather than turning it off.
        // setChecked(true) on a switch that is already checked fires no listener.
        if (gdprSuspendState == null || gdprSuspendState.isEmpty() || !GdprStateUtils.isSuspended(gdprSuspendState))
            gdprSwitch.setChecked(true);
    }

}
