/*
 * Lets the user set a security answer. onCreate sets up this screen's own layout and toolbar. The
 * submit menu item calls submitSecurityAnswer, which checks the text and then stores it in the app
 * preferences with the security password enabled. It then broadcasts the finish_security_settings
 * action, sets the exchange flag on the application and closes the screen. An answer with a double
 * space is rejected first, then a blank one, each with its own toast.
 */
package com.sydera.myids.ui.setting;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.util.ThemeUtils;
import com.sprint.multiline.R;

import lib.shared.common.ThemeColors;
import lib.shared.common.log.Logger2;
import lib.shared.core.prefs.AppPreferences;

public class SecuritySettingsActivity extends SettingActivity {

    private EditText answerEditText;
    private final static String TAG = "SecuritySetActivity";
    private ActionBar actionBar;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen sets its layout directly with setContentView and looks up its own toolbar
        // from that layout.
        setContentView(R.layout.security_question);

        Toolbar toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            // The back arrow comes from the theme's themedNavigationBarBack attribute; when null
            // is returned, the toolbar keeps its current icon.
            Drawable customDrawable = ThemeUtils.getThemedDrawable(this, getTheme(), R.attr.themedNavigationBarBack);
            if (customDrawable != null) {
                toolbar.setNavigationIcon(customDrawable);
            }
        }

        if (toolbar != null) {
            // Title text is black on a light theme and white on any other.
            toolbar.setTitleTextColor(ThemeUtils.isLightTheme() ? Color.BLACK : Color.WHITE);
            setSupportActionBar(toolbar);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.Y(true);
            actionBar.T(ThemeColors.getBackground(ThemeColors.ThemeColorKey.ACTION_BAR));
            actionBar.z0(R.string.security_setting_set_password_title);
            actionBar.C0();
        }

        answerEditText = findViewById(R.id.security_answer);
    }

    private void submitSecurityAnswer() {
        // The order matters: the double-space check runs first, so "a  b" gets the double-space
        // toast, while a single " " passes it and is then rejected as blank by the trim check.
        if (hasDoubleSpace(answerEditText.getText().toString())) {
            Toast.makeText(this, R.string.security_double_space_toast, Toast.LENGTH_SHORT).show();
        } else if(TextUtils.isEmpty(answerEditText.getText().toString()) ||
                (answerEditText.getText().toString().trim().length()) <= 0) {
            Toast.makeText(this,R.string.security_setting_non_empty_answer_toast, Toast.LENGTH_SHORT).show();
        }else {
            AppPreferences preferences = MyIDsApplication.getConfiguration2().getPreferences();
            // The answer is stored exactly as typed, without trimming, so " a" keeps its leading
            // space.
            preferences.setSecurityAnswer(answerEditText.getText().toString());
            preferences.setSecurityPasswordEnabled(true);
            Toast.makeText(MyIDsApplication.getAppContext(), R.string.security_setting_password_saved,
                    Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction("finish_security_settings");
            // The broadcast, the exchange flag and finish all come after the preferences are
            // saved, so they happen only for an accepted answer.
            sendBroadcast(intent);
            MyIDsApplication.setExchangeEnabled(true);
            SecuritySettingsActivity.this.finish();
            Logger2.info(TAG, "Hint and password is submitted");
        }
    }

    /**
     * Looks only for two consecutive space characters; tabs, or a space next to a newline, do not
     * count.
     */
    private boolean hasDoubleSpace(String textString) {
        boolean hasDoubleSpace = false;
        if(textString.contains("  ")){

            hasDoubleSpace=true;
        }
        return hasDoubleSpace;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = SecuritySettingsActivity.this.getMenuInflater();
            menuInflater.inflate(R.menu.password_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        switch (id) {

            // Click on Back button arrow
            case android.R.id.home:
                SecuritySettingsActivity.this.onBackPressed();
                break;

            case R.id.security_submit:
                Logger2.info(TAG, "Submit button clicked");
                submitSecurityAnswer();
                break;
        }
        // Returns true for every item, whether it was handled or not.
        return true;
    }
}
